/*
 * Keeps the detail screen's state in memory: the figure list, the index of the current figure, and
 * the current figure's parts, notes and hotspots. Two Integer lists run parallel to the parts
 * list, one for selection and one for registration. setPartsDataCollection resets both lists, and
 * registration state is read through the inherited database helper with the current figure number
 * as part of the key. The selected figure must therefore be set before parts are set or
 * registered.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 部品カタログ詳細の状態。図の一覧と選択中の図、その図の部品・注記・ホットスポット、
 * 部品の行ごとの選択状態（1: 選択中）と登録状態（1: 選択部品テーブルに登録済み）を持つ。
 */
public class PartsCatalogDetailStatement extends PartsCatalogDetailDatabaseHelper {

	private ArrayList<LinkedHashMap<String, String>> mFigDataCollection;
	/**
	 * This index into mFigDataCollection is not checked against its size.
	 */
	private int mSelectFig;
	private ArrayList<LinkedHashMap<String, Object>> mPartsDataCollection;
	private ArrayList<LinkedHashMap<String, Object>> mNotesDataCollection;
	private ArrayList<LinkedHashMap<String, Object>> mHotspotoDataCollection;
	/**
	 * Entry i belongs to part i, and holds 1 when the part is selected and 0 when it is not.
	 */
	private ArrayList<Integer> mSelectStateList = new ArrayList<Integer>();
	/**
	 * Entry i belongs to part i, and holds 1 when the part has a positive stored quantity.
	 */
	private ArrayList<Integer> mRegisteredStateList = new ArrayList<Integer>();

	public PartsCatalogDetailStatement(Context context) {
		super(context);
	}

	public ArrayList<LinkedHashMap<String, String>> getFigDataCollection() {
		return mFigDataCollection;
	}

	public void setFigDataCollection(ArrayList<LinkedHashMap<String, String>> figDataCollection) {
		mFigDataCollection = figDataCollection;
	}

	/**
	 * 図番号と図名に合う図の位置。一覧にない場合は先頭の図（0）。
	 */
	public int searchSelectFig(String figNo, String figName) {
		// Both number and name must match. TextUtils.equals treats two nulls as equal, so figNo
		// "12" with name "ENGINE" matches only an entry that has both.
		for (int i = 0; i < mFigDataCollection.size(); i++) {
			if (TextUtils.equals(figNo, mFigDataCollection.get(i).get("figNo"))
					&& TextUtils.equals(figName, mFigDataCollection.get(i).get("figName"))) {
				return i;
			}
		}
		// An empty figure list also gives 0.
		return 0;
	}

	/**
	 * 選択中の図の位置
	 */
	public int searchSelectFig() {
		return getSelectFigDataCollection();
	}

	public void setSelectFigDataCollection(int position) {
		mSelectFig = position;
	}

	public int getSelectFigDataCollection() {
		return mSelectFig;
	}

	public String getSelectFigNo() {
		// This requires the figure list to be set and mSelectFig to be in range.
		return mFigDataCollection.get(mSelectFig).get("figNo");
	}

	public ArrayList<LinkedHashMap<String, Object>> getPartsDataCollection() {
		return mPartsDataCollection;
	}

	/**
	 * 部品を設定し、選択状態を解除して登録状態を読み直す
	 */
	public void setPartsDataCollection(ArrayList<LinkedHashMap<String, Object>> partsDataCollection) {
		mPartsDataCollection = partsDataCollection;
		// A new list replaces the old one, so a list fetched earlier through getSelectStateList
		// keeps the old values.
		mSelectStateList = new ArrayList<Integer>();
		for (int i = 0; i < partsDataCollection.size(); i++) {
			mSelectStateList.add(0);
		}
		// This reads the database with getSelectFigNo, so the selected figure must be set first.
		updateRegisterState();
	}

	public void setNotesDataCollection(ArrayList<LinkedHashMap<String, Object>> notesDataCollection) {
		mNotesDataCollection = notesDataCollection;
	}

	public ArrayList<LinkedHashMap<String, Object>> getHotspotoDataCollection() {
		return mHotspotoDataCollection;
	}

