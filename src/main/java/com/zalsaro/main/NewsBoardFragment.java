/*
 * One news board's page, keyed by the board_id argument. onCreateView adds a header above the list
 * holding a banner pager, its indicator and a row of buttons, and then refreshes. Each refresh
 * requests HS_News for the board, and onRefreshed rebuilds the header from the reply. Banners fill
 * the pager, which is hidden when there are none, and set the indicator count. Each category gets
 * a button, followed by fixed search and collect buttons. The helper listeners are given this
 * fragment, and startNewsList is how the board's filtered news list is opened.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsaro.common.PagedListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.ViewPagerIndicator;

import java.util.List;

/**
 * A news board's page: banner of its top items, category buttons, search and collected news, then
 * the board's news.
 */
public class NewsBoardFragment extends PagedListFragment {
	/**
	 * Read from the arguments in onCreateView before the first refresh; createRequest and
	 * startNewsList rely on it.
	 */
	int boardId;
	ViewPager headPager;
	ViewPagerIndicator headIndicator;
	SwipeRefreshLayout refreshLayout2;
	private LinearLayout categoryLayout;

	static NewsBoardFragment newInstance(int boardId) {
		NewsBoardFragment fragment = new NewsBoardFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("board_id", boardId);
		fragment.setArguments(bundle);
		return fragment;
	}

	/** Opens the news list of this board with the filter in the intent. */
	final void startNewsList(Intent intent) {
		intent.setClass(getActivity(), NewsListActivity.class);
		// Put after the caller's extras, so any board_id the caller set is replaced by this
		// board's.
		intent.putExtra("board_id", boardId);
		startActivity(intent);
	}

	@Override
	public void onRefreshed(JsonWrapper json) {
		List banners = json.getList("banner");
		headPager.setAdapter(new BannerPagerAdapter(this, getInflater(), banners));
		// With no banners the pager is hidden, but the indicator is still given a count of 0.
		headPager.setVisibility(banners.isEmpty() ? View.GONE : View.VISIBLE);
		headIndicator.setCount(banners.size());
		// Clearing first keeps buttons from piling up over repeated refreshes.
		categoryLayout.removeAllViews();
		for (Object o : json.getList("categories")) {
			JsonWrapper category = (JsonWrapper) o;
			addButton(category.getString("name"), new CategoryClickListener(this, category.getString("category"), category.getString("name")));
		}
		// Search and collect always come last, after however many categories the reply holds, even
		// none.
		addButton(getString(R.string.news_list_title_search), new SearchClickListener2(this));
		addButton(getString(R.string.news_list_title_collect), new CollectClickListener2(this));
	}

	private void addButton(String text, View.OnClickListener listener) {
		TextView button = (TextView) getInflater().inflate(R.layout.dropdown_text, categoryLayout, false);
		button.setText(text);
		button.setOnClickListener(listener);
		categoryLayout.addView(button);
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
		if (convertView == null)
			convertView = getInflater().inflate(R.layout.listitem_survey, parent, false);
		((TextView) convertView.findViewById(R.id.titleView)).setText(item.getString("title"));
		((TextView) convertView.findViewById(R.id.timeView)).setText(item.getString("pub_time"));
		return convertView;
	}

	@Override
	public void onItemClick(View view, int position, long id, JsonWrapper item) {
		Intent intent = new Intent(getActivity(), NewsViewActivity.class);
		intent.putExtra("id", item.getInt("id"));
		startActivity(intent);
	}

	@Override
	public void refresh(boolean showLoading) {
		super.refresh(showLoading);
		new JsonRequestHandler(getActivity()).request(createRequest(), this);
	}

	@Override
	public ApiRequest createRequest() {
		ApiRequest request = new ApiRequest("HS_News");
		request.putIntParam("board_id", boardId);
		return request;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		boardId = getArguments().getInt("board_id");
		bindViews(view);
		refreshLayout2 = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
		View header = inflater.inflate(R.layout.zalsaro_news_header, null, false);
		headPager = (ViewPager) header.findViewById(R.id.viewpager);
		headPager.setOnPageChangeListener(new BannerPageChangeListener(this));
		headPager.setOnTouchListener(new ToggleTouchListener(this));
		headIndicator = (ViewPagerIndicator) header.findViewById(R.id.indexView);
		categoryLayout = (LinearLayout) header.findViewById(R.id.category_layout);
		// Passing false makes the header non-selectable, so taps on it do not reach onItemClick as
		// rows.
		getListView().addHeaderView(header, null, false);
		// The header exists before the first refresh, so onRefreshed has views to fill.
		refresh(false);
		return view;
	}
}
