package th.co.telbeTor.partsCatalogue.saved_select_parts_list;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.bean.BindData;

/**
 * One saved part row. Keys are view ids except KEY_ID, and the adapter binds them in
 * mRowLayoutList order.
 */
public class SavedSelPartsListData extends BindData {
	private static final long serialVersionUID = 1585049263266486576L;
	/**
	 * _id
	 */
	private final Integer KEY_ID = 0;

	/**
	 * partNo
	 */
	private final Integer KEY_PART_NO = R.id.parts_number;

	/**
	 * partName
	 */
	private final Integer KEY_PART_NAME = R.id.parts_name;

	/**
	 * stock
	 */
	private final Integer KEY_STOCK = R.id.stock;

	/**
	 * price
	 */
	private final Integer KEY_PRICE = R.id.price;

	/**
	 * quantity
	 */
	private final Integer KEY_QUANTITY = R.id.quantity;

	/**
	 * totalPrice
	 */
	private final Integer KEY_TOTAL_PRICE = R.id.partsCatalogDetail_retail_total_price_text;


	/**
	 * Each key's position in mRowLayoutList is its binding order. mColumnNameMap links each column
	 * name to its key.
	 */
	public SavedSelPartsListData() {
		// set 0 position :this is table id template
		mRowLayoutList.add(KEY_ID);
		mColumnNameMap.put("_id", KEY_ID);

		// set 1 position : this is partNo template.
		mRowLayoutList.add(KEY_PART_NO);
		mColumnNameMap.put("partNo", KEY_PART_NO);

		// set 2 position : this is partName template
		mRowLayoutList.add(KEY_PART_NAME);
		mColumnNameMap.put("partName", KEY_PART_NAME);

		// set 3 position : this is stock template
		mRowLayoutList.add(KEY_STOCK);
		mColumnNameMap.put("stock", KEY_STOCK);

		// set 4 position : this is price template.
		mRowLayoutList.add(KEY_PRICE);
		mColumnNameMap.put("price", KEY_PRICE);

		// set 5 position : this is quantity template.
		mRowLayoutList.add(KEY_QUANTITY);
		mColumnNameMap.put("quantity", KEY_QUANTITY);

		// set 6 position : this is total retail price template.
		mRowLayoutList.add(KEY_TOTAL_PRICE);
		mColumnNameMap.put("totalPrice", KEY_TOTAL_PRICE);
	}


	/**
	 *
	 * @param id
	 * @param partNoStr
	 * @param partNameStr
	 * @param stockStr
	 * @param priceStr
	 * @param qtyStr
	 * @param totalRetailPriceStr
	 */
	public SavedSelPartsListData(Integer id, String partNoStr, String partNameStr, String stockStr, String priceStr, String qtyStr, String totalRetailPriceStr) {
		// Quantity must be set before getTotalRetailPrice runs, because that method reads it.
		this();
        setId(id);
        setPartNo(partNoStr);
        setPartName(partNameStr);
        setStock(stockStr);
        setPrice(priceStr);
        setQuantity(qtyStr);
        // The total is computed from price and the stored quantity.
        setTotalRetailPrice(getTotalRetailPrice(priceStr));
	}


	/**
	 * set table id
	 *
	 * @param id id
	 */
	public void setId(Integer id) {
		put(KEY_ID, id);
	}

	/**
	 * get table id
	 *
	 * @return id
	 */
	public Integer getId() {
		return (Integer)get(KEY_ID);
	}


	/**
	 * set parts no
	 *
	 * @param partNo partNo
	 */
	public void setPartNo(String partNo) {
		put(KEY_PART_NO, partNo);
	}

	/**
	 * get parts no
	 *
	 * @return partNo
	 */
	public String getPartNo() {
		return (String)get(KEY_PART_NO);
	}


	/**
	 * set parts name
	 *
	 * @param partName partName
	 */
	public void setPartName(String partName) {
		put(KEY_PART_NAME, partName);
	}

	/**
	 * get parts name
	 *
	 * @return parts name
	 */
	public String getPartName() {
		return (String)get(KEY_PART_NAME);
	}


	/**
	 * set stock
	 *
	 * @param stock stock
	 */
	public void setStock(String stock) {
		put(KEY_STOCK, stock);
	}

	/**
	 * get stock
	 *
	 * @return stock
	 */
	public String getStock() {
		return (String)get(KEY_STOCK);
	}


	/**
	 * set price
	 *
	 * @param price price
	 */
	public void setPrice(String price) {
		put(KEY_PRICE, price);
	}

	/**
	 * get price
	 *
	 * @return price
	 */
	public String getPrice() {
		return (String)get(KEY_PRICE);
	}


	/**
	 * set quantity
	 *
	 * @param quantity quantity
	 */
	public void setQuantity(String quantity) {
		put(KEY_QUANTITY, quantity);
	}

	/**
	 * get quantity
	 *
	 * @return quantity
	 */
	public String getQuantity() {
		return (String)get(KEY_QUANTITY);
	}

	/**
	 * Returns "-" when price is null or "-". Otherwise price must parse as a double and quantity
	 * as an int, or a NumberFormatException is thrown. For example, price "150" with quantity "2"
	 * gives "300.0", because the double product is concatenated into the string.
	 */
	public String getTotalRetailPrice(String price) {
    	String totalRetailPrice = "-";
    	if (price != null && !"-".equals(price)) {
    		double p = Double.parseDouble(price);
    		int q = Integer.parseInt(this.getQuantity());
    		double t = p * q;
    		totalRetailPrice = ""+t;
    	}
		return totalRetailPrice;
	}

	/**
	 * set total retail price
	 *
	 * @param totalRetailPrice totalRetailPrice
	 */
	public void setTotalRetailPrice(String totalRetailPrice) {
		put(KEY_TOTAL_PRICE, totalRetailPrice);
	}
}
