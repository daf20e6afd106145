/*
 * Opens the database named in DatabaseConstants and builds the two cache tables, using column
 * names from the contract classes. Table creation runs on the first open and again when the stored
 * version is below VERSION. Each run drops both tables first, so an upgrade discards every cached
 * row.
 */
package com.zalsaro.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public class DatabaseHelper2 extends SQLiteOpenHelper {
    public DatabaseHelper2(Context context) {
        super(context, DatabaseConstants.DB_NAME, null, DatabaseConstants.VERSION);
    }

    /**
     * Dropping each table before its CREATE lets this run on a database that already has the
     * tables without a table-exists error.
     */
    private void createTables(SQLiteDatabase db) {
        // Drop and recreate the cache tables.
        db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstants.JSON_CACHE_TABLE_NAME);
        // _id is an INTEGER PRIMARY KEY, so SQLite assigns it when an insert leaves it out.
        db.execSQL("CREATE TABLE " + DatabaseConstants.JSON_CACHE_TABLE_NAME + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY, " +
                JsonCacheContract.KEY + " TEXT NOT NULL, " +
                JsonCacheContract.DATA + " TEXT NOT NULL, " +
                JsonCacheContract.ADD_TIME + " INTEGER DEFAULT 0," +
                JsonCacheContract.CACHE_SPAN + " INTEGER DEFAULT 0" +
                ");");

        db.execSQL("DROP TABLE IF EXISTS " + DatabaseConstants.DRAFT_CACHE_TABLE_NAME);
        db.execSQL("CREATE TABLE " + DatabaseConstants.DRAFT_CACHE_TABLE_NAME + " (" +
                BaseColumns._ID + " INTEGER PRIMARY KEY, " +
                DraftCacheContract.KEY + " TEXT NOT NULL, " +
                DraftCacheContract.VALUE + " TEXT NOT NULL" +
                ");");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Raising VERSION from 1 to 2 takes this branch and rebuilds both tables empty.
        if (oldVersion < newVersion) {
            createTables(db);
        }
    }
}
