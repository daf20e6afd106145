package com.garbenor.fangli.modle;

import org.json.JSONObject;

/** A class (category) of listening courses, from listen/allcourse "class_items". */
public class CourseClass {

	private String class_id;
	private String name;

	public CourseClass(JSONObject json) {
		class_id = json.optString("class_id");
		name = json.optString("name");
	}

	public String getClass_id() { return class_id; }
	public String getName() { return name; }
}
