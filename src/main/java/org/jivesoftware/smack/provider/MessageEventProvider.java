/*
 * Builds a MessageEvent from the event element the parser is positioned on. Attributes are read
 * first; then either the whole body becomes text when kind is addfriendask, or member child tags
 * are collected until the closing event tag.
 */
package org.jivesoftware.smack.provider;

import java.io.IOException;

import org.jivesoftware.smack.packet.MessageEvent;
import org.jivesoftware.smack.packet.MessageEvent$Member;
import org.jivesoftware.smack.packet.PacketExtension;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class MessageEventProvider implements PacketExtensionProvider {

	protected static String parseContent(XmlPullParser parser)
			throws IOException, XmlPullParserException {

		String content = "";

		// Depth of the starting tag; its matching end tag reports the same depth, so deeper end
		// tags are passed over and only their text is kept.
		int parserDepth = parser.getDepth();

		boolean done = false;

		while (!done) {
			int eventType = parser.next();

			if (eventType == XmlPullParser.END_TAG
					&& parser.getDepth() == parserDepth) { // back at this depth,
				// so we're done
				done = true;
			} else if (parser.getText() != null) {
				// Text found at any depth is appended in document order; start and end tags return
				// null text here and add nothing.
				content += parser.getText();
			}
		}
		return content;
	}



	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws IOException, XmlPullParserException {
		MessageEvent msgent1 = new MessageEvent();
		msgent1.mAttris.parserAttribute(parser);

		if ("addfriendask".equals(msgent1.mAttris.getAttributeValue("kind"))) {
			msgent1.setContent(parseContent(parser));
		} else {
			boolean done = false;

			while (!done) {

				int eventType = parser.next();

				if (eventType == XmlPullParser.START_TAG) {
					// Only member tags are kept, and a member's attributes are its whole state;
					// other children are skipped.
					if (parser.getName().equals("member")) {
						MessageEvent$Member member = new MessageEvent$Member();
						member.mAttris.parserAttribute(parser);
						msgent1.addMember(member);
					}

				} else if (eventType == XmlPullParser.END_TAG) {

					if (parser.getName().equals("event")) {
						done = true;
					}
				}
			}
		}

		return msgent1;
	}
}
