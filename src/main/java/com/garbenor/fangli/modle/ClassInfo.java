/*
 * Builds a read-only record from one JSON object. class_id, name and time are required, so a
 * missing key makes the constructor throw JSONException; user_id and user_name are optional.
 */
package com.garbenor.fangli.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassInfo {
	
	private String classId;
	private String name;
	private String time;

	private String userId;
	private String userName;

	public ClassInfo(JSONObject json) throws JSONException{
		this.classId =json.getString("class_id");
		this.name =json.getString("name");
		this.time =json.getString("time");
		// If the user keys are absent, userId and userName stay null rather than empty.
		if(json.has("user_id")){
			this.userId =json.getString("user_id");
		}
		if(json.has("user_name")){
			this.userName = json.getString("user_name");
		}
	}

	public String getClassId() {
		return classId;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}
	
	
}
