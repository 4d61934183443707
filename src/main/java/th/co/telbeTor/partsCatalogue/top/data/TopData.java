/*
 * One row of the top screen's lists, keyed by the row layout's view IDs. The constructor registers
 * the image key and then the title key, and setImage and setTitle store their value under those
 * IDs.
 */
package th.co.telbeTor.partsCatalogue.top.data;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * 起動画面・検索値一覧の1行（アイコンと名称）
 */
public class TopData extends BindData {
    private static final long serialVersionUID = 1L;

    private final Integer KEY_IMAGE = R.id.top_category_row_image;
    private final Integer KEY_TITLE = R.id.top_category_row_text;

    public TopData() {
        mRowLayoutList.add(KEY_IMAGE);
        mRowLayoutList.add(KEY_TITLE);
    }

    public void setImage(int image) {
        put(KEY_IMAGE, image);
    }

    public void setTitle(String title) {
        put(KEY_TITLE, title);
    }
}
