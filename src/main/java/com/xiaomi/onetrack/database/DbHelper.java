/*
 * Opens the database at version 1 and runs one SQL statement when the database is first created.
 * onUpgrade is empty, so raising the version changes no schema.
 */
package com.xiaomi.onetrack.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.DecoderHelper.StringDecoder;
import app.DecoderHelper.StringDecoder2;

/**
 * 创建数据库和数据库表
 */
public class DbHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = null;

    private static final int DB_VERSION = 1;

    public static final String TABLE_NAME = null;
    public static final String COLUMN_ID = null;

    public static final String COLUMN_NAME = null;
    public static final String COLUMN_VALUE = null;

    public static final String COLUMN_TYPE = null;
    public static final String COLUMN_TIME = null;

    public static final String COLUMN_COUNT = null;
    public static final String COLUMN_EXTRA = null;

    public DbHelper(Context context) {
        // Passing a null cursor factory makes SQLite use its default cursors.
        super(context, StringDecoder.count(new byte[]{}, 220), null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not yet exist.
        db.execSQL(StringDecoder.count(new byte[]{}, 4));
        Log.d(StringDecoder.count(new byte[]{}, 139), StringDecoder2.timer(new byte[]{}, 58));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
