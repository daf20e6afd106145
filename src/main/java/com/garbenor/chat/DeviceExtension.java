/*
 * Packet extension whose XML is always the fixed element <device>android</device>; element name
 * and namespace are reported as null.
 */
package com.garbenor.chat;

import org.jivesoftware.smack.packet.PacketExtension;

class DeviceExtension implements PacketExtension {
	final XIMSystem system;
	DeviceExtension(XIMSystem im){
		system=im;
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
		buf.append("<device>android</device>");
		return buf.toString();
	}

}
