/*
 * Loads a user's vCard by the suffixed JID and hands back a PicUrlObject as the event's value. Its
 * name is the vCard nickname and its picture address the vCard's DESC field.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;
import com.garbenor.core.PicUrlObject;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.packet.VCard;

class VCardLoadTask extends XmppTask{

	final XIMSystem mSystem;

	VCardLoadTask(XIMSystem ximSystem) {
		super(ximSystem);
		mSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String user = (String) event.getArg(0);
		VCard vcard = new VCard();
		vcard.load(mSystem.mConnection, mSystem.addSuffixUserJid(user));
		PicUrlObject picUrlObject = new PicUrlObject(user);
		picUrlObject.setName(vcard.getNickName());
		picUrlObject.setPicUrl(vcard.getField("DESC"));
		event.addValue(picUrlObject);
		return true;
	}
}
