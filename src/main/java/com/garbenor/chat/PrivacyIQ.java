package com.garbenor.chat;

import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Privacy;
import org.jivesoftware.smack.provider.IQProvider;
import org.jivesoftware.smack.util.StringUtils;
import org.xmlpull.v1.XmlPullParser;

/**
 * A privacy-list request that also carries one setting of the user as a key and a value; a request
 * of type get names only the key, and the server's reply carries its value.
 */
public class PrivacyIQ extends Privacy {

	private String key;

	private String value;

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	@Override
	public String getChildElementXML() {
		String xml = super.getChildElementXML();
		if (key == null) {
			return xml;
		}
		int end = xml.lastIndexOf("</query>");
		return xml.substring(0, end) + "<setting key=\"" + StringUtils.escapeForXML(key) + "\""
				+ (value == null ? "" : " value=\"" + StringUtils.escapeForXML(value) + "\"") + "/>" + xml.substring(end);
	}

	/** Reads a privacy reply with the setting it carries. */
	static class Provider implements IQProvider {

		@Override
		public IQ parseIQ(XmlPullParser parser) throws Exception {
			PrivacyIQ iq = new PrivacyIQ();
			while (parser.next() != XmlPullParser.END_TAG || !"query".equals(parser.getName())) {
				if (parser.getEventType() == XmlPullParser.START_TAG && "setting".equals(parser.getName())) {
					iq.setKey(parser.getAttributeValue(null, "key"));
					iq.setValue(parser.getAttributeValue(null, "value"));
				}
			}
			return iq;
		}
	}
}
