/*
 * Shows a paged list of circle messages: type "1" when the page is started with isNew true,
 * otherwise type "0". onCreate turns pull-down off, attaches the adapter and requests the first
 * page through eventId59. Scrolling to the bottom asks for the next page from the stored offset.
 * onEventRunEnd replaces or appends items depending on the offset that was requested. Tapping a
 * row opens that post's details, while an item action from the adapter opens the sender's home
 * page.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.CircleMessageAdapter;
import com.garbenor.fangli.adapter.OnItemActionListener;
import com.garbenor.fangli.modle.CircleMessage;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.List;

/**
 * @描述:消息列表
 */
public class CircleMessagesListActivity extends PagedListActivity implements OnItemActionListener{
	
	public static void start(Activity activity,boolean isNew){
		Intent intent = new Intent(activity,CircleMessagesListActivity.class);
		intent.putExtra("isNew", isNew);
		activity.startActivity(intent);
	}
	private CircleMessageAdapter adapter;
	private boolean isNew = false;
	@Override
	public void onItemAction(BaseAdapter adapter, Object item, int index,
			View view) {
		// The sender's id comes from the CircleMessage stored as the view's tag, not from the item
		// argument.
		CircleMessage cm = (CircleMessage)view.getTag();
		CircleHomePageActivity.start(this,cm.getUser_id());
	}
	
	/**
	 * Left empty because pull-down is disabled in onCreate.
	 */
	@Override
	public void onPulldown(PulldownableListView listView) {
	}
	/**
	 * Next page start, updated from value 1 of each successful result; pageSize is sent as the
	 * string "20".
	 */
	private int offset=0;
	private  String pageSize = "20";
	private String type;
	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		requestPage(EventCodes.eventId59,type,offset,pageSize);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("ACTIVITY", this.getClass().getName());
		// Set before super.onCreate, so the flag is already false while the superclass sets up.
		this.pulldownEnabled = false;
		super.onCreate(savedInstanceState);
		adapter = new CircleMessageAdapter(this,this);
		listView2.setPulldownEnabled(false);
		listView2.setAdapter(adapter);
		isNew = getIntent().getBooleanExtra("isNew", false);
		if (isNew) {
			type="1";
		}else{
			type="0";
		}
		setEmptyHint(R.string.zalsaro_no_circle_mood);
		pushRunningEvent(EventCodes.eventId59,type, 0,pageSize);
	}
	@SuppressWarnings("unchecked")
	@Override
	public void onEventRunEnd(EventMessage message) {
		super.onEventRunEnd(message);
		if (message.getCode()==EventCodes.eventId59) {
			if (message.isSuccess()) {
				boolean hasMore = (Boolean)message.getValueAt(0);
				offset = (Integer)message.getValueAt(1);
				List<CircleMessage> list = (List<CircleMessage>) message.getValueAt(2);
				int requestedOffset = (Integer)message.getArg(1);
				// A request sent with offset 0 replaces the list, for example on the first load. A
				// request from a later offset, say 20, appends its items.
				if(requestedOffset>0){
				
					adapter.addAll(list);
				}else{
					adapter.replaceAll(list);
				}
				listView2.setCanLoadMore(hasMore);
				
				if (requestedOffset == 0) {
					if (list.size() == 0) {
						listView2.setEmptyText((String) null);
					}
				}
			}
		}
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.fullScreen = true;
		// The left title button shows the private message string.
		config.leftButtonResId = R.string.zalsaro_private_message;
	}
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		super.onItemClick(parent, v, position, id);
		// Null rows and rows that are not a CircleMessage are skipped. For a CircleMessage, the
		// post id opens the detail page.
		Object object =  parent.getItemAtPosition(position);
		if (object != null) {
			if (object instanceof CircleMessage) {
				String moodid = ((CircleMessage)object).getMoment_id();
				CircleMoodDetailsActivity.start(this,moodid);
			}
		}
	}

}
