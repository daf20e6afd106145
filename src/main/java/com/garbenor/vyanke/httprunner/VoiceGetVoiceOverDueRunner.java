/*
 * Posts an empty request to the voice-overdue endpoint and, when the reply's "ok" is true, turns
 * its "list" array into SoundRecoder objects that carry only each entry's id, attaching that list
 * as the event's value.
 */
package com.garbenor.vyanke.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.httprunner.BaseHttpRunner;
import com.garbenor.vyanke.model.SoundRecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VoiceGetVoiceOverDueRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage param) throws JSONException {
		List<SoundRecoder> list = new ArrayList<SoundRecoder>();
		HashMap<String, String> params = new HashMap<String, String>();
		JSONObject jsonObject = doPost(
				"http://app.learning.example/api/v2/voice/VoiceOverdue", params);
		if (jsonObject.getBoolean("ok")) {
			param.setSuccess(true);
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			int i = 0;
			// An empty array skips the loop, yet an empty list is still attached; two entries with
			// ids 7 and 9 yield two recorders with those ids, in array order.
			while(jsonArray != null && jsonArray.length()>0 && i < jsonArray.length()){
				JSONObject json = jsonArray.getJSONObject(i);
				SoundRecoder soundRecoder = new SoundRecoder();
				soundRecoder.setId(json.getInt("id"));
				list.add(soundRecoder);
				i++;
			}
			param.addValue(list);
		}
	}
}
