/*
 * Reads and writes the temporary table of selected parts named by the TABLE_TMP_SELECT_PARTS_DATA
 * string resource. Each method opens the database with the stored context, turns on auto-commit,
 * runs one statement and closes again, so callers need no outer open or close. Searches build SQL
 * text with quotes escaped by escapeSqlValue, while insert and update pass their values through
 * ContentValues and bound arguments.
 */
package th.co.telbeTor.partsCatalogue.parts_catalog_detail;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import th.co.telbeTor.partsCatalogue.R;
import th.co.telbeTor.partsCatalogue.YamahaEnvironment;
import th.co.telbeTor.partsCatalogue.common.DatabaseHelper;

public class PartsCatalogDetailDatabaseHelper extends DatabaseHelper {
	private Context mContext;
	
	
	public PartsCatalogDetailDatabaseHelper(Context context){
		super(context);
		mContext = context;
	}
	
	/*SQL文字列リテラル用にシングルクォートをエスケープする*/
	private static String escapeSqlValue(String value){
		// Doubles each single quote, so O'Ring becomes O''Ring inside a quoted literal; null stays
		// null, and StringBuilder then appends it as the text null.
		return value == null ? null : value.replace("'", "''");
	}
	
	/*全選択済みパーツを検索して返す*/
	public Cursor searchAllSelectParts(){
		open(mContext);
		enableAutoCommit();
		
		StringBuilder builder = new StringBuilder();
		
		builder.append("SELECT * FROM ");
		builder.append(mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA));
		String sql = builder.toString();
		
		Cursor cursor = query(sql);

		close();
		return cursor;
	}
	
	/*選択済みパーツを検索して返す*/
	protected Cursor searchSelectParts(String figNo){
		open(mContext);
		enableAutoCommit();
		
		StringBuilder builder = new StringBuilder();
		
		builder.append("SELECT * FROM ");
		builder.append(mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA));
		builder.append(" WHERE ");
		builder.append("figNo");
		builder.append(" = ");
		builder.append("'");
		builder.append(escapeSqlValue(figNo));
		builder.append("'");
		String sql = builder.toString();
		
		Cursor cursor = query(sql);

		close();
		return cursor;
	}
	
	
	/*選択済みパーツを検索して返す*/
	protected Cursor searchSelectParts(String figNo, String refNo, String partNo){
		open(mContext);
		enableAutoCommit();
		
		StringBuilder builder = new StringBuilder();
		
		builder.append("SELECT * FROM ");
		builder.append(mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA));
		builder.append(" WHERE ");
		builder.append("figNo");
		builder.append(" = ");
		builder.append("'");
		builder.append(escapeSqlValue(figNo));
		builder.append("'");
		builder.append(" AND ");
		builder.append("refNo");
		builder.append(" = ");
		builder.append("'");
		builder.append(escapeSqlValue(refNo));
		builder.append("'");
		builder.append(" AND ");
		builder.append("partNo");
		builder.append(" = ");
		builder.append("'");
		builder.append(escapeSqlValue(partNo));
		builder.append("'");
		String sql = builder.toString();
		
		Cursor cursor = query(sql);
		
		close();
		return cursor;
	}
	
	/*選択済みパーツレコードを追加*/
	protected boolean insertSelectParts(ArrayList<LinkedHashMap<String, Object>> partsDataCollection, ArrayList<LinkedHashMap<String, String>> figDataCollection, int selectfigNo, int selectPartsNo){
		open(mContext);
		enableAutoCommit();
		// The figure number comes from the figure list at selectfigNo, every other column comes
		// from the part at selectPartsNo, and time is stamped with the current date. Quantity is
		// cast to Integer and the rest to String, so a value stored as another type throws
		// ClassCastException.
		ContentValues values = new ContentValues();
		values.put("figNo", figDataCollection.get(selectfigNo).get("figNo"));
		values.put("refNo", (String)partsDataCollection.get(selectPartsNo).get("refNo"));
		values.put("partNo", (String)partsDataCollection.get(selectPartsNo).get("partNo"));
		values.put("partName", (String)partsDataCollection.get(selectPartsNo).get("partName"));
		values.put("quantity", (Integer)partsDataCollection.get(selectPartsNo).get("quantity"));
		values.put("price", (String)partsDataCollection.get(selectPartsNo).get("price"));
		values.put("stock", (String)partsDataCollection.get(selectPartsNo).get("stock"));
		values.put("time", YamahaEnvironment.getCurrentDate());
		boolean flag = insert(R.string.TABLE_TMP_SELECT_PARTS_DATA, null, values);
		
		close();
		return flag;
	}

	/*選択済みパーツの数量を更新*/
	protected boolean updateSelectParts(Integer quant, ArrayList<LinkedHashMap<String, Object>> partsDataCollection, ArrayList<LinkedHashMap<String, String>> figDataCollection, int selectfigNo, int selectPartsNo){
		open(mContext);
		enableAutoCommit();
	
		ContentValues values = new ContentValues();
		// The base quantity is taken from the in-memory part map, not from the stored row.
		Integer quantity = (Integer)partsDataCollection.get(selectPartsNo).get("quantity");

		/*渡された数量と更新する数量を加算*/
		values.put("quantity", quant + quantity);
		values.put("time", YamahaEnvironment.getCurrentDate());
		// The row is matched on the same figNo, refNo and partNo keys as the three-argument
		// search, and the result flag comes from the base class update.
		boolean flag = update(R.string.TABLE_TMP_SELECT_PARTS_DATA, values, "figNo=? AND refNo=? AND partNo=?", new String[]{figDataCollection.get(selectfigNo).get("figNo"), (String)partsDataCollection.get(selectPartsNo).get("refNo"), (String)partsDataCollection.get(selectPartsNo).get("partNo")});

		close();
		return flag;
	}
}
