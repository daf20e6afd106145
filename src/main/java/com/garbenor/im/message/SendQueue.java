/*
 * Sends chat messages one at a time. The message in flight is held in currentMessage and posted as
 * a SEND_MESSAGE event, while later ones wait in a first-in, first-out list. As the event's
 * runner, onEventRun uploads the file when getKey gives a non-empty key. onEventRunEnd then marks
 * the message sent unless it was cancelled, and starts the next queued message.
 */
package com.garbenor.im.message;

import android.text.TextUtils;

import com.garbenor.core.CoreActions;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.core.EventRunEndListener;
import com.garbenor.core.EventRunListener;
import com.garbenor.chat.ActivationHandler;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.ChatMessage;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class SendQueue extends ActivationHandler implements EventRunEndListener,EventRunListener{

    private List queue = new LinkedList();
    /**
     * Acts as a set of the in-flight message's id once it has been cancelled; key and value are
     * the same.
     */
    private HashMap cancelledIds = new HashMap();
    
    /**
     * null means idle; while set, send only queues new messages.
     */
    private ChatMessage currentMessage;

    private static SendQueue instance;
    
    /**
     * Returns the most recently constructed instance, or null before any construction.
     */
    public static SendQueue getInstance(){
        return instance;
    }
    
    protected SendQueue(){
        instance = this;
        EventManager.getInstance().setRunner(CoreActions.SEND_MESSAGE, this);
    }
    
    @Override
    protected void onDeactivate() {
        EventManager.getInstance().removeListener(CoreActions.SEND_MESSAGE, this);
    }

    @Override
    protected void onActivate(AppContext appContext) {
        EventManager.getInstance().addListener(CoreActions.SEND_MESSAGE, this, false);
    }
    
    public boolean isQueued(ChatMessage msg){
        boolean queued = false;
        if(msg.equals(currentMessage)){
            queued = true;
        }else{
            queued = queue.contains(msg);
        }
        return queued;
    }
    
    public void send(ChatMessage msg){
        // Only voice messages (type 2) are sent; any other type is ignored.
        if(msg.getType() == 2){
            if(currentMessage == null){
                currentMessage = msg;
                EventManager.getInstance().postEvent(CoreActions.SEND_MESSAGE,msg);
            }else{
            	queue.add(msg);
            }
        }
    }
    
    public void clearQueue(){
        queue.clear();
    }
    
    public void cancel(ChatMessage msg){
        // Removing an in-flight message from the queue has no effect, because it is no longer in
        // the queue; hence the mark below.
        queue.remove(msg);
        // the message already being sent is remembered so its result is ignored
        if(msg != null && msg.equals(currentMessage)){
            cancelledIds.put(msg.getId(), msg.getId());
        }
    }
    
    protected String getKey(ChatMessage msg){
        // Returning null means no upload happens and the run is never marked successful, so
        // subclasses supply the key.
        return null;
    }
    
    @Override
    public void onEventRun(EventMessage msg) {
        ChatMessage chatMessage = (ChatMessage)msg.getArg(0);
        String key = getKey(chatMessage);
        // An empty key or a failed upload leaves the event unsuccessful, so onEventRunEnd will not
        // report the message as sent.
        if(!TextUtils.isEmpty(key)){
            EventMessage eventMessage = EventManager.getInstance().sendEventSync(CoreActions.UPLOAD_FILE, key,chatMessage.getFilePath());
            if(eventMessage.isSuccess()){
                String content = (String) eventMessage.getValueAt(0);
                chatMessage.setContent(content);
                msg.setSuccess(true);
            }
        }
    }

    @Override
    public void onEventRunEnd(EventMessage msg) {
        if(msg.getCode() == CoreActions.SEND_MESSAGE){
            // Removing the entry reads the cancel mark and clears it in one step, so a cancel
            // affects only this run.
            String id = (String) cancelledIds.remove(currentMessage.getId());
            if(msg.isSuccess() && id == null){
                currentMessage.setUploaded(true);
                currentMessage.setSuccess(true);
                currentMessage.finishIfNeeded();
                EventManager.getInstance().postEvent(CoreActions.MESSAGE_SENT, currentMessage);
            }
            
            // Cleared before send is called, so the next message is posted at once instead of
            // going back into the queue.
            currentMessage = null;
            if(queue.size() > 0){
                ChatMessage cm = (ChatMessage)queue.get(0);
                queue.remove(cm);
                send(cm);
            }
        }
    }
}
