/*
 * Holds one menu entry for a BaseActivity host: label, icon resource and click listener, read by
 * MenuItemAdapter.
 */
package com.zalsaro.common;

import android.view.View;

public class MenuItem2 {
	final BaseActivity host;

	public String text;
	public int iconRes;
	public View.OnClickListener listener;

	public MenuItem2(BaseActivity host, String text, int iconRes,
			View.OnClickListener listener) {
		this.host = host;
		this.text = text;
		this.iconRes = iconRes;
		this.listener = listener;
	}
}
