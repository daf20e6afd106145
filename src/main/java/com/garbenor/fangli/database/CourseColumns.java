/*
 * Holds the table and column names for the Course table; CourseTable builds its create statement
 * from them, with id as the text primary key and list as a blob.
 */
package com.garbenor.fangli.database;

public class CourseColumns {
	
	public static String tableName = "Course";
	public static String idColumn = "id";
	public static String classIdColumn = "class_id";
	public static String classNameColumn = "class_name";
	public static String titleColumn = "title";
	public static String picColumn="pic";
	public static String describeColumn="describe";
	public static String haveStarColumn="havestar";
	public static String allStarColumn="allstar";
	public static String doLevelNumColumn="dolevelnum";
	public static String levelNumColumn="levelnum";
	public static String listColumn="list";
	

}
