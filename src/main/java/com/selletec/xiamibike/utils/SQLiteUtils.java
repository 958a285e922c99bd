/*
 * Keeps picked destinations in one table, history, of a local SQLite database, through one
 * SQLiteOpenHelper per application. addHistory inserts or replaces a row by id, getAll reads every
 * row back into AddressBean objects sorted by id from high to low, and deleteAllHistory empties
 * the table. The database opens lazily on the first getWritableDatabase or getReadableDatabase
 * call, and onCreate builds the table on that first open.
 */
package com.selletec.xiamibike.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selletec.xiamibike.base.BaseApplication;
import com.selletec.xiamibike.module.model.bean.AddressBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The destination search history, newest first, in a local database.
 */
public class SQLiteUtils extends SQLiteOpenHelper {

    private static final String TABLE = "history";
    /**
     * Rebuilt in getInstance whenever the application object changes.
     */
    private static SQLiteUtils instance;
    private final Context context;

    private SQLiteUtils(Context context) {
        // Schema version 1; raising it makes SQLite call onUpgrade, which leaves the table as it
        // is.
        super(context, "xiamibike.db", null, 1);
        this.context = context;
    }

    /**
     * One helper per application (a new application, as each test has, gets a new one).
     */
    public static synchronized SQLiteUtils getInstance() {
        BaseApplication app = BaseApplication.getInstance();
        if (instance == null || instance.context != app) {
            instance = new SQLiteUtils(app);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, address TEXT, region_name TEXT,"
                + " region_id TEXT, latitude REAL, longitude REAL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Saves a picked place under its id; a place saved again under the same id replaces it.
     */
    public void addHistory(AddressBean bean) {
        ContentValues values = new ContentValues();
        // id is the primary key, so it decides both replacement and the order in which getAll
        // returns rows.
        values.put("id", bean.getId());
        values.put("address", bean.address);
        values.put("region_name", bean.region_name);
        values.put("region_id", bean.region_id);
        values.put("latitude", bean.latitude);
        values.put("longitude", bean.longitude);
        // CONFLICT_REPLACE removes the old row with that id before inserting, so saving the same
        // id twice leaves one row with the latest values.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<AddressBean> getAll() {
        List<AddressBean> list = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup throws.
        // getColumnIndexOrThrow throws if the table lacks one of the six columns.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id DESC")) {
            while (c.moveToNext()) {
                AddressBean bean = new AddressBean();
                bean.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                bean.address = c.getString(c.getColumnIndexOrThrow("address"));
                bean.region_name = c.getString(c.getColumnIndexOrThrow("region_name"));
                bean.region_id = c.getString(c.getColumnIndexOrThrow("region_id"));
                bean.latitude = c.getDouble(c.getColumnIndexOrThrow("latitude"));
                bean.longitude = c.getDouble(c.getColumnIndexOrThrow("longitude"));
                list.add(bean);
            }
        }
        return list;
    }

    public void deleteAllHistory() {
        // A null where clause deletes every row but keeps the table.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
