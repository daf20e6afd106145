/*
 * Holds one project with its name, an id and the list of its textbooks.
 */
package com.garbenor.vyanke.model.newModel;

import java.util.List;

/**
 * A project (subject) with its textbooks.
 */
public class Xunshiwendao2projectmodel {
    /**
     * Set but never read within this class.
     */
    private String gid;
    private String gname;
    /**
     * Null until set; returned by reference, so changes made through it show here.
     */
    private List<Xunshiwendao2bookmodel2> bookmodel;

    public void setGid(String gid) { this.gid = gid; }
    public String getGname() { return gname; }
    public void setGname(String gname) { this.gname = gname; }
    public List<Xunshiwendao2bookmodel2> getBookmodel() { return bookmodel; }
    public void setBookmodel(List<Xunshiwendao2bookmodel2> bookmodel) { this.bookmodel = bookmodel; }
}
