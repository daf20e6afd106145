/*
 * Builds the home tab's pages from two chained HS_Board/Select requests. A type 1 reply adds
 * news-board tabs and then starts the type 0 request, whose reply adds the forum-board tabs;
 * setTabs runs only after both. A counter, loads, is folded into every request code so that
 * replies from a superseded load are dropped. The update broadcasts registered in onCreateView
 * each start a fresh load, and onDestroyView unregisters the receiver.
 */
package com.zalsaro.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.zalsaro.common.MenuFragment;
import com.zalsaro.common.TabFragment;
import com.zalsaro.common.TabItem;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: one page per board of mine, the news boards (HS_Board/Select type 1) first, then the
 * forum boards (type 0); reloaded when either selection changes.
 */
public class HomeFragment extends TabFragment implements JsonCallback {
	private static final int TYPE_FORUM = 0, TYPE_NEWS = 1;
	/**
	 * Shared by both replies of one load, and cleared when a new load starts.
	 */
	private final List tabs = new ArrayList();
	/** Loads so far; the request code of a reply tells its load (code / 2) and type (code % 2). */
	private int loads;
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadBoards();
		}
	};

	public static HomeFragment newInstance() {
		return new HomeFragment();
	}

	@Override
	public MenuFragment createFragment(String pageUrl, int tabId, int pageType) {
		return pageType == TYPE_NEWS ? NewsBoardFragment.newInstance(tabId) : TopicListFragment.newInstance(tabId);
	}

	final void loadBoards() {
		// Incrementing first invalidates replies still in flight from earlier loads, and clearing
		// drops their half-built tabs.
		loads++;
		tabs.clear();
		requestBoards(TYPE_NEWS);
	}

	private void requestBoards(int type) {
		ApiRequest request = new ApiRequest("HS_Board/Select");
		request.putIntParam("type", type);
		// Request code = type + 2 * loads. For load 3, the news request gets 7 and the forum
		// request 6; 7 / 2 = 3 and 7 % 2 = 1 decode it back.
		new JsonRequestHandler(getActivity(), type + 2 * loads).request(request, this);
	}

	/** Only the latest load's replies build the tabs: the two selection broadcasts come together. */
	@Override
	public void onJsonResult(JsonWrapper json, int code) {
		if (code / 2 != loads)
			return;
		int type = code % 2;
		for (Object o : json.getItems()) {
			JsonWrapper board = (JsonWrapper) o;
			tabs.add(new TabItem(board.getString("board"), board.getString("alias"), board.getInt("board_id"), type));
		}
		// A news reply chains the forum request. Only the forum reply publishes the tabs, and only
		// while the fragment is still attached.
		if (type == TYPE_NEWS)
			requestBoards(TYPE_FORUM);
		else if (isAdded())
			setTabs(tabs);
	}

	@Override
	public boolean onJsonServerError(int errorCode, String message, int requestCode) {
		// Only onJsonResult continues the chain, so a failed request leaves this load's tabs
		// unpublished.
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.zalsaro_tab_fragment, container, false);
		bindViews(view);
		IntentFilter filter = new IntentFilter("com.zalsaro.broadcast.update_forum_top");
		filter.addAction("com.zalsaro.broadcast.update_forum_news_top");
		getActivity().registerReceiver(updateReceiver, filter);
		loadBoards();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		getActivity().unregisterReceiver(updateReceiver);
	}
}
