package com.garbenor.vyanke.model;

/**
 * A genre of the my-course filter: id and name.
 */
public class VideoGenre {
    private int id;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
