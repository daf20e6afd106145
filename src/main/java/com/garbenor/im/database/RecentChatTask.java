/*
 * Database task that writes one RecentChat row into recentchat under the write lock. executeTask
 * copies the chat's fields into ContentValues and stores the extra object as a serialized blob. It
 * then hands the row to updateOrInsert with userid as the key. onEventRun starts the work through
 * runTask.
 */
package com.garbenor.im.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.chat.RecentChat;
import com.garbenor.core.EventMessage;
import com.garbenor.util.DensityUtils;

/**
 * Saves the recent chat given as arg 0, keyed by its user id, in the user's database. The
 * subclasses read, clear and delete the same table.
 */
public class RecentChatTask extends AbstractDbTask {

	@Override
	protected String createTableSql() {
		// userid is the primary key, so each chat has at most one row.
		return "CREATE TABLE recentchat (userid TEXT PRIMARY KEY, name TEXT, unreadcount INTEGER, content TEXT, "
				+ "localavatar INTEGER, activitytype INTEGER, updatetime INTEGER, extraobj BLOB)";
	}

	@Override
	protected boolean usesWriteLock() {
		return true;
	}

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		RecentChat chat = (RecentChat) event.getArg(0);
		ContentValues values = new ContentValues();
		values.put("name", chat.getName());
		values.put("unreadcount", chat.getUnreadCount());
		values.put("content", chat.getContent());
		values.put("localavatar", chat.getLocalAvatar());
		values.put("activitytype", chat.getActivityType());
		values.put("updatetime", chat.getUpdateTime());
		// If serializing the extra object fails, the row is still saved, only without extraobj.
		try {
			values.put("extraobj", DensityUtils.serialize(chat.getExtra()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		updateOrInsert(db, "recentchat", values, "userid", chat.getUserId());
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(false, event);
	}
}
