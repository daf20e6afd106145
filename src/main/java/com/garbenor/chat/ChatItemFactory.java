package com.garbenor.chat;

import android.database.Cursor;

public class ChatItemFactory implements MessageFactory{

    @Override
    public ChatMessage fromCursor(Cursor cursor) {
        return new MessageRecord(cursor);
    }

    @Override
    public ChatMessage create(String uniqueId, int type) {
        return new MessageRecord(uniqueId, type);
    }
    
}
