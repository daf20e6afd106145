package com.garbenor.im.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The database of one user: message tables, recent chats, saved texts. The tasks create their
 * tables when they first write to them.
 */
public class MainDatabaseHelper extends SQLiteOpenHelper {

	public MainDatabaseHelper(Context context, String userId) {
		super(context, "im_" + userId + ".db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
