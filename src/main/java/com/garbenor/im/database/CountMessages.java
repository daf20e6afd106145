/*
 * Counts the rows of one message table that match the request's raw whereClause and stores the
 * result in CountRequest.count, through a read-locked run.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;

public class CountMessages extends MessageDbTask{

	private CountRequest countRequest;
	
	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		final String table = messageTableName(countRequest.tableName);
		if(TextUtils.isEmpty(table)){
			throw new IllegalArgumentException("unknow tablename");
		}
		final String []projection = new String[]{
			"count(*)"
		};
		Cursor cursor = db.query(table, projection, countRequest.whereClause, null, null, null, null);
		trackCursor(cursor);
		if(cursor != null && cursor.moveToFirst()){
	        countRequest.count = cursor.getInt(0);
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		// The request is kept in a field for executeTask to read; an empty table id throws there,
		// the read path discards the exception, and count stays unchanged.
		countRequest = (CountRequest) event.getArg(0);
		runTask(true, event);
	}

}
