/*
 * Parameters for LoadMessageList; result must be a non-null list owned by the caller, since loaded
 * messages are appended to it.
 */
package com.garbenor.im.database;

import java.util.List;

public class MessageListRequest {

	public String tableName;
	
	public int messageType;
	
	public int endIndex;
	
	public int count;
	
	public List result;

	public String whereClause;
	
	public MessageListRequest(final String tableName,final int messageType) {
		super();
		this.tableName = tableName;
		this.messageType = messageType;
	}
}
