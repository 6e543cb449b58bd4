/*
 * Defines the SQLite database named by DBNAME, with one codes table holding name, code, two pinyin
 * text columns and an integer check flag, and hands out one lazily built shared helper.
 * SQLiteOpenHelper calls onCreate when the file is first opened and onUpgrade when VERSION exceeds
 * the stored version.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBOpenHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes the next open of an existing database run onUpgrade.
     */
    private static final int VERSION = 200;
    private static final String DBNAME = "moneydb";
    public static final String TABLE_NAME = "codes";

    private static DBOpenHelper instance;

    private static final String CREATE_TABLE_SQL =
            "create table if not exists " + TABLE_NAME + " (" +
                    "id integer primary key autoincrement, " +
                    "name TEXT, " +
                    "code TEXT, " +
                    "pingyinsub TEXT, " +
                    "pingyin TEXT, " +
                    "isCheck int);";

    public DBOpenHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    /**
     * Built from the application context, so the shared instance does not keep the caller's
     * activity alive.
     */
    public static DBOpenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DBOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Any version change drops the table and recreates it empty, discarding every stored row.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }
}
