/*
 * Keeps an ordered list of voice messages (type 2) and a map from message id to list position for
 * constant-time lookup. Adding, inserting and removing keep the map in step with the list. The two
 * search methods start just after a given id and scan forward. The lifecycle hooks do nothing
 * here.
 */
package com.garbenor.im.message;

import com.garbenor.chat.ChatMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MessageList{
	
	protected final ArrayList items = new ArrayList();
	/**
	 * Holds each message id's position in items; it must be kept in step with every change to
	 * items.
	 */
	protected final HashMap indexMap = new HashMap(1024);
	
	public void onLoad(){}
	public void onStart(){}
	public void onStop(){}
	public void onRelease(){}
	
	protected void onAdded(ChatMessage m){}
	
	public void reset(){
		items.clear();
		indexMap.clear();
	}
	
	public void clear(){
		items.clear();
		indexMap.clear();
	}
	
	/**
	 * Messages of any other type are dropped silently, and onAdded runs only for kept ones.
	 */
	public void addMessage(ChatMessage msg){
		if(msg.getType() == 2){
			append(msg);
			onAdded(msg);
		}
	}
	
	public void append(ChatMessage m){
	    // The size before the add is the new position; with 3 items the id maps to 3.
	    indexMap.put(m.getId(), items.size());
	    items.add(m);
	}
	
	public void insertMessages(int index,List msgs){
		ArrayList listMsg = new ArrayList();
		for(Object msg:msgs){
			ChatMessage m = (ChatMessage)msg;
			if(m.getType() == 2){
				listMsg.add(m);
			}
		}
		// Insertion shifts later positions, so every id is renumbered from 0. index must lie
		// between 0 and the list size.
		items.addAll(index, listMsg);
		int i = 0;
		for(ChatMessage cm:(ArrayList<ChatMessage>)items){
			indexMap.put(cm.getId(), i++);
		}
	}
	
	/**
	 * Removal shifts later positions, so the map is rebuilt; the removed id's entry is dropped.
	 */
	public void remove(ChatMessage msg){
	    items.remove(msg);
	    indexMap.remove(msg.getId());
	    int index = 0;
	    for(ChatMessage m:(ArrayList<ChatMessage>)items){
	        indexMap.put(m.getId(), index++);
	    }
	}
	
	/**
	 * Returns the first later message that is unsent and unplayed. If that message's file is
	 * missing, it returns null rather than scanning further. An unknown id also gives null.
	 */
	public ChatMessage findNextPlayable(String id){
	    Integer index = (Integer)indexMap.get(id);
	    if(index != null){
	        int i = index + 1;
	        int size = items.size() ;
            if(size > i){
                for(;i < size;++i){
                    ChatMessage cm = (ChatMessage)items.get(i);
                    if(!cm.isSent() && !cm.isPlayed()){
                        if(!cm.pathExists()){
                            return null;
                        }
                        return cm;
                    }
                }
            }
	    }
	    return null;
	}
	
	public ChatMessage findNextVoice(String id){
        Integer index = (Integer)indexMap.get(id);
        if(index != null){
            int i = index + 1;
            int size = items.size() ;
            if(size > i){
                for(;i < size;++i){
                    ChatMessage cm = (ChatMessage)items.get(i);
                    // Returns the first later unsent message whose file is missing. Messages that
                    // have their file are skipped.
                    if(!cm.isSent() && !cm.pathExists()){
                        return cm;
                    }
                }
            }
        }
        return null;
    }
}
