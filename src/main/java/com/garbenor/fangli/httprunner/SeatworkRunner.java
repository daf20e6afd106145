/*
 * Loads one page of after-class tests for the SEATWORK_LIST event; other event codes are ignored.
 * Missing arguments fall back to defaults before the parameters are posted. The reply yields the
 * hasmore flag, the server's offset, a list of HomeworkItem and, when present, the course labels
 * as LabelItem.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.HomeworkItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *课后测试列表(已完成/未完成)
 *	category_id 分类id
 *  course_id 所属课程id
 *  is_know  1 已完成/未完成 2
 *  offset (可选) 偏移量
 *  size (可选)   每一页数量
 * */
public class SeatworkRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		if (message.getCode() == EventCodes.SEATWORK_LIST) {
			// Defaults are an empty category and course, is_know "2", offset 0 and size 10. When
			// given, offset and size must be Integer and the other three must be String.
			String category_id = message.getArg(0)==null?"":(String) message.getArg(0);
			String course_id = message.getArg(1)==null?"":(String) message.getArg(1);
			String is_know = message.getArg(2)==null?"2":(String) message.getArg(2);
			int offset = message.getArg(3)==null?0:((Integer)message.getArg(3)).intValue();
			int size = message.getArg(4)==null?10:((Integer)message.getArg(4)).intValue();
			String url = "http://app.service.example/api/v2/seatwork";
			HashMap<String, String> params = new HashMap<String, String>();
			// The category id is sent under the key k.
			params.put("k", category_id);
			params.put("course_id", course_id);
			params.put("is_know", is_know);
			params.put("offset", String.valueOf(offset));
			params.put("size", String.valueOf(size));
			JSONObject jo = doPost(url, params);
			
			// hasmore and offsetM keep these defaults when the reply omits them, so such a reply
			// reads as having no more data, with offset 0.
			boolean hasmore = false;// 是否有更多数据可以加载
			int offsetM = 0;// 偏移量
			
			List<HomeworkItem> items = new ArrayList<HomeworkItem>();
			
			if(jo.has("hasmore")){
				hasmore =jo.getBoolean("hasmore");
				}
			if(jo.has("offset")){
				offsetM =jo.getInt("offset");
				}			
			if(jo.has("items")){
				JSONArray tJsonArray = jo.getJSONArray("items");
				int length = tJsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject cJson = tJsonArray.getJSONObject(i);
					items.add(new HomeworkItem(cJson));	
				}

				}
				// These three values are always added in this order, with an empty list when items
				// is absent; the course label list becomes a fourth value only when course_items
				// is present.
				message.addValue(hasmore);
				message.addValue(offsetM);
				message.addValue(items);
				
			if(jo.has("course_items")){
				List<LabelItem> items2 = new ArrayList<LabelItem>();
				JSONArray tJsonArray = jo.getJSONArray("course_items");
				int length = tJsonArray.length();
				for (int i = 0; i < length; i++) {
					JSONObject cJson = tJsonArray.getJSONObject(i);
					items2.add(new LabelItem(cJson));
				}
				message.addValue(items2);
				}
				message.setSuccess(true);
			}

		}
}
