/*
 * Shows users matching a keyword taken from the "key" extra, in pages of 20. A pull-down requests
 * offset "0" through pushRunningEvent, and a successful onEventsFinished replaces all rows.
 * Reaching the bottom requests the next page from pageParam.getLast(), and handlePageEvent appends
 * those results.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.User;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.Collection;
import java.util.List;

public class ShowSearchResult extends PagedListActivity {
	
	SearchResultAdapter adapter = new SearchResultAdapter(this);
	/**
	 * Starts empty, so a missing "key" extra is treated the same as an empty keyword.
	 */
	String keyword = "";
	
	public static void start(Activity activity,String key){
		Intent it = new Intent(activity,ShowSearchResult.class);
		it.putExtra("key", key);
		activity.startActivity(it);
	}

	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		if(event.isSuccess()){
			// Page results are appended to the adapter, while the pull-down path replaces its
			// contents.
			adapter.addAll((List)event.getValueAt(0));
		}
	}

	@Override
	public void onPulldown(PulldownableListView listview) {
		pushRunningEvent(EventCodes.searchUser,keyword,"0","20");
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listview) {
		requestPage(EventCodes.searchUser, keyword, pageParam.getLast(), "20");
	}

	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		if(event.isSuccess()){
			adapter.replaceAll((Collection)event.getValueAt(0));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", getClass().getName());
		// With no keyword, the activity finishes right after super.onCreate and no adapter is
		// attached.
		if(getIntent().hasExtra("key")){
			keyword = getIntent().getStringExtra("key");
		}
		if(TextUtils.isEmpty(keyword)){
			super.onCreate(savedInstanceState);
			finish();
		}else{
			super.onCreate(savedInstanceState);
			// listView2 is the inherited paged list; the adapter is attached only when there is a
			// keyword.
			listView2.setAdapter(adapter);
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig ac) {
		super.onInitAttribute(ac);
		ac.fullScreen = true;
		ac.titleTextId = R.string.tab_chat_searchresult;
		ac.layoutId = R.layout.layout_title5;
	}
	
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// The list position counts one row before the first adapter item, so position 1 opens item
		// 0.
		UserDetailinfoActivity.startLookAndVerify(this, ((User)adapter.getItem(position-1)).getId());
	}

}
