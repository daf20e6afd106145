/*
 * Deletes the commonmsg row whose msg equals the first event argument, under the main holder's
 * write lock inherited from SaveCommonMsg.
 */
package com.garbenor.im.database;

import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;

public class DeleteCommonMsgs extends SaveCommonMsg{

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		final String tablename = "commonmsg";
		String msg = (String) event.getArg(0);
		db.delete(tablename, 
				SaveCommonMsg.column_msg + "=?", new String[]{String.valueOf(msg)});
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(false, event);
	}
}