	public void setHotspotoDataCollection(ArrayList<LinkedHashMap<String, Object>> hotspotoDataCollection) {
		mHotspotoDataCollection = hotspotoDataCollection;
	}

	public ArrayList<Integer> getSelectStateList() {
		return mSelectStateList;
	}

	public ArrayList<Integer> getRegisteredStateList() {
		return mRegisteredStateList;
	}

	/**
	 * 参照番号の最初の部品の位置（ない場合は -1）
	 */
	public int getRefNoPosition(String refNo) {
		for (int i = 0; i < mPartsDataCollection.size(); i++) {
			// refNo must be non-null, since equals is called on it. Parts with a null refNo never
			// match.
			if (refNo.equals(mPartsDataCollection.get(i).get("refNo"))) {
				return i;
			}
		}
		return -1;
	}

	public boolean isListDataWhereRefNo(String refNo) {
		return getRefNoPosition(refNo) != -1;
	}

	/**
	 * 参照番号の部品が複数あるか
	 */
	public boolean isMultipleParts(String refNo) {
		// For example, refNo "5" on rows 2 and 7 gives a count of 2 and the result true.
		int count = 0;
		for (LinkedHashMap<String, Object> parts : mPartsDataCollection) {
			if (refNo.equals(parts.get("refNo"))) {
				count++;
			}
		}
		return count > 1;
	}

	/**
	 * 参照番号の部品のいずれかが選択中か
	 */
	public boolean isSelectedParts(String refNo) {
		for (int i = 0; i < mPartsDataCollection.size(); i++) {
			// The selection list must be at least as long as the parts list, which
			// setPartsDataCollection ensures.
			if (refNo.equals(mPartsDataCollection.get(i).get("refNo")) && mSelectStateList.get(i) == 1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 部品の選択状態を切り替える
	 */
	public void changeSelectStateList(int position) {
		// A value of 1 becomes 0, and any other value becomes 1.
		mSelectStateList.set(position, mSelectStateList.get(position) == 1 ? 0 : 1);
	}

	public void searchSelectChangeStateList(String refNo) {
		changeSelectStateList(getRefNoPosition(refNo));
	}

	/**
	 * 部品が選択部品テーブルに登録済みの数量（未登録は 0）
	 */
	public int getSelectedPartsQuantity(int position) {
		LinkedHashMap<String, Object> parts = mPartsDataCollection.get(position);
		// The key is the current figure number, the part's refNo and its partNo, so the same part
		// shown in another figure counts separately.
		Cursor cursor = searchSelectParts(getSelectFigNo(), (String) parts.get("refNo"), (String) parts.get("partNo"));
		// A cursor with no rows gives 0.
		int quantity = cursor.getCount() == 0 ? 0 : cursor.getInt(cursor.getColumnIndex("quantity"));
		cursor.close();
		return quantity;
	}

	/**
	 * 登録状態を選択部品テーブルから読み直す
	 */
	public void updateRegisterState() {
		// A fresh list is made here too, and it stays empty while no parts have been set.
		mRegisteredStateList = new ArrayList<Integer>();
		if (mPartsDataCollection == null) {
			return;
		}
		for (int i = 0; i < mPartsDataCollection.size(); i++) {
			mRegisteredStateList.add(getSelectedPartsQuantity(i) > 0 ? 1 : 0);
		}
	}

	/**
	 * 選択中の部品を選択部品テーブルに登録する（登録済みの部品は数量を加える）。選択は解除する。
	 */
	public void registerSelectParts() {
		// For example, with rows 2 and 5 selected and row 2 already stored with quantity 3, row 2
		// goes through updateSelectParts and row 5 through insertSelectParts.
		for (int i = 0; i < mSelectStateList.size(); i++) {
			if (mSelectStateList.get(i) == 1) {
				int quantity = getSelectedPartsQuantity(i);
				if (quantity > 0) {
					updateSelectParts(quantity, mPartsDataCollection, mFigDataCollection, mSelectFig, i);
				} else {
					insertSelectParts(mPartsDataCollection, mFigDataCollection, mSelectFig, i);
				}
				// Each row is cleared as soon as it is written.
				mSelectStateList.set(i, 0);
			}
		}
		// The reload makes newly inserted rows show as registered.
		updateRegisterState();
	}
}
