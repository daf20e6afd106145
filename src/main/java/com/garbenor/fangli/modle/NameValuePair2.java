/*
 * A name and value pair read from JSON in which both keys are required: if either is missing, the
 * constructor throws JSONException.
 */
package com.garbenor.fangli.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class NameValuePair2 {

	public NameValuePair2() {
	}
	
	public NameValuePair2(JSONObject jsonObject) throws JSONException{
		name = jsonObject.getString("name");
		value = jsonObject.getString("value");
	}
	
	private String name;
	private String value;
	public String getName() {
		return name;
	}
	public String getValue() {
		return value;
	}
	
	
	
}
