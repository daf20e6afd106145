/*
 * Pairs a text with the action that CommentTabNextClickListener runs when it reaches it.
 */
package com.zalsaro.view;

public class CommentTextItem {
	public String text;
	public OnActionListener listener;
}
