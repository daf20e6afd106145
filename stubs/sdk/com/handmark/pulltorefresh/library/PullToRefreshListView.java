// Stand-in for Android-PullToRefresh's PullToRefreshListView, the class a layout names.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// Ignores attrs; the library passes them to the list.
		ListView listView = new ListView(context);
		listView.setId(android.R.id.list);
		return listView;
	}
}
