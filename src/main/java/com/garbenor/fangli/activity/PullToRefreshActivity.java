/*
 * Base screen for list pages with pull-to-refresh and optional paged loading at the bottom.
 * onCreate wires the pull view as refresh, last-item and item-click listener, can add a footer,
 * and can start a refresh at once. Subclasses push refresh requests with pushEventRefresh and page
 * requests with pushEventLoad. onEventRunEnd routes each finished event back, updating the
 * has-more footer and closing the refresh or load. The flags mHasMore, mIsLoading and mIsAutoLoad
 * together decide when onBottomLoad may run.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolin.kaoyanbang.R;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.garbenor.core.Event;
import com.garbenor.fangli.modle.HttpPageParam;
import com.garbenor.im.ui.XBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class PullToRefreshActivity<V extends AbsListView> extends XBaseActivity 
		implements PullToRefreshBase.OnRefreshListener<V>,AdapterView.OnItemClickListener, PullToRefreshBase.OnLastItemVisibleListener{
	
	protected V mListView;
	protected PullToRefreshAdapterViewBase<V> mRefreshView;
	/**
	 * Both flags are read in onCreate, so subclasses must set them before this class's onCreate
	 * runs.
	 */
	protected boolean mIsCreateRefresh = true;
	protected boolean mIsUseBottomLoad = false;

	/**
	 * The three footer views are set only when mIsUseBottomLoad is true, and the footer methods
	 * below dereference them, so they need that mode.
	 */
	private View mProgressBar;
	private View mLoadView;
	private TextView mTextView;
	
	/**
	 * Refresh events still running; a refresh ends when this list empties.
	 */
	private List<Event> mCurrentRefreshEvents = new ArrayList<Event>();
	private Event mCurrentLoadEvent;
	private boolean mHasMore;
	private boolean mIsLoading;
	private boolean mIsAutoLoad = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		mRefreshView = (PullToRefreshAdapterViewBase<V>) findViewById(R.id.lv);
		mRefreshView.setOnRefreshListener(this);
		mRefreshView.setOnLastItemVisibleListener(this);
		mListView = mRefreshView.getRefreshableView();
		mListView.setOnItemClickListener(this);
		if(mIsUseBottomLoad){
			View v = LayoutInflater.from(this).inflate(R.layout.footer_bottomload, null);
			mProgressBar = v.findViewById(R.id.pb);
			mTextView = (TextView) v.findViewById(R.id.tv);
			v.setOnClickListener(mLoadViewClickListener);
			mLoadView = v;
			if(mListView instanceof ListView){
				((ListView) mListView).addFooterView(v);
			}
			// The footer stays hidden until a page result reports whether more exists.
			hideBottomView();
		}

		if(mIsCreateRefresh){
			// Posted so the refresh starts from the view's message queue after onCreate returns,
			// not during it.
			mRefreshView.post(new Runnable() {
				@Override
				public void run() {
					mRefreshView.setRefreshing();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears any refresh indicator still running when the screen closes.
		mRefreshView.onRefreshComplete();
	}
	
	public void setIsAutoLoad(boolean bAuto){
		mIsAutoLoad = bAuto;
		// In auto mode the footer always shows the spinner, since reaching the last item loads by
		// itself. In manual mode it shows load-more unless a load is running.
		if(mIsAutoLoad){
			mProgressBar.setVisibility(View.VISIBLE);
			mTextView.setText(R.string.bottom_load_loading);
		}else if(mIsLoading == false){
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText(R.string.bottom_load_loadmore);
		}
	}
	
	private View.OnClickListener mLoadViewClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Manual loads only; in auto mode onLastItemVisible starts loads instead.
			if(mIsAutoLoad == false && v == mLoadView && mHasMore){
				mProgressBar.setVisibility(View.VISIBLE);
				mIsLoading = true;
				onBottomLoad();
			}
		}
	};
	
	public void endLoad(){
		mIsLoading = false;
		if(mIsAutoLoad == false){
			mProgressBar.setVisibility(View.GONE);
		}
	}
	
	public void hideBottomView(){
		mLoadView.setVisibility(View.GONE);
	}
	
	public void hasMoreLoad(boolean bHasMore){
		mHasMore = bHasMore;
		mLoadView.setVisibility(View.VISIBLE);
		if(bHasMore){
			mProgressBar.setVisibility(View.VISIBLE);
			mTextView.setText(R.string.bottom_load_loadmore);
		}else{
			mProgressBar.setVisibility(View.GONE);
			mTextView.setText(R.string.bottom_load_nomore);
		}
	}
	
	public boolean hasMore(){
		return mHasMore;
	}
	
	protected void pushEventRefresh(int eventCode,Object...params){
		mCurrentRefreshEvents.add(mEventManager.pushEventEx(eventCode, this, params));
	}
	
	protected void pushEventLoad(int eventCode,Object...params){
		mCurrentLoadEvent = mEventManager.pushEventEx(eventCode, this, params);
	}
	
	@Override
	public void onLastItemVisible() {
		// Loads only when no load is pending and more pages exist.
		if(mIsUseBottomLoad && mIsAutoLoad && mIsLoading == false && mHasMore){
			mIsLoading = true;
			onBottomLoad();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
	}

	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		// remove succeeds only for a pending refresh event, so each one counts once. With two
		// pushed, the first end leaves one and only updates paging; the second empties the list
		// and completes the refresh.
		if(mCurrentRefreshEvents.remove(event)){
			onOneRefreshEventEnd(event);
			if(mCurrentRefreshEvents.size() == 0){
				onRefreshEventEnd(event);
			}
		}else if(mCurrentLoadEvent != null){
			// Any other event is a page load only if it equals the last one pushed with
			// pushEventLoad.
			if(event.equals(mCurrentLoadEvent)){
				onBottomLoadEventEnd(event);
			}
		}
	}

	protected void onOneRefreshEventEnd(Event event){
		HttpPageParam pageParam = event.findReturnParam(HttpPageParam.class);
		// hasMoreLoad also makes the footer visible, with load-more or no-more text.
		if(pageParam != null && mIsUseBottomLoad){
			hasMoreLoad(pageParam.hasMore());
		}
	}
	
	protected void onRefreshEventEnd(Event event){
		mRefreshView.onRefreshComplete();
	}
	
	/**
	 * Hook for subclasses; mIsLoading is already true here, and the load is closed when the event
	 * from pushEventLoad ends.
	 */
	protected void onBottomLoad(){
		
	}
	
	protected void onBottomLoadEventEnd(Event event){
		endLoad();
		HttpPageParam pageParam = event.findReturnParam(HttpPageParam.class);
		if(pageParam != null){
			hasMoreLoad(pageParam.hasMore());
		}
	}
}
