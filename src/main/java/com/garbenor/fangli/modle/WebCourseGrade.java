package com.garbenor.fangli.modle;

/**
 * A video course (or course type) of the course shop: id, name, type name, cover (icon/image),
 * lesson hours, teachers, price, package flag, sort and time. Filled by setters in the runners
 * and from the offline cache tables.
 */
public class WebCourseGrade {

	private Integer id;
	private String name;
	private String type2Str;
	private String icon;
	private String image;
	private int hours;
	private String teachers;
	private double price_prefer;
	private String isPackage;
	private int sort;
	private String mtime;

	public Integer getId() { return id; }
	public void setId(Integer id) { this.id = id; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
	public String getType2Str() { return type2Str; }
	public void setType2Str(String type2Str) { this.type2Str = type2Str; }
	public String getIcon() { return icon; }
	public void setIcon(String icon) { this.icon = icon; }
	public String getImage() { return image; }
	public void setImage(String image) { this.image = image; }
	public int getHours() { return hours; }
	public void setHours(int hours) { this.hours = hours; }
	public String getTeachers() { return teachers; }
	public void setTeachers(String teachers) { this.teachers = teachers; }
	public double getPrice_prefer() { return price_prefer; }
	public void setPrice_prefer(double price_prefer) { this.price_prefer = price_prefer; }
	public String getIsPackage() { return isPackage; }
	public void setIsPackage(String isPackage) { this.isPackage = isPackage; }
	public void setSort(int sort) { this.sort = sort; }
	public void setMtime(String mtime) { this.mtime = mtime; }
}
