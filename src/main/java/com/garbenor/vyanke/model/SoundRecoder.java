/*
 * Holds one sound room as plain fields: numeric id, name, picture, times, a count, last update and
 * its recordings as SoundRecoderVideo items. The recordings list is stored and returned by
 * reference and stays null until setVoiceList is called.
 */
package com.garbenor.vyanke.model;

import java.util.List;

/**
 * A sound room: id, name, picture, times, count, last update and its recordings (voice list).
 */
public class SoundRecoder {
    private int id;
    private String name;
    private String images;
    private String times;
    /**
     * Set on its own and not tied to voiceList.size(), so the two can differ.
     */
    private int count;
    private String updateTime;
    /**
     * Null until set; getVoiceList returns this same list, so a caller's changes to it show here.
     */
    private List<SoundRecoderVideo> voiceList;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getImages() { return images; }
    public void setImages(String images) { this.images = images; }
    public String getTimes() { return times; }
    public void setTimes(String times) { this.times = times; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public String getUpdateTime() { return updateTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
    public List<SoundRecoderVideo> getVoiceList() { return voiceList; }
    public void setVoiceList(List<SoundRecoderVideo> voiceList) { this.voiceList = voiceList; }
}
