/*
 * Creates MessageRecord chat messages, either from the database cursor's current row or from a
 * unique id and a type.
 */
package com.garbenor.chat;

import android.database.Cursor;

public class ChatItemFactory implements ChatMessageCreator{

    @Override
    public ChatMessage createFromCursor(Cursor cursor) {
        return new MessageRecord(cursor);
    }

    @Override
    public ChatMessage create(String uniqueId, int type) {
        return new MessageRecord(uniqueId, type);
    }
    
}
