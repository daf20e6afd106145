/*
 * Fetches the categories of after-class tests with a post that has no parameters and returns each
 * course_items entry as a LabelItem.
 */
package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.LabelItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 课后测试分类列表
 * */
public class SeatworkCateRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage message) throws JSONException {
		
		String url = "http://app.service.example/api/v2/seatwork/getcate_v2";
		JSONObject jo = doPost(url, null);

		List<LabelItem> items = new ArrayList<LabelItem>();
		// The list and the success flag are set only inside this branch, so a reply without
		// course_items leaves the message with no value.
		if(jo.has("course_items")){
			JSONArray jsonArray = jo.getJSONArray("course_items");
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jo2 = (JSONObject) jsonArray.opt(i);
				items.add(new LabelItem(jo2));
			}
			message.addValue(items);
			message.setSuccess(true);
		}
	}
}
