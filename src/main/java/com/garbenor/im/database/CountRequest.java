/*
 * Input for CountMessages: tableName and whereClause select the rows, and count receives the
 * result.
 */
package com.garbenor.im.database;

public class CountRequest {

	public final int messageType;
	public final String tableName;
	
	public String whereClause;
	
	public int count;

	public CountRequest(int messageType, String tableName) {
		super();
		this.messageType = messageType;
		this.tableName = tableName;
	}
	
	
}
