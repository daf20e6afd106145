/*
 * Removes the recent-chat rows for the user id in the first event argument; a null or empty id
 * clears the whole recentchat table. Runs on the write path.
 */
package com.garbenor.im.database;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;

public class DeleteRecentChat extends RecentChatTask{

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		String userid = (String) event.getArg(0);
		if(TextUtils.isEmpty(userid)){
			db.delete("recentchat", null, null);
		}else{
			db.delete("recentchat", 
					"userid=?", new String[]{userid});
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(false, event);
	}

}
