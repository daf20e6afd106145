package com.zalsaro.network;

import android.text.TextUtils;

import com.zalsaro.util.AppUtils;
import com.garbenor.fangli.FLApplication;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One call of the forum / question-bank API: an action name, its parameters and how long its
 * reply may be cached (seconds; 0 = not cached).
 *
 * <p>URL: {@code AppUtils.withServerBase("/" + action)}, i.e.
 * {@code http://www.backup.example/<action>} while the pref "backup_server" is true (its default,
 * which HS_Config's reply sets), else {@code http://img.example/v1/<action>}. The action is the
 * constructor's name ("HS_Topic", "HS_Topic/View", "survey_list.php", ...) unless setHost /
 * setAction (one setter under the names of two versions) put a script name in its place
 * ("teacher_list.php", "question_view.php", "download.php", ...; "download.php" and "HS_Download"
 * are the same download action).
 *
 * <p>Parameters are strings; booleans go as "true"/"false", lists as a JSON array of the items
 * (objects for JsonWrapper items). "new_user_id" (FLApplication.getNewUserId(), the id that
 * replies name in "pub_user") is added when sending if someone is logged in. JsonRequestHandler
 * and UploadRequestHandler POST them as form fields (multipart for uploads); downloads GET
 * {@link #getFullUrl()}. See JsonRequestHandler for the reply.
 */
public class ApiRequest {
	private String action;
	private final int cacheSeconds;
	private final Map params = new TreeMap();

	public ApiRequest(String action) {
		this(action, 0);
	}

	public ApiRequest(String action, int cacheSeconds) {
		this.action = action;
		this.cacheSeconds = cacheSeconds;
	}

	public void setHost(String action) {
		this.action = action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	/** A null value removes the parameter. */
	public void putParam(String key, Object value) {
		if (value == null)
			params.remove(key);
		else
			params.put(key, String.valueOf(value));
	}

	public void putIntParam(String key, int value) {
		putParam(key, Integer.valueOf(value));
	}

	public void putBooleanParam(String key, boolean value) {
		putParam(key, Boolean.valueOf(value));
	}

	public void putListParam(String key, List list) {
		JSONArray array = new JSONArray();
		for (Object item : list)
			array.put(item instanceof JsonWrapper ? ((JsonWrapper) item).json : item);
		putParam(key, array);
	}

	public void addParam(String key, Object value) {
		putParam(key, value);
	}

	public void addParams(Map values) {
		params.putAll(values);
	}

	public void addListParam(String key, List list) {
		putListParam(key, list);
	}

	public Map getParams() {
		return params;
	}

	public void clearParams() {
		params.clear();
	}

	int getCacheSeconds() {
		return cacheSeconds;
	}

	String getUrl() {
		return AppUtils.withServerBase("/" + action);
	}

	/** The parameters as sent: with "new_user_id" when logged in. */
	Map getSendParams() {
		Map map = new TreeMap(params);
		String userId = FLApplication.getNewUserId();
		if (!TextUtils.isEmpty(userId))
			map.put("new_user_id", userId);
		return map;
	}

	/**
	 * The cache key of the reply (ApiCache): URL and parameters without "version", which only
	 * tells the server which copy the client already holds.
	 */
	public String buildRequestUrl() {
		Map map = new TreeMap(params);
		map.remove("version");
		return withQuery(map);
	}

	/** The GET form of the request, for downloads. */
	public String getFullUrl() {
		return withQuery(getSendParams());
	}

	private String withQuery(Map map) {
		StringBuilder url = new StringBuilder(getUrl());
		char sep = '?';
		for (Iterator it = map.entrySet().iterator(); it.hasNext(); sep = '&') {
			Map.Entry e = (Map.Entry) it.next();
			url.append(sep).append(encode((String) e.getKey())).append('=').append(encode((String) e.getValue()));
		}
		return url.toString();
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}
}
