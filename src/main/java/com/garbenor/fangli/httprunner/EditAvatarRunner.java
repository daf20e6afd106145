/*
 * Sends profile edits built from up to twelve positional event arguments: an avatar and thumbnail
 * pair, then ten optional fields. It uses doPost_needErrorMsg. The event gets either an ErrorBean
 * with success false, or the "ok" flag with success true.
 */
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
		HashMap<String, String> params = new HashMap<String, String>();
		// The avatar and thumbnail are sent only as a pair; if either one is null, neither is
		// sent.
		if(event.getArg(0) != null && event.getArg(1) != null){
			String avatar = (String) event.getArg(0);
			String avatarThumb = (String) event.getArg(1);
			params.put("avatar", avatar);
			params.put("avatar_thumb", avatarThumb);
		}
		// The other profile fields, in the order the screens pass them; a null one is left as it is.
		String[] keys = {"gender", "intro", "cover", "nickname", "province_id", "city_id", "area_id", "school_id", "major_id", "name"};
		for (int i = 0; i < keys.length; i++) {
			// Argument i+2 maps to keys[i]. For example, argument 5 supplies "nickname" and
			// argument 11 supplies "name".
			if (event.getArg(i + 2) != null) {
				params.put(keys[i], (String) event.getArg(i + 2));
			}
		}
		JSONObject json = doPost_needErrorMsg("http://app.classhub.example/classhub/v2/user/editdata", params);//修改用户资料
		// Without an "ok" key, nothing is added and setSuccess is never called.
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
