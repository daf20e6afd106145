/*
 * Fetches the recommendation list with an empty POST and maps each list entry into a
 * WebCourseGrade with id, image and name. Unlike QuestionListRunner and TitleConfirmationRunner,
 * which also use doPost_needErrorMsg, a false ok here adds no ErrorBean and leaves success unset.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.fangli.modle.WebCourseGrade;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广场->流行推荐
 */
public class StudyPopularRecommendationRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws StringIdException, JSONException {
		
		List<WebCourseGrade> list = new ArrayList<WebCourseGrade>();
		String url = "http://app.learning.example/app/v2/Recommend";
		HashMap<String, String> params = new HashMap<String, String>();

		JSONObject jsonObj = this.doPost_needErrorMsg(url,params);
		if(jsonObj.getBoolean("ok")){
			eventMessage.setSuccess(true);
			JSONArray array = jsonObj.getJSONArray("list");
			for(int i=0;array !=null && i<array.length();i++){
				WebCourseGrade webCourseGrade = new WebCourseGrade();
				JSONObject object = (JSONObject) array.get(i);
				// id is read as a string and parsed, so "15" becomes 15. A non-numeric id throws
				// NumberFormatException, and the whole list is lost.
				webCourseGrade.setId(Integer.valueOf(object.getString("id")));
				webCourseGrade.setImage(object.getString("image"));
				webCourseGrade.setName(object.getString("name"));
				list.add(webCourseGrade);
			}
			eventMessage.addValue(list);
		}
	}
}
