/*
 * Builds one plain text row per added ActionMenuItem, reusing the row the list passes back when
 * there is one, and sets its text from the item's string resource id.
 */
package com.garbenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Rows of a menu dialog, one text per ActionMenuItem.
 */
public class ActionMenuAdapter extends BaseListAdapter {

	private final Context context;

	public ActionMenuAdapter(Context context) {
		this.context = context;
	}

	public void add(ActionMenuItem item) {
		addItem(item);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// The root view of simple_list_item_1 is a TextView, so the cast below works for both
			// new and reused rows.
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(((ActionMenuItem) getItem(position)).textResId);
		return convertView;
	}
}
