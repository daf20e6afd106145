package com.garbenor.fangli.im;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.chat.ChatMessage;
import com.garbenor.im.message.SendQueue;

public class MessageUploadHandler extends SendQueue{

    @Override
    public void onEventRun(EventMessage eventMessage) {
        ChatMessage message = (ChatMessage)eventMessage.getArg(0);
        // Upload type "3" for a group message, else "0".
        String type = message.isFromGroup() ? "3" : "0";
        
        EventMessage event = EventManager.getInstance().sendEventSync(CoreActions.UPLOAD_FILE, type, message.getFilePath());
        // On failure success stays unset and the message is unchanged.
        if(event.isSuccess()){
        	// Swaps in the first value of the upload result and marks the message uploaded.
        	message.setContent((String)event.getValueAt(0));
        	message.setUploaded(true);
        	eventMessage.setSuccess(true);
        }
    }
}
