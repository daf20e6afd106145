package com.garbenor.fangli.httprunner;

import com.garbenor.core.EventMessage;
import com.garbenor.core.StringIdException;
import com.garbenor.fangli.modle.ErrorBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditAvatarRunner extends BaseHttpRunner {

	@Override
	public void onEventRun(EventMessage event) throws StringIdException,
			JSONException {
		Map<String, String> params = new HashMap<String, String>();
		if(event.getArg(0) != null && event.getArg(1) != null){
			String avatar = (String) event.getArg(1);
			String avatarThumb = (String) event.getArg(0);
			params.put("avatar", avatar);
			params.put("avatar_thumb", avatarThumb);
		}
		JSONObject json = doPost_needErrorMsg("http://app.classhub.example/classhub/v2/user/editdata", params);//修改用户资料
		if (json.has("ok")) {
			if (!json.getBoolean("ok")) {
				ErrorBean errorBean = new ErrorBean(json);
				event.addValue(errorBean);
				event.setSuccess(false);
			} else {
				event.addValue(json.getBoolean("ok"));
				event.setSuccess(true);
			}
		}
	}

}
