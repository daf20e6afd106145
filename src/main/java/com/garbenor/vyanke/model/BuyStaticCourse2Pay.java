package com.garbenor.vyanke.model;

import java.io.Serializable;

/**
 * All fields are static, so one set of values is shared across the whole process. Java
 * serialization skips static fields, so a serialized instance carries none of them. The string
 * fields start empty, not null.
 */
public class BuyStaticCourse2Pay implements Serializable {

	private static final long serialVersionUID = -2208521412360439432L;
	public static int courseId=0;//课程id
	public static String courseName = "";//课程名
	public static String coursePrice = "";//课程价格
	public static String courseHours = "";//课程总课时
	public static String courseTeacher = "";//老师
	public static String courseHasBuy = "";//是否购买，true已购买
	public static String actualPrText = "";//作为显示的原价
	public static String actualPuText = "";//作为显示的现价
	public static String actualPaText = "";//作为支付的最终费用，也只是字符串
	public static String actualAppid = "";//WX APPID
	public static String actualMchid = "";//微信MARCHID
	public static String actualKey = "";//微信KEY
	public static String QQ = "";//QQ
	public static String QQINFO = "";//QQ信息
	public static String ANDROID_KEY = "";//APPKEY
	public static String remark = "";//订单备注
}
