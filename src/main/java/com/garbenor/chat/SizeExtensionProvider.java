/*
 * Parses a packet extension element into a DetailExtension built from its numeric size attribute
 * and its text content.
 */
package com.garbenor.chat;

import java.io.IOException;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SizeExtensionProvider implements PacketExtensionProvider
{
	private static String readText(XmlPullParser parser)throws IOException, XmlPullParserException
	{
		String text = "";
		int depth = parser.getDepth();
		// Stops at the end tag whose depth matches the starting element, so the parser is left on
		// that end tag.
		while(parser.next() != XmlPullParser.END_TAG || parser.getDepth() != depth)
		{
			text += parser.getText();
		}
		return text;
	}

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)throws IOException, XmlPullParserException 
	{
		String size = parser.getAttributeValue("", "size");
		String text = readText(parser);
		
		// A missing or non-numeric size throws NumberFormatException; size="42" with text hello
		// yields 42 and "hello".
		return new DetailExtension(Long.parseLong(size), text);
	}
}
