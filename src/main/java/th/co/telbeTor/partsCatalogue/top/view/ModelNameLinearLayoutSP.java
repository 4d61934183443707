/*
 * A horizontal row of two texts: the name takes the width left over, and the value sits at its own
 * width at the end. The view ID is the step passed in, and the type is kept for the caller.
 * onSelect and onUnSelect recolour the background and both texts, while the selected flag is only
 * stored and changes no colour.
 */
package th.co.telbeTor.partsCatalogue.top.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import th.co.telbeTor.partsCatalogue.R;

/**
 * 検索条件の1行（項目名と選択した値）。IDは行の位置。
 */
public class ModelNameLinearLayoutSP extends LinearLayout {
    /** 行の種類（R.integer のResourceId） */
    private final int mType;
    private boolean mItemSelected;
    private final TextView mTitleNameTextView;
    private final TextView mTitleValueTextView;

    public ModelNameLinearLayoutSP(Context context, int step, int type) {
        super(context);
        setId(step);
        mType = type;
        // 12 dp converted to pixels and truncated; at density 2.0 this is 24 px on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        mTitleNameTextView = new TextView(context);
        // Width 0 with weight 1 gives the name all the space the value leaves.
        addView(mTitleNameTextView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTitleValueTextView = new TextView(context);
        addView(mTitleValueTextView);
    }

    public int getType() {
        return mType;
    }

    public void setTitleNameTextView(String name) {
        mTitleNameTextView.setText(name);
    }

    public void setTitleValueTextView(String value) {
        mTitleValueTextView.setText(value);
    }

    public void setItemSelected(boolean itemSelected) {
        mItemSelected = itemSelected;
    }

    public boolean isItemSelected() {
        return mItemSelected;
    }

    /**
     * 選択中の色にする
     */
    public void onSelect() {
        setColors(R.color.darkBlue, R.color.white);
    }

    /**
     * 選択していない色にする（無効な行は灰色の文字）
     */
    public void onUnSelect() {
        // Enabled rows get dark blue text on white and disabled rows grey text. The enabled state
        // is read at the time of the call, so after setEnabled the row shows the change only when
        // onUnSelect runs again.
        setColors(R.color.white, isEnabled() ? R.color.darkBlue : R.color.grey);
    }

    private void setColors(int background, int text) {
        setBackgroundResource(background);
        // Both texts get the same colour, resolved from the resource ID through getColor.
        mTitleNameTextView.setTextColor(getResources().getColor(text));
        mTitleValueTextView.setTextColor(getResources().getColor(text));
    }
}
