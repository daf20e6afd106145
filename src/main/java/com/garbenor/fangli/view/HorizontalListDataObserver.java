/*
 * Reacts to adapter changes: a change sets dataChanged under the list's lock, and an invalidation
 * resets the list; both then redraw and relayout.
 */
package com.garbenor.fangli.view;

import android.database.DataSetObserver;

class HorizontalListDataObserver extends DataSetObserver {
	final HorizontalListView listView;
	
	HorizontalListDataObserver(HorizontalListView view){
		listView = view;
	}
	
	@Override
	public void onChanged() {
		synchronized(listView) {
			listView.dataChanged = true;
		}
		listView.invalidate();
		listView.requestLayout();
	}

	@Override
	public void onInvalidated() {
		listView.reset();
		listView.invalidate();
		listView.requestLayout();
	}
}
