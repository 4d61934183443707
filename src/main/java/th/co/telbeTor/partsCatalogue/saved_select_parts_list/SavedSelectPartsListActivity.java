/*
 * Builds the saved selected-parts list screen. Each row that searchAllSelectParts returns from the
 * parts-detail database helper is copied into a SavedSelPartsListData bean. The collection is then
 * shown through a zebra-striped SavedSelPartsListAdapter inside a plain ListFragment.
 */
package th.co.telbeTor.partsCatalogue.saved_select_parts_list;

import android.app.Fragment;
import android.app.ListFragment;
import android.database.Cursor;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.base.ActivityBase;
import th.co.telbeTor.partsCatalogue.bean.BindDataCollection;
import th.co.telbeTor.partsCatalogue.parts_catalog_detail.PartsCatalogDetailDatabaseHelper;

/**
 * 選択部品一覧（一時登録用の選択部品テーブルの全行）
 */
public class SavedSelectPartsListActivity extends ActivityBase {

	@Override
	protected Fragment getFragment() {
		BindDataCollection<SavedSelPartsListData> listData = new BindDataCollection<SavedSelPartsListData>();
		listData.setRowLayoutResourceId(R.layout.saved_select_parts_row);
		Cursor cursor = new PartsCatalogDetailDatabaseHelper(this).searchAllSelectParts();
		// Rows are read by absolute position from 0 to getCount() - 1, so an empty result adds
		// nothing and leaves an empty list. Columns are looked up by name, so the query must
		// return _id, partNo, partName, stock, price and quantity.
		for (int i = 0; i < cursor.getCount(); i++) {
			cursor.moveToPosition(i);
			listData.add(new SavedSelPartsListData(
					cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("partNo")),
					cursor.getString(cursor.getColumnIndex("partName")),
					cursor.getString(cursor.getColumnIndex("stock")),
					cursor.getString(cursor.getColumnIndex("price")),
					cursor.getString(cursor.getColumnIndex("quantity")),
					null));
		}
		// The cursor can be closed here because every value has already been copied into a bean,
		// and nothing after this point reads it.
		cursor.close();

		SavedSelPartsListAdapter adapter = new SavedSelPartsListAdapter(this, listData);
		adapter.setZebraColor(true);
		adapter.setSavedSelectPartsListActivity(this);
		ListFragment fragment = new ListFragment();
		fragment.setListAdapter(adapter);
		return fragment;
	}
}
