package com.garbenor.fangli.adapter;

/**
 * One row of a menu dialog shown through LoadMoreAdapter: a resource text, or a plain text when
 * textResId is 0.
 */
public class DialogMenuItem {

	public final int id;
	public final int textResId;
	public final String text;

	public DialogMenuItem(int id, int textResId, String text) {
		this.id = id;
		this.textResId = textResId;
		this.text = text;
	}
}
