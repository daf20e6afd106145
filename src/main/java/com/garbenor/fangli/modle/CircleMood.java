/*
 * Holds one circle mood parsed from a server JSON object, with its photos and the users who
 * praised it, or a stub for a mood the current user just posted. Both constructors fill the photo
 * list through addPhotos, and the JSON constructor also reads the praises array into Praise
 * entries. The getters hand out the live photo and praise lists. getUnickname and getUpic read the
 * same fields as getNickname and getAvatar_thumb under the names the details header uses.
 */
package com.garbenor.fangli.modle;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One circle mood (moment): author, text, photos ("pic", the same array the app posts), praises
 * and counts. Built from a moments/list item or moments/det.
 */
public class CircleMood {

	private String id;
	private String user_id;
	private String role;
	private String nickname;
	private String avatar_thumb;
	private String province_abbr;
	private String school_grade;
	private String content;
	private long time;
	private boolean ispraise;
	private int praise_num;
	private int comm_num;
	private List<Photo> photos = new ArrayList<Photo>();
	private List<Praise> praises = new ArrayList<Praise>();

	/**
	 * A missing string key reads as "", a missing number as 0 and a missing ispraise as false.
	 */
	public CircleMood(JSONObject jo) throws JSONException {
		id = jo.optString("id");
		user_id = jo.optString("user_id");
		role = jo.optString("role");
		nickname = jo.optString("nickname");
		avatar_thumb = jo.optString("avatar_thumb");
		// The fallback here is null, unlike the other strings, so a missing province or grade
		// reads as null rather than "".
		province_abbr = jo.optString("province_abbr", null);
		school_grade = jo.optString("school_grade", null);
		content = jo.optString("content");
		time = jo.optLong("time");
		ispraise = jo.optBoolean("ispraise");
		praise_num = jo.optInt("praise_num");
		comm_num = jo.optInt("comm_num");
		addPhotos(jo.optJSONArray("pic"));
		// Each praises entry must be a JSON object, or getJSONObject throws and the whole mood
		// fails to build; only id and nickname are kept from each entry.
		JSONArray ja = jo.optJSONArray("praises");
		for (int i = 0; ja != null && i < ja.length(); i++) {
			JSONObject p = ja.getJSONObject(i);
			Praise praise = new Praise(p.optString("id"));
			// Praise has no nickname setter, so the enclosing class writes its private field
			// directly.
			praise.nickname = p.optString("nickname");
			praises.add(praise);
		}
	}

	/** A mood just posted by the current user: pic is the posted JSON array of pic/thumbpic. */
	public CircleMood(String id, String pic) throws JSONException {
		// Only id and photos are set; every other string stays null, the counts 0 and ispraise
		// false. new JSONArray throws JSONException if pic is not JSON array text.
		this.id = id;
		addPhotos(new JSONArray(pic));
	}

	/**
	 * A null array adds nothing. Entries are appended in array order, and any entry that is not an
	 * object throws JSONException.
	 */
	private void addPhotos(JSONArray ja) throws JSONException {
		for (int i = 0; ja != null && i < ja.length(); i++) {
			photos.add(new Photo(ja.getJSONObject(i)));
		}
	}

	public String getId() { return id; }
	public String getUser_id() { return user_id; }
	public void setUser_id(String user_id) { this.user_id = user_id; }
	public String getRole() { return role; }
	public void setRole(String role) { this.role = role; }
	public String getNickname() { return nickname; }
	/** The author's name, as the details header names it. */
	public String getUnickname() { return nickname; }
	/**
	 * Writes the same field that getNickname and getUnickname read.
	 */
	public void setUnickname(String nickname) { this.nickname = nickname; }
	public String getAvatar_thumb() { return avatar_thumb; }
	public void setAvatar_thumb(String avatar_thumb) { this.avatar_thumb = avatar_thumb; }
	/** The author's avatar, as the details header names it. */
	public String getUpic() { return avatar_thumb; }
	public String getProvince_abbr() { return province_abbr; }
	public void setProvince_abbr(String province_abbr) { this.province_abbr = province_abbr; }
	public String getSchool_grade() { return school_grade; }
	public void setSchool_grade(String school_grade) { this.school_grade = school_grade; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public long getTime() { return time; }
	public void setTime(long time) { this.time = time; }
	public boolean isIspraise() { return ispraise; }
	public void setIspraise(boolean ispraise) { this.ispraise = ispraise; }
	public int getPraise_num() { return praise_num; }
	public void setPraise_num(int praise_num) { this.praise_num = praise_num; }
	public int getComm_num() { return comm_num; }
	public void setComm_num(int comm_num) { this.comm_num = comm_num; }
	/**
	 * Returns the list itself, so a caller's changes show up in this mood.
	 */
	public List<Photo> getPhotos() { return photos; }
	public List<Praise> getPraises() { return praises; }

	/** One picture of a mood: full url and thumbnail. */
	public static class Photo {
		private String pic;
		private String thumbpic;

		public Photo(JSONObject jo) {
			pic = jo.optString("pic");
			thumbpic = jo.optString("thumbpic");
		}

		public String getPicUrl() { return pic; }
		public String getThumb_pic() { return thumbpic; }
	}

	/** One user who praised the mood. */
	public static class Praise {
		private String id;
		private String nickname;

		public Praise(String id) { this.id = id; }

		public String getId() { return id; }
		public String getNickName() { return nickname; }
	}
}
