package com.zalsaro.view;

/**
 * A tab entry: its index and the action to run.
 */
public class CommentTabItem {
	public int index;
	public OnActionListener listener;
}
