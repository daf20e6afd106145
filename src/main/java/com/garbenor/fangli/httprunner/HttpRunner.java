/*
 * Base class for the event runners that call the HTTP API. Each request URL first gets common
 * query parameters from addUrlCommonParams: device, app version, signed device id, signed user,
 * signed timestamp and screen size. HttpUtils then performs the GET or POST. The reply text goes
 * through onHandleHttpRet, which parses it and throws unless "ok" reads as "true". The
 * _needErrorMsg variants return the parsed object without that check, and the doPostToStr variants
 * return the raw text. Subclasses implement onEventRun and call these helpers.
 */
package com.garbenor.fangli.httprunner;

import android.os.Handler;
import android.text.TextUtils;

import com.melrolin.kaoyanbang.R;
import com.google.gson.Gson;
import com.garbenor.core.EventManager;
import com.garbenor.core.StringIdException;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLApplication;
import com.garbenor.im.IMKernel;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.HttpUtils;
import com.garbenor.utils.SystemUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class HttpRunner implements EventManager.OnEventRunner{

	protected Gson gson = new Gson();
	
	/**
	 * Finds "&name", takes the first "=" after it, and reads up to the next "&" or the end of the
	 * string. For example, "a?x=1&id=42&y=3" with name "id" finds "&id" at 5 and "=" at 8, so the
	 * substring runs from 9 to 11 and gives "42". Returns "" when the name is absent.
	 */
	protected String getUrlParam(String strUrl,String strParamName){
		int nIndexStart = strUrl.indexOf("&"+strParamName);
		String s = "";
		if(nIndexStart >=0){
			nIndexStart = strUrl.indexOf("=", nIndexStart)+1;
			int nEnd = strUrl.indexOf("&", nIndexStart);
			if(nEnd == -1){
				nEnd = strUrl.length();
			}
			s = strUrl.substring(nIndexStart, nEnd);
		}
		return s;
	}
	
	
	/**
	 * True only when the "ok" value, read as a string, equals "true", so a boolean true also
	 * passes. A missing key prints a stack trace and yields false.
	 */
	protected boolean checkRequestSuccess(JSONObject jsonObject) {
		boolean returnValue;
		try {
			returnValue = "true".equals(jsonObject.getString("ok"));
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = false;
		}
		return returnValue;
	}
	
	/**
	 * Malformed JSON text ends up in the catch and yields false rather than throwing.
	 */
	protected boolean checkRequestSuccess(String strJson){
		boolean returnValue;
		try {
			JSONObject jo = new JSONObject(strJson);
			returnValue = "true".equals(jo.getString("ok"));
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = false;
		}
		return returnValue;
	}
	
	/***
	 * Get请求
	 * @param url
	 * @return
	 * @throws Exception
	 */
	protected JSONObject doGet(String url) throws Exception {
		// The common parameters must come first because they open the query with "?".
		url = addUrlCommonParams(url);
		String ret = HttpUtils.doGetString(url);
		return onHandleHttpRet(ret);
	}
	
	protected JSONObject doGet(String url,HashMap<String, String> mapValues) throws Exception {
		url = addUrlCommonParams(url);
		StringBuffer sb = new StringBuffer(url);
		 Set<String> keySet = mapValues.keySet();
		 // Keys go in raw. Values pass through String.valueOf and are then UTF-8 encoded, so a
		 // null value is sent as "null". HashMap order decides the parameter order.
		 for (String key : keySet) {  
			 sb.append("&"+key+"="+URLEncoder.encode(String.valueOf(mapValues.get(key)), "UTF-8"));
		  
		}
		String ret = HttpUtils.doGetString(sb.toString());
		return onHandleHttpRet(ret);
	}
	
	/**
	 * Same request as doGet, but the reply is not checked for "ok", so the caller can read any
	 * error fields.
	 */
	protected JSONObject doGet_needErrorMsg(String url,HashMap<String, String> mapValues) throws Exception {
		url = addUrlCommonParams(url);
		StringBuffer sb = new StringBuffer(url);
		 Set<String> keySet = mapValues.keySet();
		 for (String key : keySet) {  
			 sb.append("&"+key+"="+URLEncoder.encode(String.valueOf(mapValues.get(key)), "UTF-8"));
		  
		}
		String ret = HttpUtils.doGetString(sb.toString());
		return onHandleHttpRet_needErrorMsg(ret);
	}
	
	protected JSONObject doPost(String url, HashMap<String, String> mapValues)throws Exception {
		return doPost(url, mapValues, null);
	}
	protected String doPostToStr(String url, HashMap<String, String> mapValues)throws Exception {
		return doPostToStr(url, mapValues, null);
	}
	protected JSONObject doPost(String url, HashMap<String, String> mapValues,HashMap<String, String> mapFiles) throws Exception {
		return doPost(url, mapValues, mapFiles, null, null, null);
	}
	protected String doPostToStr(String url, HashMap<String, String> mapValues,HashMap<String, String> mapFiles) throws Exception {
		return doPostToStr(url, mapValues, mapFiles, null, null, null);
	}
	protected JSONObject doPost(String url, HashMap<String, String> mapValues,HashMap<String, String> mapFiles,final HttpUtils.ProgressRunnable pr,Handler hander,AtomicBoolean abCanceled) throws Exception {
		url = addUrlCommonParams(url);
		// A null map is replaced by an empty one before posting.
		String ret = HttpUtils.doPost(url, mapValues==null?new HashMap<String, String>():mapValues,mapFiles,pr,hander,abCanceled);
		return onHandleHttpRet(ret);
	}
	protected String doPostToStr(String url, HashMap<String, String> mapValues,HashMap<String, String> mapFiles,final HttpUtils.ProgressRunnable pr,Handler hander,AtomicBoolean abCanceled) throws Exception {
		url = addUrlCommonParams(url);
		// The raw reply is returned unparsed, so no "ok" check happens here.
		return HttpUtils.doPost(url, mapValues==null?new HashMap<String, String>():mapValues,mapFiles,pr,hander,abCanceled);
	}
	
	protected JSONObject doPost_needErrorMsg(String url, HashMap<String, String> mapValues) throws Exception{
		url = addUrlCommonParams(url);
		String ret = HttpUtils.doPost(url, mapValues==null?new HashMap<String, String>():mapValues, null, null, null, null);
		return onHandleHttpRet_needErrorMsg(ret);
	}
	
	
	protected JSONObject onHandleHttpRet(String ret) throws Exception {
		// A null or empty reply is treated as a connection failure and throws the disconnect
		// string resource.
		if (TextUtils.isEmpty(ret)) throw new StringIdException(R.string.toast_disconnect);// 链接失败 提示用户网络问题
		JSONObject jo = new JSONObject(ret);
		// Any reply without "ok" equal to "true" throws an Exception carrying the "error" field,
		// or "" when there is none.
		if(!checkRequestSuccess(jo)){
			String error = "";
			if(jo.has("error"))
				error =  jo.getString("error");
			throw new Exception(error);
		}
		return jo;
	}
	
	protected JSONObject onHandleHttpRet_needErrorMsg(String ret) throws Exception {
		if (TextUtils.isEmpty(ret)) throw new StringIdException(R.string.toast_disconnect);// 链接失败 提示用户网络问题
		// The JSON is still parsed, so non-JSON text throws JSONException.
		JSONObject jo = new JSONObject(ret);
		return jo;
	}
	
	/**
	 * Appends "?" itself, so the url passed in is taken as the bare endpoint. The device UUID is
	 * hashed before it is sent, and that hash is then signed like the other values.
	 */
	protected String addUrlCommonParams(String url){
		StringBuilder buf = new StringBuilder(url);
		String strDeviceUUID = SystemUtils.getDeviceUUID(XApplication.getApplication());
		strDeviceUUID = Encrypter.encryptBySHA1(strDeviceUUID);
		// Falls back to the IM kernel's local user when no user ID is set. The user parameter is
		// left out entirely when both are empty.
		String strUser = FLApplication.userID;
		if(strUser == null)
			strUser = IMKernel.getLocalUser();
		
		// One timestamp in milliseconds feeds both the value and its signature, so the two match.
		long lTime = System.currentTimeMillis();
		
		// each signed value is sent as "value-SHA1(value + "20")"
		buf.append("?device=android")
			.append("&ver=").append(SystemUtils.getVersionName(XApplication.getApplication()))
			.append("&deviceuuid=")
				.append(strDeviceUUID).append("-")
				.append(Encrypter.encryptBySHA1(strDeviceUUID+"20"));
		if(!TextUtils.isEmpty(strUser)){
			buf.append("&user=")
				.append(URLEncoder.encode(new StringBuilder().
						append(strUser).append("-")
						.append(Encrypter.encryptBySHA1(strUser+"20")).toString()));
		}
		buf.append("&timesign=").append(new StringBuilder().
			append(lTime).append("-")
			.append(Encrypter.encryptBySHA1(lTime+"20")).toString());

		buf.append("&width=").append(XApplication.getScreenWidth())
			.append("&height=").append(XApplication.getScreenHeight())
			.append("&dpi=").append(XApplication.getScreenDpi());
		return buf.toString();
	}
}
