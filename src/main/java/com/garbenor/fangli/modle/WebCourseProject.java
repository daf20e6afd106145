package com.garbenor.fangli.modle;

/** A project (subject area) filter of the course shop: id and name. */
public class WebCourseProject {

	private int id;
	private String name;

	public int getId() { return id; }
	public void setId(int id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
