/*
 * Answers whether a level's list column is filled in the per-course table, as a read request
 * through the shared level runner. Parameter 0 is the course id and parameter 1 the level id; the
 * answer is added as a boolean return value.
 */
package com.garbenor.fangli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.Event;
import com.garbenor.fangli.db.FLDBColumns.DB_Level;

public class JudgeLevelDown extends SaveLevel {

	@Override
	public void onEventRun(Event event) throws Exception {
		requestExecute(true, event);
	}

	@Override
	protected void onExecute(SQLiteDatabase db, Event event) {
		String courseid = (String) event.getParamAtIndex(0);
		String levelid = (String) event.getParamAtIndex(1);
		// If either id is empty, no return value is added and success is never set.
		if ((!TextUtils.isEmpty(courseid)) && (!TextUtils.isEmpty(levelid)) && (!TextUtils.isEmpty(courseid))) {
			Cursor c = db.query(getTableName(courseid),
					new String[] { DB_Level.list }, DB_Level.level_id + "=?",
					new String[] { levelid }, null, null, null);
			if (c != null) {
				// A missing row and a null list column both give false; only a row with a non-null
				// list gives true.
				if (c.moveToFirst()) {
					if (!c.isNull(c.getColumnIndex(DB_Level.list))) {
						event.addReturnParam(true);
					} else {
						event.addReturnParam(false);
					}
				} else {
					event.addReturnParam(false);
				}
				// The cursor is closed only after the answer is added, on both branches.
				c.close();
			} else {
				event.addReturnParam(false);
			}

			event.setSuccess(true);
		}

	}

}
