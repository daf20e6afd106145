package com.garbenor.vyanke.mypopupwindow;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.util.DensityUtils;

import java.util.List;

/**
 * Rows of a popup menu: each text with the icon at the same index before it.
 */
public class BodyAdapter extends BaseAdapter {

	private final Context context;
	private final List texts;
	private final List icons;

	public BodyAdapter(Context context, List texts, List icons) {
		this.context = context;
		this.texts = texts;
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return texts.size();
	}

	@Override
	public Object getItem(int position) {
		return texts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = convertView == null ? new TextView(context) : (TextView) convertView;
		int padding = DensityUtils.dipToPixel(context, 12);
		row.setPadding(padding, padding, padding, padding);
		row.setCompoundDrawablePadding(padding);
		row.setText(String.valueOf(texts.get(position)));
		row.setCompoundDrawablesWithIntrinsicBounds(icons != null && position < icons.size() ? (Integer) icons.get(position) : 0, 0, 0, 0);
		return row;
	}
}
