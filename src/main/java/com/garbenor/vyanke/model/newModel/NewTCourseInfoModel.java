/*
 * Holds one course related to a QR lesson: hours, name, picture, teacher, price and two ids, a
 * current one and an old one.
 */
package com.garbenor.vyanke.model.newModel;

/**
 * A course related to a QR lesson: ids (new and old), name, picture, hours, teacher and price.
 */
public class NewTCourseInfoModel {
    private String hours;
    /**
     * Has a setter but no getter here, so of the two ids only oldId can be read back from this
     * class.
     */
    private String id;
    private String image;
    private String teacherName;
    private String name;
    /**
     * Kept as a double as set; nothing here rounds or formats it.
     */
    private double price;
    private String oldId;

    public String getHours() { return hours; }
    public void setHours(String hours) { this.hours = hours; }
    public void setId(String id) { this.id = id; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getTeacherName() { return teacherName; }
    public void setTeacherName(String teacherName) { this.teacherName = teacherName; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public double getPrice() { return price; }
    public void setPrice(double price) { this.price = price; }
    public String getOldId() { return oldId; }
    public void setOldId(String oldId) { this.oldId = oldId; }
}
