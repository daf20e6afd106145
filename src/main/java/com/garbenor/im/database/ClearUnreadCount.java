/*
 * Sets unreadcount to 0 on every recentchat row, since the update has no where clause; running
 * goes through the inherited RecentChatTask handling.
 */
package com.garbenor.im.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;

public class ClearUnreadCount extends RecentChatTask{

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		ContentValues values = new ContentValues();
		values.put("unreadcount", 0);
		db.update("recentchat", 
				values, null, null);
	}

	@Override
	public void onEventRun(EventMessage event) {
		super.onEventRun(event);
	}

}
