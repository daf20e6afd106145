/*
 * Caches per-user entries that are packages or courses, forming a two-level tree through
 * myCourseParentPackageId: top-level entries store '' there and children store their parent's id.
 * queryPackageAndCourseList lists the top level, queryCourseList lists one parent's children, and
 * the count methods test whether an entry is already cached. Each String[] binds to the ?
 * placeholders in its SQL's order.
 */
package com.garbenor.vyanke.sqliteUtil;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperCacheManager2PackageAndCourseList extends  SQLiteOpenHelper{

		//创建表的版本
		private static int  version = 1;

		// 数据库名称
		private static final String DATABASE_NAME = "CacheManager2PackageAndCourseList.db";

		public DBHelperCacheManager2PackageAndCourseList(Context context) {

			super(context, DATABASE_NAME, null, version);
		}
		
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 第一次创建数据库表的时候执行
			String sql = "";
					// The parent id is not null, so top-level rows must store '' rather than null;
					// myPackageAndCourseIsPackage is the only column that may be null.
					sql = "create table IF NOT EXISTS CacheManager2PackageAndCourseList (_id integer primary key autoincrement," +
							"myPackageAndCourseId varchat(20) not null,myPackageAndCourseName varchar(500) not null," +
							"myPackageAndCourseImageUrl varchar(100) not null," +
							"myPackageAndCourseNum varchar(10) not null,myUserId varchar(10) not null ," +
							"myPackageAndCourseUpdateTime varchar(50) not null ," +
							"myPackageAndCourseIsPackage varchar(10) ," +
							"myCourseParentPackageId varchat(20) not null on conflict fail)";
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
			String sql = "INSERT INTO CacheManager2PackageAndCourseList" + "(myPackageAndCourseId,myPackageAndCourseName," +
					"myPackageAndCourseImageUrl," +
					"myPackageAndCourseNum,myUserId,myPackageAndCourseUpdateTime" +
					",myPackageAndCourseIsPackage,myCourseParentPackageId) values(?,?,?,?,?,?,?,?)";
			// Binds eight values: id, name, image URL, number, user id, update time, is-package
			// flag and parent id.
			db.execSQL(sql, obj);
		}

		/**
		 * 
		 * 查询目录的个数
		 */
		public int queryCountPackageAndCourse(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor rawQuery = db.rawQuery("select count(*) from CacheManager2PackageAndCourseList where " +
					"myPackageAndCourseId=? and myUserId=? " +
					"and myCourseParentPackageId=? ", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
			
		}

		/**
		 * 查询目录的个数,没有目录
		 */
		public int queryCountPackageAndCourseNoPacksge(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			Cursor rawQuery = db.rawQuery("select count(*) from CacheManager2PackageAndCourseList where " +
					"myPackageAndCourseId=? and myUserId=? ", obj);
			rawQuery.moveToFirst();
			int rowLong = Integer.valueOf(rawQuery.getLong(0)+"");
			rawQuery.close();
			return rowLong;
			
		}
		
		

		/**
		 * 查询目录下的课程
		 */
		public Cursor queryCourseList(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			// Binds user id then parent id; the columns come back as id, name, image URL and
			// is-package flag at indexes 0 to 3. The caller closes the cursor.
			return db.rawQuery("select myPackageAndCourseId, myPackageAndCourseName," +
					"myPackageAndCourseImageUrl,myPackageAndCourseIsPackage from CacheManager2PackageAndCourseList where myUserId=? and myCourseParentPackageId=? ", obj);
			
		}

		/**
		 * 查询目录名称
		 */
		public Cursor queryPackageAndCourseList(String[] obj) {
			// 查询表
			SQLiteDatabase db = this.getReadableDatabase();
			return db.rawQuery("select myPackageAndCourseId, myPackageAndCourseName," +
					"myPackageAndCourseImageUrl,myPackageAndCourseIsPackage from CacheManager2PackageAndCourseList where myUserId=?" +
					" and myCourseParentPackageId='' ", obj);
			
		}
		
		/**
		 * 删除全部数据
		 */
		public void deleteGradeTable() {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			db.delete("CacheManager2PackageAndCourseList", null, null);
		}

		/**
		 * 根据课程id和用户id删除数据
		 */
		public void deleteGradeById( String[] obj) {
			// 删除表
			SQLiteDatabase db = this.getReadableDatabase();
			// Removes the entry under every parent it appears in, not just one.
			db.delete("CacheManager2PackageAndCourseList", "myPackageAndCourseId=? and myUserId=?", obj);
		}
}
