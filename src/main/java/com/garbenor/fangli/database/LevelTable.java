/*
 * Writes levels into a per-course table named from the course id; subclasses reuse getTableName to
 * query and delete.
 */
package com.garbenor.fangli.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.Level;
import com.garbenor.im.database.AbstractDbTask;

import java.util.List;

public class LevelTable extends AbstractDbTask {
	
	/**
	 * Set by executeTask and read by createTableSql, so the schema names the course last written.
	 */
	private String courseId;
	
	@Override
	protected String createTableSql() {
		return buildCreateTable(courseId);
	}

	protected String getTableName(String courseid) {
		// Brackets quote the name for SQLite; e.g. id 12 gives [course12], and an empty id gives
		// null.
		return TextUtils.isEmpty(courseid) ? null : ("[course" + courseid + "]");
	}

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage eventmessage) {
		List<Level> levels = (List<Level>) eventmessage.getArg(0);
		String course_id = (String) eventmessage.getArg(1);
		this.courseId = course_id;
		// Success is set only when both the list and the course id are present.
		if (levels != null && !TextUtils.isEmpty(course_id)) {
			for (Level level : levels) {
				if (level.getCv().size() > 0) {
					updateOrInsert(db, getTableName(course_id), level.getCv(), LevelColumns.levelIdColumn, level.getLevel_id());
					// Clearing the values after the write keeps a later call with the same Level
					// objects from writing them again.
					level.getCv().clear();
				}
			}
			eventmessage.setSuccess(true);
		}
	}

	protected String buildCreateTable(String course_id) {
		StringBuilder builder = new StringBuilder();
		builder.append("CREATE TABLE ").append(getTableName(course_id))
				.append(" (").append(LevelColumns.levelIdColumn)
				.append(" TEXT PRIMARY KEY, ").append(LevelColumns.sortColumn)
				.append(" INTEGER, ").append(LevelColumns.titleColumn)
				.append(" TEXT, ").append(LevelColumns.picColumn)
				.append(" TEXT, ").append(LevelColumns.isDoColumn)
				.append(" TEXT, ").append(LevelColumns.scoreColumn)
				.append(" INTEGER, ").append(LevelColumns.starColumn)
				.append(" INTEGER, ").append(LevelColumns.listColumn)
				.append(" BLOB);");
		return builder.toString();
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
