/*
 * Deletes a course's level rows and audio files on disk, either the whole course or one level.
 */
package com.garbenor.fangli.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AudioPaths;
import com.garbenor.util.FileUtils;

import java.io.File;

public class DeleteHelper extends LevelTable {

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage message) {
		String courseid = (String) message.getArg(0);
		String levelid = (String) message.getArg(1);
		File file;
		// Empty level id: every row goes, and so does the directory two levels above the audio
		// path built from the course id.
		if(TextUtils.isEmpty(levelid)){
			db.delete(getTableName(courseid), null, null);
			file = new File(AudioPaths.courseAudioPath(courseid, courseid, courseid));
			FileUtils.deleteFile(file.getParentFile().getParent());
		}else{
			// Otherwise only that level's row and the directory holding its audio path are
			// deleted.
			db.delete(getTableName(courseid), LevelColumns.levelIdColumn+"=?", new String[]{levelid});
			file = new File(AudioPaths.courseAudioPath(courseid, levelid, levelid));
			FileUtils.deleteFile(file.getParent());
		}
		message.setSuccess(true);
	}
	
	@Override
	public void onEventRun(EventMessage message) {
		runTask(false, message);
	}

}
