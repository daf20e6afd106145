/*
 * Handles several homework ("seatwork") requests in one runner, choosing the endpoint by the
 * event's code. The covered actions are detail, acknowledge, delete, comment paging, posting a
 * comment, saving a copy, reporting, and posting new work. Most branches default null parameters
 * to "" or a size of 10. Server replies pass through the overridden onHandleHttpRet, which rejects
 * empty or unsuccessful responses, toasting any "error" text before throwing.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;
import android.util.Log;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.Event;
import com.garbenor.core.StringIdException;
import com.garbenor.core.ToastManager;
import com.garbenor.core.XApplication;
import com.garbenor.fangli.FLEventCode;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.WorkCommentItem;
import com.garbenor.fangli.modle.WorkItemDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkOperationRunner extends HttpRunner {

	@Override
	public void onEventRun(Event event) throws Exception {
		// An event code that matches no branch leaves the event untouched, with no return values
		// and success not set.
		int eventcode = event.getEventCode();
		//作业详情
		if(eventcode == FLEventCode.HTTP_WorkDetail){
			String seatwork_id = "";
			int size = 10;
			if(event.getParamAtIndex(0) != null)
				seatwork_id = (String) event.getParamAtIndex(0);
			if(event.getParamAtIndex(1) != null)
				size = (Integer) event.getParamAtIndex(1);
			
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("seatwork_id", seatwork_id);
			valuesHashMap.put("size", String.valueOf(size));
			JSONObject jo=doPost("http://app.coursehub.example/vyanke/seatwork/det", valuesHashMap);
			WorkItemDetail item = new WorkItemDetail(jo);
			// "servertime" is required, and it is returned after the detail item.
			String serverTime = jo.getString("servertime");
			event.addReturnParam(item);
			event.addReturnParam(serverTime);
			event.setSuccess(true);
			
		}else
		//知道了
		if(eventcode == FLEventCode.HTTP_WorkKnow){
			String seatwork_id = "";
			if(event.getParamAtIndex(0) != null)
				seatwork_id = (String) event.getParamAtIndex(0);
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("seatwork_id", seatwork_id);
			// The response body is discarded, so success here only means doPost returned without
			// throwing.
			doPost("http://app.coursehub.example/vyanke/seatwork/know", valuesHashMap);
			event.setSuccess(true);
		}
		else 
		//删除作业
		if(eventcode == FLEventCode.HTTP_WorkDel){
			String seatwork_id = "";
			if(event.getParamAtIndex(0) != null)
				seatwork_id = (String) event.getParamAtIndex(0);
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("seatwork_id", seatwork_id);
			doPost("http://app.coursehub.example/vyanke/seatwork/del", valuesHashMap);
			event.setSuccess(true);
		}
		else 
		//翻页请求评论
		if(eventcode == FLEventCode.HTTP_WorkMoreCom){
			String seatwork_id = "";
			String offset = "";
			int size = 10;
			if(event.getParamAtIndex(0) != null)
				seatwork_id = (String) event.getParamAtIndex(0);
			if(event.getParamAtIndex(1) != null)
				offset = (String) event.getParamAtIndex(1);
			if(event.getParamAtIndex(2) != null)
				size = (Integer) event.getParamAtIndex(2);
			
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("seatwork_id", seatwork_id);
			valuesHashMap.put("offset", offset);
			valuesHashMap.put("size", String.valueOf(size));
			JSONObject jo=doPost("http://app.coursehub.example/vyanke/seatwork/moredet", valuesHashMap);
			boolean hasmore = jo.getBoolean("hasmore");
			String offsetr = jo.getString("offset");
			String serverTime = jo.getString("servertime");
			// Return order is hasmore, next offset, the comment list, then servertime.
			event.addReturnParam(hasmore);
			event.addReturnParam(offsetr);
			JSONArray ja = jo.getJSONArray("comment_items");
			ArrayList<WorkCommentItem> clist = new ArrayList<WorkCommentItem>();
			for(int i = 0; i < ja.length(); i++){
				WorkCommentItem ci = new WorkCommentItem(ja.getJSONObject(i));
				clist.add(ci);
			}
			event.addReturnParam(clist);
			event.addReturnParam(serverTime);
			event.setSuccess(true);
		}
		else 
		//提交评论
		if(eventcode == FLEventCode.HTTP_WorkCom){
			String seatwork_id = "";
			String content = "";
			List<PicUrl> picUrl = null;
			String audioUrl  = "";
			String reply_id = "";
			String audiotime = "";
			if(event.getParamAtIndex(0) != null)
				seatwork_id = (String) event.getParamAtIndex(0);
			if(event.getParamAtIndex(1) != null)
				content = (String) event.getParamAtIndex(1);
			if(event.getParamAtIndex(2) != null)
				picUrl = (List<PicUrl>) event.getParamAtIndex(2);
			if(event.getParamAtIndex(3) != null)
				audioUrl = (String) event.getParamAtIndex(3);
			if(event.getParamAtIndex(4) != null)
				audiotime = (String) event.getParamAtIndex(4);
			if(event.getParamAtIndex(5) != null)
				reply_id = (String) event.getParamAtIndex(5);
			
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("seatwork_id", seatwork_id);
			// Optional fields are sent only when non-empty. An audiotime of "0" is also left out,
			// so a comment with no audio length sends no audiotime.
			if(content != null && !content.equals("")){
				valuesHashMap.put("content", content);
			}
			// An empty picture list still produces "[]", which is non-empty, so pic_items="[]" is
			// sent; only a null list omits the field.
			String pics = picUrl == null ? null : listToJson(picUrl);
			if(pics != null && !pics.equals("")){
				valuesHashMap.put("pic_items", pics);
			}
			if(audioUrl != null && !audioUrl.equals("")){
				valuesHashMap.put("audio", audioUrl);
			}
			if(audiotime != null && !audiotime.equals("") && !audiotime.equals("0")){
				valuesHashMap.put("audiotime", audiotime);
			}
			if(reply_id != null && !reply_id.equals("")){
				valuesHashMap.put("reply_id", reply_id);
			}
			
			JSONObject jo=doPost("http://app.coursehub.example/vyanke/seatwork/postcomm", valuesHashMap);
			String reId = jo.getString("seatworkcomm_id");
			event.addReturnParam(reId);
			event.setSuccess(true);
		}
		else 
		//添加到我的作业
		if(eventcode == FLEventCode.HTTP_WorkSave){
			String seatwork_id = "";
			if(event.getParamAtIndex(0) != null)
				seatwork_id = (String) event.getParamAtIndex(0);
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("seatwork_id", seatwork_id);
			// Unlike the other branches, this one uses GET. The catch logs the stack trace and
			// rethrows, so a failure still propagates and success is not set.
			try{
				doGet("http://app.coursehub.example/vyanke/seatwork/copysave", valuesHashMap);
			}catch(Exception e){
				e.printStackTrace();
				throw e;
			}
			event.setSuccess(true);
		}
		else
		//投诉
		if(eventcode == FLEventCode.HTTP_WorkTip){
			String seatwork_id = "";
			String uid = "";
			if(event.getParamAtIndex(0) != null)
				seatwork_id = (String) event.getParamAtIndex(0);
			if(event.getParamAtIndex(1) != null)
				uid = (String) event.getParamAtIndex(1);
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("seatwork_id", seatwork_id);
			valuesHashMap.put("uid", uid);
			doPost("http://app.coursehub.example/vyanke/seatwork/report", valuesHashMap);
			event.setSuccess(true);
		}
		else 
		//发送作业
		if(eventcode == FLEventCode.HTTP_WorkPost){
			// No defaults apply here: each parameter is put into the form as given. The picture
			// list at index 5 must not be null, because listToJson iterates it.
			String title = (String) event.getParamAtIndex(0);
			String couseId = (String) event.getParamAtIndex(1);
			String isKnow = (String) event.getParamAtIndex(2);
			String content = (String) event.getParamAtIndex(3);
			String audio = (String) event.getParamAtIndex(4);
			List<PicUrl> plist = (List<PicUrl>) event.getParamAtIndex(5);
			String audioTIme = (String) event.getParamAtIndex(6);
			String grade_id = (String) event.getParamAtIndex(7);
			String type_id = (String) event.getParamAtIndex(8);
			
			HashMap<String, String> valuesHashMap=new HashMap<String, String>();
			valuesHashMap.put("title", title);
			valuesHashMap.put("course_id", couseId);
			valuesHashMap.put("is_know", isKnow);
			valuesHashMap.put("content", content);
			valuesHashMap.put("audio", audio);
			valuesHashMap.put("pic_items", listToJson(plist));
			valuesHashMap.put("audiotime", audioTIme);
			valuesHashMap.put("grade_id", grade_id);
			valuesHashMap.put("type_id", type_id);
			
			JSONObject jo=doPost("http://app.coursehub.example/vyanke/seatwork/post", valuesHashMap);
			// The new work's "id" is the only return value.
			String id = jo.getString("id");
			event.addReturnParam(id);
			event.setSuccess(true);
		}
	}
	// 将列表转为JSON数组
	private  String listToJson(List<PicUrl> plist){
		// Each PicUrl becomes an object with "pic" and "thumb_pic". For example, two items give a
		// two-element array, and a JSONException on put is only logged, so that element is still
		// added, possibly without those keys.
		JSONArray array = new JSONArray();
		for(int i = 0; i < plist.size(); i++){
			JSONObject object = new JSONObject();
			try {
				object.put("pic", plist.get(i).getPicUrl());
				object.put("thumb_pic", plist.get(i).getThumbUrl());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			array.put(object);
		}
		Log.v("JSON", "pic:"+array.toString());
		return array.toString();
	}
	
	@Override
	protected JSONObject onHandleHttpRet(String ret) throws Exception {
		if(TextUtils.isEmpty(ret)){
			throw new StringIdException(R.string.toast_disconnect);
		}
		// A body that is not a JSON object makes the constructor throw JSONException.
		JSONObject jo=new JSONObject(ret);
		if(!checkRequestSuccess(jo)){
			String error = "";
			if(jo.has("error")){
				error = jo.getString("error");
				ToastManager.getInstance(XApplication.getApplication()).show(error);
			}
			throw new Exception(error);
		}
		return jo;
	}
}
