/*
 * Serializable record of a textbook page reference: book id and name, page number, qrcodeId, and
 * question text with a picture string. Each value goes in and out through plain getters and
 * setters that do no checks.
 */
package com.garbenor.vyanke.model;

import java.io.Serializable;

public class ReadImage implements Serializable {

    /**
     * Kept fixed so instances serialized earlier still deserialize after this class changes;
     * altering it makes that older serialized data unreadable.
     */
    private static final long serialVersionUID = -7923783989088394781L;
    //课本ID
    private String bookid;
    //课本名称
    private String bookname;
    //页码
    private int bookpageno;
    //二维码图片id
    private String qrcodeId;
    private String question;
    private String questionPic;



    public String getBookid() {
        return bookid;
    }

    public String getBookname() {
        return bookname;
    }

    /**
     * Returns 0 when the page number was never set, since the field is a primitive int.
     */
    public int getBookpageno() {
        return bookpageno;
    }

    public String getQrcodeId() {
        return qrcodeId;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestionPic() {
        return questionPic;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public void setBookpageno(int bookpageno) {
        this.bookpageno = bookpageno;
    }

    public void setQrcodeId(String qrcodeId) {
        this.qrcodeId = qrcodeId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionPic(String questionPic) {
        this.questionPic = questionPic;
    }

}
