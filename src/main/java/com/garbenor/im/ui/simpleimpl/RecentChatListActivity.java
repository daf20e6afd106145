/*
 * Shows the recent chats from RecentChatManager and keeps them current. onCreate wires the list
 * and adapter, registers for the list-changed, chat-changed and unread-count events, then loads
 * once. Each of those events later triggers refresh, which refills the adapter through
 * onFilterData and sets the main screen's talk badge to the total unread. A tap opens the screen
 * matching the chat's activity type; a long press asks the manager to remove the chat.
 */
package com.garbenor.im.ui.simpleimpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.garbenor.chat.RecentChat;
import com.garbenor.chat.RecentChatManager;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.R;
import com.garbenor.fangli.activity.FLGroupChatActivity;
import com.garbenor.fangli.activity.FLOrganizeChatActivity;
import com.garbenor.fangli.activity.FLSingleChatActivity;
import com.garbenor.fangli.activity.FriendNotifyActivity;
import com.garbenor.fangli.activity.MainActivity;
import com.garbenor.im.ui.BaseActivity;

import java.util.Collection;

/**
 * The recent chats, newest first, kept current as messages come; a tap opens the chat, a long
 * press removes it from the list.
 */
public class RecentChatListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	protected ListView mListView;

	protected RecentChatAdapter mAdapter;

	/** Redraws the list when the network comes and goes. */
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			mAdapter.notifyDataSetChanged();
		}
	};

	protected RecentChatAdapter onCreateAdapter() {
		return new RecentChatAdapter(this);
	}

	/** The chats to show out of all of them. */
	protected Collection onFilterData(Collection datas) {
		return datas;
	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutId = R.layout.chat_recent_list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mListView = (ListView) findViewById(R.id.lv);
		mAdapter = onCreateAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
		addAndManageEventListener(CoreActions.RECENT_CHAT_LIST_CHANGED);
		addAndManageEventListener(CoreActions.RECENT_CHAT_CHANGED);
		addAndManageEventListener(CoreActions.UNREAD_COUNT_CHANGED);
		refresh();
	}

	private void refresh() {
		// This re-reads the manager on each call, so the list and badge match its state at that
		// moment.
		mAdapter.replaceAll(onFilterData(RecentChatManager.getInstance().getRecentChats()));
		MainActivity.setTalkBadgeCount(RecentChatManager.getInstance().getTotalUnread());
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int code = event.getCode();
		if (code == CoreActions.RECENT_CHAT_LIST_CHANGED || code == CoreActions.RECENT_CHAT_CHANGED
				|| code == CoreActions.UNREAD_COUNT_CHANGED) {
			refresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RecentChat chat = (RecentChat) parent.getItemAtPosition(position);
		// getItemAtPosition can return null, for example for a header or footer row; such taps are
		// ignored.
		if (chat == null) {
			return;
		}
		// Type 2 opens a group chat, 3 an organization chat and 4 the friend notices screen; any
		// other value opens a single chat.
		switch (chat.getActivityType()) {
		case 2:
			FLGroupChatActivity.start(this, chat.getUserId(), chat.getName());
			break;
		case 3:
			FLOrganizeChatActivity.start(this, chat.getUserId(), chat.getName());
			break;
		case 4:
			startActivity(new Intent(this, FriendNotifyActivity.class));
			break;
		default:
			FLSingleChatActivity.start(this, chat.getUserId(), chat.getName());
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		RecentChat chat = (RecentChat) parent.getItemAtPosition(position);
		if (chat != null) {
			RecentChatManager.getInstance().remove(chat.getUserId());
		}
		// Returning true consumes the long press, so no click follows it.
		return true;
	}
}
