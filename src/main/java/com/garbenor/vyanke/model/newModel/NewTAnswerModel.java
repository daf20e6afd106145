/*
 * Holds one answer of a QR lesson's question thread: its text, voice path, picture list and time,
 * all set and read as given.
 */
package com.garbenor.vyanke.model.newModel;

import java.util.List;

/**
 * An answer in a QR lesson's question thread: text, voice, pictures and time.
 */
public class NewTAnswerModel {
    private String answerInfo;
    private String answerAudioPath;
    /**
     * Null until setAnsImage; the getter returns the same list, so changes made through it show
     * here.
     */
    private List<String> ansImage;
    private String answerTime;

    public String getAnswerInfo() { return answerInfo; }
    public void setAnswerInfo(String answerInfo) { this.answerInfo = answerInfo; }
    public String getAnswerAudioPath() { return answerAudioPath; }
    public void setAnswerAudioPath(String answerAudioPath) { this.answerAudioPath = answerAudioPath; }
    public List<String> getAnsImage() { return ansImage; }
    public void setAnsImage(List<String> ansImage) { this.ansImage = ansImage; }
    public String getAnswerTime() { return answerTime; }
    public void setAnswerTime(String answerTime) { this.answerTime = answerTime; }
}
