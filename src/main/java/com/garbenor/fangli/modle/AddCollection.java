/*
 * Request model for adding a collection entry of one of six kinds. Each setter stores the fields
 * for its kind and overwrites CollectionType with the matching constant, so the last setter called
 * decides the type, whatever the constructor was given. Earlier fields are not cleared:
 * setChatText("hi", u) followed by setPicture(p, t, u) leaves content as "hi" while the type
 * becomes 4.
 */
package com.garbenor.fangli.modle;

public class AddCollection {

	/**
	 * Type codes run from 2 to 7, and the same constants are written by the matching setters.
	 */
	public static int Type_Location = 2;
	
	public static int Type_TextChat = 3;
	
	public static int Type_Picture = 4;
	
	public static int Type_Audio = 5;
	
	public static int Type_Vedio = 6;
	
	public static int Type_Push = 7;
	
	private int CollectionType;
	
	private String content;
	
	private String url;
	
	private String thumb_pic;
	
	/**
	 * Holds the duration string given to setAuido.
	 */
	private String second;
	
	private String uid;
	
	private String vediopic;
	
	/**
	 * Boxed Doubles stay null unless setLocation supplies them.
	 */
	private Double la;
	
	private Double lo;
	
	/**
	 * Sets only the initial type, and any later setter replaces it.
	 */
	public AddCollection(int Type) {
		super();
		this.CollectionType = Type;
	}
	
	public void setLocation(String where,Double la, Double lo, String uid) {
		this.content = where;
		this.la = la;
		this.lo = lo;
		this.uid = uid;
		this.CollectionType = Type_Location;
	}
	
	public void setChatText(String chat, String uid) {
		this.content = chat;
		this.uid = uid;
		this.CollectionType = Type_TextChat;
	}
	
	public void setPicture(String pic, String thumb_pic, String uid) {
		// url is shared: picture, audio and video each store their main address here.
		this.url = pic;
		this.thumb_pic = thumb_pic;
		this.uid = uid;
		CollectionType = Type_Picture;
	}
	
	public void setAuido(String audio,String second, String uid) {
		this.url = audio;
		this.uid = uid;
		this.second = second;
		CollectionType = Type_Audio;
	}
	
	public void setVedio(String vedio,String vediopic, String uid) {
		this.url = vedio;
		this.uid = uid;
		this.vediopic = vediopic;
		CollectionType = Type_Vedio;
	}
	
	/**
	 * Sets no uid, so uid keeps any value from an earlier setter or stays null.
	 */
	public void setPush(String pushid) {
		this.content = pushid;
		this.CollectionType = Type_Push;
	}
	
	public int getCollectionType() {
		return CollectionType;
	}

	public String getUid() {
		return uid;
	}

	public String getContent() {
		return content;
	}

	public String getUrl() {
		return url;
	}

	public String getThumb_pic() {
		return thumb_pic;
	}

	public String getSecond() {
		return second;
	}

	public String getVediopic() {
		return vediopic;
	}

	public Double getLa() {
		return la;
	}

	public Double getLo() {
		return lo;
	}
	
	
}
