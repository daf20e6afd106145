/*
 * Writes Course objects into the Course table as a write request on the same database the other
 * runners use. The runner supplies the table's create statement, and onExecute walks the list in
 * parameter 0, handing each course's pending values to safeUpdate keyed on id.
 */
package com.garbenor.fangli.db;

import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.Event;
import com.garbenor.fangli.db.FLDBColumns.DB_Course;
import com.garbenor.fangli.modle.Course;
import com.garbenor.im.db.DBBaseRunner;

import java.util.List;

public class SaveCourse extends DBBaseRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		requestExecute(false, event);
	}

	/**
	 * Returning true selects the same database that the level runners use.
	 */
	@Override
	protected boolean useIMDatabase() {
		return true;
	}

	@Override
	protected String createTableSql() {

		// Builds the Course table: id is a TEXT primary key, the star and level counts are
		// INTEGER, and list is stored as a BLOB.
		return "CREATE TABLE "
				+ DB_Course.TABLENAME
				+ " ("
				+ DB_Course.id
				+ " TEXT PRIMARY KEY, "
				+ DB_Course.class_id
				+ " TEXT, "
				+ DB_Course.class_name
				+ " TEXT, "
				+ DB_Course.title
				+ " TEXT, "
				+ DB_Course.pic
				+ " TEXT, "
				+ DB_Course.describe
				+ " TEXT, "
				+ DB_Course.havestar
				+ " INTEGER, "
				+ DB_Course.allstar
				+ " INTEGER, "
				+ DB_Course.dolevelnum
				+ " INTEGER, "
				+ DB_Course.levelnum
				+ " INTEGER, "
				+ DB_Course.list
				+ " BLOB);";
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onExecute(SQLiteDatabase db, Event event) {
		// A null list sets no success; an empty list still sets success.
		List<Course> classes = (List<Course>) event.getParamAtIndex(0);

		if (classes != null) {
			for (Course item : classes) {
				// Courses with no pending values are skipped so no empty update is sent.
				if (item.getCv().size() > 0) {
					safeUpdate(db, DB_Course.TABLENAME, item.getCv(),
							DB_Course.id, item.getId());
				}
			}
			event.setSuccess(true);
		}
	}

}
