/*
 * Holds a user parsed from a server JSON object. The id from "user_id" goes to the PicUrlObject
 * constructor, while name, nickName and picUrl are inherited fields assigned here. picUrl is tied
 * to the avatar thumbnail both in the constructor and in setAvatar_thumb, so the avatar cache
 * always shows the current thumbnail. Every string is read with optString without a fallback, so a
 * missing key reads as "". The "dynamic" array becomes a list of strings.
 */
package com.garbenor.fangli.modle;

import com.garbenor.core.PicUrlObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A user as the server describes one (log in, register, user data, search). The id is "user_id";
 * the avatar thumbnail is the picture the avatar cache shows. Missing keys read as "".
 */
public class User extends PicUrlObject {

	private static final long serialVersionUID = 1L;

	/**
	 * Read from "new_user_id". It is separate from the id given to the superclass and from userid.
	 */
	private String newId;
	private String tokenID;
	private Sex gender;
	private List<String> dynamic = new ArrayList<String>();
	private String avatar;
	private String avatar_thumb;
	private String role;
	private String intro;
	private String cover;
	private String bindphone;
	private String email;
	private String birthday;
	private String province_id;
	private String province_name;
	private String city_id;
	private String city_name;
	private String area_id;
	private String area_name;
	private String school_id;
	private String school_name;
	private String grade_name;
	private String course_id;
	private String course_name;
	private String college_id;
	private String college_name;
	private String userid;

	public User(JSONObject jo) {
		// The id from "user_id" goes to the superclass. A missing key passes "".
		super(jo.optString("user_id"));
		newId = jo.optString("new_user_id");
		tokenID = jo.optString("token");
		name = jo.optString("name");
		nickName = jo.optString("nickname");
		// A missing or non-numeric gender reads as 0, which is then handed to Sex.valueOf.
		gender = Sex.valueOf(jo.optInt("gender"));
		avatar = jo.optString("avatar");
		avatar_thumb = jo.optString("avatar_thumb");
		role = jo.optString("role");
		intro = jo.optString("intro");
		cover = jo.optString("cover");
		bindphone = jo.optString("bindphone");
		email = jo.optString("email");
		birthday = jo.optString("birthday");
		province_id = jo.optString("province_id");
		province_name = jo.optString("province_name");
		city_id = jo.optString("city_id");
		city_name = jo.optString("city_name");
		area_id = jo.optString("area_id");
		area_name = jo.optString("area_name");
		school_id = jo.optString("school_id");
		school_name = jo.optString("school_name");
		grade_name = jo.optString("grade_name");
		course_id = jo.optString("course_id");
		course_name = jo.optString("course_name");
		college_id = jo.optString("college_id");
		college_name = jo.optString("college_name");
		// Read from "userid", a key separate from "user_id", and kept as given.
		userid = jo.optString("userid");
		// picUrl must mirror avatar_thumb, because the avatar cache reads picUrl.
		picUrl = avatar_thumb;
		// A missing array leaves dynamic empty. Each entry is added in order as optString(i).
		JSONArray pics = jo.optJSONArray("dynamic");
		for (int i = 0; pics != null && i < pics.length(); i++) {
			dynamic.add(pics.optString(i));
		}
	}

	public String getNewId() {
		return newId;
	}

	public String getTokenID() {
		return tokenID;
	}

	public Sex getGender() {
		return gender;
	}

	public void setGender(Sex gender) {
		this.gender = gender;
	}

	/**
	 * Returns the list itself, so a caller's changes show up in this user.
	 */
	public List<String> getDynamic() {
		return dynamic;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAvatar_thumb() {
		return avatar_thumb;
	}

	public void setAvatar_thumb(String avatar_thumb) {
		this.avatar_thumb = avatar_thumb;
		// Updates picUrl along with the field. Setting only avatar_thumb would leave the cache
		// showing the old picture.
		this.picUrl = avatar_thumb;
	}

	public String getRole() {
		return role;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCover() {
		return cover;
	}

	public String getBindphone() {
		return bindphone;
	}

	public void setBindphone(String bindphone) {
		this.bindphone = bindphone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getProvince_id() {
		return province_id;
	}

	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public String getProvince_name() {
		return province_name;
	}

	public void setProvince_name(String province_name) {
		this.province_name = province_name;
	}

	public String getCity_id() {
		return city_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getArea_id() {
		return area_id;
	}

	public void setArea_id(String area_id) {
		this.area_id = area_id;
	}

	public String getArea_name() {
		return area_name;
	}

	public void setArea_name(String area_name) {
		this.area_name = area_name;
	}

	public String getSchool_id() {
		return school_id;
	}

	public void setSchool_id(String school_id) {
		this.school_id = school_id;
	}

	public String getSchool_name() {
		return school_name;
	}

	public void setSchool_name(String school_name) {
		this.school_name = school_name;
	}

	public String getGrade_name() {
		return grade_name;
	}

	public String getCourse_id() {
		return course_id;
	}

	public void setCourse_id(String course_id) {
		this.course_id = course_id;
	}

	public String getCourse_name() {
		return course_name;
	}

	public void setCourse_name(String course_name) {
		this.course_name = course_name;
	}

	public String getCollege_id() {
		return college_id;
	}

	public String getCollege_name() {
		return college_name;
	}

	public String getUserid() {
		return userid;
	}
}
