package com.garbenor.fangli.im;

import android.text.TextUtils;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.RecentChat;
import com.garbenor.im.notify.NotifyInfoProvider;

public class ChatMessageAdapter extends NotifyInfoProvider{

	@Override
	public String getStatusText(ChatMessage message) {
		// Type 11 shows a receipt text when sent and a read text when received.
		if(11 == message.getType()){
			if(message.isSent()){
				return CoreApplication.getInstance().getString(R.string.msg_receipt_system);
			}else{
				return CoreApplication.getInstance().getString(R.string.msg_read_system);
			}
		}
		else{
			// Received messages with a non-empty sender, other than chat type 1 or 5, get the sender
			// as a "[from]" prefix.
			if(message.getChatType() != 1 && 
					message.getChatType() != 5 
					&& !message.isSent() && 
					!TextUtils.isEmpty(message.getUserName())){
				return "["+message.getUserName()+"]"+super.getStatusText(message);
			}
			else{
				return super.getStatusText(message);
			}
		}
	}

	@Override
	public void bindEntry(RecentChat recentChat,Object data) {
		ChatMessage message = (ChatMessage) data;
		// Friend verification entries get a fixed name and activity type 4.
		if("friendverify".equals(message.getChatId())){
			recentChat.setName(AppContext.getInstance().getContext().getString(R.string.conv_name));
			recentChat.setActivityType(4);
			recentChat.setContent(AppContext.getInstance().getContext().getString(R.string.conv_ring_friendverify, message.getUserName()));
		}
		else{
			String text;
			// Name falls back from group name, to sender, to user id; an empty result leaves the old
			// name in place.
			if(message.isFromGroup()){
				text = message.getGroupName();
			}else{
				text = message.getUserName();
				if(TextUtils.isEmpty(text)){
					text = message.getUserId();
				}
			}
			if(!TextUtils.isEmpty(text)){
				recentChat.setName(text);
			}
			recentChat.setContent(getStatusText(message));
			if(message.getChatType() == 1){
				recentChat.setActivityType(1);
			}else if(message.getChatType() == 2){
				recentChat.setActivityType(2);
			}else if(message.getChatType() == 3){
				recentChat.setActivityType(3);
			}else if(message.getChatType() == 4){
				// Chat type 4 maps to activity type 5, not 4, because 4 is the friend verification
				// type.
				recentChat.setActivityType(5);
			}else if(message.getChatType() == 5){
				// Chat type 5 also carries the message tag as the extra.
				recentChat.setActivityType(FLActivityType.Notify);
				recentChat.setExtra(message.getTag());
			}
		}
		recentChat.setLocalAvatar(getIconType(message));
	}
}
