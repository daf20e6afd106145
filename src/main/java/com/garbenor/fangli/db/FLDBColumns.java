/*
 * Holds the column names used by the course and level tables, so the runners that build, write and
 * read those tables share one set of strings.
 */
package com.garbenor.fangli.db;

/**
 * Application columns
 */
public class FLDBColumns {
	/**
	 * Columns of the per-course level tables; each course gets its own table, so no table name is
	 * held here.
	 */
	public static class DB_Level {
		/**
		 * 课程等级表
		 */

		/** 课时id */
		public static  String level_id = "level_id";
		/** 排序 */
		public static  String sort = "sort";
		/** 课时标题 */
		public static  String title = "title";
		/** 课时封面 */
		public static  String pic = "pic";
		/** 是否听完 */
		public static  String isdo = "isdo";
		/** 获取的分数 */
		public static  String score = "score";
		/** 获取的星星 */
		public static  String star = "star";
		/** 课时列表 */
		public static  String list = "list";
	}


	/**
	 * Columns of the single Course table, whose name is TABLENAME and whose key is id.
	 */
	public static class DB_Course {	
		
/**课程表*/
		public static  String TABLENAME = "Course";
		/**  课程id */
		public static  String id = "id";
		/** 等级id */
		public static  String class_id = "class_id";
		/** 等级名称 */
		public static  String class_name = "class_name";
		/** 课程标题 */
		public static  String title = "title";
		/** 课程封面 */
		public static  String pic = "pic";
		/** 课程描述 */
		public static  String describe = "describe";
		/** 获得的星星数目 */
		public static  String havestar = "havestar";
		/** 总得的星星数目 */
		public static  String allstar = "allstar";
		/** 已完成课时数量 */
		public static  String dolevelnum = "dolevelnum";
		/** 课时总数 */
		public static  String levelnum = "levelnum";
		/** 课程列表 */
		public static  String list = "list";
		
	}
	
	

}
