/*
 * Reads an optional id, name and color from a JSON object. id and name default to empty strings
 * while color stays null, and only id and name have getters.
 */
package com.garbenor.fangli.modle;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelInfo {
	
	private String id="";
	private String name="";
	private String color;
	
	public LabelInfo(JSONObject json) throws JSONException{
		if(json.has("id")){
			this.id = json.getString("id");
		}
		if(json.has("name")){
			this.name = json.getString("name");
		}
		if(json.has("color")){
			this.color = json.getString("color");
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
