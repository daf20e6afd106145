/*
 * Posts a collect request built from a ChoiceState and adds the returned collect_id string to the
 * event message. The mode picks a type code from 1 to 5 and decides which ChoiceState field is
 * sent as data, plus one extra field. getString throws JSONException if collect_id is missing.
 */
package com.garbenor.fangli.httprunner;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.ChoiceState;

public class AddCollectRunner extends BaseHttpRunner{

	@Override
	public void onEventRun(EventMessage eventMessage) throws JSONException {
		ChoiceState choiceState = (ChoiceState) eventMessage.getArg(0);
		HashMap<String, String> params = new HashMap<String, String>();
		// Single and pair modes share type 1 and send the first field as data.
		if(choiceState.getMode() == ChoiceState.MODE_SINGLE
				|| choiceState.getMode() == ChoiceState.MODE_PAIR){
			params.put("type", "1");
			params.put("data", choiceState.getFirst());
			params.put("uid", choiceState.getExtra());
		}else if(choiceState.getMode() == ChoiceState.MODE_TRIPLE){
			params.put("type", "2");
			params.put("data", choiceState.getSecond());
			params.put("thumb_pic", choiceState.getThird());
			params.put("uid", choiceState.getExtra());
		}else if(choiceState.getMode() == ChoiceState.MODE_TRIPLE_L){
			params.put("type", "3");
			params.put("data", choiceState.getSecond());
			params.put("radiotime", choiceState.getFourth());
			params.put("uid", choiceState.getExtra());
		}else if(choiceState.getMode() == ChoiceState.MODE_TRIPLE_M){
			params.put("type", "4");
			params.put("data", choiceState.getSecond());
			params.put("videopic", choiceState.getFifth());
			params.put("uid", choiceState.getExtra());
		}else if(choiceState.getMode() == ChoiceState.MODE_TEXT){
			params.put("type", "5");
			params.put("data", choiceState.getFirst());
		}
		JSONObject jsonObject = doPost("http://app.service.example/api/v2/user/addcollect", params);
		eventMessage.addValue(jsonObject.getString("collect_id"));
		eventMessage.setSuccess(true);
	}

}
