/*
 * Fetches new-item indicators for the given type. It always adds exactly five values, in this
 * fixed order: group_new, group_new_num, seatwork_new_num, listenwork_new and score_new.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;

public class NewNumRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws JSONException {
		String type = (String) event.getArg(0);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("type", type);
		JSONObject json = doPost("http://app.classhub.example/classhub/v2/user/getnewnum", param);
		if(json.has("group_new")){
			boolean isNewGroup = json.getBoolean("group_new");
			event.addValue(isNewGroup);
		}else{
			// The null placeholder keeps every later value in its slot, so readers can index by
			// position. For example, if "group_new" is missing, seatwork_new_num is still at index
			// 2.
			event.addValue(null);
		}
		if(json.has("group_new_num")){
			int groupNewNum = json.getInt("group_new_num");
			event.addValue(groupNewNum);
		}else{
			event.addValue(null);
		}
		if(json.has("seatwork_new_num")){
			int seatwork_new_num = json.getInt("seatwork_new_num");
			event.addValue(seatwork_new_num);
		}else{
			event.addValue(null);
		}
		if(json.has("listenwork_new")){
			boolean isListenWorkNew = json.getBoolean("listenwork_new");
			event.addValue(isListenWorkNew);
		}else{
			event.addValue(null);
		}
		if(json.has("score_new")){
			boolean isScoreNew = json.getBoolean("score_new");
			event.addValue(isScoreNew);
		}else{
			event.addValue(null);
		}
		event.setSuccess(true);
	}

}
