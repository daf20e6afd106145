/*
 * Reports whether a level's list column holds data: it reads only that column for the given course
 * and level id and adds one boolean.
 */
package com.garbenor.fangli.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;

//查询Level的list字段是否有数据
public class LevelStatusQuery extends LevelTable {

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage message) {
		String course_id = (String) message.getArg(0);
		String level_id = (String) message.getArg(1);
		// If either id is empty, it returns without a value or success.
		if(TextUtils.isEmpty(course_id) || TextUtils.isEmpty(level_id) || TextUtils.isEmpty(course_id)){
			return; 
		}
		Cursor cursor = db.query(getTableName(course_id), 
				new String[] {LevelColumns.listColumn}, 
				LevelColumns.levelIdColumn+ "=?",
				new String[] {level_id},
				null,
				null,
				null);
		
		// A missing row and a NULL list both give false; any stored value, even an empty one,
		// gives true.
		if (cursor != null && cursor.moveToFirst()) {
			 if(cursor.isNull(cursor.getColumnIndex(LevelColumns.listColumn))){
				 message.addValue(false);
			 }else {
				 message.addValue(true);
			}
		}else {
			message.addValue(false);
		}
		if (cursor != null) {
			cursor.close();
		}
		message.setSuccess(true);
	}

	@Override
	public void onEventRun(EventMessage message) {
		runTask(true, message);
	}

}
