/*
 * Binds two parallel lists to popup rows, so the row at position p shows names[p] with icons[p] at
 * its left. getCount follows names alone, so icons needs at least as many elements as names.
 */
package com.garbenor.vyanke.mypopupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Rows of a popup menu: each name with its icon at the left.
 */
public class BodyAdapter extends BaseAdapter {

	private Context context;
	private List names;
	private List icons;

	public BodyAdapter(Context context, List names, List icons) {
		this.context = context;
		this.names = names;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView only when it is a TextView; otherwise a new one is made.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		// 12 dp in pixels: at density 2.0 this gives 24 px of padding on every side and between
		// icon and text.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setCompoundDrawablePadding(padding);
		text.setText((String) names.get(position));
		// Each icon must be a non-null Integer resource id; unboxing a null throws.
		text.setCompoundDrawablesWithIntrinsicBounds((Integer) icons.get(position), 0, 0, 0);
		return text;
	}
}
