/*
 * Adds typed and alias access to BaseListAdapter's list; lookups go through indexOf, which
 * compares with equals and gives -1 for an absent item.
 */
package com.garbenor.adapter;

import java.util.Collection;
import java.util.List;

/**
 * Typed view of BaseListAdapter: mListObject is the same list as items.
 */
public abstract class SetBaseAdapter<T> extends BaseListAdapter {

	protected final List<T> mListObject = items;

	public int indexOf(Object item) {
		return items.indexOf(item);
	}

	public int getItemIndex(Object item) {
		return indexOf(item);
	}

	public int getPosition(Object item) {
		return indexOf(item);
	}

	public void setItems(Collection c) {
		replaceAll(c);
	}

	public void addItems(Collection c) {
		addAll(c);
	}

	public void removeItem(Object item) {
		// Only the first equal element is removed, and the change is notified even when nothing
		// matched.
		items.remove(item);
		notifyDataSetChanged();
	}
}
