/*
 * Removes stored level data for a course, both its database rows and its downloaded audio folders,
 * by running a write request through the shared level runner. Parameter 0 is the course id and
 * parameter 1 the level id; an empty level id clears the whole course table and its folder,
 * otherwise only one row and that level's folder are removed.
 */
package com.garbenor.fangli.db;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.Event;
import com.garbenor.fangli.FLFilePaths;
import com.garbenor.fangli.db.FLDBColumns.DB_Level;
import com.garbenor.utils.FileHelper;

import java.io.File;

public class DeleteLevel extends SaveLevel {
	@Override
	public void onEventRun(Event event) throws Exception {
		requestExecute(false, event);
	}

	@Override
	protected void onExecute(SQLiteDatabase db, Event event) {
		String courseid = (String) event.getParamAtIndex(0);// 课程ID
		String levelid = (String) event.getParamAtIndex(1);// 课时ID
		File file = null;
		if (TextUtils.isEmpty(levelid)) {
			// With no level id, every row of the course table is deleted. The folder removed is
			// two levels above the audio path built with the course id in all three slots.
			db.delete(getTableName(courseid), null, null);
			file = new File(FLFilePaths.getMyCourseLevleAudioSavePath(
					courseid, courseid, courseid));
			FileHelper.deleteFolder(file.getParentFile().getParent());
		} else {
			// With a level id, only the row whose level_id matches is deleted, and only the folder
			// directly holding that level's audio path is removed.
			db.delete(getTableName(courseid), DB_Level.level_id + "=?",
					new String[] { levelid });
			file = new File(FLFilePaths.getMyCourseLevleAudioSavePath(
					courseid, levelid, levelid));
			FileHelper.deleteFolder(file.getParent());
		}
		event.setSuccess(true);
	}
}
