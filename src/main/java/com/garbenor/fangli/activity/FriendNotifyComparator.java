/*
 * Orders notification messages newest first by their time value; both arguments are cast to
 * ChatMessage, so any other element type throws ClassCastException.
 */
package com.garbenor.fangli.activity;

import java.util.Comparator;

import com.garbenor.chat.ChatMessage;

class FriendNotifyComparator implements Comparator {

	final FriendNotifyActivity activity;
	FriendNotifyComparator(FriendNotifyActivity activity){
		this.activity = activity;
	}
	
	 public int compareItems(ChatMessage lhs, ChatMessage rhs) {
        // newest first
        if (lhs.getTime() < rhs.getTime()) {
            // For example, times 100 and 200 give 1 here, putting the 200 message ahead.
            return 1;
        }
        return lhs.getTime() == rhs.getTime() ? 0 : -1;
    }
	@Override
	public int compare(Object lhs, Object rhs) {
		return compareItems((ChatMessage)lhs, (ChatMessage)rhs);
	}
}
