/*
 * Builds the browsing history list each time its view is created. It reads every stored history
 * row, newest first by _utc, and turns each into a HistoryListData shown through BindableAdapter
 * with the history_row layout. mListData keeps the rows in list order, so a tapped position picks
 * the same entry. That entry's model and figure fields become String and boolean extras for
 * PartsCatalogDetailActivityTB. Navigation goes through FragmentBase, so the user context and the
 * privacy policy URL are forwarded as well.
 */
package th.co.telbeTor.partsCatalogue.history;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.base.FragmentBase;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.common.DatabaseHelper;
import th.co.telbeTor.partsCatalogue.common.adapter.BindableAdapter;
import th.co.telbeTor.partsCatalogue.history.api.HistoryListData;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailActivityTB;

/**
 * 閲覧履歴の一覧（新しい順）。タップでその図の部品カタログ詳細を開く。
 */
public class HistoryFragment extends FragmentBase implements AdapterView.OnItemClickListener {

    private BindDataCollection<HistoryListData> mListData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mListData = new BindDataCollection<HistoryListData>();
        mListData.setRowLayoutResourceId(R.layout.history_row);
        DatabaseHelper db = DatabaseHelper.open(getActivity());
        // rowid is selected first so it sits at column 0, which the constructor below reads; the
        // other columns are found by name.
        Cursor cursor = db.query("SELECT rowid, * FROM " + getString(R.string.TABLE_PARTS_HISTORY) + " ORDER BY _utc DESC");
        db.close();
        // With no history rows, the list stays empty.
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            HistoryListData data = new HistoryListData(cursor.getInt(0), value(cursor, "modelName"),
                    value(cursor, "modelTypeCode"), value(cursor, "modelYear"), value(cursor, "colorName"),
                    value(cursor, "figName"), value(cursor, "nickName"));
            data.setProductId(value(cursor, "productId"));
            data.setModelBaseCode(value(cursor, "modelBaseCode"));
            data.setProductNo(value(cursor, "productNo"));
            data.setColorType(value(cursor, "colorType"));
            data.setVinNoSearch(value(cursor, "vinNoSearch"));
            data.setFigNo(value(cursor, "figNo"));
            data.setFigBranchNo(value(cursor, "figBranchNo"));
            data.setCatalogNo(value(cursor, "catalogNo"));
            data.setIllustNo(value(cursor, "illustNo"));
            data.setIllustFileUrl(value(cursor, "illustFileURL"));
            data.setCatalogLangId(value(cursor, "catalogLangId"));
            data.setProdCategory(value(cursor, "prodCategory"));
            data.setCalledCode(value(cursor, "calledCode"));
            mListData.add(data);
        }
        cursor.close();

        // The adapter receives the already filled list, so no later notify call is needed.
        ListView listView = (ListView) inflater.inflate(R.layout.list, container, false);
        listView.setAdapter(new BindableAdapter(getActivity(), mListData));
        listView.setOnItemClickListener(this);
        return listView;
    }

    /**
     * Looks the column up by name, so the order of columns in the table does not matter; a SQL
     * NULL comes back as null.
     */
    private static String value(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndex(column));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // PartsCatalogDetailFragmentTB が読む名前で、その行のモデルと図を渡す
        HistoryListData data = mListData.get(position);
        Bundle bundle = new Bundle();
        bundle.putString("productId", data.getProductId());
        bundle.putString("modelBaseCode", data.getModelBaseCode());
        bundle.putString("modelTypeCode", data.getModelTypeCode());
        bundle.putString("modelYear", data.getModelYear());
        bundle.putString("productNo", data.getProductNo());
        bundle.putString("colorType", data.getColorType());
        bundle.putString("colorName", data.getColorName());
        bundle.putString("modelName", data.getModelName());
        bundle.putString("nickName", data.getNickname());
        bundle.putString("prodCategory", data.getProdCategory());
        bundle.putString("calledCode", data.getCalledCode());
        // vinNoSearch is stored as text. parseBoolean yields true only for "true" in any letter
        // case, so null or any other text gives false.
        bundle.putBoolean("vinNoSearch", Boolean.parseBoolean(data.getVinNoSearch()));
        bundle.putString("catalogLangId", data.getCatalogLangId());
        bundle.putString("figNo", data.getFigNo());
        bundle.putString("figName", data.getFigName());
        // No Intent flags are set; ActivityBase adds the common data.
        callActivity(PartsCatalogDetailActivityTB.class, bundle);
    }
}
