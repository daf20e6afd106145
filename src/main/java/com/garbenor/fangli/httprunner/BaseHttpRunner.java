/*
 * Shared base for the event runners: each subclass shown implements onEventRun, builds an endpoint
 * and a parameter map, and calls one of the doGet or doPost helpers here. Every helper first
 * appends a query string of device, version, user, timestamp and screen fields, signing the device
 * id, the user and the time by hashing each with the suffix "20". It then sends the request
 * through HttpUtil. onHandleHttpRet turns the reply into a JSONObject and throws unless its ok
 * field reads true, while the _needErrorMsg variants return any parseable reply so the caller
 * reads ok itself.
 */
package com.garbenor.fangli.httprunner;

import android.os.Handler;
import android.text.TextUtils;

import com.garbenor.fangli.R;
import com.google.gson.Gson;
import com.zalsaro.util.Logger;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventRunListener;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.FLApplication;
import com.garbenor.chat.AppContext;
import com.garbenor.util.CryptoUtil;
import com.garbenor.util.DensityUtils;
import com.garbenor.util.HttpUtil;
import com.garbenor.util.ProgressTask;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.codec.digest.DigestUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpRunner implements EventRunListener {
	
	/**
	 * One Gson per runner instance, used by subclasses to map reply JSON onto model classes.
	 */
	protected Gson gson = new Gson();
	
	/**
	 * Builds the query for doNewGet and doNewPost; it starts with '?', so url must not already
	 * carry a query. Unlike addUrlCommonParams it hashes the signatures with DigestUtils.shaHex
	 * and appends the user value without URL-encoding.
	 */
	protected String addNewUrlCommonParams(String url){
		StringBuilder sb = new StringBuilder(url); 
		String uuid = DensityUtils.getDeviceId(CoreApplication.getInstance());
		uuid =CryptoUtil.sha1(uuid); // 手机硬件识别码
		
		// Prefers userID and falls back to httpUser when userID is null or empty; only a null
		// httpUser leads to AppContext. An empty httpUser stays empty, and the user field is then
		// left out.
		String user = TextUtils.isEmpty(FLApplication.userID)
				?FLApplication.httpUser:FLApplication.userID; //用户识别码
		if (user == null)
			user = AppContext.getCurrentUser();

		
		long time = System.currentTimeMillis(); // 时间戳
		
		sb.append("?device=android");
		sb.append("&ver=").append(FLApplication.getVersionName()); // 版本号
		// The device field is the hashed id, then '-', then a hash of that id with "20" appended.
		sb.append("&deviceuuid=").append(uuid + "-" + DigestUtils.shaHex(uuid + "20")); // 手机标识
		if (!TextUtils.isEmpty(user)) {
			user = user + "-" + DigestUtils.shaHex(user + "20");
			sb.append("&user=").append(user); // 用户标识+秘钥
		}
		// time + "20" is string concatenation, not addition: a time of 1000 signs the text
		// "100020", giving timesign=1000-<sha1 of "100020">.
		sb.append("&timesign=").append(time+ "-" + CryptoUtil.sha1(time + "20"));
		sb.append("&width=").append(CoreApplication.getScreenWidth())
				  .append("&height=").append(CoreApplication.getScreenHeight())
				  .append("&dpi=").append(CoreApplication.getScreenDensity());
		return sb.toString();
	}

	/**
	 * Same query layout as addNewUrlCommonParams, used by doGet, doPost, doPostToStr and the
	 * _needErrorMsg helpers. Here both signatures go through CryptoUtil.sha1, and the user field
	 * is URL-encoded with the platform default charset.
	 */
	protected String addUrlCommonParams(String url) {
		StringBuilder sb = new StringBuilder(url);
		String uuid = DensityUtils.getDeviceId(CoreApplication.getInstance());
		uuid= CryptoUtil.sha1(uuid); // 手机硬件识别码
		
		String user = TextUtils.isEmpty(FLApplication.userID)
				?FLApplication.httpUser:FLApplication.userID; //用户识别码
		
		if (user == null)
			user = AppContext.getCurrentUser();

		
		long time = System.currentTimeMillis(); // 时间戳

		sb.append("?device=android");
		sb.append("&ver=").append(FLApplication.getVersionName()); // 版本号
		sb.append("&deviceuuid=").append(uuid + "-" +CryptoUtil.sha1(uuid + "20")); // 手机标识
		if (!TextUtils.isEmpty(user)) {
			user = user + "-" + CryptoUtil.sha1(user + "20");
			sb.append("&user=").append(URLEncoder.encode(user)); // 用户标识+秘钥
		}
		sb.append("&timesign=").append(time+ "-" + CryptoUtil.sha1(time + "20"));
		sb.append("&width=").append(CoreApplication.getScreenWidth())
				  .append("&height=").append(CoreApplication.getScreenHeight())
				  .append("&dpi=").append(CoreApplication.getScreenDensity());
		return sb.toString();
	}

	/**
	 * Parses the raw text and reports whether its ok field reads "true"; unparseable text or a
	 * missing ok field prints the stack trace and gives false.
	 */
	protected boolean checkRequestSuccess(String result) {
		boolean isSuccess = false;
		try {
			JSONObject jo = new JSONObject(result);
			isSuccess = "true".equals(jo.getString("ok"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * Android's org.json getString converts a boolean true to "true", so a JSON boolean and the
	 * string "true" both pass; any other value, or an absent ok, gives false.
	 */
	protected boolean checkRequestSuccess(JSONObject jo) {
		boolean isSuccess = false;
		try {
			isSuccess = "true".equals(jo.getString("ok"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}

	/**
	 * After the common parameters are appended, the GET reply goes through onHandleHttpRet, which
	 * throws on an empty reply or when ok is not true.
	 */
	protected JSONObject doGet(String url) {
		url = addUrlCommonParams(url);
		String result = HttpUtil.httpGet(url);
		return onHandleHttpRet(result);
	}
	//带参数
	protected JSONObject doGet(String url, HashMap<String, String> params) {
		// Parameters follow the common ones as &key=value, in HashMap iteration order and without
		// URL-encoding; params must not be null.
		url = addUrlCommonParams(url);
		StringBuffer sb = new StringBuffer(url);
		Set<String> keys = params.keySet();
		for (String key : keys) {
			sb.append("&" + key + "=" + params.get(key));
		}
		return onHandleHttpRet(HttpUtil.httpGet(sb.toString()));
	}

	protected JSONObject doGet_needErrorMsg(String url, HashMap<String, String> params)
			throws StringIdException, JSONException {
		// Builds the URL the same way as doGet with params, but the reply is only checked for
		// emptiness and parsed, so a reply with ok false comes back to the caller.
		url = addUrlCommonParams(url);
		StringBuffer sb = new StringBuffer(url);
		Set<String> keys = params.keySet();
		for (String key : keys) {
			sb.append("&" + key + "=" + params.get(key));
		}
		return onHandleHttpRet_needErrorMsg(HttpUtil.httpGet(sb.toString()));
	}
	
	protected JSONObject doNewGet(String url, HashMap<String, String> params) throws UnsupportedEncodingException {
		// Uses the newer common-parameter set and UTF-8 encodes each value; the full URL,
		// signatures included, is logged before the request.
		url = addNewUrlCommonParams(url);
		StringBuffer sb = new StringBuffer(url);
		Set<String> keys = params.keySet();
		for (String key : keys) {
			String str = params.get(key);
			sb.append("&" + key + "=" +URLEncoder.encode(str, "utf-8"));
		}
		Logger.log("request", "请求路径："+sb.toString());
		return onHandleHttpRet(HttpUtil.httpGetText(sb.toString()));
	}

	protected JSONObject doNewPost(String url, HashMap<String, String> params) {
		return doNewPost(url, params, null);
	}
	
	protected JSONObject doNewPost(String url, HashMap<String, String> params, HashMap<String, File> files) {
		return doNewPost(url, params, files, null, null, null);
	}
	
	/**
	 * This full overload backs both shorter doNewPost forms, which pass null for files, task,
	 * handler and cancel flag. A null params map is replaced with an empty one before the
	 * multipart post.
	 */
	protected JSONObject doNewPost(String url, HashMap<String, String> params, HashMap<String, File> files, ProgressTask task,Handler handler, AtomicBoolean isCancel) {
		url = addNewUrlCommonParams(url);
		String result = HttpUtil.postMultipart(url, params == null ? new HashMap<String, String>() : params, files,task,handler,isCancel);
		return onHandleHttpRet(result);
	}
	protected JSONObject doPost(String url, HashMap<String, String> params) {
		return doPost(url, params, null);
	}

	protected JSONObject doPost(String url, HashMap<String, String> params, HashMap<String, File> files) {
		return doPost(url, params, files, null, null, null);
	}
	
	/**
	 * Main path for the runners here: the common parameters go into the URL, while params and
	 * files go into the multipart body. A null params map becomes an empty one, and the reply
	 * passes through onHandleHttpRet.
	 */
	protected JSONObject doPost(String url, HashMap<String, String> params, HashMap<String, File> files, ProgressTask task,Handler handler, AtomicBoolean isCancel) {
		url = addUrlCommonParams(url);
		String result = HttpUtil.postMultipart(url, params == null ? new HashMap<String, String>() : params, files,task,handler,isCancel);
		return onHandleHttpRet(result);
	}
	
	protected String doPostToStr(String url, HashMap<String, String> params) {
		return doPostToStr(url, params, null);
	}
	
	protected String doPostToStr(String url, HashMap<String, String> params, HashMap<String, File> files) {
		return doPostToStr(url, params, files, null, null, null);
	}
	
	/**
	 * Returns the raw reply text without parsing it or checking ok.
	 */
	protected String doPostToStr(String url, HashMap<String, String> params, HashMap<String, File> files, ProgressTask task,Handler handler, AtomicBoolean isCancel) {
		url = addUrlCommonParams(url);
		return HttpUtil.postMultipart(url, params == null ? new HashMap<String, String>() : params, files,task,handler,isCancel);
	}

	/**
	 * Posts without files or progress reporting and returns any non-empty parseable reply, leaving
	 * the ok check to the caller. An empty reply throws StringIdException and malformed text
	 * throws JSONException.
	 */
	protected JSONObject doPost_needErrorMsg(String url, HashMap<String, String> params)
			throws StringIdException, JSONException {
		url = addUrlCommonParams(url);
		String result = HttpUtil.postMultipart(url, params == null ? new HashMap<String, String>() : params, null,
				null, null, null);
		return onHandleHttpRet_needErrorMsg(result);
	}

	// 从预定义好的字符串中获取对应的值
	protected String getUrlParam(String str, String keyWord) {
		// Returns the text between the '=' after "&" + keyWord and the next '&' or the end of the
		// string, or "" when the key is not found. For "a=1&b=22&c=3" and "b": "&b" is at 3, '='
		// at 5 and the next '&' at 8, giving "22". A key at the very start, with no leading '&',
		// is not found.
		String d = "";
		int index = str.indexOf("&" + keyWord);
		if (index >= 0) {
			index = str.indexOf("=", index);
			int end = str.indexOf("&", index + 1);
			if (end == -1)
				end = str.length();
			d = str.substring(index + 1, end);
		}
		return d;
	}

	/**
	 * Each failure below is rethrown unchanged through sneakyThrow: StringIdException for an empty
	 * reply, JSONException for bad JSON, or an Exception carrying the server's error text (empty
	 * when absent) when ok is not true. Callers therefore receive checked exceptions this method
	 * does not declare.
	 */
	protected JSONObject onHandleHttpRet(String result) {
		JSONObject jo = null;
		try {
			if (result == null || TextUtils.isEmpty(result)) {
				throw new StringIdException(R.string.toast_disconnect);
			}
			jo = new JSONObject(result);
			if (!checkRequestSuccess(jo)) {
				String error = "";
				if (jo.has("error"))
					error = jo.getString("error");
				throw new Exception(error);
			}
		} catch (Throwable e) {
			// The throw keyword only satisfies the compiler's flow analysis; sneakyThrow throws
			// itself and never returns.
			throw BaseHttpRunner.<RuntimeException>sneakyThrow(e);
		}
		return jo;
	}

	protected JSONObject onHandleHttpRet_needErrorMsg(String result) throws StringIdException, JSONException {
		if (result == null || TextUtils.isEmpty(result)) {
			throw new StringIdException(R.string.toast_disconnect);
		}
		return new JSONObject(result);
	}

	// 原样抛出受检异常，无需在方法上声明
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates as it is.
		// Inferring T as RuntimeException at the call site lets a checked exception escape without
		// being declared.
		throw (T) thrown;
	}

}
