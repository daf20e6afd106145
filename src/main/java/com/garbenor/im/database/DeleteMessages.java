/*
 * Deletes chat messages and their files at one of three scopes, chosen by the event's table id and
 * message id, all under a write lock on the main holder.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.chat.FilePathResolver;
import com.garbenor.util.FileUtils;

public class DeleteMessages extends MessageDbTask{

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		String tablename = (String) event.getArg(0);
		String messageid = (String) event.getArg(1);
		// With no table id, every table named like msg% is emptied rather than dropped, and the
		// whole chat file root is removed.
		if(TextUtils.isEmpty(tablename)){
			final String sql = "select name from Sqlite_master " +
					"where type ='table' and name like 'msg%'";
			Cursor c = db.rawQuery(sql,null);
			trackCursor(c);
			if(c != null && c.moveToFirst()){
				do{
					final String tname = c.getString(0);
					db.delete(tname, null, null);
				}while(c.moveToNext());
			}
			FileUtils.deleteFile(FilePathResolver.getInstance().getChatFileRoot());
		}else{
			// A table id without a message id empties that one table and removes its chat file
			// path; with both ids, only the rows with that messageid are deleted.
			if(TextUtils.isEmpty(messageid)){
				db.delete(messageTableName(tablename), null, null);
				FileUtils.deleteFile(FilePathResolver.getInstance().getChatFilePath(tablename));
			}else{
				db.delete(messageTableName(tablename), "messageid=?", new String[]{messageid});
			}
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(false, event);
	}

}
