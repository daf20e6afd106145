/*
 * Handles four problem event codes in one runner, choosing by eventMessage.getCode(): fetching a
 * problem's detail, deleting it, marking it as known, and posting a new one. The first three use
 * doGet. Posting uses doPost, with the picture list turned into a JSON array string by
 * buildPicJsonArray. Any other code leaves the event untouched.
 */
package com.garbenor.fangli.httprunner;

import android.util.Log;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.SeatworkDetail;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProblemRunner extends BaseHttpRunner{
	
	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		if(eventMessage.getCode() == EventCodes.PROBLEM_DETAIL){
			String problem_id = (String) eventMessage.getArg(0);
			// The page size defaults to 10 when arg 1 is null. A value that is not an Integer
			// throws ClassCastException.
			int size = eventMessage.getArg(1) != null ? (Integer ) eventMessage.getArg(1) : 10;// 	int	单页数量
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("problem_id",problem_id);
			hashMap.put("size", String.valueOf(size));

			JSONObject jo = doGet("http://app.campus.example/service/v2/problem/det", hashMap);
			SeatworkDetail seatworkDetail=new SeatworkDetail(jo);
			// The server time is added as a string, after the SeatworkDetail.
			String servertime=jo.getString("servertime");
			eventMessage.addValue(seatworkDetail);
			eventMessage.addValue(servertime);
			eventMessage.setSuccess(true);
		}else if (eventMessage.getCode() == EventCodes.PROBLEM_DELETE) {
			// Delete and know send an empty problem_id when the argument is null. Both report
			// success without reading the response.
			String problem_id = eventMessage.getArg(0)!=null?(String) eventMessage.getArg(0):"";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("problem_id",problem_id);
			doGet("http://app.campus.example/service/v2/problem/del", hashMap);
			eventMessage.setSuccess(true);
		}else if (eventMessage.getCode() == EventCodes.PROBLEM_KNOW) {
			String problem_id = eventMessage.getArg(0)!=null?(String) eventMessage.getArg(0):"";
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("problem_id",problem_id);
			doGet("http://app.campus.example/service/v2/problem/know", hashMap);
			eventMessage.setSuccess(true);
		}else if (eventMessage.getCode() == EventCodes.PROBLEM_POST) {
			String title = (String) eventMessage.getArg(0);
			String course_id = (String) eventMessage.getArg(1);
			String is_know = (String) eventMessage.getArg(2);
			String content = (String) eventMessage.getArg(3);
			String audio = (String) eventMessage.getArg(4);
			// Arg 5 is an unchecked cast to List<PicUrl>. It must be non-null, because
			// buildPicJsonArray iterates over it.
			List<PicUrl> pic_items = (List<PicUrl>) eventMessage.getArg(5);
			String audiotime = (String) eventMessage.getArg(6);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			hashMap.put("title",title);
			hashMap.put("course_id",course_id);
			hashMap.put("is_know",is_know);
			hashMap.put("content",content);
			hashMap.put("audio",audio);
			String pics = buildPicJsonArray(pic_items);
			hashMap.put("pic_items",pics);
			hashMap.put("audiotime",audiotime);
			JSONObject jo=doPost("http://app.campus.example/service/v2/problem/post", hashMap);
			String id=jo.getString("id");
			eventMessage.addValue(id);
			eventMessage.setSuccess(true);
		}

	}
	
	/**
	 * Turns each PicUrl into an object with "pic" and "thumb_pic" keys and returns the whole array
	 * as text; two PicUrls give a two-element array string. A JSONException while filling one
	 * object is only printed, and that possibly partial object is still appended.
	 */
	private String buildPicJsonArray(List<PicUrl> pic_items){
		JSONArray array = new JSONArray();
		for(int i =0;i<pic_items.size();i++){
			JSONObject sub = new JSONObject();
			try {
				sub.put("pic", pic_items.get(i).getPicUrl());
				sub.put("thumb_pic", pic_items.get(i).getThumbUrl());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			array.put(sub);
		}
		Log.v("JSON", "pic:"+array.toString());
		return array.toString();
		
	}
}
