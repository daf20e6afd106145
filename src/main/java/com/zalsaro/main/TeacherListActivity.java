/*
 * Shows the teachers of one school in a list. onCreate builds a cached request and at once opens
 * SchoolListActivity with the board id. Nothing is fetched until onActivityResult receives a
 * school id, puts teacher_list.php and school_id on that request and requests data. createRequest
 * builds an equivalent request from the stored schoolId, and refresh reissues the shared request.
 * Each row shows a picture, name, title and an introduction, and a tap opens TeacherViewActivity
 * with the teacher id.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.zalsaro.common.NetworkListFragment;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

public class TeacherListActivity extends NetworkListFragment {

	/**
	 * Board passed in by the caller and forwarded to the school picker; 0 when the extra is
	 * absent.
	 */
	private int boardId;
	private ApiRequest request;
	/**
	 * Set only from the picker result, so it stays 0 until a school is chosen and createRequest
	 * sends school_id 0 before that.
	 */
	private int schoolId;

	@Override
	public View createItemView(int position, View convertView,
			ViewGroup parent, JsonWrapper item) {
		// A new row is inflated every time instead of reusing convertView, so each row starts from
		// the layout defaults.
		View view = getInflater().inflate(R.layout.teacher_item, parent, false);
		NetworkImageView avatar = (NetworkImageView) view.findViewById(R.id.image);
		// Each row gets fresh placeholder and error images before the URL is set.
		avatar.setDefaultImageResId(R.drawable.central_avatar);
		avatar.setErrorImageResId(R.drawable.default_avatar);
		avatar.setImageUrl(AppUtils.withServerBase(item.getString("picture")), getImageLoader());
		TextView name = (TextView) view.findViewById(R.id.name);
		TextView title = (TextView) view.findViewById(R.id.title);
		TextView introduce = (TextView) view.findViewById(R.id.introduce);
		
		name.setText(item.getString("name"));
		title.setText(item.getString("title"));	
		String itemIntroduce = item.getString("introduce");
		// A null or empty introduction hides the line, so the row shrinks instead of showing a
		// blank gap.
		if (TextUtils.isEmpty(itemIntroduce)) {
			introduce.setVisibility(View.GONE);
		} else {
			introduce.setText(itemIntroduce);
			introduce.setVisibility(View.VISIBLE);
		}
		
		return view;
	}

	@Override
	public void onItemClicked(View view, int position, long id, JsonWrapper item) {
		Intent intent = new Intent(getActivity(),TeacherViewActivity.class);
		intent.putExtra("id", item.getInt("id"));
		startActivity(intent);

		
	}

	@Override
	public void refresh(boolean reset) {
		super.refresh(reset);
		// A reset sends version 0 on the shared request; otherwise the version parameter is left
		// as the last call set it.
		if (reset)
			request.putIntParam("version", 0);
		new JsonRequestHandler(this).request(request, this);
	}

	@Override
	public int getLayoutId() {
		return R.layout.common_listview;
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0) {
			// A null result means the picker closed without a choice, and the list closes too
			// because it has no school to show.
			if (data != null) {
				schoolId = data.getIntExtra("school_id", 0);
				request.setHost("teacher_list.php");
				request.putIntParam("school_id", schoolId);
				requestData(request);

			} else
				finish();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState)
	{		
		super.onCreate(savedInstanceState);
		setTitle(R.string.activity_title_teacher);
		// Shared request reused by refresh and onActivityResult; its host and school_id are filled
		// in only after a school is picked.
		request = new ApiRequest("HS_Teacher", 5 * 60);
		boardId = getIntent().getIntExtra("board_id", 0);
		
		setEmptyHintRes(R.string.string_inner_close);
		pickSchool();
	}
	
	// lets the user pick a school first; the result arrives in onActivityResult
	private void pickSchool() {
		Intent intent = new Intent(this, SchoolListActivity.class);
		intent.putExtra("board_id", boardId);
		launchForResult(intent);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("TeacherList");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("TeacherList");
		MobclickAgent.onResume(this);
	}

	@Override
	public ApiRequest createRequest() {
		ApiRequest request = new ApiRequest("HS_Teacher");
		request.setHost("teacher_list.php");
		request.putIntParam("school_id", schoolId);
		return request;
	}
}
