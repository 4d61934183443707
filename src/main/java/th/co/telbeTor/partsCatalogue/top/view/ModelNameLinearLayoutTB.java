/*
 * Tablet version of the row. The first child, the label, gets a fixed 32 dp width and the value
 * stretches into the rest. A row without a label keeps that column empty, so values line up.
 * setLabel and setTextView write to the name and value texts.
 */
package th.co.telbeTor.partsCatalogue.top.view;

import android.content.Context;

/**
 * タブレットの検索値の1行。スマートフォンの行と同じ作りで、値の前に索引の文字を置く。IDは行の位置。
 */
public class ModelNameLinearLayoutTB extends ModelNameLinearLayoutSP {

    public ModelNameLinearLayoutTB(Context context, int index, int type, boolean withLabel) {
        super(context, index, type);
        getChildAt(0).setLayoutParams(new LayoutParams((int) (32 * getResources().getDisplayMetrics().density),
                LayoutParams.WRAP_CONTENT));
        getChildAt(1).setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // 索引のない行も位置をそろえる
        getChildAt(0).setVisibility(withLabel ? VISIBLE : INVISIBLE);
        // Starts in the unselected colours, which is white with dark blue text while the row is
        // enabled.
        onUnSelect();
    }

    public void setLabel(String label) {
        setTitleNameTextView(label);
    }

    public void setTextView(String text) {
        setTitleValueTextView(text);
    }
}
