/*
 * Handles eight seatwork requests in one runner, choosing the endpoint and argument layout from
 * the event code: detail, acknowledge, delete, more detail, post comment, copy save, report and
 * post. Its onHandleHttpRet override turns an empty or failed response into an exception, showing
 * the server's "error" text as a toast first. sneakyThrow lets checked exceptions leave methods
 * that do not declare them. An event code outside these eight adds nothing and never sets success.
 */
package com.garbenor.fangli.httprunner;

import android.text.TextUtils;
import android.util.Log;

import com.garbenor.fangli.R;
import com.zalsaro.view.ToastUtils;
import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.PicUrl;
import com.garbenor.fangli.modle.WorkCommentItem;
import com.garbenor.fangli.modle.WorkDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatworkRunner2 extends BaseHttpRunner {

	/**
	 * Builds a JSON array holding one {pic, thumb_pic} object per PicUrl. An empty list yields
	 * "[]".
	 */
	private String toPicJson(List list){   //设置为json格式
		JSONArray pic = new JSONArray();
		for(int i = 0;i < list.size();i++){
			JSONObject object = new JSONObject();
			try {
				object.put("pic", ((PicUrl)list.get(i)).getPicUrl());
				object.put("thumb_pic", ((PicUrl)list.get(i)).getThumbUrl());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			pic.put(object);
		}
		Log.v("JSON", "pic:" + pic.toString());
		return pic.toString();
	}
	
	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		if(event.getCode() == EventCodes.SEATWORK_DETAIL){//获取作业详情
			String seatworkId = "";
			if(event.getArg(0) != null){
				seatworkId = (String) event.getArg(0);
			}
			// The page size defaults to 10 when the second argument is null; a non-null value must
			// be an Integer.
			int size = 10;
			if(event.getArg(1) != null){
				size = (Integer) event.getArg(1);
			}
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("seatwork_id", seatworkId);
			params.put("size", String.valueOf(size));
			
			JSONObject json = doPost("http://app.classhub.example/classhub/v2/seatwork/det", params);
			
			WorkDetail workDetail = new WorkDetail(json);
			// "servertime" is required, so a missing key throws JSONException before any value is
			// added.
			String serverTime = json.getString("servertime");
			event.addValue(workDetail); //添加作业详情
			event.addValue(serverTime);//服务器时间
			event.setSuccess(true);
		}else if(event.getCode() == EventCodes.SEATWORK_KNOW){//我知道了
			// A null id is sent as an empty string, and the response is not read.
			String seatworkId = "";
			if(event.getArg(0) != null){
				seatworkId = (String) event.getArg(0);
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("seatwork_id", seatworkId);
			
			doPost("http://app.classhub.example/classhub/v2/seatwork/know", params);
			
			event.setSuccess(true);
			
		}else if(event.getCode() == EventCodes.SEATWORK_DELETE){//删除作业
			// As in the acknowledge branch, a null id becomes "" and only the request's completion
			// matters.
			String seatworkId = "";
			if(event.getArg(0) != null){
				seatworkId = (String) event.getArg(0);
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("seatwork_id", seatworkId);
			
			doPost("http://app.classhub.example/classhub/v2/seatwork/del", params);
			
			event.setSuccess(true);
		}else if(event.getCode() == EventCodes.SEATWORK_MORE_DETAIL){//更多作业详情
			// The arguments are the id, an offset string and an Integer size, with "", "" and 10
			// as the defaults for nulls.
			String seatworkId = "";
			String offset = "";
			int size = 10;
			if(event.getArg(0) != null){
				seatworkId = (String) event.getArg(0);
			}
			if(event.getArg(1) != null){
				offset = (String) event.getArg(1);
			}
			if(event.getArg(2) != null){
				size = (Integer) event.getArg(2);
			}
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("seatwork_id", seatworkId);
			params.put("offset", offset);
			params.put("size", String.valueOf(size));
			
			JSONObject json = doPost("http://app.classhub.example/classhub/v2/seatwork/moredet", params);
			
			// All four response keys are required. The values are added as hasMore, the next
			// offset, the comment list and then the server time.
			boolean hasMore = json.getBoolean("hasmore");
			String newOffset = json.getString("offset");
			String servertime = json.getString("servertime");
			
			event.addValue(hasMore);
			event.addValue(newOffset);
			
			JSONArray jsonArray = json.getJSONArray("comment_items");
			List<WorkCommentItem> list = new ArrayList<WorkCommentItem>();
			for(int i=0; i<jsonArray.length();i++){
				WorkCommentItem workCommentItem = new WorkCommentItem(jsonArray.getJSONObject(i));
				list.add(workCommentItem);
			}
			event.addValue(list);
			event.addValue(servertime);
			
			event.setSuccess(true);
		}else if(event.getCode() == EventCodes.SEATWORK_POST_COMMENT){//发表作业评论
			String seatworkId = "";
			String content = "";
			List<PicUrl> pics = null;
			String audio = "";
			String audioTime = "";
			String replyId = "";
			if(event.getArg(0) != null){
				seatworkId = (String) event.getArg(0);
			}
			if(event.getArg(1) != null){
				content = (String) event.getArg(1);
			}
			if(event.getArg(2) != null){
				pics = (List<PicUrl>) event.getArg(2);
			}
			if(event.getArg(3) != null){
				audio = (String) event.getArg(3);
			}
			if(event.getArg(4) != null){
				audioTime = (String) event.getArg(4);
			}
			if(event.getArg(5) != null){
				replyId = (String) event.getArg(5);
			}
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("seatwork_id", seatworkId);
			// Each optional field is sent only when it is non-empty. An audio time of "0" is also
			// dropped, so a zero-length recording sends no "audiotime".
			if(content != null && !content.equals("")){
				params.put("content", content);
			}
			// For an empty picture list the string is "[]", which passes the check below, so
			// "pic_items" is still sent.
			String pic_items = toPicJson(pics);
			if(pic_items != null && !pic_items.equals("")){
				params.put("pic_items", pic_items);
			}
			if(audio != null && !audio.equals("")){
				params.put("audio", audio);
			}
			if(audioTime != null && !audioTime.equals("") && !audioTime.equals("0")){
				params.put("audiotime", audioTime);
			}
			if(replyId != null && !replyId.equals("")){
				params.put("reply_id", replyId);
			}
			 
			JSONObject json = doPost("http://app.classhub.example/classhub/v2/seatwork/postcomm", params);
			
			// The new comment id from the response is the only value added.
			event.addValue(json.getString("seatworkcomm_id")); // 后台给
			
			event.setSuccess(true);
		}else if(event.getCode() == EventCodes.SEATWORK_COPY_SAVE){//珍藏
			String seatworkId = "";
			if(event.getArg(0) != null){
				seatworkId = (String) event.getArg(0);
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("seatwork_id", seatworkId);
			
			// doGet's exceptions are printed and then rethrown unchanged through sneakyThrow, so
			// success is not set when the request fails.
			try {
				doGet("http://app.classhub.example/classhub/v2/seatwork/copysave", params);
			} catch (Exception e) {
				e.printStackTrace();
				throw sneakyThrow(e);
			}
			
			event.setSuccess(true);
		}else if(event.getCode() == EventCodes.SEATWORK_REPORT){//举报
			// Sends the seatwork id and a uid, using "" for either one when it is null.
			String seatworkId = "";
			if(event.getArg(0) != null){
				seatworkId = (String) event.getArg(0);
			}
			String uid = "";
			if(event.getArg(1) != null){
				uid = (String) event.getArg(1);
			}
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("seatwork_id", seatworkId);
			params.put("uid", uid);
			
			doPost("http://app.classhub.example/classhub/v2/seatwork/report", params);
			
			event.setSuccess(true);
		}else if(event.getCode() == EventCodes.SEATWORK_POST){//发布作业
			// Ten positional arguments are read and sent as given, with no defaults. The picture
			// list is turned into JSON by toPicJson.
			String title = (String) event.getArg(0);
			String courseId = (String) event.getArg(1);
			String isKnow = (String) event.getArg(2);
			String content = (String) event.getArg(3);
			String audio = (String) event.getArg(4);
			List<PicUrl> pics = (List<PicUrl>) event.getArg(5);
			String audioTime = (String) event.getArg(6);
			String gradeId = (String) event.getArg(7);
			String typeId = (String) event.getArg(8);
			String tid = (String) event.getArg(9);
			
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("title", title);
			params.put("course_id", courseId);
			params.put("is_know", isKnow);
			params.put("content", content);
			params.put("audio", audio);
			params.put("pic_items", toPicJson(pics));
			params.put("audiotime", audioTime);
			params.put("grade_id", gradeId);
			params.put("type_id", typeId);
			params.put("tid", tid);
			
			JSONObject json = doPost("http://app.classhub.example/classhub/v2/seatwork/post", params);
			
			event.addValue(json.getString("id")); // 后台给
			
			event.setSuccess(true);
		}
	}
	
	
	/**
	 * Empty text throws a StringIdException carrying the disconnect string. A response that fails
	 * checkRequestSuccess shows its "error" field as a toast when that field exists, and then
	 * throws with that message, or an empty one. Every throwable is rethrown through sneakyThrow,
	 * so callers receive the original exception type.
	 */
	@Override
	protected JSONObject onHandleHttpRet(String json) {
		try {
			if(TextUtils.isEmpty(json)){
				throw new StringIdException(R.string.toast_disconnect);
			}
			JSONObject jo = new JSONObject(json);
			if (!checkRequestSuccess(jo)) {
				String msg = "";
				if(jo.has("error")){
					msg = jo.getString("error");
					ToastUtils.showToast(msg);
				}
				throw new Exception(msg);
			}
			return jo;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// rethrows checked exceptions without declaring them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
		// RuntimeException return type only lets callers write "throw sneakyThrow(e)", which ends
		// the branch for the compiler.
		throw (T) thrown;
	}
}
