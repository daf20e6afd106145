/*
 * Adapts the host fragment's menuItems, cast to PopupMenuItem, into popup rows that each show one
 * item's text and icon.
 */
package com.zalsaro.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class PopupMenuAdapter extends BaseAdapter {
	final MenuFragment host;

	public PopupMenuAdapter(MenuFragment host) {
		this.host = host;
	}

	public PopupMenuItem getMenuItem(int i) {
		return (PopupMenuItem) this.host.menuItems.get(i);
	}

	@Override
	public int getCount() {
		return this.host.menuItems.size();
	}

	@Override
	public Object getItem(int i) {
		return getMenuItem(i);
	}

	@Override
	public long getItemId(int i) {
		// Ids are positions, matching how PopupItemClickListener looks items up.
		return i;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Rows are inflated only when no recycled view is given; text and icon are set every time
		// so recycled rows show the current item.
		if (v == null) {
			v = this.host.getInflater().inflate(R.layout.page_group_list_item,
					parent, false);
		}

		TextView textView = (TextView) v.findViewById(R.id.text_single);
		ImageView iconView = (ImageView) v.findViewById(R.id.image);

		textView.setText(getMenuItem(position).text);
		iconView.setImageResource(getMenuItem(position).iconRes);

		return v;
	}
}
