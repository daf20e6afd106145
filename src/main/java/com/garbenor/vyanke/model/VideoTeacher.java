package com.garbenor.vyanke.model;

/**
 * A teacher of the my-course filter: id, name and the project he teaches in.
 */
public class VideoTeacher {
    private int id;
    private String name;
    private int projectId;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public void setProjectId(int projectId) { this.projectId = projectId; }
}
