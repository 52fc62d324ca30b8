/*
 * Stores lists of Gson-serialised objects in one SQLite file, with one table for each kind of data
 * named by the constants. Every table has an autoincrement _id, a nullable item_key and a data
 * column. Because readAll orders by _id, items come back in the order they were inserted. Rows are
 * added by insert and replaceAll, removed by key with delete, and wiped across every listed table
 * by clearAll.
 */
package com.lormetia.bmstores.data.local;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's local database. Every table holds rows of a key and the item as JSON, in the order they
 * were saved.
 */
@Singleton
public class SessionStore extends SQLiteOpenHelper {
    public static final String HOME_ITEMS = "home_items";
    public static final String BASKET = "basket";
    public static final String STORES = "stores";
    public static final String ADDRESSES = "addresses";
    public static final String SEARCH = "search";
    public static final String SEARCH_HISTORY = "search_history";
    public static final String NOTIFICATIONS = "notifications";
    public static final String STORE_DETAILS = "store_details";
    public static final String ORDERS = "orders";
    public static final String LIFESTYLE_CATEGORIES = "lifestyle_categories";
    /**
     * onCreate and clearAll both walk this array, so a table left out of it is never created or
     * cleared.
     */
    private static final String[] TABLES = {HOME_ITEMS, BASKET, STORES, ADDRESSES, SEARCH, SEARCH_HISTORY,
            NOTIFICATIONS, STORE_DETAILS, ORDERS, LIFESTYLE_CATEGORIES};

    private final Gson gson = new Gson();

    @Inject
    public SessionStore(Context context) {
        super(context, "bm_session.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            // item_key is not unique, so the same key can be stored more than once.
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, item_key TEXT, data TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(String table, String key, Object item) {
        ContentValues values = new ContentValues();
        values.put("item_key", key);
        values.put("data", gson.toJson(item));
        getWritableDatabase().insert(table, null, values);
    }

    /**
     * Replaces the whole table with the items, in one transaction.
     */
    public void replaceAll(String table, List<?> items) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(table, null, null);
            for (Object item : items) {
                // insert opens the writable database again and gets the same open connection, so
                // its rows join this transaction. An empty list simply leaves the table empty. For
                // example, replaceAll(SEARCH, ["milk", "bread"]) leaves two rows with a null key,
                // holding the JSON strings for milk and bread in that order.
                insert(table, null, item);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public <T> List<T> readAll(String table, Class<T> type) {
        List<T> items = new ArrayList<>();
        // An empty table gives an empty list, never null, and each row's JSON is parsed into the
        // given type.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"data"}, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                items.add(gson.fromJson(cursor.getString(0), type));
            }
        }
        return items;
    }

    public void delete(String table, String key) {
        // Removes every row with that key; rows stored with a null key never match "item_key = ?".
        getWritableDatabase().delete(table, "item_key = ?", new String[]{key});
    }

    public int count(String table) {
        // queryNumEntries returns a long, and the cast keeps it correct only below about 2.1
        // billion rows.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), table);
    }

    public void clearAll() {
        for (String table : TABLES) {
            // Each table is emptied by its own statement, not in one transaction, so a failure
            // part way leaves the earlier tables empty and the later ones intact.
            getWritableDatabase().delete(table, null, null);
        }
    }
}
