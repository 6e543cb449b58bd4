/*
 * Copies a bundled SQLite database into the app's databases folder on first use, then reads or
 * updates its codes table. Every public method gets a fresh connection from openDatabase, which
 * does the copy when needed. Each query method walks its cursor, maps the name, code, pingyinsub,
 * pingyin and isCheck columns onto one entity per row, and then closes both the cursor and the
 * connection. The file is copied once and then written in place, so changes made by updateChecked
 * are seen by every later read, including after a restart.
 */
package com.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lantatix.byzxy.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads currency codes from a database file copied from a bundled raw resource. Each call opens
 * its own connection to that file and closes it before returning.
 */
public class MoneyCodeService {

    String DATABASE_FILENAME;
    String DATABASE_PATH;

    private Context context;

    public MoneyCodeService(Context context) {
        this.context = context;
        // The parent of the files directory is the app's private data directory. The database
        // therefore sits in its databases subfolder, and mkdir in openDatabase only has to create
        // that last folder.
        DATABASE_PATH = context.getFilesDir().getParentFile().getAbsolutePath() + "/databases/";
        DATABASE_FILENAME = "moneydb.db";
    }

    /**
     * Returns an open connection, or null if the folder, copy or open step throws; the exception
     * is only printed. The caller owns the returned connection and has to close it, as every
     * method below does.
     */
    public SQLiteDatabase openDatabase() {
        try {
            File dir = new File(DATABASE_PATH);
            if (!dir.exists()) {
                dir.mkdir();
            }
            String databaseFilename = DATABASE_PATH + "/" + DATABASE_FILENAME;
            File dbf = new File(databaseFilename);
            // The resource is copied only when the file is absent. An existing file is never
            // refreshed, so a changed bundled database reaches only fresh installs or cleared
            // data.
            // The copy is written beside the file and renamed only when complete, so a failed copy
            // leaves no partial file and is tried again on the next call.
            if (!dbf.exists()) {
                InputStream is = context.getResources().openRawResource(R.raw.moneydb);
                FileOutputStream fos = new FileOutputStream(databaseFilename + ".tmp");
                // The data is copied in 8 KB chunks, and the loop ends as soon as read returns 0
                // or -1.
                byte[] buffer = new byte[8192];
                int count = 0;
                while ((count = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, count);
                }
                fos.close();
                is.close();
                new File(databaseFilename + ".tmp").renameTo(dbf);
            }
            // With a null factory, SQLite uses its default cursor factory.
            return SQLiteDatabase.openOrCreateDatabase(databaseFilename, null);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
        return null;
    }

    /**
     * Loads every row of codes in table order, and an empty table gives an empty list. Column
     * indexes are looked up by name on each row, so the column order of select * does not matter.
     */
    public List<com.lantatix.byzxy.entity.List> getCodes() {
        List<com.lantatix.byzxy.entity.List> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("select * from codes", null);
        while (cursor.moveToNext()) {
            com.lantatix.byzxy.entity.List codes = new com.lantatix.byzxy.entity.List();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String code = cursor.getString(cursor.getColumnIndex("code"));
            String pingyinsub = cursor.getString(cursor.getColumnIndex("pingyinsub"));
            String pingyin = cursor.getString(cursor.getColumnIndex("pingyin"));
            int isCheck = cursor.getInt(cursor.getColumnIndex("isCheck"));
            codes.setName(name);
            codes.setCode(code);
            codes.setPingyinsub(pingyinsub);
            codes.setPingyin(pingyin);
            codes.setIsCheck(isCheck);
            list.add(codes);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Returns the rows whose pingyinsub equals the given text and whose isCheck matches. For
     * example, getCodesByPinying("a", 0) binds a as the argument and adds the condition
     * isCheck='0'. A null pingyinsub goes through String.valueOf, so it only matches the literal
     * text null.
     */
    public List<com.lantatix.byzxy.entity.List> getCodesByPinying(String pingyinsub, int isCheck) {
        List<com.lantatix.byzxy.entity.List> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("select * from codes where pingyinsub=? and isCheck='" + isCheck + "'",
                new String[]{String.valueOf(pingyinsub)});
        while (cursor.moveToNext()) {
            com.lantatix.byzxy.entity.List codes = new com.lantatix.byzxy.entity.List();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String code = cursor.getString(cursor.getColumnIndex("code"));
            String pingyinsubcurrent = cursor.getString(cursor.getColumnIndex("pingyinsub"));
            String pingyin = cursor.getString(cursor.getColumnIndex("pingyin"));
            int isCheckcurrent = cursor.getInt(cursor.getColumnIndex("isCheck"));
            codes.setName(name);
            codes.setCode(code);
            codes.setPingyinsub(pingyinsubcurrent);
            codes.setPingyin(pingyin);
            codes.setIsCheck(isCheckcurrent);
            list.add(codes);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Uses the same mapping as getCodes, limited to rows with the given isCheck. SelectActivity
     * passes 1 here to get the leading group of checked codes.
     */
    public List<com.lantatix.byzxy.entity.List> getCodesByisCheck(int isCheck) {
        List<com.lantatix.byzxy.entity.List> list = new ArrayList<>();
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("select * from codes where isCheck='" + isCheck + "'", null);
        while (cursor.moveToNext()) {
            com.lantatix.byzxy.entity.List codes = new com.lantatix.byzxy.entity.List();
            String name = cursor.getString(cursor.getColumnIndex("name"));
            String code = cursor.getString(cursor.getColumnIndex("code"));
            String pingyinsub = cursor.getString(cursor.getColumnIndex("pingyinsub"));
            String pingyin = cursor.getString(cursor.getColumnIndex("pingyin"));
            int isCheckcurrent = cursor.getInt(cursor.getColumnIndex("isCheck"));
            codes.setName(name);
            codes.setCode(code);
            codes.setPingyinsub(pingyinsub);
            codes.setPingyin(pingyin);
            codes.setIsCheck(isCheckcurrent);
            list.add(codes);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * Updates every row that shares the entity's code, so duplicate codes change together. Only
     * getCode is read from the entity, and the entity's own isCheck field is left as it was.
     */
    public void updateChecked(com.lantatix.byzxy.entity.List codes, int ischeck) {
        SQLiteDatabase db = openDatabase();
        db.execSQL("update codes set isCheck=" + ischeck + " where code=?", new Object[]{String.valueOf(codes.getCode())});
        db.rawQuery("select * from codes", null).close();
        db.close();
    }

}
