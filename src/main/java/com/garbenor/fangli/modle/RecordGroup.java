/*
 * Parses one group of records. name, time, user_name, sort and idcard are required strings, and
 * the items array becomes NameValuePair2 objects in array order. A missing key or a non-array
 * items makes the constructor throw JSONException.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecordGroup {
	
	private String name;
	private String time;
	private String userName;
	private String sort;
	private String idcard;
	
	private ArrayList items;
	
	public RecordGroup(JSONObject json) throws JSONException{
		this.name = json.getString("name");
		this.time =json.getString("time");
		this.userName = json.getString("user_name");
		this.sort = json.getString("sort");
		this.idcard = json.getString("idcard");
		this.items = new ArrayList();
		
		JSONArray itemsJson = json.getJSONArray("items");
		int iLen = itemsJson.length();
		for(int i=0;i<iLen;i++){
			NameValuePair2 item = new NameValuePair2(itemsJson.getJSONObject(i));
			items.add(item);
		}
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getUserName() {
		return userName;
	}

	public String getSort() {
		return sort;
	}

	public String getIdcard() {
		return idcard;
	}

	/**
	 * Returns the field itself, so a caller that changes the list changes this group.
	 */
	public ArrayList getItems() {
		return items;
	}

	
}
