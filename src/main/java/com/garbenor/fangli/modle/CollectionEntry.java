/*
 * Builds a collection entry from a JSON object, copying each key only when it is present, so
 * absent keys leave fields null. The type string chooses which extra keys are read: types "1" to
 * "4" share user_id, role and data; types "2", "3" and "4" each add one more field (thumb_pic,
 * radiotime or videopic); type "5" reads notice_id, thumb_pic and data. The collect id, avatar,
 * names and time are read for every type.
 */
package com.garbenor.fangli.modle;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectionEntry{
	
	private String collectId;
	private String type;
	private String userId;
	private String role;
	private String data;
	private String thumbPic;
	
	private String videoPic;
	private String noticeId;
	private String avatarThumb;
	private String name;
	private String nickname;
	private String time;
	private String radioTime;
	public CollectionEntry(JSONObject jsonObject) throws JSONException {
		if(jsonObject.has("collect_id")){
			collectId = jsonObject.getString("collect_id");
		}
		// With no type key, or a type outside "1" to "5", no type-specific field is set.
		if(jsonObject.has("type")){
			type = jsonObject.getString("type");
			if("1".equals(type)||"2".equals(type)||"3".equals(type)||"4".equals(type)){
				
				if(jsonObject.has("user_id")){
					userId = jsonObject.getString("user_id");
				}
				if(jsonObject.has("role")){
					role = jsonObject.getString("role");
				}
				if(jsonObject.has("data")){
					data = jsonObject.getString("data");
				}
			}
			
			if("2".equals(type)){
				
				if(jsonObject.has("thumb_pic")){
					thumbPic = jsonObject.getString("thumb_pic");
				}
			}else if("3".equals(type)){
				if(jsonObject.has("radiotime")){
					radioTime = jsonObject.getString("radiotime");
				}
			}else if("4".equals(type)){
				if(jsonObject.has("videopic")){
					videoPic = jsonObject.getString("videopic");
				}
			}else if("5".equals(type)){
				if(jsonObject.has("notice_id")){
					noticeId = jsonObject.getString("notice_id");
				}
				if(jsonObject.has("thumb_pic")){
					thumbPic = jsonObject.getString("thumb_pic");
				}
				if(jsonObject.has("data")){
					// For type "5", data is a localized resource string followed by the JSON text,
					// so JSON data "x" gives that string with "x" appended.
					data = CoreApplication.getInstance().getString(R.string.mh_announcement_mood)+jsonObject.getString("data");
				}
			}
		}
		if(jsonObject.has("avatar_thumb")){
			avatarThumb = jsonObject.getString("avatar_thumb");
		}
		if(jsonObject.has("name")){
			name = jsonObject.getString("name");
		}
		if(jsonObject.has("nickname")){
			nickname = jsonObject.getString("nickname");
		}
		if(jsonObject.has("time")){
			time =  jsonObject.getString("time");
		}
		
	}

}
