/*
 * Holds the video of a QR lesson: picture, video URL, name, question number and a list of the
 * courses related to it.
 */
package com.garbenor.vyanke.model.newModel;

import java.util.List;

/**
 * The video of a QR lesson: picture, video url, name, question number and the related courses.
 */
public class NewVideoModel {
    private String image;
    private String videoUrl;
    private String name;
    /**
     * Kept as text as set, not parsed as a number.
     */
    private String questionExamo;
    /**
     * Null until set; the getter returns this same list, so changes made through it show here.
     */
    private List<NewTCourseInfoModel> newTCourseInfoModels;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getVideoUrl() { return videoUrl; }
    public void setVideoUrl(String videoUrl) { this.videoUrl = videoUrl; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getQuestionExamo() { return questionExamo; }
    public void setQuestionExamo(String questionExamo) { this.questionExamo = questionExamo; }
    public List<NewTCourseInfoModel> getNewTCourseInfoModels() { return newTCourseInfoModels; }
    public void setNewTCourseInfoModels(List<NewTCourseInfoModel> newTCourseInfoModels) { this.newTCourseInfoModels = newTCourseInfoModels; }
}
