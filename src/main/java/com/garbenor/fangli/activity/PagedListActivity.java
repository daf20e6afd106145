/*
 * Adds bottom-scroll paging to PulldownListActivity. A subclass calls requestPage to push a page
 * request, and the event that call returns is kept. When onEventRunEnd sees that same event
 * finish, handlePageEvent ends the bottom loader, stores the returned HttpPageParam, updates
 * hasMore and shows a load failure if the event failed. refreshEmptyHint applies the same page
 * bookkeeping on the empty-result path before the parent shows its hint.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;

import com.garbenor.core.EventMessage;
import com.garbenor.fangli.modle.HttpPageParam;
import com.garbenor.view.ScrollBottomListener;
import com.garbenor.view.ScrollBottomLoadListView;

public abstract class PagedListActivity extends PulldownListActivity implements ScrollBottomListener {

	protected HttpPageParam pageParam; 
	protected ScrollBottomLoadListView listView2;
	
	/**
	 * Each call replaces pendingEvent, so only the latest request's end is handled as a page
	 * result.
	 */
	protected void requestPage(int eventCode,Object... params){ //此方法 用户动态传参 但是未知长度的参数
		pendingEvent = pushEventEx(eventCode, false, false, null, params);
	}
	
	protected void handlePageEvent(EventMessage event){ 
		listView2.endLoad();
		// A result without an HttpPageParam keeps the previous pageParam and hasMore state.
		HttpPageParam pageParam = (HttpPageParam) event.getValue(HttpPageParam.class);
		if(pageParam != null){ // 如果pageParam不为null  
			this.pageParam = pageParam; 
			listView2.setHasMore(pageParam.hasMore());
		}
		if(!event.isSuccess()){
			listView2.showLoadFail();
		}
	}
	
	@Override
	protected void showEmptyHint() {
		super.showEmptyHint();
		listView2.hideBottomView();
	}
	
	@Override
	protected void refreshEmptyHint(EventMessage event) {
		HttpPageParam pageParam = (HttpPageParam) event.getValue(HttpPageParam.class);
		if(pageParam != null){
			this.pageParam = pageParam;
			listView2.setHasMore(pageParam.hasMore());
		}
		if(!event.isSuccess()){
			listView2.showLoadFail();
		}
		super.refreshEmptyHint(event);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		// super.onCreate must run first so that listView exists. The cast expects the layout's
		// list to be a ScrollBottomLoadListView.
		listView2 = (ScrollBottomLoadListView)this.listView;
		if(listView2 != null){
			listView2.setOnScrollBottomListener(this);
			// The bottom loader starts hidden.
			listView2.hideBottomView();
		}

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) { // 整个事件运行完毕时的回调
		super.onEventRunEnd(event);
		if (pendingEvent != null && event.equals(pendingEvent)) {
			handlePageEvent(event);
		}
	}
	private EventMessage  pendingEvent;  
}
