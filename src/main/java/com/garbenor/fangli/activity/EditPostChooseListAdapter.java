/*
 * Backs a chooser grid with its own list, filled when the adapter is built and replaced as a whole
 * by replaceAll. getView draws each item as a centred TextView whose text comes from getName,
 * which a subclass can override for other item types.
 */
package com.garbenor.fangli.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garbenor.fangli.modle.LabelItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of subject names (LabelItem) for EditPostChooseActivity, one centred cell per item.
 */
class EditPostChooseListAdapter extends BaseAdapter {

	final Context context;
	/**
	 * Items are copied in rather than referenced, so later changes to the caller's list do not
	 * reach the grid until replaceAll is called.
	 */
	final List items = new ArrayList();

	EditPostChooseListAdapter(Context context, List items) {
		this.context = context;
		// A null list just leaves the grid empty.
		if (items != null) {
			this.items.addAll(items);
		}
	}

	void replaceAll(List list) {
		items.clear();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	String getName(Object item) {
		// Every item is cast to LabelItem, so any other item type throws ClassCastException when
		// it is drawn, unless a subclass overrides this method.
		return ((LabelItem) item).getName();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids change whenever replaceAll reorders the items.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
		cell.setGravity(Gravity.CENTER);
		// setPadding takes raw pixels, not dp, so cell height changes with screen density.
		cell.setPadding(0, 24, 0, 24);
		cell.setText(getName(items.get(position)));
		return cell;
	}
}
