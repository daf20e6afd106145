/*
 * Shows two course lists fetched from the HS_Course/Select endpoint. The reply's top-level list
 * feeds the draggable list through courseAdapter. Its "courses" array, minus any entries already
 * in that list, feeds the plain list through selectedAdapter. Cached and network replies both go
 * through onCachedData, which rebuilds both adapters and sets each ListView to its full content
 * height so that the enclosing scroll view does the scrolling. Courses delivered to
 * onActivityResult are appended to the draggable list and set courseChanged, which makes goBack
 * ask before leaving. saveCourses posts the draggable list back tagged with requestCode, and only
 * that reply broadcasts an update and closes the screen.
 */
package com.zalsaro.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.zalsaro.common.BaseActivity;
import com.zalsaro.network.ApiRequest;
import com.zalsaro.network.JsonCallback;
import com.zalsaro.network.JsonRequestHandler;
import com.zalsaro.network.JsonWrapper;
import com.zalsaro.view.CustomAlertDialogBuilder;
import com.zalsaro.view.DragListView;
import com.zalsaro.view.MyScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class CourseManageActivity extends BaseActivity implements JsonCallback {
	private TextView emptyCourseView, emptySelectedView;
	private LinearLayout courseContainer;
	MyScrollView scrollView;
	private DragListView courseListView;
	private ListView selectedListView;
	CourseManageAdapter courseAdapter;
	AvailableCourseAdapter selectedAdapter;
	private ApiRequest courseRequest;
	/**
	 * Tag for the save request; onJsonResult compares against it to tell a save reply from a
	 * refresh reply.
	 */
	private int requestCode = 1;
	/**
	 * Set only when onActivityResult appends a course; goBack reads it to decide whether to
	 * prompt.
	 */
	boolean courseChanged = false;
	@Override
	public int getLayoutId() {
		return R.layout.activity_course_manage;
	}

	/**
	 * 从course(候选列表)里面，删除select(已选中列表中)存在的元素，因为有可能加入重复元素
	 * @param select
	 * @param course
	 */
	private void removeExisting(List select, List course) {
		// Matches on course_id only, and removes at most the first candidate that has each
		// selected id.
		for (JsonWrapper s : (List<JsonWrapper>)select) {
			for (JsonWrapper c : (List<JsonWrapper>)course) {
				if (s.getInt("course_id") == c.getInt("course_id")) {
					course.remove(c);
					// Breaking right after the removal stops the inner for-each from advancing its
					// iterator over a modified list, which would throw
					// ConcurrentModificationException.
					break;
				}
			}
		}
	}

	final void saveCourses() {
		showLoading();
		List list = courseAdapter.copyCourses();
		ApiRequest api = new ApiRequest("HS_Course/Select");
		api.putListParam("list", list);
		// The request is tagged with requestCode, so onJsonResult treats its reply as a save and
		// finishes the activity.
		new JsonRequestHandler(this, requestCode).request(api, this);
	}

	final void resizeSelectedList() {
		int totalHeight = 0;
		for (int i = 0, count = selectedAdapter.getCount(); i < count; ++i) {
			View view = selectedAdapter.getView(i, null, selectedListView);
			// measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so each row reports its
			// natural height.
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = selectedListView.getLayoutParams();
		// With zero rows no divider height is added, so the result does not go below zero.
		params.height = totalHeight + (selectedListView.getDividerHeight() * Math.max(0, selectedListView.getCount() - 1));
		selectedListView.setLayoutParams(params);
		emptySelectedView.setVisibility(selectedAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onCachedData(JsonWrapper json) {
		// A null or empty reply leaves the current lists, and the container's visibility, as they
		// are.
		if (null != json && 0 != json.length()) {
			courseContainer.setVisibility(View.VISIBLE);
			List selected = json.getList();
			List courses = json.getJsonList("courses");
			// Candidates are filtered before the adapters are built, so a course already chosen
			// does not also appear in the second list.
			removeExisting(selected, courses);
			courseAdapter = new CourseManageAdapter(CourseManageActivity.this, this, selected);
			courseListView.setAdapter(courseAdapter);
			selectedAdapter = new AvailableCourseAdapter(CourseManageActivity.this, courses);
			selectedListView.setAdapter(selectedAdapter);
			resizeCourseList();
			resizeSelectedList();
			scrollView.smoothScrollTo(0, 20);
		}
	}

	@Override
	public void onJsonResult(JsonWrapper json, int requestCode) {
		stopRefreshing();
		// The reply goes through the same path as cached data, so the lists are rebuilt even when
		// the screen is about to close.
		onCachedData(json);
		// Only the save request from saveCourses matches; the plain refresh request uses the
		// handler's default code and stays on screen.
		if (requestCode == this.requestCode) {
			Intent broadcast = new Intent("com.zalsaro.broadcast.update_material_top");
			sendBroadcast(broadcast);
			finish();
		}
	}

	@Override
	public boolean onJsonServerError(int statusCode, String errorMessage, int requestCode) {
		stopRefreshing();
		return false;
	}

	@Override
	public boolean onJsonVolleyError(VolleyError error, int requestCode) {
		stopRefreshing();
		return false;
	}

	@Override
	public void refresh(boolean refreshCache) {
		super.refresh(refreshCache);
		new JsonRequestHandler(getActivity()).request(courseRequest, this);
	}

	@Override
	public void goBack() {
		// When picker additions have not been saved, a dialog offers two choices handled by
		// CourseExitDialogListener and CourseRetryDialogListener; otherwise the screen closes at
		// once.
		if (courseChanged) {
			CustomAlertDialogBuilder builder = new CustomAlertDialogBuilder(getContext());
			builder.setTitle(R.string.choose_course_retry);
			builder.setNegativeButton(R.string.give_up, new CourseExitDialogListener(this));
			builder.setPositiveButton(R.string.update_now, new CourseRetryDialogListener(this));
			builder.create().show();
		} else {
			finish();
		}
	}

	public void resizeCourseList() {
		int totalHeight = 0;
		for (int i = 0, count = courseAdapter.getCount(); i < count; ++i) {
			View view = courseAdapter.getView(i, null, courseListView);
			view.measure(0, 0);
			totalHeight += view.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = courseListView.getLayoutParams();
		// Row heights plus one divider between each pair of rows: three rows of 50 px with a 2 px
		// divider give 150 + 2 × 2 = 154.
		params.height = totalHeight + (courseListView.getDividerHeight() * Math.max(0, courseListView.getCount() - 1));
		courseListView.setLayoutParams(params);
		emptyCourseView.setVisibility(courseAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// Request code 100 reloads the lists from the server; any other code is taken as a
			// picked course carrying "id" and "name" extras.
			if (requestCode != 100) {
				// A course picked before the list has loaded has no list to join.
				if (courseAdapter == null)
					return;
				int id = data.getIntExtra("id", 0);
				String title = data.getStringExtra("name");
				// Uses course_id, the key removeExisting compares, and stores the name under
				// "course".
				JsonWrapper json = new JsonWrapper();
				json.putString("course", title);
				json.putInt("course_id", id);
				courseAdapter.sourceItems.add(json);
				courseAdapter.notifyDataSetChanged();
				courseChanged = true;
				// The draggable list gains a row, so its fixed height has to be recomputed.
				resizeCourseList();
				resizeSelectedList();
			} else {
				refresh(true);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.choose_course);
		setSubtitle(getString(R.string.update), true);
		Button searchButton = (Button) findViewById(R.id.searchButton);
		searchButton.setText(R.string.search_course);
		searchButton.setOnClickListener(new CourseSearchClickListener(this));
		setActionText(R.string.reload, new CourseReloadClickListener(this));
		emptyCourseView = (TextView) findViewById(R.id.emptyCourseView);
		emptySelectedView = (TextView) findViewById(R.id.emptySelectedView);
		emptyCourseView.setText(R.string.empty_course);
		emptySelectedView.setText(R.string.empty_course_select);
		courseContainer = (LinearLayout) findViewById(R.id.container);
		scrollView = (MyScrollView) findViewById(R.id.myScrollView);
		courseListView = (DragListView) findViewById(R.id.courseListView);
		courseListView.setFocusable(false);
		selectedListView = (ListView) findViewById(R.id.selectedListView);

		courseRequest = new ApiRequest("HS_Course/Select");
		// The same request object is reused by every refresh; this call loads the first data once
		// the views exist.
		refresh(true);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CourseManage");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CourseManage");
		MobclickAgent.onResume(this);
	}
}
