/*
 * Keeps one username and one password in static fields shared across the whole process.
 */
package com.garbenor.vyanke.model;

public class InformationStaticUserPass {

	public static String myPassword;//密码
	public static String myUser;//用户名
}
