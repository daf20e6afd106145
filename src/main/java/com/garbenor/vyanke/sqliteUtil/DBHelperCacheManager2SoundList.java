/*
 * Caches per-user sound records grouped by grade id, each with a sort key and an update time. The
 * count methods test whether a sound is cached and whether its stored time matches a given one,
 * deleteOutdatedSoundById drops copies with any other time, and querySoundList returns one grade's
 * sounds in sort order. Bind order differs between methods, so each String[] must follow its own
 * SQL.
 */
package com.garbenor.vyanke.sqliteUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperCacheManager2SoundList extends  SQLiteOpenHelper{

	
	// 数据库版本
		private final static int DATABASE_VERSION = 1;

		// 数据库名称
		private static final String DATABASE_NAME = "CacheManager2SoundList.db";

		public DBHelperCacheManager2SoundList(Context context) {

			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 第一次创建数据库表的时候执行
			String sql = "create table IF NOT EXISTS CacheManager2SoundList (_id integer primary key autoincrement," +
					"myGradeId varchat(20) not null,mySoundId varchat(20) not null,mySoundSort integer(10) not  null," +
					"mySoundFileName varchar(10) not  null,mySoundTime varchar(20) not  null,myUpdateTime varchar(20) not  null," +
					"myUserId varchar(10) not  null on conflict fail)";
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
		}

		/**
		 * 删除表
		 */
		public void deleteSoundTable() {
			SQLiteDatabase db = this.getReadableDatabase();
			db.delete("CacheManager2SoundList", null, null);
		}


		/**
		 * 增加记录
		 * @param obj 课程id、音频id、排序、文件名、时长、更新时间、用户id
		 */
		public void insertTable(String[] obj) {
			// 插入表
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "INSERT INTO CacheManager2SoundList" + "(myGradeId,mySoundId,mySoundSort," +
					"mySoundFileName,mySoundTime,myUpdateTime,myUserId) values(?,?,?,?,?,?,?)";
			// Values bind in the order of the column list; all are not null, so a null element is
			// rejected.
			db.execSQL(sql, obj);
		}

		/**
		 * 查询课程id在课程中的个数
		 */
		public int queryCountGrade(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor rawQuery = db.rawQuery("select count(*) from CacheManager2SoundList where myGradeId=? and myUserId=?", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
			
		}
		

		/**
		 * 查询音频id在课程中的个数
		 */
		public int queryCountSound(String[] obj) {
			SQLiteDatabase db = this.getReadableDatabase();
			// Counts rows for the sound under any grade for this user.
			Cursor rawQuery = db.rawQuery("select count(*) from CacheManager2SoundList where mySoundId=? and myUserId=?", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
		}

		

		/**
		 * 查询音频id在课程中且更新时间相同的个数
		 */
		public int queryCountSoundByUpdateTime(String[] obj) { 
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds sound id, update time and user id in that order, with the time in the middle.
			Cursor rawQuery = db.rawQuery("select count(*) from CacheManager2SoundList where mySoundId=? " +
					"and myUpdateTime=? and myUserId=?", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
		}
		

		/**
		 * 按课程查询音频列表
		 */
		public Cursor querySoundList(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Sorts ascending by mySoundSort; because that column is declared integer, numeric
			// text is stored as a number, so "10" sorts after "9" rather than before "2".
			return db.rawQuery("select * from CacheManager2SoundList where myGradeId=? and " +
					" myUserId=? order by mySoundSort", obj);
		}

		/**
		 * 根据音频id查询
		 */
		public Cursor querySoundById(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds sound id then user id; the caller closes the cursor.
			return db.rawQuery("select * from CacheManager2SoundList where mySoundId=? " +
					"and myUserId=? ", obj);

		}

		/**
		 * 根据课程id和用户id删除音频
		 */
		public void deleteSoundByGradeIdNoUpdateTime( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds grade id then user id and removes all of that grade's sounds for the user.
			db.delete("CacheManager2SoundList", "myGradeId=?  and myUserId=?", obj);
		}

		/**
		 * 根据用户id，删除不等于此更新时间的音频数据
		 */
		public void deleteOutdatedSoundById( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds sound id, update time and user id; afterwards any remaining rows for that
			// sound and user carry the given time.
			db.delete("CacheManager2SoundList", "mySoundId=? and myUpdateTime!=? and myUserId=?", obj);
		}

		/**
		 * 根据用户id，删除Id删除音频
		 */
		public void deleteSoundByIdNoUpdateTime( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Removes the sound for the user whatever its grade or time.
			db.delete("CacheManager2SoundList", "mySoundId=?  and myUserId=?", obj);
		}
		
}
