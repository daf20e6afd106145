/*
 * Publishes a new moment with its visibility flag, text and picture string. It adds the
 * server-assigned moment id, then the server time as a long.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布学圈
 * @ClassName PostMomentRunner
 */
public class PostMomentRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String is_public = (String) eventMessage.getArg(0);// 公开标示
		String content = (String) eventMessage.getArg(1);// 文字内容
		String pic = (String) eventMessage.getArg(2);// 图片地址字符串
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("is_public", is_public);
		hashMap.put("content", content);
		hashMap.put("pic", pic);
		
		JSONObject jo = doPost("http://app.campus.example/service/v2/moments/post", hashMap);
		// getString and getLong throw JSONException when their key is missing, so success is set
		// only when the response carries both keys.
		String moment_id = jo.getString("moment_id");
		eventMessage.addValue(moment_id);
		long servertime = jo.getLong("servertime");
		eventMessage.addValue(servertime);
		eventMessage.setSuccess(true);
	}

}
