/*
 * Caches per-user grade rows (id, name, image URL, number, user id) in their own SQLite file, with
 * an extra update-time column from schema version 2. The static version field decides both the
 * version SQLiteOpenHelper requests and which table onCreate builds, so a version-1 file opened at
 * version 2 gains the column through onUpgrade. Each String[] parameter binds to the ?
 * placeholders in the order they appear in that method's SQL.
 */
package com.garbenor.vyanke.sqliteUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperCacheManager2GradeList extends  SQLiteOpenHelper{

	//创建表的版本
	private static int  version = 1;

		// 数据库名称
		private static final String DATABASE_NAME = "CacheManager2GradeList.db";

		public DBHelperCacheManager2GradeList(Context context) {

			super(context, DATABASE_NAME, null, version);
		}
		
		//指定版本号的构造器，版本号同时决定onCreate中创建的表结构
		public DBHelperCacheManager2GradeList(Context context,int myVersion) {

			super(context, DATABASE_NAME, null, myVersion);
			// Set before any database is opened, because onCreate runs lazily on the first
			// getReadableDatabase call and reads this field to pick the schema.
			version = myVersion;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// 第一次创建数据库表的时候执行
			String sql = "";
			if(version==1){//当版本号是一时创建的表
				sql = "create table IF NOT EXISTS CacheManager2GradeList (_id integer primary key autoincrement," +
						"myGradeId varchat(20) not null,myGradeName varchar(100) not null,myGradeImageUrl varchar(100) not null," +
						"myGradeNum varchar(10) not null,myUserId varchar(10) not null on conflict fail)";
			}else if (version==2) {
					sql = "create table IF NOT EXISTS CacheManager2GradeList (_id integer primary key autoincrement," +
							"myGradeId varchat(20) not null,myGradeName varchar(100) not null,myGradeImageUrl varchar(100) not null," +
							"myGradeNum varchar(10) not null,myUserId varchar(10) not null ," +
							"myGradeUpdateTime varchar(50) not null on conflict fail)";
			}
			db.execSQL(sql);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Switches on the target version only: opening a version-1 file at version 2 adds the
			// column, and existing rows get ''.
			switch (newVersion) {
			case 2:
				//版本2增加更新时间字段，默认值为空字符串
				db.execSQL("alter table CacheManager2GradeList add column myGradeUpdateTime varchar(50) default '' ");
				break;

			default:
				break;
			}
			
		}

		/**
		 * Binds id, name, image URL, number and user id. Works on a version-1 table or an upgraded
		 * one, where the time column defaults to ''; a table created at version 2 declares that
		 * column not null with no default, so this insert is rejected there.
		 */
		public void insertTableWithoutUpdateTime(String[] obj) {
			// 插入表
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "INSERT INTO CacheManager2GradeList" + "(myGradeId,myGradeName,myGradeImageUrl," +
					"myGradeNum,myUserId) values(?,?,?,?,?)";
			db.execSQL(sql, obj);
		}

		/**
		 * 增加一行
		 */
		public void insertTableUpdateTime(String[] obj) {
			// 插入表
			SQLiteDatabase db = this.getReadableDatabase();
			String sql = "INSERT INTO CacheManager2GradeList" + "(myGradeId,myGradeName,myGradeImageUrl," +
					"myGradeNum,myUserId,myGradeUpdateTime) values(?,?,?,?,?,?)";
			// Binds six values, the update time last; needs a table that has that column, whether
			// it was created at version 2 or upgraded to it.
			db.execSQL(sql, obj);
		}

		/**
		 * 查询课程id在课程中的个数
		 */
		public int queryCountGrade(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor rawQuery = db.rawQuery("select count(*)from CacheManager2GradeList where myGradeId=? and myUserId=?", obj);
			rawQuery.moveToFirst();
			// count(*) always returns one row, so moveToFirst cannot fail here; the cursor is
			// closed once the count is read.
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
			
		}

		/**
		 * 查询课程id在课程中且更新时间不同的个数
		 */
		public int queryCountGradeNoUpdateTime(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds id, user id and a time, and counts that pair's rows whose stored time differs;
			// 0 means the pair has no rows or all of them carry that time.
			Cursor rawQuery = db.rawQuery("select count(*)from CacheManager2GradeList where myGradeId=? and myUserId=? " +
					"and myGradeUpdateTime!=?", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
			
		}

		/**
		 * 查询课程id在课程中且更新时间相同的个数
		 */
		public int queryCountGradeByUpdateTime(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Same binding as above; a result above 0 means the pair is cached with exactly this
			// time.
			Cursor rawQuery = db.rawQuery("select count(*)from CacheManager2GradeList where myGradeId=? and myUserId=? " +
					"and myGradeUpdateTime=?", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
			
		}

		/**
		 * 查询记录
		 */
		public Cursor queryGradeList(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds only the user id; the caller must close the returned cursor.
			return db.rawQuery("select * from CacheManager2GradeList where myUserId=?",  obj);
			
		}
		
		/**
		 * 删除全部数据
		 */
		public void deleteGradeTable() {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			db.delete("CacheManager2GradeList", null, null);
		}

		/**
		 * 根据课程id和用户id删除数据
		 */
		public void deleteGradeById( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds id then user id and removes every row for that pair.
			db.delete("CacheManager2GradeList", "myGradeId=?  and myUserId=?", obj);
		}
}
