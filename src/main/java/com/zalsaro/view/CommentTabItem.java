package com.zalsaro.view;

/**
 * A tab entry: its icon's drawable id and the action to run.
 */
public class CommentTabItem {
	public int iconRes;
	public OnActionListener listener;
}
