/*
 * Event extension carrying attributes, an ordered list of member children and optional text,
 * written by toXML as <event ...><member .../>...text</event>.
 */
package org.jivesoftware.smack.packet;

import android.text.TextUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.util.AttributeHelper;
import org.jivesoftware.smack.util.StringUtils;

public class MessageEvent implements PacketExtension {
	public final AttributeHelper mAttris = new AttributeHelper();
	private List members;
	private String content;

	/**
	 * 添加成员
	 * */
	public void addMember(MessageEvent$Member member) {
		// The list is created on first add and keeps insertion order; until then getMembers
		// returns an empty list, and afterwards a read-only view.
		if (members == null) {
			members = new LinkedList();
		}
		members.add(member);
	}

	public String getContent() {
		return content;
	}

	@Override
	public String getElementName() {
		return "event";
	}

	/**
	 * return 消息成员列表
	 * */
	public List getMembers() {
		if (members == null) {
			return Collections.emptyList();
		}
		return Collections.unmodifiableList(members);
	}

	@Override
	public String getNamespace() {
		return "jabber:client";
	}

	public void setContent(String content) {
		this.content = content;
	}

	@Override
	public String toXML() {
		StringBuilder buf = new StringBuilder();
		buf.append("<").append("event");// event
		buf.append(mAttris.toAttributeXml());
		buf.append(">");
		// With no members only the open and close tags and any text are written.
		for (MessageEvent$Member member : (List<MessageEvent$Member>) getMembers()) {
			buf.append("<member");
			buf.append(member.mAttris.toAttributeXml());
			buf.append("/>");
		}

		// Null or empty content adds no text, and the text always follows the members.
		if (!TextUtils.isEmpty(content)) {
			buf.append(StringUtils.escapeForXML(content));
		}
		buf.append("</").append("event").append(">");// event

		return buf.toString();

	}

}
