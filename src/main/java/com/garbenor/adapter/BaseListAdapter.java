/*
 * Keeps the rows in one list that subclasses share; each mutator changes the list and then calls
 * notifyDataSetChanged so attached views redraw, and item ids are simply positions.
 */
package com.garbenor.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * List adapter over one list of items; subclasses draw the rows.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected List items = new ArrayList();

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
		return position;
	}

	public void addItem(Object item) {
		items.add(item);
		notifyDataSetChanged();
	}

	public void addAll(Collection c) {
		items.addAll(c);
		notifyDataSetChanged();
	}

	public void replaceAll(Collection c) {
		items.clear();
		items.addAll(c);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list, not a copy, so changes made through it skip the notification that the
	 * mutators send.
	 */
	public List getAllItems() {
		return items;
	}

	public void clear() {
		items.clear();
		notifyDataSetChanged();
	}
}
