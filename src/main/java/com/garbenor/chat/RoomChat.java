/*
 * Extends the Smack MultiUserChat for a room jid, keeping the app's IMChatRoom and a concurrent
 * map of members.
 */
package com.garbenor.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jivesoftware.smack.Connection;
import org.jivesoftware.smackx.muc.MultiUserChat;

public class RoomChat extends MultiUserChat {

    /**
     * Raw, untyped map; as a ConcurrentHashMap it allows concurrent access but rejects null keys
     * and values.
     */
    public Map members = new ConcurrentHashMap();

    private IMChatRoom room;

    public RoomChat(Connection connection, String room, IMChatRoom chatRoom) {
        super(connection, room);
        this.room = chatRoom;
    }

    public RoomChat(Connection connection, String room, IMChatRoom chatRoom, boolean scan) {
        super(connection, room);
        this.room = chatRoom;
    }

    public IMChatRoom getChatRoom() {
        return room;
    }
}
