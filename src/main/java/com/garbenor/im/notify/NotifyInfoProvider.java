package com.garbenor.im.notify;

import android.text.TextUtils;

import com.garbenor.core.CoreApplication;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;
import com.garbenor.chat.ChatMessageHandler;
import com.garbenor.chat.RecentChat;

public class NotifyInfoProvider implements ChatMessageHandler{

    @Override
    public String getKey(Object msg) {
        return ((ChatMessage)msg).getChatId();
    }

    @Override
    public void bindEntry(RecentChat r, Object msg) {
        ChatMessage cm = (ChatMessage)msg;
        // Friend verification messages get a fixed name, activity type 4 and icon type 3, ignoring
        // chat type.
        if("friendverify".equals(cm.getChatId())){
            r.setName(AppContext.getInstance().getContext().getString(R.string.im_friend_verify));
            r.setActivityType(4);
            r.setContent(AppContext.getInstance().getContext().getString(R.string.im_friend_verify_content,cm.getUserName()));
        }else{
            String s = null;
            // Name source falls back: group name for a group message, else sender, else user
            // id; an empty result leaves the existing name.
            if(cm.isFromGroup()){
                s = cm.getGroupName();
            }else{
                s = cm.getUserName();
                if(TextUtils.isEmpty(s)){
                    s = cm.getUserId();
                }
            }
            if(!TextUtils.isEmpty(s)){
                r.setName(s);
            }
            r.setContent(getStatusText(cm));
            // Chat type 4 maps to activity type 5, not 4, since 4 is taken by friend verification;
            // other chat types leave the activity type unchanged.
            if(cm.getChatType() == 1){
                r.setActivityType(1);
            }else if(cm.getChatType() == 2){
                r.setActivityType(2);
            }else if(cm.getChatType() == 3){
                r.setActivityType(3);
            }else if(cm.getChatType() == 4){
                r.setActivityType(5);
            }
        }
        r.setLocalAvatar(getIconType(cm));
    }

    @Override
    public long getTime(Object msg) {
        return ((ChatMessage)msg).getTime();
    }

    @Override
    public boolean isUnread(Object msg) {
        ChatMessage cm = (ChatMessage)msg;
        return !cm.isSent() && !cm.isRead();
    }
    
    public String getStatusText(ChatMessage msg){
        String text;
        int type = msg.getType();
        if(type == 2){
            text = CoreApplication.getInstance().getString(R.string.im_notify_content_voice);
        }else if(type == 3){
            text = CoreApplication.getInstance().getString(R.string.gallery_send_image);
        }else if(type == 4){
            text = CoreApplication.getInstance().getString(R.string.im_notify_content_video);
        }else if(type == 5){
        	text = CoreApplication.getInstance().getString(R.string.im_system_type_title);
        }else {
            // Types without a fixed label fall back to the message content as the text.
            text = msg.getContent();
        }
        return text;
    }
    
    public int getIconType(ChatMessage cm){
        int iconType = 0;
        if("friendverify".equals(cm.getChatId())){
            iconType = 3;
        }else{
            int chatType = cm.getChatType();
            if(chatType == 2){
                iconType = 1;
            }else if(chatType == 3){
                iconType = 2;
            }else if(chatType == 4){
                iconType = 4;
            }
        }
        return iconType;
    }

}
