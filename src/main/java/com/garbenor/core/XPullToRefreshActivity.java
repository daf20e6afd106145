package com.garbenor.core;

import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.melrolin.kaoyanbang.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Drives the base class's refresh flow through a pull-to-refresh list view found by the id prlv:
 * startRefresh and completeRefresh map to its refreshing state, and pulling calls back through
 * OnRefreshListener.
 */
public abstract class XPullToRefreshActivity extends PullToRefreshListViewBaseActivity 
		implements PullToRefreshBase.OnRefreshListener<ListView>,PullToRefreshBase.OnLastItemVisibleListener{
	
	protected PullToRefreshAdapterViewBase<ListView> mRefreshView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The first automatic refresh waits mCreateRefreshDelayTime, 200ms by default.
		if(mIsCreateRefresh){
			mRefreshView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// retry until the header has been laid out
					if(mRefreshView.getHeaderSize() != 0 ){
						mRefreshView.setRefreshing();
					}else{
						// Reposts with no delay, so the check runs again on each pass of the
						// message queue.
						mRefreshView.post(this);
					}
				}
			}, mCreateRefreshDelayTime);
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears any refreshing state still shown when the activity is destroyed.
		mRefreshView.onRefreshComplete();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	protected ListView onCreateListView() {
		mRefreshView = (PullToRefreshAdapterViewBase<ListView>) findViewById(R.id.prlv);
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setOnLastItemVisibleListener(this);
		// Lets the list scroll while a refresh is still running.
		mRefreshView.setScrollingWhileRefreshingEnabled(true);
		return mRefreshView.getRefreshableView();
	}
	
	@Override
	protected abstract ListAdapter onCreateAdapter();
	
	@Override
	protected void startRefresh() {
		mRefreshView.setRefreshing();
	}
	
	@Override
	protected void completeRefresh() {
		mRefreshView.onRefreshComplete();
	}

	@Override
	public void onLastItemVisible() {
		
	}
}
