/*
 * Row list for BindableAdapter that also carries the row layout resource, one layout shared by
 * every row.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.util.ArrayList;

/**
 * 一覧のデータと、その行レイアウト
 */
public class BindDataCollection<T> extends ArrayList<T> {
    private static final long serialVersionUID = 1L;

    private int mRowLayoutResourceId;

    public void setRowLayoutResourceId(int rowLayoutResourceId) {
        mRowLayoutResourceId = rowLayoutResourceId;
    }

    /**
     * 行レイアウトのResourceId（全行同じ）
     */
    public int getRowLayoutResourceId(int position) {
        // Ignores position; returns 0 until a layout is set.
        return mRowLayoutResourceId;
    }
}
