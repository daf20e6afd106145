package com.garbenor.fangli.modle;

/** A teacher of the course shop: id, name, photo and description. */
public class WebCourseTeacher {

	private int id;
	private String name;
	private String headPhoto;
	private String descInfo;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public void setHeadPhoto(String headPhoto) { this.headPhoto = headPhoto; }
	public void setDescInfo(String descInfo) { this.descInfo = descInfo; }
}
