/*
 * Holds the column names of each per-course level table; LevelTable builds its schema from them
 * with level_id as primary key.
 */
package com.garbenor.fangli.database;

public class LevelColumns {

	public static String levelIdColumn = "level_id";
	public static String sortColumn = "sort";
	public static String titleColumn = "title";
	public static String picColumn="pic";
	public static String isDoColumn="isdo";
	public static String scoreColumn="score";
	public static String starColumn="star";
	public static String listColumn="list";
	
}
