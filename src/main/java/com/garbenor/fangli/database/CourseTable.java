/*
 * Creates and writes the Course table: createTableSql gives its schema from CourseColumns, and
 * executeTask upserts each Course from the message's first argument by its id.
 */
package com.garbenor.fangli.database;

import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.Course;
import com.garbenor.im.database.AbstractDbTask;

import java.util.List;

public class CourseTable extends AbstractDbTask {

	@Override
	protected String createTableSql() {
		StringBuilder builder = new StringBuilder();
		// id is the text primary key, the star and level counts are integers, and list is a blob.
		builder.append("CREATE TABLE ").append(CourseColumns.tableName)
		.append(" (").append(CourseColumns.idColumn)
		.append(" TEXT PRIMARY KEY, ").append(CourseColumns.classIdColumn)
		.append(" TEXT, ").append(CourseColumns.classNameColumn)
		.append(" TEXT, ").append(CourseColumns.titleColumn)
		.append(" TEXT, ").append(CourseColumns.picColumn)
		.append(" TEXT, ").append(CourseColumns.describeColumn)
		.append(" TEXT, ").append(CourseColumns.haveStarColumn)
		.append(" INTEGER, ").append(CourseColumns.allStarColumn)
		.append(" INTEGER, ").append(CourseColumns.doLevelNumColumn)
		.append(" INTEGER, ").append(CourseColumns.levelNumColumn)
		.append(" INTEGER, ").append(CourseColumns.listColumn)
		.append(" BLOB);");
		return builder.toString();
	}

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage eventmessage) {
		List<Course> courses = (List<Course>) eventmessage.getArg(0);
		if (courses != null) {
			for (Course course : courses) {
				// Courses with no content values are skipped, so nothing is written for them;
				// unlike LevelTable, the values are not cleared after the write.
				if (course.getCv().size() > 0) {
					updateOrInsert(db, CourseColumns.tableName, course.getCv(), CourseColumns.idColumn,
							course.getId());
				}
			}
			// Success is set only when a list was given; a null argument leaves the message
			// unmarked.
			eventmessage.setSuccess(true);
		}
	}

	@Override
	protected boolean usesWriteLock() {
		return true;
	}

	@Override
	public void onEventRun(EventMessage message) {
		runTask(false, message);
	}

}
