/*
 * Parses an event packet extension. Attributes are read from the opening tag, and then the kind
 * attribute picks one of two paths: read the body as text, or collect member child elements until
 * the closing event tag.
 */
package com.garbenor.fangli.im;

import java.io.IOException;

import org.jivesoftware.smack.packet.MessageEvent;
import org.jivesoftware.smack.packet.MessageEvent$Member;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.MessageEventProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageEventParser extends MessageEventProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser) throws IOException, XmlPullParserException {
		MessageEvent messageEvent = new MessageEvent();
		messageEvent.mAttris.parserAttribute(parser);//解析属性
		
		int eventType;
		//区分event的两种子节点
		String kind = messageEvent.mAttris.getAttributeValue("kind");
		// The kinds notice and addfriendask take their body through parseContent. Any other kind,
		// including a missing one, goes to the member loop.
		if ("notice".equals(kind) || "addfriendask".equals(kind)){ //内容1：notice
			String text = parseContent(parser);
			messageEvent.setContent(text);
		}else{ //内容2：member
			boolean done = false;
			while (!done) {
				eventType = parser.next();
				if (eventType == XmlPullParser.START_TAG) {
					String name = parser.getName();
					if (name.equals("member")){
						MessageEvent$Member m = new MessageEvent$Member();
						m.mAttris.parserAttribute(parser);
						messageEvent.addMember(m);
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// Only the end tag named event stops the loop, and other end tags such as
					// member's are passed over.
					if (parser.getName().equals("event")) {
						done = true;
					}
				}
			}
		}		
		return messageEvent;
	}

}
