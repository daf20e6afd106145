/*
 * Shows one user's score record within a class. start passes the class id and user id as extras.
 * onCreate binds the views, registers ScoreListRunner for GET_SCORE_DETAIL, checks the ids and
 * pushes the request. A successful result arrives in onEventRunEnd as a RecordGroup, and bindData
 * fills the list and the header texts from it. A failed request leaves the screen as it was set
 * up.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.httprunner.ScoreListRunner;
import com.garbenor.fangli.modle.RecordGroup;
import com.garbenor.im.ui.BaseActivity;

/**
 * 类说明: 班级成员成绩界面
 */
public class ScoreDetailActivty extends BaseActivity {
	ListView detailList;
	ScoreDetailAdapter detailAdapter;
	TextView titleText, timeText, scoreText, rankText, countText;
	RecordGroup scoreDetail;
	private String getFormattedString(int resId, String arg) {
		return getString(resId, arg);
	}

	private String formatTime(String time) {
		return AppUtils.formatTimestamp("MM-dd HH:mm", time);
	}

	public static void start(Activity activity, String classId, String uId) {
		Intent intent = new Intent(activity, ScoreDetailActivty.class);
		intent.putExtra("classId", classId);
		intent.putExtra("uId", uId);
		activity.startActivity(intent);
		// This slide-left transition pairs with the slide-right one in onBackPressed.
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	// sizes the list to the full height of its first items rows
	public static void setListViewHeight(ListView listView, int items) {
		ListAdapter listAdapter = listView.getAdapter();
		int totalHeight = 0;
		for (int i = 0; i < items; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both sizes, so each row reports its natural
			// height. getView gets a null convertView, so every measured row is built fresh.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// One divider is added between each pair of rows. For example, three rows of 100 px with a
		// 2 px divider give 300 + 2 * 2 = 304.
		params.height = totalHeight + listView.getDividerHeight() * (items - 1);
		listView.setLayoutParams(params);
	}

	private void bindData() {
		detailAdapter.addAll(scoreDetail.getItems());
		// This runs after addAll so that getView can build every row being measured, and the list
		// is made tall enough for all of them.
		setListViewHeight(detailList, scoreDetail.getItems().size());
		titleText.setText(scoreDetail.getName());
		timeText.setText(formatTime(scoreDetail.getTime()));
		scoreText.setText(getFormattedString(R.string.score_detail_name,
				scoreDetail.getUserName()));
		rankText.setText(getFormattedString(R.string.score_detail_ranking,
				scoreDetail.getSort()));
		countText.setText(getFormattedString(R.string.score_detail_count,
				scoreDetail.getIdcard()));
	}
	public void initViews(){
		detailList = (ListView) findViewById(R.id.score_detail_list);
		detailAdapter = new ScoreDetailAdapter(this);
		detailList.setAdapter(detailAdapter);
		detailList.setDivider(null);
		detailList.setFocusableInTouchMode(false);
		detailList.setItemsCanFocus(false);
		detailList.setFocusable(false);
		titleText = (TextView) findViewById(R.id.score_detail_title);
		timeText = (TextView) findViewById(R.id.score_detail_time);
		scoreText= (TextView) findViewById(R.id.score_detail_name);
		rankText= (TextView) findViewById(R.id.textview_detail);
		countText= (TextView) findViewById(R.id.score_detail_count);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		initViews();
		mEventManager.setRunner(EventCodes.GET_SCORE_DETAIL, new ScoreListRunner());
		addAndManageEventListener(EventCodes.GET_SCORE_DETAIL);
		String classId=getIntent().getStringExtra("classId");
		String userId=getIntent().getStringExtra("uId");
		// finish() does not return here, so return explicitly before the request is pushed.
		if (classId == null) {
			ToastUtils.showToast(R.string.failed_to_retrieve_score_data);
			this.finish();
			return;
		}
		// A missing uId is accepted only when the current user's id is "1", and that user's own id
		// is then requested.
		if (userId == null
				&& !FLApplication.getCurrentUser().getId().equals("1")) {
			ToastUtils.showToast(R.string.failed_to_retrieve_score_data);
			finish();
			return;
		} else if (userId == null
				&& FLApplication.getCurrentUser().getId().equals("1")) {
			userId = FLApplication.getCurrentUser().getId();
		}
		pushEvent(EventCodes.GET_SCORE_DETAIL, classId,userId);

	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		if (event.getCode() == EventCodes.GET_SCORE_DETAIL&&event.isSuccess()) {
			scoreDetail = (RecordGroup) event.getValueAt(0);
			bindData();
		} 

	}

	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutResId = R.layout.activity_score_detail;
		config.fullScreen = true;
		config.leftButtonResId = R.string.score_detail_title;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
