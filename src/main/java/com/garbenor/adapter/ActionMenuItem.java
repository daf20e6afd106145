package com.garbenor.adapter;

/**
 * One row of an action menu: an id and the string resource shown.
 */
public class ActionMenuItem {

	public final int id;
	public final int textResId;

	public ActionMenuItem(int id, int textResId) {
		this.id = id;
		this.textResId = textResId;
	}
}
