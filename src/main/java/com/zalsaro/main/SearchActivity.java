/*
 * Runs a search whose endpoint url and type come from the intent, sending the request through
 * refresh(false) when the screen is created. Each response or cached result replaces the result
 * list and updates the search hint, the summary line and the list adapter. The screen closes at
 * once when no url is given.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalsaro.R;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.common.CommonSearchView;
import com.zalsaro.common.TextHintAdapter;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity implements JsonCallback {
	ApiRequest request;
	/**
	 * Replaced as a whole by each non-empty response; it starts empty until the first one arrives.
	 */
	List<JsonWrapper> results = new ArrayList();
	private CommonSearchView searchView;
	private TextView summaryView;
	private ListView listView;

	@Override
	public void onCachedData(JsonWrapper jw) {
		// A null or zero-length response is ignored, so the previous hint, summary and list stay
		// as they are.
		if (jw != null && jw.length() != 0) {
			results = jw.getList();
			searchView.setHintText(jw.getString("hint"));
			// The summary line is shown only when the response has non-empty summary text and is
			// hidden otherwise.
			if (!TextUtils.isEmpty(jw.getString("summary"))) {
				summaryView.setText(jw.getString("summary"));
				summaryView.setVisibility(View.VISIBLE);
			} else {
				summaryView.setVisibility(View.GONE);
			}
			// An empty list shows a single not-found hint row in place of result rows, and no
			// item-click listener is set.
			if (results.size() == 0) {
				listView.setAdapter(new TextHintAdapter(this, R.string.text_not_found));
			} else {
				listView.setAdapter(new SearchResultAdapter(this));
				listView.setOnItemClickListener(new SearchResultClickListener(this));
			}
		}
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestCode) {
		// The indicator stops before the data is applied, so it also stops when the response is
		// empty.
		stopRefreshing();
		onCachedData(json);
	}

	@Override
	public boolean onJsonServerError(int errorCode, String msg, int requestCode) {
		stopRefreshing();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		stopRefreshing();
		return false;
	}

	@Override
	public void refresh(boolean fromUser) {
		super.refresh(fromUser);
		new JsonRequestHandler(this).request(request, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchView = (CommonSearchView) findViewById(R.id.search_view);
		summaryView = (TextView) findViewById(R.id.suggestions_text);
		// The summary line stays visible until the first response decides whether it should.
		summaryView.setVisibility(View.VISIBLE);
		listView = (ListView) findViewById(R.id.listView);
		searchView.setSubmitListener(new SearchHistoryListener(this));
		searchView.setTextChangeListener(new SearchKeywordListener(this));
		searchView.setHintText(getIntent().getStringExtra("hint"));
		String url = getIntent().getStringExtra("url");
		// Without a url there is nothing to request, so the activity finishes before any request
		// is built.
		if (TextUtils.isEmpty(url)) {
			finish();
		} else {
			((TextView) findViewById(R.id.result)).setOnClickListener(new SearchSuggestionClickListener(this));
			int type = getIntent().getIntExtra("type", 0);
			request = new ApiRequest(url);
			request.putIntParam("type", type);
			refresh(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Search");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("Search");
		MobclickAgent.onResume(this);
	}
}


// Search Activity: send user input to server and get reuslt list
