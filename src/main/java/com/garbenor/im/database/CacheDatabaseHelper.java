package com.garbenor.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database shared by all users, for cached objects. Tables are created by their first write.
 */
public class CacheDatabaseHelper extends SQLiteOpenHelper {

	public CacheDatabaseHelper(Context context) {
		super(context, "im_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
