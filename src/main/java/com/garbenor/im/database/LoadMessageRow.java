/*
 * Reads the newest row of one message table, the one with the highest autoid, into the QueryParams
 * taken from the event.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;
import com.garbenor.chat.MessageRecord;

public class LoadMessageRow extends MessageDbTask{

	private QueryParams params;
	
	@Override
	public String createTableSql() {
		return null;
	}

	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		final String table = messageTableName(params.tableName);
		loadRow(db, table);
	}

	protected void loadRow(SQLiteDatabase db,final String table){
		// found is reset first, so an empty table or a failed query leaves it false. A full row
		// with mapToObject becomes a MessageRecord; otherwise each column is copied as a string
		// into columns, which is not cleared between runs.
		params.found = false;
		Cursor c = db.query(table, params.projection,null, null, null, 
				null, "autoid" + " DESC", "0,1");
		trackCursor(c);
		if(c != null && c.moveToFirst()){
			params.found = true;
			if(params.mapToObject && params.projection == null){
				params.item = new MessageRecord(c);
			}else{
				final int count = c.getColumnCount();
				for(int i = 0;i < count;++i){
					params.columns.put(c.getColumnName(i), c.getString(i));
				}
			}
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		params = (QueryParams) event.getArg(0);
		
		runTask(true, event);
	}

}
