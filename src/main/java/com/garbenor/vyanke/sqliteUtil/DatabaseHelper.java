package com.garbenor.vyanke.sqliteUtil;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The played sounds of a sound room, per user: table data_sound_table(id, userId) in the database
 * the caller names.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private final static int DATABASE_VERSION = 1;

	public DatabaseHelper(Context context, String name) {
		super(context, name, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table data_sound_table (_id integer primary key autoincrement, id varchar(20), userId varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
