package com.garbenor.vyanke.model.newModel;

/**
 * A textbook of a project: id and name.
 */
public class Xunshiwendao2bookmodel2 {
    private String tid;
    private String tname;

    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getTname() { return tname; }
    public void setTname(String tname) { this.tname = tname; }
}
