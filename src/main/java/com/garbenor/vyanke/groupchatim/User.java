package com.garbenor.vyanke.groupchatim;

/**
 * One message of the video chat room: the sender's name and nickname, the text and its time.
 */
public class User {

	private String userName;
	private String nickName;
	private String userInfo;
	private String userTime;

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getNickName() { return nickName; }
	public void setNickName(String nickName) { this.nickName = nickName; }
	public String getUserInfo() { return userInfo; }
	public void setUserInfo(String userInfo) { this.userInfo = userInfo; }
	public String getUserTime() { return userTime; }
	public void setUserTime(String userTime) { this.userTime = userTime; }
}
