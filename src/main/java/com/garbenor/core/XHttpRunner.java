/*
 * Base for event runners that call the HTTP API and expect JSON back. doGet and the doPost
 * overloads first pass the URL through addUrlCommonParams, then send it with HttpUtils.
 * onHandleHttpRet parses the response and returns the object only when its "ok" field reads
 * "true"; otherwise it throws.
 */
package com.garbenor.core;

import android.os.Handler;
import android.text.TextUtils;

import com.melrolin.kaoyanbang.R;
import com.garbenor.im.IMKernel;
import com.garbenor.utils.Encrypter;
import com.garbenor.utils.HttpUtils;
import com.garbenor.utils.SystemUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public abstract class XHttpRunner implements EventManager.OnEventRunner{
	
	/**
	 * Any missing field or JSON error is printed and treated as failure.
	 */
	protected boolean checkRequestSuccess(JSONObject jobj){
		try {
			return "true".equals(jobj.getString("ok"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected boolean checkRequestSuccess(String strJson){
		try {
			return "true".equals(new JSONObject(strJson).getString("ok"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	protected JSONObject doGet(String url) throws Exception{
		String fixUrl = addUrlCommonParams(url);
		String ret = HttpUtils.doGetString(fixUrl);
		return onHandleHttpRet(ret);
	}

	protected JSONObject doPost(String url,HashMap<String,String> mapValues) throws Exception{
		return doPost(url, mapValues,null);
	}

	protected JSONObject doPost(String url,HashMap<String,String> mapValues,
			HashMap<String,String> mapFiles) throws Exception{
		return doPost(url, mapValues,mapFiles,null,null,null);
	}

	protected JSONObject doPost(String url,HashMap<String,String> mapValues,
			HashMap<String, String> mapFiles, final HttpUtils.ProgressRunnable pr,
			final Handler handler, AtomicBoolean abCancel) throws Exception {
		String fixUrl = addUrlCommonParams(url);
		String ret = HttpUtils.doPost(fixUrl, mapValues, mapFiles, pr, handler, abCancel);
		return onHandleHttpRet(ret);
	}

	/**
	 * An empty or null body throws a StringIdException carrying the disconnect message resource. A
	 * reply that is not ok throws an Exception whose message is the "error" field, or empty if
	 * that field is absent.
	 */
	protected JSONObject onHandleHttpRet(String ret) throws Exception{
		if(TextUtils.isEmpty(ret)){
			throw new StringIdException(R.string.toast_disconnect);
		}
		final JSONObject jo = new JSONObject(ret);
		if(!checkRequestSuccess(jo)){
			String error = "";
			if(jo.has("error")){
				error = jo.getString("error");
			}
			throw new Exception(error);
		}
		return jo;
	}

	/**
	 * Each parameter is added with a leading '&', so the URL must already contain a query string.
	 * The deviceuuid, user and timesign values each carry "-" plus the SHA-1 of that value joined
	 * with HTTP_KEY. The user parameter is URL-encoded and is left out when there is no local
	 * user.
	 */
	protected String addUrlCommonParams(String url){
		StringBuilder buf = new StringBuilder(url);
		final String strDeviceUUID = Encrypter.encryptBySHA1(SystemUtils.getDeviceUUID(XApplication.getApplication()));
		final String strUser = IMKernel.getLocalUser();
		// Because the current millisecond is hashed as well, the timesign value changes from one
		// request to the next.
		final long lTime = System.currentTimeMillis();

		buf.append("&device=android");
		buf.append("&ver=").append(SystemUtils.getVersionName(XApplication.getApplication()));
		buf.append("&deviceuuid=").append(strDeviceUUID)
				.append("-").append(Encrypter.encryptBySHA1(strDeviceUUID+XApplication.HTTP_KEY));
		if(!TextUtils.isEmpty(strUser)){
			buf.append("&user=")
					.append(URLEncoder.encode(strUser +"-"+Encrypter.encryptBySHA1(strUser+XApplication.HTTP_KEY)));
		}

		buf.append("&timesign=").append(lTime)
				.append("-").append(Encrypter.encryptBySHA1(String.valueOf(lTime)+XApplication.HTTP_KEY));
		buf.append("&width=").append(XApplication.getScreenWidth())
				.append("&height=").append(XApplication.getScreenHeight())
				.append("&dpi=").append(XApplication.getScreenDpi());

		return buf.toString();
	}
}
