package com.garbenor.chat;

import org.jivesoftware.smack.packet.Privacy;
import org.jivesoftware.smack.util.StringUtils;

/**
 * A privacy-list request that also carries one setting of the user as a key and a value.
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

	@Override
	public String getChildElementXML() {
		String xml = super.getChildElementXML();
		if (key == null) {
			return xml;
		}
		int end = xml.lastIndexOf("</query>");
		return xml.substring(0, end) + "<setting key=\"" + StringUtils.escapeForXML(key) + "\" value=\""
				+ StringUtils.escapeForXML(value) + "\"/>" + xml.substring(end);
	}
}
