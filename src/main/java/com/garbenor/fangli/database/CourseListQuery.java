/*
 * Reads every row of the Course table into Course objects and adds the list as the message's
 * single value, marking success even when the table is empty.
 */
package com.garbenor.fangli.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.Course;

import java.util.ArrayList;
import java.util.List;

public class CourseListQuery extends CourseTable {

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage message) {
		List<Course> courses = new ArrayList<Course>();
		Cursor cursor = queryTable(db, CourseColumns.tableName);
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Course course = new Course(cursor);
				courses.add(course);
			} while (cursor.moveToNext());
		}
		message.addValue(courses);
		message.setSuccess(true);
	}

	@Override
	public void onEventRun(EventMessage message) {
		// Passes true, as the other query classes do; the writing tasks pass false.
		runTask(true, message);
	}

}
