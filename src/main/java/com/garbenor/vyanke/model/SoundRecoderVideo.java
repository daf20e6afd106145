/*
 * Holds one recording of a sound room as plain fields: id, voice URL, length as text, order value
 * and last update.
 */
package com.garbenor.vyanke.model;

/**
 * One recording of a sound room: id, voice url, length, last update and order.
 */
public class SoundRecoderVideo {
    private int id;
    private String voiceUrl;
    /**
     * Kept as the text it was set with and never parsed in this class.
     */
    private String audiotime;
    /**
     * Only stored; nothing in this class orders recordings by it.
     */
    private int sort;
    private String updateTime;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getVoiceUrl() { return voiceUrl; }
    public void setVoiceUrl(String voiceUrl) { this.voiceUrl = voiceUrl; }
    public String getAudiotime() { return audiotime; }
    public void setAudiotime(String audiotime) { this.audiotime = audiotime; }
    public int getSort() { return sort; }
    public void setSort(int sort) { this.sort = sort; }
    public String getUpdateTime() { return updateTime; }
    public void setUpdateTime(String updateTime) { this.updateTime = updateTime; }
}
