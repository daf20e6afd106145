/*
 * Presents child list adapters back to back as one list. Each lookup walks the children in order
 * and subtracts each child's count from the position until the position falls inside one child. A
 * shared observer relays any child's change as a change of the whole list.
 */
package com.garbenor.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows several list adapters one after another as one list.
 */
public class MergeAdapter extends BaseAdapter {

	protected List adapters = new ArrayList();

	/**
	 * One observer is registered on every child, so clear can unregister it from each child before
	 * dropping them.
	 */
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public void addAdapter(ListAdapter adapter) {
		adapters.add(adapter);
		adapter.registerDataSetObserver(observer);
		notifyDataSetChanged();
	}

	public void clear() {
		for (Object a : adapters) {
			((ListAdapter) a).unregisterDataSetObserver(observer);
		}
		adapters.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		int count = 0;
		for (Object a : adapters) {
			count += ((ListAdapter) a).getCount();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		for (Object a : adapters) {
			ListAdapter adapter = (ListAdapter) a;
			// With children of counts 3 and 2, position 4 skips the first child (4 - 3 = 1) and
			// returns item 1 of the second.
			if (position < adapter.getCount()) {
				return adapter.getItem(position);
			}
			position -= adapter.getCount();
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		int count = 0;
		for (Object a : adapters) {
			count += ((ListAdapter) a).getViewTypeCount();
		}
		// At least one view type is reported even with no children, because ListView needs a count
		// of one or more.
		return Math.max(count, 1);
	}

	/** Each adapter's view types follow those of the adapters before it. */
	@Override
	public int getItemViewType(int position) {
		int typeOffset = 0;
		for (Object a : adapters) {
			ListAdapter adapter = (ListAdapter) a;
			if (position < adapter.getCount()) {
				int type = adapter.getItemViewType(position);
				// Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unshifted; if the
				// first child has 2 types, the second child's type 0 becomes 2.
				return type < 0 ? type : typeOffset + type;
			}
			position -= adapter.getCount();
			typeOffset += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (Object a : adapters) {
			ListAdapter adapter = (ListAdapter) a;
			if (position < adapter.getCount()) {
				return adapter.getView(position, convertView, parent);
			}
			position -= adapter.getCount();
		}
		return null;
	}
}
