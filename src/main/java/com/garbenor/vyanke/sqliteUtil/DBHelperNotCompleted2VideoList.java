/*
 * Holds per-user video entries that carry a URL path next to the local path. queryVideoList
 * returns its columns in the same order that insertTable binds them, so cursor index i matches
 * index i of the insert array.
 */
package com.garbenor.vyanke.sqliteUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperNotCompleted2VideoList extends  SQLiteOpenHelper{

	
		//创建表的版本
		private static int  version = 1;

		// 数据库名称  NotCompleted2VideoList
		private static final String DATABASE_NAME = "NotCompleted2VideoList.db";
		
		public DBHelperNotCompleted2VideoList(Context context) {

			super(context, DATABASE_NAME, null, version);

		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 第一次创建数据库表的时候执行
			String sql = "";
					sql = "create table IF NOT EXISTS NotCompleted2VideoList (_id integer primary key autoincrement," +
							// 视频所属课程id，视频id，用户id，视频名称，视频地址，视频网络地址，视频图片地址
							"myCourseId varchat(10) not null," +
							"myVideoId varchar(10) not null," +
							"myUserId varchar(10) not null," +
							"myVideoName varchar(500) not null ," +
							"myVideoPath varchar(100) not null," +
							"myVideoUrlPath varchar(100) not null," +
							"myVideoImage varchar(100) not null on conflict fail)";
			
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			
		}

		/**
		 * 增加一行
		 */
		public void insertTable(String[] obj) {
			// 插入表
			SQLiteDatabase db = this.getReadableDatabase();
			String sql ="";
			sql = "INSERT INTO NotCompleted2VideoList" + "(myCourseId,myVideoId,myUserId,myVideoName," +
					"myVideoPath , myVideoUrlPath , myVideoImage) values(?,?,?,?,?,?,?)";
			// Binds course id, video id, user id, name, path, URL path and image; every column is
			// not null, so a null element is rejected.
			db.execSQL(sql, obj);
		}

		/**
		 * 查询视频列表
		 */
		public Cursor queryVideoList(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds only the user id and returns all of that user's rows in no stated order; the
			// caller closes the cursor.
			return db.rawQuery("select myCourseId , myVideoId , myUserId , myVideoName , myVideoPath ," +
					"myVideoUrlPath , myVideoImage from NotCompleted2VideoList where myUserId=? ", obj);
			
		}

		
		/**
		 * 删除全部视频
		 */
		public void deleteVideo() {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Removes every row, for all users.
			db.delete("NotCompleted2VideoList", null, null);
		}

		/**
		 * 根据视频id和用户id删除视频
		 */
		public void deleteVideoById( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds video id then user id and removes every row for that pair, under any course.
			db.delete("NotCompleted2VideoList", "myVideoId=? and myUserId=?", obj);
		}
		
}
