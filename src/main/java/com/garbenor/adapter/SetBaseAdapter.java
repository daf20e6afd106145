package com.garbenor.adapter;

import java.util.List;

/**
 * Typed view of BaseListAdapter: mListObject is the same list as items.
 */
public abstract class SetBaseAdapter<T> extends BaseListAdapter {

	protected final List<T> mListObject = items;
}
