/*
 * Holds a chat room's display name, an optional explicit room id and a parent id on top of
 * NameObject, whose own id comes from the xmpp name.
 */
package com.garbenor.chat;

import android.text.TextUtils;

import com.garbenor.core.NameObject;

/**
 * IM聊天室
 */
public class IMChatRoom extends NameObject implements Cloneable {

	private static final long serialVersionUID = 1L;

	private String mRoomId;

    private String mParentId;

    public IMChatRoom(String xmppName, String name) {
        super(xmppName);
        this.mName = name;
    }
    
    public IMChatRoom(String xmppName, String name, String parentId) {
        super(xmppName);
        this.mName = name;
        this.mParentId = parentId;
    }
    
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String getId() {
        // Falls back to the NameObject id when no room id was set or it is empty, so setId("")
        // brings back the xmpp-name id.
        return TextUtils.isEmpty(mRoomId) ? super.getId() : mRoomId;
    }
    
    public String getParentId() {
    	return mParentId;
    }

    public void setId(String id) {
        mRoomId = id;
    }

    public void setParentId(String parentId) {
        mParentId = parentId;
    }
}
