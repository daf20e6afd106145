/*
 * Caches per-user video entries keyed by course id and video id, each holding a name, a local path
 * and an image. queryVideoList returns a course's videos, queryVideoById looks one up, and
 * queryCountVideo checks whether one is cached; each String[] binds in its own SQL's order, and
 * that order differs between methods.
 */
package com.garbenor.vyanke.sqliteUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperCacheManager2VideoList extends  SQLiteOpenHelper{

	
		//创建表的版本
		private static int  version = 1;

		// 数据库名称
		private static final String DATABASE_NAME = "CacheManager2VideoList.db";
		
		public DBHelperCacheManager2VideoList(Context context) {

			super(context, DATABASE_NAME, null, version);

		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 第一次创建数据库表的时候执行
			String sql = "";
					sql = "create table IF NOT EXISTS CacheManager2VideoList (_id integer primary key autoincrement," +
							// 视频所属课程id，视频id，是否更新，用户id，视频名称，视频地址，视频图片地址
							"myCourseId varchat(10) not null," +
							"myVideoId varchar(10) not null," +
							"isUpdate varchar(10) not null," +
							"myUserId varchar(10) not null," +
							"myVideoName varchar(500) not null ," +
							"myVideoPath varchar(100) not null," +
							"myVideoImage varchar(100) not null on conflict fail)";
			
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

		/**
		 * 增加一行
		 */
		public void insertTableUpdateTime(String[] obj) {
			// 插入表
			SQLiteDatabase db = this.getReadableDatabase();
			String sql ="";
			sql = "INSERT INTO CacheManager2VideoList" + "(myCourseId,myVideoId,isUpdate,myUserId,myVideoName," +
					"myVideoPath,myVideoImage) values(?,?,?,?,?,?,?)";
			// Binds seven values: course id, video id, isUpdate, user id, name, path and image.
			db.execSQL(sql, obj);
		}

		/**
		 * 查询视频名称
		 */
		public Cursor queryVideoList(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds user id then course id; the columns return as video id, name, path and image
			// at indexes 0 to 3.
			return db.rawQuery("select myVideoId,myVideoName, myVideoPath,myVideoImage from CacheManager2VideoList where myUserId=? and myCourseId=? ", obj);
			
		}

		/**
		 * 查询视频名称
		 */
		public Cursor queryVideoById(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds user id then video id; the columns return as name, path and image, without the
			// id.
			return db.rawQuery("select myVideoName,myVideoPath,myVideoImage from CacheManager2VideoList where myUserId=? and myVideoId=? ", obj);
			
		}
		
		/**
		 * 查询视频记录的个数
		 */
		public int queryCountVideo(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds course id, user id and video id, an order different from the two queries
			// above; a result of 0 means the video is not cached.
			Cursor rawQuery = db.rawQuery("select count(*) from CacheManager2VideoList where myCourseId=? and myUserId=? and myVideoId=? ", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
			
		}

		/**
		 * 删除全部视频
		 */
		public void deleteVideoTable() {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Removes every row, for every user.
			db.delete("CacheManager2VideoList", null, null);
		}

		/**
		 * 根据课程id和用户id删除视频
		 */
		public void deleteVideoByMyCourseId( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds course id then user id, removing all of that course's videos for the user.
			db.delete("CacheManager2VideoList", "myCourseId=? and myUserId=?", obj);
		}

		/**
		 * 根据视频id和用户id删除视频
		 */
		public void deleteVideoById( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds video id then user id, removing the video under whichever course holds it.
			db.delete("CacheManager2VideoList", "myVideoId=? and myUserId=?", obj);
		}
		
}
