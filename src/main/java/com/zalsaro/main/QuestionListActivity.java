package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.common.NetworkListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;

/**
 * My marked (wrong) questions ("mark_value"); a row opens the question.
 */
public class QuestionListActivity extends NetworkListFragment {
	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
		if (convertView == null)
			convertView = getInflater().inflate(R.layout.listitem_survey, parent, false);
		((TextView) convertView.findViewById(R.id.titleView)).setText(item.getString("title"));
		((TextView) convertView.findViewById(R.id.timeView)).setText(item.getString("material"));
		return convertView;
	}

	@Override
	public void onItemClicked(View view, int position, long id, JsonWrapper item) {
		Intent intent = new Intent(this, QuestionShowActivity.class);
		intent.putExtra("id", item.getString("id"));
		intent.putExtra("title", item.getString("title"));
		startActivity(intent);
	}

	@Override
	public void refresh(boolean showLoading) {
		super.refresh(showLoading);
		new JsonRequestHandler(this).request(createRequest(), this);
	}

	@Override
	public ApiRequest createRequest() {
		ApiRequest request = new ApiRequest("HS_Question");
		request.putBooleanParam("mark_value", getIntent().getBooleanExtra("mark_value", false));
		return request;
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		refresh(true);
	}
}
