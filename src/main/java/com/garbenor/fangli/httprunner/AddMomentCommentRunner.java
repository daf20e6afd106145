/*
 * Posts a comment or reply on a moment from four positional event arguments. It adds to the event,
 * in order, the new comment's id, the server time as a long, and a CircleReview built from the
 * same response, then marks the event successful.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.CircleReview;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学圈评论、回复
 * @ClassName AddMomentCommentRunner
 */
public class AddMomentCommentRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		String moment_id = (String) eventMessage.getArg(0);
		String common_id = (String) eventMessage.getArg(1);
		String content = (String) eventMessage.getArg(2);
		String pic = (String) eventMessage.getArg(3);
		
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("moment_id", moment_id);
		// The reply target and the picture are sent only when non-empty. TextUtils.isEmpty treats
		// null and "" alike, so either one leaves that key out of the request.
		if(!TextUtils.isEmpty(common_id)){
			hashMap.put("common_id", common_id);
		}
		hashMap.put("content", content);
		if(!TextUtils.isEmpty(pic)){
			hashMap.put("pic", pic);
		}
		JSONObject jo = doPost("http://app.campus.example/service/v2/moments/addcommon", hashMap);
		String id = jo.getString("common_id");
		eventMessage.addValue(id);
		long servertime = jo.getLong("servertime");
		eventMessage.addValue(servertime);
		CircleReview circleReview = new CircleReview(jo);
		eventMessage.addValue(circleReview);
		eventMessage.setSuccess(true);
	}

}
