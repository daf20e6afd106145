/*
 * Appends a RecentChat for each recentchat row, newest updatetime first, to the list passed as the
 * first event argument.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;
import com.garbenor.chat.RecentChat;

import java.util.List;

public class LoadRecentChats extends RecentChatTask{

	private List recentChats;
	
	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		// Query failures are caught here, leaving the list with whatever was already added.
		try{
			Cursor c = db.query("recentchat", null, null, null, null, null, 
					"updatetime" + " DESC");
			trackCursor(c);
			if(c != null && c.moveToFirst()){
				do{
					recentChats.add(new RecentChat(c));
				}while(c.moveToNext());
			}
		}catch (Exception e) {
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		recentChats = (List) event.getArg(0);
		runTask(true, event);
	}

}
