/*
 * Builds one parts-list row from a single part map of the catalogue body. Reference number, part
 * number, name and quantity are stored under the row layout's view IDs as displayed columns, and
 * the remarks are stored under an internal key for the remark dialog.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail.api;

import java.util.Map;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * 部品一覧の1行。表示する項目のキーは行レイアウトのView ID。
 */
public class PartsCatalogDetailData extends BindData {
	private static final long serialVersionUID = 1L;

	private final Integer KEY_REF_NO = R.id.refNo;
	private final Integer KEY_PART_NO = R.id.parts_number;
	private final Integer KEY_PART_NAME = R.id.parts_name;
	private final Integer KEY_QUANTITY = R.id.quantity;
	/**
	 * This key is never added to mRowLayoutList, so remarks are stored without being listed as a
	 * column.
	 */
	private final Integer INTERNAL_KEY_REMARKS = 1;

	/**
	 * カタログ本文の部品1件から作る
	 */
	public PartsCatalogDetailData(Map<String, Object> parts) {
		mRowLayoutList.add(KEY_REF_NO);
		mRowLayoutList.add(KEY_PART_NO);
		mRowLayoutList.add(KEY_PART_NAME);
		mRowLayoutList.add(KEY_QUANTITY);
		put(KEY_REF_NO, parts.get("refNo"));
		put(KEY_PART_NO, parts.get("partNo"));
		put(KEY_PART_NAME, parts.get("partName"));
		// Quantity goes through String.valueOf, so a numeric value shows as text and a missing one
		// becomes the text "null".
		put(KEY_QUANTITY, String.valueOf(parts.get("quantity")));
		put(INTERNAL_KEY_REMARKS, parts.get("remarks"));
	}

	/**
	 * The cast requires remarks to be a String or null.
	 */
	public String getRemarks() {
		return (String) get(INTERNAL_KEY_REMARKS);
	}
}
