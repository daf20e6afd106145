/*
 * Lists recent chats with a search box that narrows them by chat name or pinyin, and keeps the
 * talk tab's unread badge current. The base list activity passes each new data set to
 * onFilterData, which stores it in allMembers and returns the filtered result. afterTextChanged
 * runs the same filter on allMembers while the user types and replaces the adapter's contents.
 * Kick-out and remove events delete entries from RecentChatManager. The title's right button is a
 * logout for one fixed admin id and a member picker for everyone else.
 */
package com.garbenor.fangli.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.CoreActions;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.ChatListAdapter;
import com.garbenor.fangli.view.AutoHideInputMethodListView;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.RecentChat;
import com.garbenor.chat.RecentChatManager;
import com.garbenor.im.ui.simpleimpl.RecentChatAdapter;
import com.garbenor.im.ui.simpleimpl.RecentChatListActivity;
import com.garbenor.util.PinyinUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public class TabTalkActivity extends RecentChatListActivity implements TextWatcher, OnClickListener{

	private EditText searchEdit;
	private ImageView clearButton;
	/**
	 * Holds the last unfiltered data set from the base class. It is null until onFilterData first
	 * runs, so typing before then only toggles the clear button.
	 */
	private Collection allMembers;
	@Override
	protected RecentChatAdapter onCreateAdapter() {
		return new ChatListAdapter(this);
	}
	@Override
	protected Collection onFilterData(Collection datas) {
		// The unfiltered set is kept so that later keyword changes can filter again without
		// reloading.
		allMembers = datas;
		return filterMembers(allMembers);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", this.getClass().getName());
		searchEdit = (EditText) findViewById(R.id.etSearch);
		searchEdit.addTextChangedListener(this);
		
		clearButton = (ImageView) findViewById(R.id.btnClearSearch);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(this);
		((AutoHideInputMethodListView)mListView).setEditText(searchEdit);
		// The admin id gets a text logout button and every other user gets an image button.
		// onTitleRightButtonClicked repeats the same check to choose what the button does.
		if("fangli_admin".equals(AppContext.getLocalUserId())){
			addTextButtonInTitleRight(R.string.activity_tab_talk_logout);
		}else{
			addImageButtonInTitleRight(R.drawable.top_add_btn_selector);
		}
		// The badge starts at the current total unread count. A RefreshContacts event in
		// onEventRunEnd recomputes it.
		MainActivity.setTalkBadgeCount(RecentChatManager.getInstance().getTotalUnread());
		addAndManageEventListener(EventCodes.RoomKickOutEventId);
		addAndManageEventListener(CoreActions.RemoveRecentChat);
	}

	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		
		if(event.getCode() == CoreActions.RefreshContacts){
			MainActivity.setTalkBadgeCount(RecentChatManager.getInstance().getTotalUnread());
		}else if(event.getCode() == CoreActions.RemoveRecentChat){
			if(event.isSuccess()){
				RecentChatManager.getInstance().remove((String) event.getArg(0));
			}
		}else if(event.getCode() == EventCodes.RoomKickOutEventId){
			if(event.isSuccess()){
				// A kick-out carries a list of ids. Only its first entry is removed from recent
				// chats, and a null or empty list is ignored.
				List<String> list = (List<String>) event.getArg(0);
				if(list != null && list.size() >= 1){
					RecentChatManager.getInstance().remove(list.get(0));
				}
			}
		}
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.leftButtonResId = R.string.tab_talk;
	}
	public void openConstract(View view){
		startActivity(new Intent(this, TabConstractActivity.class));
	}
	
	public void onTitleRightButton(View view){
		SelectMember.start(this, "", "");
	}
	@Override
	protected void onStart() {
		super.onStart();
		// The receiver is registered in onStart and unregistered in onStop, so the two calls stay
		// paired. unregisterReceiver throws if the receiver was not registered.
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.fangli.NET_BROADCAST");
        registerReceiver(mBroadcastReceiver, filter);
	}
	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(mBroadcastReceiver);  
	}
	@Override
	protected void onTitleRightButtonClicked(View view) {
		super.onTitleRightButtonClicked(view);
		if("fangli_admin".equals(AppContext.getLocalUserId())){
			showYesNoDialog(R.string.affirm_logout, R.string.sure_logout, R.string.cancel, new TabTalkLogoutListener(this));
		}else{
			SelectMember.start(this, "", "");
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * With no search field yet, or with empty text after AppUtils.removeSpaces, the input
	 * collection comes back unchanged. Otherwise a new list holds only the chats that
	 * matchesKeyword accepts, in their original order.
	 */
	protected Collection filterMembers(Collection members) {
		if(searchEdit!=null){
			String text = searchEdit.getText().toString();
			text = AppUtils.removeSpaces(text);
			if(!TextUtils.isEmpty(text)){
				ArrayList filterMembers = new ArrayList();
				for (Object obj : members) {
					if(matchesKeyword((RecentChat)obj, text)){
						filterMembers.add(obj);
					}
				}
				members = filterMembers;
			}
		}
		return members;
	}

	/**
	 * Does a case-insensitive substring match against both PinyinUtil.toPinyin of the chat name
	 * and the name itself, so either form of the keyword finds the chat. A null chat never
	 * matches.
	 */
	protected boolean matchesKeyword(RecentChat chat, String text){
		boolean matches = false;
		if(chat != null){
			String inPinYin = PinyinUtil.toPinyin(chat.getName()).toLowerCase(Locale.getDefault());
			String sInput = text.toLowerCase(Locale.getDefault());
			if (inPinYin.contains(sInput) || chat.getName().toLowerCase(Locale.getDefault()).contains(sInput)){
				matches = true;
			}
			
		}		
		return matches;
	}
	@Override
	public void onClick(View v) {
		if(v == clearButton){
			searchEdit.setText("");
		}
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
	@Override
	public void afterTextChanged(Editable s) {
		// The clear button is visible only while the field has text. Clearing the field through
		// onClick fires this method again, which restores the full list.
		if(s.toString().length() > 0){
			clearButton.setVisibility(View.VISIBLE);
		}else{
			clearButton.setVisibility(View.GONE);
		}
		if(allMembers != null){
			mAdapter.replaceAll(filterMembers(allMembers));
		}
	}
}
