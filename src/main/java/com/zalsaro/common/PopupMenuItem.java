/*
 * Holds one popup menu entry: its label, icon resource and the listener PopupItemClickListener
 * calls with the menu button.
 */
package com.zalsaro.common;

import android.view.View;

public class PopupMenuItem {
	final MenuFragment host;

	public String text;
	public int iconRes;
	public View.OnClickListener listener;

	public PopupMenuItem(MenuFragment host, String text, int iconRes,
						 View.OnClickListener listener) {
		this.host = host;
		this.text = text;
		this.iconRes = iconRes;
		this.listener = listener;
	}
}
