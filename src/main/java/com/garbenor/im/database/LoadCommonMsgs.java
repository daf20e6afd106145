/*
 * Reads every saved common message text into a list on the read path.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;

import java.util.ArrayList;
import java.util.List;

public class LoadCommonMsgs extends SaveCommonMsg{

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		final String tablename = "commonmsg";
		Cursor c = db.query(tablename, null,null, null, null, null, null);
		trackCursor(c);
		// The list is added and success set only when at least one row exists, so an empty or
		// missing table leaves the event untouched.
		if(c != null && c.moveToFirst()){
			List<String> list = new ArrayList<String>();
			do{
				String msg = c.getString(c.getColumnIndex(column_msg));
				list.add(msg);
			}while(c.moveToNext());
			event.addValue(list);
			event.setSuccess(true);
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(true, event);
	}

}
