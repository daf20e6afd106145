package com.garbenor.vyanke.model.newModel;

import java.util.List;

/**
 * A textbook question as the book prints it: text and pictures.
 */
public class Xunshiwendao2QuestionModel {
    private String question;
    private List<String> questionPic;

    public String getQuestion() { return question; }
    public void setQuestion(String question) { this.question = question; }
    public List<String> getQuestionPic() { return questionPic; }
    public void setQuestionPic(List<String> questionPic) { this.questionPic = questionPic; }
}
