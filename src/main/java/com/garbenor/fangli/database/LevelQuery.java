/*
 * Reads levels from a course's table: one Level when a level id is given, otherwise every level,
 * added as the message's single value.
 */
package com.garbenor.fangli.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.Level;

import java.util.ArrayList;
import java.util.List;

public class LevelQuery extends LevelTable {

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage eventmessage) {
		String course_id = (String) eventmessage.getArg(0);
		String level_id = (String) eventmessage.getArg(1);
		// Without a course id it returns at once, adding no value and leaving success unset.
		if (TextUtils.isEmpty(course_id)) {
			return;
		}
		if (!TextUtils.isEmpty(level_id)) {
			Cursor cursor = queryByColumn(db, getTableName(course_id), LevelColumns.levelIdColumn, level_id);
			Level level = null;
			if (cursor != null && cursor.moveToFirst()) {
				level = new Level(cursor);
			}
			// If no row matches, null is added, so callers must handle a missing level.
			eventmessage.addValue(level);
		} else {
			// Each row becomes a Level; an empty table gives an empty list.
			Cursor cursor = queryTable(db, getTableName(course_id));
			List<Level> levels = new ArrayList<Level>();
			if (cursor != null && cursor.moveToFirst()) {
				do {
					Level level = new Level(cursor);
					levels.add(level);
				} while (cursor.moveToNext());
			}
			eventmessage.addValue(levels);
		}
		eventmessage.setSuccess(true);
	}

	@Override
	public void onEventRun(EventMessage message) {
		runTask(true, message);
	}

}
