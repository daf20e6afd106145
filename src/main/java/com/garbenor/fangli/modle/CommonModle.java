package com.garbenor.fangli.modle;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/** Base of list answers (SchoolModle): the items a subclass builds from JSON, and an error id. */
public abstract class CommonModle implements Serializable {

	private static final long serialVersionUID = 1L;
	protected List items;

	public abstract void addItem(JSONObject obj) throws JSONException;

	public abstract String getErrorid();

	public abstract void setErrorid(String errorid);

	public List getItems() {
		return items;
	}
}
