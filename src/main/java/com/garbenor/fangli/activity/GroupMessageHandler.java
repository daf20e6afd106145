/*
 * Turns each incoming group chat message into a User row: the sender's resource as user name, the
 * body as text and the stamp time cut from the message XML. When the resource is all digits, a
 * vCard lookup over the activity's connection supplies a nickname. The row is appended to the
 * activity's messages, a new adapter is built over them, the list jumps to the last row and image
 * taps go to GroupImageClickListener.
 */
package com.garbenor.fangli.activity;

import android.os.Handler;
import android.os.Message;

import com.garbenor.vyanke.adapter.XMPPRoomTalkAdapter;
import com.garbenor.vyanke.groupchatim.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jivesoftware.smackx.packet.VCard;

class GroupMessageHandler implements Handler.Callback {
    GroupMessageHandler(FLVideoGroupChatActivity activity){
        this.activity = activity;
    }

	final FLVideoGroupChatActivity activity;
	@Override
	public boolean handleMessage(Message msg) {
		org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) msg.obj;
		String msgString = message.toXML().toString();
        // The time is cut from the serialized XML, from just after stamp=" up to the "> that
        // follows it; a message without a stamp gets text that reads as no time.
        int stampAt = msgString.indexOf("stamp=\"");
        String msgTime = stampAt < 0 ? "" : msgString.substring(
                stampAt + 7,
                msgString.indexOf("\">", stampAt));
		String msg_body = message.getBody();
		String from = message.getFrom();
		VCard vCard = new VCard();
		// A message with a null body adds no row but is still reported as handled.
		if (msg_body != null) {
			User u = new User();
			u.setUserName(FLVideoGroupChatActivity.resourceOf(from));
			u.setUserInfo(msg_body);
            u.setUserTime(msgTime);
			try {
				// The resource must be 4 to 7 digits: 12345 matches, while 123 and ab12 do not;
				// any load failure is caught and the row is still added without a nickname.
				Pattern p = Pattern.compile("^\\d{4,7}$");
				Matcher m = p.matcher(FLVideoGroupChatActivity.resourceOf(from));
				if(m.matches()){
					vCard.load(activity.connection, FLVideoGroupChatActivity.resourceOf(from) + "@fangli.com");
					if(vCard != null){
						u.setNickName(vCard.getNickName());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			activity.messages.add(u);
            activity.messageAdapter = new XMPPRoomTalkAdapter(activity, activity.messages);
			activity.messageList.setAdapter(activity.messageAdapter);
			activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
			activity.messageAdapter.setImageOnClick(new GroupImageClickListener(this));
			activity.messageAdapter.notifyDataSetChanged();
		}
		return true;
	}
}
