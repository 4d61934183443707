/*
 * One list row whose values are stored by integer key, usually a view id. BindableAdapter walks
 * getRowLayoutList and shows getData for each key.
 */
package th.co.telbeTor.partsCatalogue.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 一覧の1行分のデータ。値はキー（主に行レイアウトのView ID）ごとに保持する。
 */
public class BindData implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 行レイアウトに表示するキー（View ID）の並び */
    protected ArrayList<Integer> mRowLayoutList = new ArrayList<Integer>();
    /** カラム名とキーの対応 */
    protected HashMap<String, Integer> mColumnNameMap = new HashMap<String, Integer>();
    /** キーごとの値 */
    private HashMap<Integer, Object> mData = new HashMap<Integer, Object>();

    public void put(Integer key, Object value) {
        mData.put(key, value);
    }

    public Object get(Integer key) {
        return mData.get(key);
    }

    /**
     * View IDに表示する値を取得
     */
    public Object getData(int viewId) {
        // Boxes the id and returns null when no value was put for it.
        return get(viewId);
    }

    public ArrayList<Integer> getRowLayoutList() {
        return mRowLayoutList;
    }
}
