/*
 * Keeps a one-table SQLite database of names for substring lookup, built on first open by
 * SQLiteOpenHelper. insertTable adds a name, query finds up to ten names containing a fragment,
 * and deleteTable clears all rows.
 */
package com.garbenor.vyanke.sqliteUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	// 数据库版本
	private final static int DATABASE_VERSION = 1;

	// 表中字段名称
	public final static String NAME = "name";

	// 数据库名称
	private static final String DATABASE_NAME = "autoComplete.db";

	public DBHelper(Context context) {

		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 第一次创建数据库表的时候执行
		String sql = "create table buyvideo (_id integer primary key autoincrement," + "name varchat(20) not null on conflict fail)";
		// The not null clause makes inserting a null name fail instead of storing it.
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	
	
	}

	public void deleteTable() {
		// 删除表
		SQLiteDatabase db = this.getReadableDatabase();
		// A null where clause deletes every row but keeps the table, so later inserts still work.
		db.delete("buyvideo", null, null);
	}

	public void insertTable(String name) {
		// 插入表
		SQLiteDatabase db = this.getReadableDatabase();
		String sql = "INSERT INTO buyvideo" + "(name) values(?)";
		Object[] bindArgs = new Object[] { name };
		db.execSQL(sql, bindArgs);
	}

	/**
	 * 查询10条记录
	 */
	public Cursor query(String name) {
		// 查询表
		SQLiteDatabase db = this.getReadableDatabase();
		// The fragment is wrapped in % on both sides, so 'ab' matches 'cab' and an empty fragment
		// matches every row, still capped at ten; the caller must close the cursor.
		return db.rawQuery("select * from buyvideo where name like ? limit 10", new String[] { "%" + name + "%" });
	}

}
