/*
 * Input and output of LoadMessageRow; getLong parses a copied column, so "123" gives 123, while a
 * missing or non-numeric value returns default_.
 */
package com.garbenor.im.database;

import com.garbenor.chat.ChatMessage;

import java.util.HashMap;
import java.util.Map;

public class QueryParams {

	public String tableName;
	
	public String[] projection;
	
	public boolean mapToObject;
	
	public Map columns = new HashMap();
	
	public ChatMessage item;
	
	public boolean found;
	
	public long getLong(String key,long default_){
		String sl = (String) columns.get(key);
		try{
			return Long.parseLong(sl);
		}catch (Exception e) {
			e.printStackTrace();
			return default_;
		}
	}
}
