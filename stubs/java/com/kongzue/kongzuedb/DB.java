// Stand-in for KongzueDB (com.kongzue.kongzuedb), which no registry serves: a small SQLite store
// keeping each record as one JSON text row; only the members this app calls.
package com.kongzue.kongzuedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.kongzue.kongzuedb.util.BaseUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DB {
    private static final String TABLE = "records";
    // One connection per database file, shared by every DB opened on it.
    private static final Map<String, SQLiteDatabase> OPEN = new HashMap<>();

    private final SQLiteDatabase db;
    private final BaseUtil util = new BaseUtil();

    public DB(Context context, String dbName) {
        db = open(context.getApplicationContext() != null ? context.getApplicationContext() : context, dbName);
    }

    private static synchronized SQLiteDatabase open(Context context, String dbName) {
        SQLiteDatabase db = OPEN.get(dbName);
        if (db == null || !db.isOpen()) {
            db = context.openOrCreateDatabase(dbName + ".db", Context.MODE_PRIVATE, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, tableName TEXT NOT NULL, data TEXT NOT NULL)");
            OPEN.put(dbName, db);
        }
        return db;
    }

    /** Stores the record; without allowDuplicate an identical record of the same table is not stored again. */
    public boolean add(DBData data, boolean allowDuplicate) {
        String json = data.toJson();
        if (!allowDuplicate) {
            Cursor c = db.rawQuery("SELECT 1 FROM " + TABLE + " WHERE tableName=? AND data=? LIMIT 1",
                    new String[]{data.getTableName(), json});
            try {
                if (c.moveToFirst()) {
                    util.log("duplicate skipped: " + json);
                    return false;
                }
            } finally {
                c.close();
            }
        }
        ContentValues values = new ContentValues();
        values.put("tableName", data.getTableName());
        values.put("data", json);
        boolean ok = db.insert(TABLE, null, values) != -1;
        if (!ok) {
            util.error("insert failed: " + json);
        }
        return ok;
    }

    /** Removes the stored records equal to this one. */
    public boolean delete(DBData data) {
        return db.delete(TABLE, "tableName=? AND data=?", new String[]{data.getTableName(), data.toJson()}) > 0;
    }

    /** All records of the table, oldest first. */
    public List<DBData> findAll(String tableName) {
        List<DBData> list = new ArrayList<>();
        Cursor c = db.rawQuery("SELECT data FROM " + TABLE + " WHERE tableName=? ORDER BY _id",
                new String[]{tableName});
        try {
            while (c.moveToNext()) {
                list.add(DBData.fromJson(tableName, c.getString(0)));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
