/*
 * Returns the current chat room, preferring the room of the referenced RoomChat and falling back
 * to chatRoomRef. The value may be null, and the task runs even when disconnected.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

class GetCurrentRoomTask extends XmppTask {
	
	final XIMSystem imSystem;

	GetCurrentRoomTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}
	
	@Override
	protected boolean isConnected() {
		return true;
	}

	@Override
	protected boolean execute(EventMessage event) {
		RoomChat roomchat = (RoomChat)imSystem.roomChatRef.get();
		IMChatRoom chatroom = roomchat != null ? roomchat.getChatRoom() : null;
		if(chatroom == null)
			chatroom = (IMChatRoom)imSystem.chatRoomRef.get();
		event.addValue(chatroom);
		return true;
	}

}
