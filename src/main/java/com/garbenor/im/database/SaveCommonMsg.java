/*
 * Saves a common message text into commonmsg under the main holder's write lock, creating the
 * table on first use.
 */
package com.garbenor.im.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;

public class SaveCommonMsg extends AbstractDbTask{

	@Override
	protected String createTableSql() {
		return "CREATE TABLE commonmsg (" +
				column_msg + " TEXT PRIMARY KEY" + ");";
	}
	
	static final String column_msg = "msg";
	
	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		final String tablename = "commonmsg";
		String msg = (String) event.getArg(0);
		
		ContentValues cv = new ContentValues();
		cv.put(column_msg, msg);
		
		// msg is the primary key, so saving a text that already exists fails the insert, and
		// because the table exists the failure is dropped.
		insertOrCreateTable(db, tablename, cv);
	}

	@Override
	protected boolean usesWriteLock() {
		return true;
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(false, event);
	}

}
