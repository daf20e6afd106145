/*
 * Holds one comment on a homework or problem, parsed from JSON or built empty and filled by
 * setters for posting. The constructor turns an empty audio into a null audioUrl and defaults
 * audiotime to "0". resId starts as the played voice icon, and the list swaps it through setResId.
 */
package com.garbenor.fangli.modle;

import com.garbenor.fangli.R;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One comment on a homework or problem ("comment_items" entry): work id, author, text, pictures
 * ("pic_items"), voice, time and the user it replies to ("reply_id"), plus the voice icon the list
 * animates. The app builds one with the setters to post a comment.
 */
public class WorkCommentItem {

	private String workId;
	private String userId;
	private String userName;
	private String avatarThumb;
	private String role;
	private String content;
	private List<PicUrl> piclist = new ArrayList<PicUrl>();
	private String audioUrl;
	private String audioTime;
	private String time;
	private String replyUserId;
	private String replyUserName;
	/**
	 * Drawable that the list shows for the voice. It starts as voice_played and changes through
	 * setResId.
	 */
	private int resId = R.drawable.voice_played;

	/**
	 * Every string stays null, piclist empty and resId at its default until the setters fill them.
	 */
	public WorkCommentItem() {
	}

	public WorkCommentItem(JSONObject json) throws JSONException {
		workId = json.optString("seatwork_id");
		userId = json.optString("uid");
		userName = json.optString("uname");
		avatarThumb = json.optString("avatar_thumb");
		role = json.optString("role");
		content = json.optString("content");
		JSONArray pics = json.optJSONArray("pic_items");
		// Every pic_items entry must be a JSON object, or getJSONObject throws and construction
		// fails.
		for (int i = 0; pics != null && i < pics.length(); i++) {
			piclist.add(new PicUrl(pics.getJSONObject(i)));
		}
		String audio = json.optString("audio");
		// optString gives "" for a missing key, so a comment without voice has a null audioUrl: ""
		// leads to null, and any non-empty text is kept.
		audioUrl = audio.length() > 0 ? audio : null;
		// Defaults to "0", not "", when the key is missing.
		audioTime = json.optString("audiotime", "0");
		time = json.optString("time");
		replyUserId = json.optString("reply_id");
		replyUserName = json.optString("reply_uname");
	}

	public String getWorkId() { return workId; }
	public void setWorkId(String workId) { this.workId = workId; }
	public String getUserId() { return userId; }
	public String getUserName() { return userName; }
	/**
	 * Returns the thumbnail read from "avatar_thumb".
	 */
	public String getAvatarThumbl() { return avatarThumb; }
	public String getRole() { return role; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public List<PicUrl> getPiclist() { return piclist; }
	public String getAudioUrl() { return audioUrl; }
	public String getAudioTime() { return audioTime; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getReplyUserId() { return replyUserId; }
	public void setReplyUserId(String replyUserId) { this.replyUserId = replyUserId; }
	public String getReplyUserName() { return replyUserName; }
	public int getResId() { return resId; }
	public void setResId(int resId) { this.resId = resId; }
}
