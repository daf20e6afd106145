package com.garbenor.vyanke.model;

/**
 * One of the user's video courses or course packages: id, name, thumbnail, package flag
 * (0 course, else package) and project id. Filled by setters in the my-course runners.
 */
public class VideoInfo {

    private String id;
    private String name;
    private String thumbpic;
    private int isPackage;
    private int projectId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumbpic() { return thumbpic; }
    public void setThumbpic(String thumbpic) { this.thumbpic = thumbpic; }
    public int getIsPackage() { return isPackage; }
    public void setIsPackage(int isPackage) { this.isPackage = isPackage; }
    public void setProjectId(int projectId) { this.projectId = projectId; }
}
