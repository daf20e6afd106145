/*
 * Reads levels from one course's table as a read request. Parameter 0 is the course id; parameter
 * 1 is a level id, and when it is empty all levels are returned as a list instead of one Level.
 */
package com.garbenor.fangli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.Event;
import com.garbenor.fangli.db.FLDBColumns.DB_Level;
import com.garbenor.fangli.modle.Level;

import java.util.ArrayList;
import java.util.List;

public class ReadLevel extends SaveLevel {

	@Override
	public void onEventRun(Event event) throws Exception {
		requestExecute(true, event);
	}

	@Override
	protected void onExecute(SQLiteDatabase db, Event event) {
		String courseid = (String) event.getParamAtIndex(0);// 访问课程Id
		String isid = (String) event.getParamAtIndex(1);// 课时Id，为空时读取全部课时
		// With an empty course id nothing is returned and success is not set.
		if (!TextUtils.isEmpty(courseid)) {
			if (!TextUtils.isEmpty(isid)) {
				Cursor c = simpleQuery(db, getTableName(courseid),
						DB_Level.level_id, isid);
				// Stays null when no row matches, so the caller may get a null Level with success
				// set.
				Level levle = null;
				if (c != null) {
					if (c.moveToFirst()) {
						levle = new Level(c);
					}
					c.close();
				}
				event.addReturnParam(levle);
			} else {
				// The full-table branch always adds a list, empty when the table has no rows or
				// the cursor is null.
				Cursor c = simpleQuery(db, getTableName(courseid));
				List<Level> levels = new ArrayList<Level>();
				if (c != null) {
					if (c.moveToFirst()) {
						do {
							Level level = new Level(c);
							levels.add(level);
						} while (c.moveToNext());
					}
					c.close();
				}
				event.addReturnParam(levels);
			}
			event.setSuccess(true);
		}
	}
	

}
