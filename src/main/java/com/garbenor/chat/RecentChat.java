/*
 * Represents one entry in a recent-chats list: name, last content, unread count, avatar resource,
 * activity type, update time, a read flag and an arbitrary extra object, all keyed by user id.
 * Instances are built empty from a user id or from a database row. Equality and hashing use only
 * the user id, so two entries for the same user collide in sets and maps.
 */
package com.garbenor.chat;

import android.database.Cursor;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;

public class RecentChat {

	private final String userId;
	private String name;
	private int localAvatar; 
	private String content;
	private int unreadCount;
	private int activityType;
	private long updateTime;
	private boolean read;
	
	private Object extra;
	
	public RecentChat(String userId)
	{
		this.userId = userId;
	}
	
	public RecentChat(Cursor c)
	{
		// Reads the row the cursor currently points at; the read flag is not among these columns
		// and starts false.
		this.userId = c.getString(c.getColumnIndex("userid"));
		name  = c.getString(c.getColumnIndex("name"));
		unreadCount = c.getInt(c.getColumnIndex("unreadcount"));
		content  = c.getString(c.getColumnIndex("content"));
		localAvatar  = c.getInt(c.getColumnIndex("localavatar"));
		activityType  = c.getInt(c.getColumnIndex("activitytype"));
		updateTime  = c.getLong(c.getColumnIndex("updatetime"));
		
		// The extraobj column holds a Java-serialized object; a null blob leaves extra null, and a
		// failed deserialization is printed and also leaves it null.
		byte[] b = c.getBlob(c.getColumnIndex("extraobj"));
		if(b != null){
			ByteArrayInputStream bi = new ByteArrayInputStream(b);
			try{
				extra = new ObjectInputStream(bi).readObject();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public String getUserId()
	{
		return userId;
	}
	
	void setUnreadCount(int unread)
	{
		this.unreadCount = unread;
	}
	void setUpdateTime(long time)
	{
		this.updateTime = time;
	}
	public void setExtra(Object extra)
	{
		this.extra = extra;
		setRead(true);
	}

	public void setActivityType(int activityType) {
		this.activityType = activityType;
	}	
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public void setRead(boolean read)
	{
		this.read = read;
	}	
	
	public String getName()
	{
		// Never returns null: a missing name reads as an empty string.
		return name == null ? "" : name;
	}
	
	public void setLocalAvatar(int localAvatar)
	{
		this.localAvatar = localAvatar;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public int getUnreadCount()
	{
		return unreadCount;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public boolean hasLocalAvatar(){
		// Zero means no local avatar resource.
		return localAvatar != 0;
	}
	
	public int getLocalAvatar()
	{
		return localAvatar;
	}
	
	public long getUpdateTime()
	{
		return updateTime;
	}
	
	public int getActivityType() {
		return activityType;
	}	
	
	public Object getExtra()
	{
		return extra;
	}
	
	public boolean isRead()
	{
		return read;
	}

	void incrementUnread() 
	{
		unreadCount++;
	}
	
	
	@Override
	public boolean equals(Object o)
	{
		return this == o ? true : (o == null || !(o instanceof RecentChat)) ? false :
			getUserId().equals(((RecentChat)o).getUserId());
	}
	
	@Override
	public int hashCode()
	{
		return userId.hashCode();
	}
}
