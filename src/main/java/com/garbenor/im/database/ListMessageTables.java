/*
 * Finds table names that contain the given text, strips everything through their first "msg", and
 * adds the names to the event as a list.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;

import java.util.ArrayList;
import java.util.List;

public class ListMessageTables extends MessageDbTask{
	
	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		String where = (String) event.getArg(0);
		final String sql = "select tbl_name from sqlite_master where tbl_name like ?";
		// A null argument becomes the literal pattern %null%. For table msg42 and text "4" the
		// stored name becomes "42"; names without msg are skipped. The list is added even when
		// empty.
		Cursor c = db.rawQuery(sql,new String[]{"%" + where + "%"});
		trackCursor(c);
		List<String> listTableName = new ArrayList<String>();
		if(c != null && c.moveToFirst()){
			do{
				String name = stripMsgPrefix(c.getString(0));
				if(!TextUtils.isEmpty(name)){
					listTableName.add(name);
				}
			}while(c.moveToNext());
		}
		event.addValue(listTableName);
		event.setSuccess(true);
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(true, event);
	}

}
