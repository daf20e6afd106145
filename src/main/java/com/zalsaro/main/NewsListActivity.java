/*
 * Lists news from HS_News, filtered by the launching intent's extras and an optional keyword. Each
 * refresh rebuilds the request from the intent and the current keyword, so a search submit only
 * stores the keyword, clears the list and refreshes with the loading indicator. The search box is
 * shown only when the search extra is true. A row opens NewsViewActivity with the item's id.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.common.CommonSearchView;
import com.zalsaro.common.NetworkListFragment;
import com.zalsaro.common.SearchSubmitListener;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;

/**
 * News filtered by the intent: "board_id", "category", "media", "type", "is_collect" or
 * "mark_value" (my collected news), or a keyword when "search" is set.
 */
public class NewsListActivity extends NetworkListFragment implements SearchSubmitListener {
	private String keyword;

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
		if (convertView == null)
			convertView = getInflater().inflate(R.layout.listitem_survey, parent, false);
		((TextView) convertView.findViewById(R.id.titleView)).setText(item.getString("title"));
		((TextView) convertView.findViewById(R.id.timeView)).setText(item.getString("pub_time"));
		return convertView;
	}

	@Override
	public void onItemClicked(View view, int position, long id, JsonWrapper item) {
		Intent intent = new Intent(this, NewsViewActivity.class);
		intent.putExtra("id", item.getInt("id"));
		startActivity(intent);
	}

	@Override
	public void onSubmit(String text) {
		keyword = text;
		// Clearing before the refresh keeps rows from the previous keyword out of the new results.
		clearData();
		refresh(true);
	}

	@Override
	public void refresh(boolean showLoading) {
		super.refresh(showLoading);
		new JsonRequestHandler(this).request(createRequest(), this);
	}

	@Override
	public ApiRequest createRequest() {
		Intent intent = getIntent();
		ApiRequest request = new ApiRequest("HS_News");
		// A missing board_id is sent as 0.
		request.putIntParam("board_id", intent.getIntExtra("board_id", 0));
		request.putParam("category", intent.getStringExtra("category"));
		request.putParam("media", intent.getStringExtra("media"));
		request.putParam("type", intent.getStringExtra("type"));
		// Either flag adds mark_value = true; with neither flag set, no mark_value is added.
		if (intent.getBooleanExtra("is_collect", false) || intent.getBooleanExtra("mark_value", false))
			request.putBooleanParam("mark_value", true);
		// keyword stays null until the first search submit.
		request.putParam("keyword", keyword);
		return request;
	}

	@Override
	public int getLayoutId() {
		return R.layout.zalsaro_search_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CommonSearchView search = (CommonSearchView) findViewById(R.id.search);
		// The submit listener is attached even when the box is hidden.
		search.setVisibility(getIntent().getBooleanExtra("search", false) ? View.VISIBLE : View.GONE);
		search.setSubmitListener(this);
		refresh(true);
	}
}
