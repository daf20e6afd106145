/*
 * Serializable data bean for one textbook question: text, answer, analysis and notes with their
 * picture strings, book location, teacher and recording details, timestamps and grading fields.
 * Every field is private, with a plain getter and setter that store the value as given, with no
 * range checks and no copies. Four public nine-slot string arrays sit beside the picture strings,
 * but nothing in the class fills them or ties them to those strings.
 */
package com.garbenor.vyanke.model.newModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class NewTquestionModel implements Serializable {

	/**
	 * Fixed serialization id; changing it breaks reading objects serialized with the current
	 * value.
	 */
	private static final long serialVersionUID = 7418430114080681836L;

	/**
	 * 备注：描述
	 */
	private String analyse;

	/**
	 * 备注：描述图片
	 */
	private String analysePic;

	/**
	 * 备注：答案
	 */
	private String answer;

	/**
	 * 备注：答案图片
	 */
	private String answerPic;

	/**
	 * 备注：课本章节
	 */
	private String bookChapter;

	/**
	 * 备注：课本ID
	 */
	private String bookId;

	/**
	 * 备注： 课本页码
	 */
	private int bookPageNo;

	/**
	 * 备注：课本题号
	 */
	private String bookQuestioNo;

	/**
	 * 备注：客户端的数据编号记录
	 */
	private BigDecimal cseq;

	/**
	 * 备注：创建时间
	 */
	private Date ctime;

	/**
	 * 备注：老师身份编码,老师发布问题后获得
	 */
	private String id;

	/**
	 * 备注：修改时间
	 */
	private Date mtime;

	/**
	 * 备注：题型
	 */
	private int nature;

	/**
	 * 备注：题目要点
	 */
	private String notes;

	/**
	 * 备注：题目要点图片
	 */
	private String notesPic;

	/**
	 * 备注：题目位置
	 */
	private String position;

	/**
	 * 备注：问题难易度 1 简单 2 一般 3 难
	 */
	private int quesDifficult;

	/**
	 * 备注：题目
	 */
	private String question;

	/**
	 * 备注：最终确定的问题数量,用来配音使用,不需要管理本地,不需要递增和自减操作,也就是用来仅显示
	 */
	private int questionNum;

	/**
	 * 备注：题目图片
	 */
	private String questionPic;

	/**
	 * 备注：参考时间1
	 */
	private int refTime;

	/**
	 * 备注：题目标准分
	 */
	private double score;

	/**
	 * 备注：创建人来源
	 */
	private int source;

	/**
	 * 备注：科目
	 */
	private String subject;

	/**
	 * 备注：老师回答问题所对应老师的用户名称
	 */
	private String tanswerUsername;

	/**
	 * 备注：老师ID
	 */
	private String tid;

	/**
	 * 备注：老师提问的时间
	 */
	private Date tquestionTime;

	/**
	 * 备注：老师提出问题所对应老师的用户名称
	 */
	private String tquestionUsername;

	/**
	 * 备注：在老师ID里面的问题的编号，就是第几个问题，客户端管理
	 */
	private int tquestionno;

	/**
	 * 备注：老师问题类型趋势,1 教材,2 习题,3 新增,4 收藏
	 */
	private int types;

	/**
	 * 备注：微视的名字
	 */
	private String videoName;

	/**
	 * 备注：微视ID
	 */
	private String videoid;

	/**
	 * 备注：答题录音ID
	 */
	private String wid;

	/**
	 * 备注：录音路径
	 */
	private String wpath;

	/**
	 * 备注：录音长度
	 */
	private Date wtime;

	/**
	 * This array and the three below start with nine null entries; being public and non-final,
	 * callers may write slots or replace the whole array directly.
	 */
	public String[] questionPicArray = new String[9];

	public String[] answerPicArray = new String[9];

	public String[] analysePicArray = new String[9];

	public String[] notesPicArray = new String[9];

	public String getAnalyse() {
		return analyse;
	}

	public String getAnalysePic() {
		return analysePic;
	}

	public String getAnswer() {
		return answer;
	}

	public String getAnswerPic() {
		return answerPic;
	}

	public String getBookChapter() {
		return bookChapter;
	}

	public String getBookId() {
		return bookId;
	}

	/**
	 * Primitive int, so an unset page number reads as 0 rather than null.
	 */
	public int getBookPageNo() {
		return bookPageNo;
	}

	public String getBookQuestioNo() {
		return bookQuestioNo;
	}

	/**
	 * Held as BigDecimal, so the number keeps its exact decimal digits with no floating-point
	 * rounding.
	 */
	public BigDecimal getCseq() {
		return cseq;
	}

	/**
	 * Returns the same Date object held here, so calling setTime on it also changes this model's
	 * creation time.
	 */
	public Date getCtime() {
		return ctime;
	}

	public String getId() {
		return id;
	}

	public Date getMtime() {
		return mtime;
	}

	public int getNature() {
		return nature;
	}

	public String getNotes() {
		return notes;
	}

	public String getNotesPic() {
		return notesPic;
	}

	public String getPosition() {
		return position;
	}

	/**
	 * setQuesDifficult accepts any int without checking it against the 1-to-3 scale, and an unset
	 * value reads as 0, which is outside that scale.
	 */
	public int getQuesDifficult() {
		return quesDifficult;
	}

	public String getQuestion() {
		return question;
	}

	public int getQuestionNum() {
		return questionNum;
	}

	public String getQuestionPic() {
		return questionPic;
	}

	public int getRefTime() {
		return refTime;
	}

	/**
	 * Score is a double, so fractional marks such as 2.5 are kept, subject to binary
	 * floating-point rounding.
	 */
	public double getScore() {
		return score;
	}

	public int getSource() {
		return source;
	}

	public String getSubject() {
		return subject;
	}

	public String getTanswerUsername() {
		return tanswerUsername;
	}

	public String getTid() {
		return tid;
	}

	public Date getTquestionTime() {
		return tquestionTime;
	}

	public String getTquestionUsername() {
		return tquestionUsername;
	}

	/**
	 * Defaults to 0 when never set; nothing here keeps it unique or in sequence across questions.
	 */
	public int getTquestionno() {
		return tquestionno;
	}

	/**
	 * The setter stores any int; 0, the default, matches none of the four listed kinds 1 to 4.
	 */
	public int getTypes() {
		return types;
	}

	public String getVideoName() {
		return videoName;
	}

	public String getVideoid() {
		return videoid;
	}

	public String getWid() {
		return wid;
	}

	public String getWpath() {
		return wpath;
	}

	/**
	 * Returns a Date, not a numeric duration, and the same object is shared with the caller.
	 */
	public Date getWtime() {
		return wtime;
	}

	public void setAnalyse(String analyse) {
		this.analyse = analyse;
	}

	public void setAnalysePic(String analysePic) {
		this.analysePic = analysePic;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public void setAnswerPic(String answerPic) {
		this.answerPic = answerPic;
	}

	public void setBookChapter(String bookChapter) {
		this.bookChapter = bookChapter;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public void setBookPageNo(int bookPageNo) {
		this.bookPageNo = bookPageNo;
	}

	public void setBookQuestioNo(String bookQuestioNo) {
		this.bookQuestioNo = bookQuestioNo;
	}

	public void setCseq(BigDecimal cseq) {
		this.cseq = cseq;
	}

	/**
	 * Stores the caller's Date reference without copying, so later changes the caller makes to
	 * that Date show up here.
	 */
	public void setCtime(Date ctime) {
		this.ctime = ctime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMtime(Date mtime) {
		this.mtime = mtime;
	}

	public void setNature(int nature) {
		this.nature = nature;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setNotesPic(String notesPic) {
		this.notesPic = notesPic;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setQuesDifficult(int quesDifficult) {
		this.quesDifficult = quesDifficult;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	/**
	 * Plain assignment; the class offers no increment or decrement, so the count changes only
	 * through this setter.
	 */
	public void setQuestionNum(int questionNum) {
		this.questionNum = questionNum;
	}

	public void setQuestionPic(String questionPic) {
		this.questionPic = questionPic;
	}

	public void setRefTime(int refTime) {
		this.refTime = refTime;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setTanswerUsername(String tanswerUsername) {
		this.tanswerUsername = tanswerUsername;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	/**
	 * Stored by reference like the other Date fields, so ctime, mtime, tquestionTime and wtime
	 * each share the caller's object.
	 */
	public void setTquestionTime(Date tquestionTime) {
		this.tquestionTime = tquestionTime;
	}

	public void setTquestionUsername(String tquestionUsername) {
		this.tquestionUsername = tquestionUsername;
	}

	public void setTquestionno(int tquestionno) {
		this.tquestionno = tquestionno;
	}

	public void setTypes(int types) {
		this.types = types;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public void setVideoid(String videoid) {
		this.videoid = videoid;
	}

	public void setWid(String wid) {
		this.wid = wid;
	}

	public void setWpath(String wpath) {
		this.wpath = wpath;
	}

	public void setWtime(Date wtime) {
		this.wtime = wtime;
	}

}
