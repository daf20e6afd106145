/*
 * Loads every row of the Course table as a read request and returns them as one list of Course
 * objects built from the cursor.
 */
package com.garbenor.fangli.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.Event;
import com.garbenor.fangli.db.FLDBColumns.DB_Course;
import com.garbenor.fangli.modle.Course;

import java.util.ArrayList;
import java.util.List;

public class ReadCourse extends SaveCourse {

	@Override
	public void onEventRun(Event event) throws Exception {
		requestExecute(true, event);
	}

	@Override
	protected void onExecute(SQLiteDatabase db, Event event) {
		List<Course> classes = new ArrayList<Course>();
		Cursor c = simpleQuery(db, DB_Course.TABLENAME);
		// A null or empty cursor still returns an empty list and sets success, so callers never
		// receive null.
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					Course course = new Course(c);
					classes.add(course);
				} while (c.moveToNext());
			}
			c.close();
		}
		event.addReturnParam(classes);
		event.setSuccess(true);
	}
	

}
