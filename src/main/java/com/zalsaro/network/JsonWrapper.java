package com.zalsaro.network;

import android.text.Html;

import com.zalsaro.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Lenient view of one JSON object from the server: absent keys read as "", 0, false or an empty
 * list, and the lists hold wrappers over the same objects, so a put on an item shows in every
 * list that holds it.
 */
public class JsonWrapper {
	final JSONObject json;

	public JsonWrapper() {
		this(null);
	}

	public JsonWrapper(JSONObject json) {
		this.json = json != null ? json : new JSONObject();
	}

	public String getString(String key) {
		return AppUtils.toSafeString(json.opt(key));
	}

	public int getInt(String key) {
		return AppUtils.toInt(json.opt(key));
	}

	/** true for true, "true" or 1. */
	public boolean getBoolean(String key) {
		return AppUtils.isTrue(json.opt(key));
	}

	/** The value as HTML, its line breaks kept. */
	public CharSequence getText(String key) {
		return Html.fromHtml(getString(key).replace("\n", "<br>"));
	}

	/** A "yyyy-MM-dd HH:mm:ss" value as a relative time ("5分钟前"). */
	public String getTimeString(String key) {
		return AppUtils.timeAgo(getString(key));
	}

	public String getDecodedValue(String key) {
		return getTimeString(key);
	}

	/** The value cut to at most maxLength characters. */
	public String getDecodedString(String key, int maxLength) {
		return AppUtils.truncate(getString(key), maxLength);
	}

	/** The page's rows: the array under "list". */
	public List getList() {
		return getJsonList("list");
	}

	public List getItems() {
		return getList();
	}

	public List getList(String key) {
		return getJsonList(key);
	}

	/** Objects come as JsonWrapper, other values as they are. */
	public List getJsonList(String key) {
		List list = new ArrayList();
		JSONArray array = json.optJSONArray(key);
		for (int i = 0; array != null && i < array.length(); i++) {
			Object item = array.opt(i);
			list.add(item instanceof JSONObject ? new JsonWrapper((JSONObject) item) : item);
		}
		return list;
	}

	public int length() {
		return json.length();
	}

	public int size() {
		return json.length();
	}

	public void putInt(String key, int value) {
		put(key, Integer.valueOf(value));
	}

	public void putString(String key, String value) {
		put(key, value);
	}

	public void putBoolean(String key, boolean value) {
		put(key, Boolean.valueOf(value));
	}

	private void put(String key, Object value) {
		try {
			json.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
