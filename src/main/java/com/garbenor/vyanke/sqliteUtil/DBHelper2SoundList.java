/*
 * Keeps a local list of named records in its own SQLite file, each with an upload flag. The _id
 * values that query returns are the keys that deleteBySoundId and markUploaded take, and those two
 * return how many rows they affected.
 */
package com.garbenor.vyanke.sqliteUtil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Local list of sound records; yesOrNoUp is "0" until markUploaded sets it to "1".
 */
public class DBHelper2SoundList extends  SQLiteOpenHelper{

	
	// 数据库版本
		private final static int DATABASE_VERSION = 1;

		// 表中字段名称
		public final static String NAME = "name";

		// 数据库名称
		private static final String DATABASE_NAME = "autoCompleteSound.db";

		public DBHelper2SoundList(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 第一次创建数据库表的时候执行
			String sql = "create table sound2list (_id integer primary key autoincrement," + "name varchat(20) not null ," +
					"yesOrNoUp varchar(4) not null on conflict fail)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		
		}

		public int deleteTable() {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Removes every row while keeping the table.
			return db.delete("sound2list", null, null);
		}

		public void insertTable(String name) {
			// 插入表
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "INSERT INTO sound2list" + "(name,yesOrNoUp) values(?,?)";
			Object[] bindArgs = new Object[] { name,"0" };
			db.execSQL(sql, bindArgs);
		}

		/**
		 * 查询记录
		 */
		public Cursor query(String name) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Returns every row, highest _id first; since _id autoincrements, the newest insert
			// comes first. The caller must close the cursor.
			return db.rawQuery("select * from sound2list order by _id desc",  null);
		}

		/**
		 * 根据记录id删除音频记录
		 */
		public int deleteBySoundId(int id) {
					SQLiteDatabase db = this.getReadableDatabase();
					// Returns 1 when a row with that id existed and 0 when none did.
					return db.delete("sound2list", "_id=?",new String[]{String.valueOf(id)});
				}
		
		/**
		 * 将记录标记为已上传
		 */
		public int markUploaded(int id){
			SQLiteDatabase db = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("yesOrNoUp","1");
			// Returns 1 for an existing id even when its flag was already "1", because SQLite
			// counts matched rows; returns 0 for an unknown id.
			return db.update("sound2list", cv, "_id = ?", new String[] { String.valueOf(id) });
		}
}
