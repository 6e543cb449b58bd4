/*
 * Adds currency-code rows to the codes table through the shared DBOpenHelper. Each constructor
 * call stores that singleton in the static helper field, so every DBDao writes through one helper.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lantatix.byzxy.entity.List;

public class DBDao {
    Context context;
    private static DBOpenHelper helper;

    public DBDao(Context context) {
        this.context = context;
        helper = DBOpenHelper.getInstance(context);
    }

    /**
     * Uses replace, but the schema's only key is the autoincrement id and id is never set here, so
     * each call inserts a new row rather than overwriting one.
     */
    public synchronized void add(List dataBean) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", dataBean.getName());
        values.put("code", dataBean.getCode());
        values.put("pingyinsub", dataBean.getPingyinsub());
        values.put("pingyin", dataBean.getPingyin());
        values.put("isCheck", dataBean.getIsCheck());

        if (db.isOpen()) {
            db.replace(DBOpenHelper.TABLE_NAME, null, values);
        }
    }
}
