/*
 * Loads a window of messages from one message table in autoid order and appends them as
 * ChatMessage objects to the request's result list.
 */
package com.garbenor.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.garbenor.core.EventMessage;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.ui.ChatConfig.ChatMessageFactory;

import java.util.List;

public class LoadMessageList extends MessageDbTask{

	/**
	 * Appends to the caller's list without clearing it.
	 */
	protected void fillMessages(Cursor c,List listMessage,String userid,int messagetype){
		//处理數據
		if(c != null && c.moveToFirst()){
			do{
				ChatMessage message = ChatMessageFactory.fromCursor(c);
				
				message.setChatType(messagetype);
				// For types other than 1, the group id is overwritten with the table id.
				if(messagetype != 1){
					message.setGroupId(userid);
				}
				
				
				listMessage.add(message);
			}while(c.moveToNext());
		}
	}
	@Override
	protected void executeTask(SQLiteDatabase db, EventMessage event) {
		MessageListRequest r = (MessageListRequest) event.getArg(0);
		final String userid = r.tableName;
		final int messagetype = r.messageType;
		final int lastIndex = r.endIndex;
		final int count = r.count;
		final List listMessage = r.result;
		// endIndex is inclusive: endIndex 49 with count 20 gives firstIndex 30 and LIMIT 30,20,
		// which is rows 30 to 49. With endIndex 5, firstIndex -14 is clamped to 0 and LIMIT
		// becomes 0,6.
		int firstIndex = lastIndex - count + 1;
		firstIndex = firstIndex >= 0 ? firstIndex : 0;
		
		final String table = messageTableName(userid);
		Cursor c = db.query(table, null, r.whereClause, null, 
				null, null, "autoid" + " ASC",
				firstIndex + "," + (lastIndex - firstIndex + 1));
		trackCursor(c);
		fillMessages(c, listMessage, userid, messagetype);
	}

	@Override
	public void onEventRun(EventMessage event) {
		runTask(true, event);
	}

}
