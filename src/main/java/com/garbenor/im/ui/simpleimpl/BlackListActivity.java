/*
 * Shows the blacklist of user ids in a list and keeps it current. On create it runs the
 * IM_GetPrivacyList event, fills the adapter from its first return value, then listens for
 * IM_PrivacyListChanged, whose first parameter replaces the whole list. Row taps are narrowed to
 * String ids and passed to an empty hook that subclasses can override.
 */
package com.garbenor.im.ui.simpleimpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrolin.kaoyanbang.R;
import com.garbenor.core.BaseActivity;
import com.garbenor.core.Event;
import com.garbenor.core.EventCode;
import com.garbenor.im.ui.XBaseActivity;

import java.util.Collection;

public class BlackListActivity extends XBaseActivity implements AdapterView.OnItemClickListener{

	private BlackListAdapter mAdapter;
	
	private ListView mListView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mListView = (ListView) findViewById(R.id.lv);
		
		mAdapter = new BlackListAdapter(this);
		
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);
		
		// The event's first return value is cast without a check to a collection of user id
		// strings.
		Event event = mEventManager.runEvent(EventCode.IM_GetPrivacyList);
		@SuppressWarnings("unchecked")
		Collection<String> collection = (Collection<String>) event.getReturnParamAtIndex(0);
		mAdapter.replaceAll(collection);
		
		// Listening starts only after the first fill, so later changes replace the initial
		// contents.
		addAndManageEventListener(EventCode.IM_PrivacyListChanged);
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	protected void onInitAttribute(BaseActivity.BaseAttribute ba) {
		super.onInitAttribute(ba);
		ba.mTitleTextStringId = R.string.blacklist_title;
		ba.mAddBackButton = true;
	}
	
	/**
	 * Starts the screen with an intent that carries no extras.
	 */
	public static void launch(Activity activity){
		Intent intent = new Intent(activity,BlackListActivity.class);
		activity.startActivity(intent);
	}
	
	@Override
	public void onEventRunEnd(Event event) {
		super.onEventRunEnd(event);
		int nCode = event.getEventCode();
		if(nCode == EventCode.IM_PrivacyListChanged){
			@SuppressWarnings("unchecked")
			Collection<String> col = (Collection<String>) event.getParamAtIndex(0);
			mAdapter.replaceAll(col);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object object = parent.getItemAtPosition(position);
		// Rows whose item is null or not a String are ignored.
		if(object != null && object instanceof String){
			String strIMUser = (String) object;
			onItemClick(strIMUser);
		}
	}

	/**
	 * Does nothing by default, so a tap has no effect unless a subclass overrides this.
	 */
	protected void onItemClick(String userId) {
		
	}
}
