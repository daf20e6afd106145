/*
 * Inserts or updates one message record in its per-chat table on the write path, then marks the
 * record so a later save updates it.
 */
package com.garbenor.im.database;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.chat.MessageRecord;

public class SaveMessage extends MessageDbTask{

	@Override
	protected String createTableSql() {
		return null;
	}
	
	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		MessageRecord record = (MessageRecord) event.getArg(0);
		// The table name comes from getChatId. An empty value skips the save entirely.
		final String table = messageTableName(record.getChatId());
		if(!TextUtils.isEmpty(table)){
			if(record.isNeedFinish()){	//已经插入到数据库，更新
				// The update runs only when values is non-empty, and it matches the record's id
				// against messageid.
				final ContentValues values = record.getValues();
				if(values.size() > 0)
					db.update(table, values, "messageid=?", new String[]{String.valueOf(record.getId())});
			}else{
				ContentValues values = record.getValues();
				long id = -1;
				try{
					// A failed insert leaves id at -1; the table is then created from the message
					// schema only when it is missing.
					id = db.insertOrThrow(table, null, values);
				}catch (Exception e) {

				}
				if(id == -1 && !tableExists(table, db)){
					db.execSQL(buildCreateTableSql(table));
					db.insert(table, null, values);
				}
			}
			record.markNeedFinish();
		}
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(false, event);
	}

}
