/*
 * Republishes three static values of BuyStaticCourse2Pay as constants, fixed once this class
 * initialises; later reassignments there are not seen here.
 */
package com.garbenor.vyanke.sourceforge.simcpux;

import com.garbenor.vyanke.model.BuyStaticCourse2Pay;

public class Constants {

	

	// APP_ID 替换为你的应用从官方网站申请到的合法appId
	public static final String APP_ID = BuyStaticCourse2Pay.actualAppid;

	// 商户号
	public static final String MCH_ID = BuyStaticCourse2Pay.actualMchid;

	// API密钥，在商户平台设置
	public static final String API_KEY = BuyStaticCourse2Pay.actualKey ;

}
