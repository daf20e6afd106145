/*
 * Writes Level objects into a per-course table as a write request. Each course has its own table,
 * named from the course id, so onExecute stores the id in a field that createTableSql() then
 * reads. Subclasses reuse getTableName and the database choice for deleting and reading levels.
 */
package com.garbenor.fangli.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.Event;
import com.garbenor.fangli.db.FLDBColumns.DB_Level;
import com.garbenor.fangli.modle.Level;
import com.garbenor.im.db.DBBaseRunner;

import java.util.List;

public class SaveLevel extends DBBaseRunner {

	/**
	 * Set by each onExecute call; until then it is null, so createTableSql() builds a statement
	 * with a null table name.
	 */
	private String courseid;

	@Override
	public void onEventRun(Event event) throws Exception {
		requestExecute(false, event);
	}

	@Override
	protected boolean useIMDatabase() {
		return true;
	}

	@Override
	protected String createTableSql() {
		return createTableSql(courseid);
	}
	
	/**
	 * Wraps the name in square brackets so SQLite takes it as one identifier, e.g. course id "12"
	 * gives "[course12]"; an empty id gives null.
	 */
	protected String getTableName(String courseid) {
		return TextUtils.isEmpty(courseid) ? null : "[course" + courseid + "]";
	}

	protected String createTableSql(String CourseID) {

		// Defines level_id as the TEXT primary key, sort, score and star as INTEGER, and list as a
		// BLOB.
		return "CREATE TABLE " +getTableName(CourseID) + " ("
				+ DB_Level.level_id + " TEXT PRIMARY KEY, " + DB_Level.sort
				+ " INTEGER, " + DB_Level.title + " TEXT, " + DB_Level.pic
				+ " TEXT, " + DB_Level.isdo + " TEXT, " + DB_Level.score
				+ " INTEGER, " + DB_Level.star + " INTEGER, " + DB_Level.list
				+ " BLOB);";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onExecute(SQLiteDatabase db, Event event) {
		// Parameter 0 is the level list and parameter 1 the course id; success is set only when
		// the list is non-null and the id is non-empty.
		List<Level> classes = (List<Level>) event.getParamAtIndex(0);
		String courseid = (String) event.getParamAtIndex(1);
		this.courseid = courseid;

		if (classes != null && !TextUtils.isEmpty(courseid)) {
			for (Level item : classes) {
				if (item.getCv().size() > 0) {
					safeUpdate(db, getTableName(courseid), item.getCv(),
							DB_Level.level_id, item.getLevel_id());
					// The pending values are cleared after the update, so a later save of the same
					// Level sends only values set since then.
					item.getCv().clear();
				}
			}
			event.setSuccess(true);
		}
	
	}

}
