/*
 * Lists the schools for the board_id passed in the intent, requesting them in onCreate and again
 * on each refresh. Tapping a row puts that school's id in the result intent and closes the screen.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsaro.R;
import com.zalsaro.common.NetworkListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.umeng.analytics.MobclickAgent;

public class SchoolListActivity extends NetworkListFragment {
	private int boardId = 0;
	private ApiRequest request;

	@Override
	public View createItemView(int position, View convertView, ViewGroup parent, JsonWrapper item) {
		// A new row is inflated on every call and convertView is not reused, showing the item's
		// school field.
		convertView = getInflater().inflate(R.layout.listitem_textview, parent, false);
		((TextView) convertView.findViewById(R.id.text)).setText(item.getString("school"));
		return convertView;
	}

	@Override
	public void onItemClicked(View view, int position, long id, JsonWrapper item) {
		Intent intent = new Intent();
		// The caller receives the chosen id under the extra key school_id.
		intent.putExtra("school_id", item.getInt("id"));
		setResult(RESULT_CANCELED, intent);
		finish();
	}

	@Override
	public void refresh(boolean fromUser) {
		super.refresh(fromUser);
		if (fromUser) {
			// A user refresh adds version 0 to the request before sending it; other refreshes send
			// it as it is.
			request.putIntParam("version", 0);
		}
		new JsonRequestHandler(this).request(request, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_list;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.text_choose_university);
		boardId = getIntent().getIntExtra("board_id", 0);
		setEmptyHintRes(R.string.text_cancel);
		request = new ApiRequest("HS_School", 300);
		request.putIntParam("board_id", boardId);
		requestData(request);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SchoolList");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SchoolList");
		MobclickAgent.onResume(this);
	}

	@Override
	public ApiRequest createRequest() {
		return null;
	}
}
