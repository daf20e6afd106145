/*
 * Packet extension whose XML is a ver element holding the application version name, read from
 * FLApplication each time toXML runs; element name and namespace are null.
 */
package com.garbenor.chat;

import com.garbenor.fangli.FLApplication;

import org.jivesoftware.smack.packet.PacketExtension;

class VersionExtension implements PacketExtension {
	final XIMSystem system;
	VersionExtension(XIMSystem im){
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
		buf.append("<ver>").append(FLApplication.getVersionName()).append("</ver>");
		return buf.toString();
	}
}
