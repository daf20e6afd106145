/*
 * Adapts the host activity's menuItems list, cast to MenuItem2, into list rows that each show one
 * item's text and icon.
 */
package com.zalsaro.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuItemAdapter extends BaseAdapter {
	final BaseActivity host;

	public MenuItemAdapter(BaseActivity host) {
		this.host = host;
	}

	public MenuItem2 getMenuItem(int i) {
		return (MenuItem2) host.menuItems.get(i);
	}

	@Override
	public int getCount() {
		return host.menuItems.size();
	}

	@Override
	public Object getItem(int i) {
		return getMenuItem(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are just positions, so they change whenever items are inserted or removed ahead of a
		// row.
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; text and icon are set every time
		// so recycled rows never show stale values.
		if (v == null) {
			v = host.getInflater().inflate(R.layout.page_group_list_item,
					parent, false);
		}

		TextView textView = (TextView) v.findViewById(R.id.text_single);
		ImageView iconView = (ImageView) v.findViewById(R.id.image);

		textView.setText(getMenuItem(position).text);
		iconView.setImageResource(getMenuItem(position).iconRes);

		return v;
	}
}
