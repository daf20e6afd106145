/*
 * Deletes a group chat on the server, then posts a local notice into that group's conversation
 * saying it was deleted.
 */
package com.garbenor.chat;

import com.garbenor.core.EventMessage;

import org.jivesoftware.smack.XMPPException;

class DeleteGroupChatTask extends XmppTask {
	
	final XIMSystem imSystem;

	DeleteGroupChatTask(XIMSystem ximSystem) {
		super(ximSystem);
		this.imSystem = ximSystem;
	}

	@Override
	protected boolean execute(EventMessage event) throws XMPPException {
		String groupId = (String)event.getArg(0);
		boolean success = false;
   		IMGroup imgroup = (IMGroup)imSystem.groups.get(groupId);
   		// The name is read before the delete call, and it is empty when the id is not in groups.
   		String groupName = imgroup == null ? "" : imgroup.getName();
   		imSystem.deleteGroupChat(imSystem.getGroupJid(groupId), 20000);
   		// Failures while building or processing the notice are only printed. The task reports true
   		// whenever deleteGroupChat returns without throwing.
   		try
   		{
   			ChatMessage chatmessage = imSystem.createMessage(ChatMessage.generateId(), 10);
   			chatmessage.setContent(imSystem.getString(R.string.prompt, new Object[] {
   				imSystem.getString(R.string.group_delete)
   			}));
   			chatmessage.setChatType(2);
   			chatmessage.setGroupId(groupId);
   			chatmessage.setGroupName(groupName);
   			chatmessage.setTime(System.currentTimeMillis());
   			imSystem.processMessage(chatmessage);
   		}
   		catch(Exception exception)
   		{
   			exception.printStackTrace();
   		}
   		success = true;
   		
   		return success;
	}

}
