/*
 * Packet extension serializing a room id and a since timestamp as an item element; the timestamp
 * is formatted once, in the constructor.
 */
package com.garbenor.chat;

import java.util.Date;

import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smack.packet.PacketExtension;

public class RoomHistoryExtension implements PacketExtension {

	private String roomId;
	private String since;

	public RoomHistoryExtension(String roomJID, long lastTime) {
		this.roomId = roomJID;
		// lastTime is epoch milliseconds, rendered in the XEP-0082 UTC format shared by Smack's
		// StringUtils.
		Date date = new Date(lastTime);
		this.since = StringUtils.XEP_0082_UTC_FORMAT.format(date);
	}

	@Override
	public String getElementName() {
		return null;
	}

	@Override
	public String getNamespace() {
		return null;
	}

	@Override
	public String toXML() {
		StringBuffer buf = new StringBuffer();
		buf.append("<item")
				.append(" roomid=\"").append(roomId).append("\" ")
				.append("since=\"").append(since).append("\"/>");
		return buf.toString();
	}

}
