/*
 * Paged list of one news item's comments. The news id is read from the arguments in onCreateView,
 * and each refresh requests HS_Comment with that id. Rows show the commenter's nickname, the
 * decoded add time and the content text. Taps on rows do nothing.
 */
package com.zalsaro.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.common.PagedListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;

/**
 * The comments of a news item ("news_id"), newest first.
 */
public class NewsCommentFragment extends PagedListFragment {
	private int newsId;
	private boolean locked;

	static NewsCommentFragment newInstance(int newsId) {
		NewsCommentFragment fragment = new NewsCommentFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("news_id", newsId);
		fragment.setArguments(bundle);
		return fragment;
	}

	void setLocked(boolean locked) {
		this.locked = locked;
	}

	@Override
	public View getItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
		if (convertView == null)
			convertView = getInflater().inflate(R.layout.zalsaro_comment_item, parent, false);
		((TextView) convertView.findViewById(R.id.name)).setText(item.getString("nick_name"));
		((TextView) convertView.findViewById(R.id.time)).setText(item.getDecodedValue("add_time"));
		((TextView) convertView.findViewById(R.id.content)).setText(item.getText("content"));
		return convertView;
	}

	@Override
	public void onItemClick(View view, int position, long id, JsonWrapper item) {
	}

	@Override
	public void refresh(boolean showLoading) {
		// NewsViewActivity also calls this with the loading indicator when a started activity
		// returns its result.
		super.refresh(showLoading);
		new JsonRequestHandler(getActivity()).request(createRequest(), this);
	}

	@Override
	public ApiRequest createRequest() {
		ApiRequest request = new ApiRequest("HS_Comment");
		request.putIntParam("news_id", newsId);
		return request;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_list, container, false);
		// Must be read before refresh, because createRequest sends it.
		newsId = getArguments().getInt("news_id");
		bindViews(view);
		refresh(false);
		return view;
	}
}
