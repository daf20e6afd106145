package com.garbenor.fangli.modle;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A province, city or district: id and name. The public/*list answers hold them as one JSON
 * object mapping id to name.
 */
public class IdNameBean {

	private String id;
	private String name;

	public IdNameBean(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/** Adds one bean to list for each id/name pair of items, in the object's order. */
	public IdNameBean(JSONObject items, List<IdNameBean> list) throws JSONException {
		for (Iterator<String> it = items.keys(); it.hasNext();) {
			String key = it.next();
			list.add(new IdNameBean(key, items.getString(key)));
		}
	}

	public String getId() { return id; }
	public String getName() { return name; }
}
