package com.zalsaro.util;

/**
 * Lower-case marks of an image attachment. AppUtils.containsKeyword tests an attachment path
 * against them, so a topic's "//"-separated attaches split into image and file counts.
 */
public class KeywordList {
	public static final String[] KEYWORDS = { ".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp" };
}
