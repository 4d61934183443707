/*
 * Opens the app's SQLite file and defines two tables whose names come from string resources: a
 * temporary table of selected parts and a parts browsing history. Callers get an instance from
 * open(), run reads and writes through the wrappers, and then close it. The wrappers resolve table
 * name resources through the stored Context. Any version change drops both tables and creates them
 * again empty.
 */
package th.co.telbeTor.partsCatalogue.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import th.co.telbeTor.partsCatalogue.R;

/**
 * アプリのデータベース（一時登録用の選択部品テーブルと部品の閲覧履歴）
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "partsCatalogue.db";
    /**
     * Raising this value runs onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private Context mContext;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Kept so that table name resource ids can be turned into names in every statement.
        mContext = context;
    }

    public static DatabaseHelper open(Context context) {
        return new DatabaseHelper(context);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA)
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, figNo TEXT, refNo TEXT, partNo TEXT,"
                + " partName TEXT, quantity INTEGER, price TEXT, stock TEXT, time TEXT)");
        // No key column is declared, so history rows are told apart only by SQLite's implicit
        // rowid.
        db.execSQL("CREATE TABLE " + mContext.getString(R.string.TABLE_PARTS_HISTORY)
                + " (_utc INTEGER, productId TEXT, modelBaseCode TEXT, modelTypeCode TEXT, modelYear TEXT,"
                + " productNo TEXT, colorType TEXT, colorName TEXT, modelName TEXT, nickName TEXT,"
                + " vinNoSearch TEXT, prodCategory TEXT, calledCode TEXT, figNo TEXT, figBranchNo TEXT,"
                + " catalogNo TEXT, illustNo TEXT, illustFileURL TEXT, catalogLangId TEXT, figName TEXT,"
                + " time TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + mContext.getString(R.string.TABLE_TMP_SELECT_PARTS_DATA));
        db.execSQL("DROP TABLE IF EXISTS " + mContext.getString(R.string.TABLE_PARTS_HISTORY));
        onCreate(db);
    }

    /**
     * テーブルの全レコードを削除
     */
    public void truncate(int tableNameRes) {
        // A null where clause deletes every row; SQLite keeps the AUTOINCREMENT counter, so later
        // _id values keep rising.
        getWritableDatabase().delete(mContext.getString(tableNameRes), null, null);
    }

    /**
     * 開いているトランザクションを確定し、1文ごとに確定する状態に戻す
     */
    public void enableAutoCommit() {
        SQLiteDatabase db = getWritableDatabase();
        // Each pass closes one nesting level as successful, so the loop ends with no transaction
        // open.
        while (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
    }

    /**
     * 検索結果を先頭行に移動して返す。結果は読み込み済みのため、close()後も読める。
     */
    public Cursor query(String sql) {
        // No bind arguments are passed, so the SQL string must already contain any values it
        // needs.
        Cursor cursor = getReadableDatabase().rawQuery(sql, null);
        cursor.moveToFirst();
        return cursor;
    }

    public boolean insert(int tableNameRes, String nullColumnHack, ContentValues values) {
        // SQLite returns -1 on failure, so false means the row was not inserted.
        return getWritableDatabase().insert(mContext.getString(tableNameRes), nullColumnHack, values) != -1;
    }

    public boolean update(int tableNameRes, ContentValues values, String whereClause, String[] whereArgs) {
        // True only when at least one row matched the where clause.
        return getWritableDatabase().update(mContext.getString(tableNameRes), values, whereClause, whereArgs) > 0;
    }

    public void execute(String sql) {
        getWritableDatabase().execSQL(sql);
    }
}
