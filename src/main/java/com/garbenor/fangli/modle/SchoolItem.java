package com.garbenor.fangli.modle;

import java.io.Serializable;

/** A school, grade or class of a SchoolModle list: id, name, its lowercase pinyin and logo. */
public class SchoolItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String pinYinName;
	private String logo;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getPinYinName() { return pinYinName; }
	public void setPinYinName(String pinYinName) { this.pinYinName = pinYinName; }
	public String getLogo() { return logo; }
	public void setLogo(String logo) { this.logo = logo; }
}
