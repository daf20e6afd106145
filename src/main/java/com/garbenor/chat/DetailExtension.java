/*
 * Smack packet extension serializing as a detail element in the jabber:client namespace, with a
 * size attribute and the content as its body.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.packet.PacketExtension;

public class DetailExtension implements PacketExtension{

	private final long size;
	private final String content;
	
	public DetailExtension(long size,String con){
		this.size=size;
		this.content = con ;
	}
	
	public String getContent(){
		return content;
	}
	@Override
	public String getElementName() {
		return "detail";
	}

	@Override
	public String getNamespace() {
		return "jabber:client";
	}

	@Override
	public String toXML() {
		StringBuilder builder = new StringBuilder();
		// Content is appended as given, so size 42 and content hi yield <detail size =
		// "42">hi</detail>.
		builder.append("<detail size = \"").append(size).append("\">");
		builder.append(content);
		builder.append("</detail>");
		return builder.toString();
	}

}
