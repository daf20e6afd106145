/*
 * Extends Smack's MultiUserChat so each room carries the IMChatRoom it was created for, and
 * answers name queries from it. It also holds a concurrent map from member id to IMRoomMember.
 */
package com.garbenor.im;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class MultiUserChatEx extends MultiUserChat{

	 private IMChatRoom mChatRoom;
	 /**
	  * Nothing in this class writes to it; other code fills and reads it, and the concurrent map
	  * allows access from several threads.
	  */
	 public Map<String, IMRoomMember> mMapIdToRoomMember = new ConcurrentHashMap<String, IMRoomMember>();
	 
	 
	public MultiUserChatEx(Connection connection, String room, IMChatRoom chatRoom) {
		super(connection, room);
		mChatRoom = chatRoom;
	}
	
	public MultiUserChatEx(Connection connection, String room, IMChatRoom chatRoom, boolean bRandom) {
		super(connection, room, bRandom);
		mChatRoom = chatRoom;
	}
	
	public String getRoomName(){
		return mChatRoom.getName();
	}
	
	public IMChatRoom getChatRoom() {
		return mChatRoom;
	}
}
