// Stand-in for Android-PullToRefresh's PullToRefreshAdapterViewBase: a pull-to-refresh list that
// also tells when its last row comes into view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setOnLastItemVisibleListener(final OnLastItemVisibleListener listener) {
		// Unlike the library, this takes over the list's scroll listener, so one set earlier on
		// the list stops getting events.
		getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
			private boolean mLastVisible;

			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_IDLE && mLastVisible && listener != null) {
					listener.onLastItemVisible();
				}
			}

			public void onScroll(AbsListView view, int first, int visible, int total) {
				mLastVisible = total > 0 && first + visible >= total - 1;
			}
		});
	}

	@Override
	protected boolean isReadyForPull() {
		T view = getRefreshableView();
		return view.getChildCount() == 0 || view.getFirstVisiblePosition() == 0 && view.getChildAt(0).getTop() >= view.getPaddingTop();
	}
}
