/*
 * Holds one category of video courseware with its page of ClassItem entries and its paging state.
 * The JSON constructor fills the scalar fields through JsonUtil.fillFromJson, then appends each
 * element of the "list" array to classItems as a ClassItem. The id-and-name constructor builds a
 * category with an empty item list and default paging values.
 */
package com.garbenor.fangli.modle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.garbenor.core.PicUrlObject;
import com.garbenor.util.JsonUtil;

public class VideoCourseware  implements Serializable{

	private static final long serialVersionUID = 1L;
	private String class_id;//   分类id
	private String class_name;//   分类名称
	private List classItems = new ArrayList();//  返回的课件列表
	private boolean hasmore;// true为还有更多课件，false则无
	private int offset;//  获取下一页的偏移字段
	
	public VideoCourseware(JSONObject json) {
		JsonUtil.fillFromJson(json, this);
		// classItems is initialized at declaration, so it is non-null here even when the list key
		// is absent.
		JsonUtil.parseJsonListInto(json, classItems, "list", ClassItem.class);
	}
	
	public VideoCourseware(String id,String name){
		class_id = id;
		class_name = name;
	}

	public String getClass_id() {
		return class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public List getClassItems() {
		return classItems;
	}

	public boolean isHasmore() {
		return hasmore;
	}

	public int getOffset() {
		return offset;
	}

	public static class ClassItem extends PicUrlObject {

		private static final long serialVersionUID = 1L;
		private String thumbpic;
		private String knowledge;
		private String time;
		
		/**
		 * The id key is required and goes to PicUrlObject; the other keys are optional and stay
		 * null when absent. The name field is inherited from PicUrlObject.
		 */
		public ClassItem(JSONObject obj) throws JSONException {
			super(obj.getString("id") );
			if(obj.has("name"))this.name = obj.getString("name");
			if(obj.has("thumbpic"))this.thumbpic = obj.getString("thumbpic");
			if(obj.has("knowledge"))this.knowledge = obj.getString("knowledge");
			if(obj.has("time"))this.time = obj.getString("time");
		}
		public String getThumbpic() {
			return thumbpic;
		}
		public String getKnowledge() {
			return knowledge;
		}
		public String getTime() {
			return time;
		}
		
		
	}

}
