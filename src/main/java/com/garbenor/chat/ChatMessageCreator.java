/*
 * Builds messages either from a database cursor row or from an id and type.
 */
package com.garbenor.chat;

import android.database.Cursor;

public interface ChatMessageCreator {
	ChatMessage createFromCursor(Cursor cursor);

	ChatMessage create(String id, int type);
}
