package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.XMPPException;

class QuitGroupTask extends XmppTask{

	final XIMSystem mSystem;

	QuitGroupTask(XIMSystem ximSystem) {
		super(ximSystem);
		mSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String jid = (String) event.getArg(0);
		IMGroup group = (IMGroup) mSystem.mMapIdToGroup.get(jid);
		String organize = (String) event.getArg(1);
		// The name defaults to empty when the group is not in the local map.
		String groupName = "";
		if (group != null) {
			groupName = group.getName();
		}
		// Waits up to 20000 ms for the server.
		mSystem.quitGroupChat(mSystem.addSuffixGroupJid(jid),20000);// 耗时间
		// Failing to build or deliver the local notice does not fail the quit, which already
		// happened on the server.
		try {
			ChatMessage chatMessage = mSystem.createChatMessage(ChatMessage.generateId(),10);
			chatMessage.setContent(mSystem.getString(R.string.group_tishi,mSystem.getString(R.string.groups_tishi_quit)));
			// Chat type 2 marks this as a group message, 3 as an organisation's (its screen names it),
			// with the room id as its group id and the room's name as its group name.
			chatMessage.setChatType(organize == null ? 2 : 3);
			chatMessage.setGroupId(jid);
			chatMessage.setGroupName(organize != null ? organize : groupName);
			chatMessage.setTime(System.currentTimeMillis());
			mSystem.onReceiveMessage(chatMessage);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return true;
	}

}
