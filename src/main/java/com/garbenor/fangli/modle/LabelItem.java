/*
 * A label with an id, a name and an optional color, built either from JSON or as a default entry
 * whose name comes from a string resource.
 */
package com.garbenor.fangli.modle;

import android.content.Context;

import com.garbenor.fangli.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LabelItem {
	
	/**
	 * Both default to "", so a JSON object without id or name yields "" rather than null; color
	 * has no default and stays null.
	 */
	private String id = "";
	private String name = "";
	// Default label covering all items, with id "0".
	public LabelItem(Context context) {
		super();
		this.name = context.getString(R.string.mh_clazz_gift_list_all);
		this.id = "0";
	}
	private String color;
	
	public LabelItem(JSONObject obj) throws JSONException {
		super();
		if(obj.has("id")) this.id = obj.getString("id");
		if(obj.has("name")) this.name = obj.getString("name");
		if(obj.has("color")) this.color = obj.getString("color");
	}
	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	
	

}
