/*
 * Shows a class's ranking for one course, with a panel for switching course. onPulldown pushes
 * GET_SCORE_RANK with classId and courseId, and onEventsFinished replaces the rows. Bottom loads
 * request the page after lastId, and handlePageEvent appends it. On a full refresh, value 3, when
 * present, also replaces the course list. Once the first event has ended, tapping the title opens
 * or closes the course panel. Choosing a new course resets courseId and the title and starts a
 * pull-down refresh. Tapping a ranked row opens that user's score detail.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.httprunner.ScoreListRunner;
import com.garbenor.fangli.modle.LabelItem;
import com.garbenor.fangli.modle.RankDetailItem;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.Collection;

//班级成绩界面
public class ScoreRankActivty extends PagedListActivity implements
		View.OnClickListener {
	private ListView courseListView;
	private ProblemListAdapter courseAdapter;
	private ScoreDetailAdapter2 rankAdapter;
	View rankPanel;
	/**
	 * Whether the course panel is open. togglePanel flips it, and the title arrow follows it.
	 */
	private boolean panelOpen = false;
	private boolean hasMore = false;
	/**
	 * True until the first event ends. While it is true, taps on the title and the panel are
	 * ignored.
	 */
	private boolean firstLoad = true;
	private String lastId = "0";
	private String classId;
	private String courseId;
	private int pageSize = 20;
	public static void start(Activity activity,String classId,String courseId){
		Intent intent = new Intent(activity, ScoreRankActivty.class);
		intent.putExtra("classId", classId);
		intent.putExtra("courseId", courseId);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_out);
	}

	private void updateTitle(String title) {
		if (title != null) {
			mTextViewTitle.setText(getString(
					R.string.course_text_score_classranking, title));
		}
	}

	/**
	 * Results carry the more-pages flag, the next lastId and the rank rows in values 0, 1 and 2.
	 * The load-end marker is shown whenever no more pages remain, even for an empty batch.
	 * firstLoad is cleared on failure too.
	 */
	private void handleRankResult(boolean clear, EventMessage event) {
		firstLoad = false;
		if (event.isSuccess()) {
			hasMore = (Boolean) event.getValueAt(0);
			listView2.setHasMore(hasMore);
			if (hasMore) {
				listView2.hideLoadEnd();
			} else {
				listView2.showLoadEnd();
			}
			lastId = (String) event.getValueAt(1);
			if (clear) {
				rankAdapter
						.replaceAll((Collection<? extends RankDetailItem>) event
								.getValueAt(2));
			} else {
				rankAdapter
						.addAll((ArrayList<RankDetailItem>) event.getValueAt(2));
			}
			// The course list is refreshed only on a full reload, never by a page load.
			if (clear && event.getValueAt(3) != null) {
				courseAdapter.replaceAll((Collection<? extends LabelItem>) event.getValueAt(3));
			}
		}
	}

	private void updateTitleArrow() {
		if (panelOpen) {
			mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.indicator_pull_start_selector, 0);
		} else {
			mTextViewTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.indicator_pull_stop_selector, 0);
		}
	}

	public void initViews() {
		courseListView = (ListView) findViewById(R.id.score_course_list);
		rankPanel = findViewById(R.id.rank_panel);
		courseAdapter = new ProblemListAdapter(this);
		rankAdapter = new ScoreDetailAdapter2(this);
		courseListView.setAdapter(courseAdapter);
		listView2.setAdapter(rankAdapter);
		courseListView.setDivider(null);
		courseListView.setOnItemClickListener(this);
		listView2.setOnItemClickListener(this);
		updateTitleArrow();
		rankPanel.setOnClickListener(this);
		mTextViewTitle.setOnClickListener(this);
	}
	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		handleRankResult(false, event); //页面排行榜请求完成后放入列表进行处理
	}
	@Override
	public void onPulldown(PulldownableListView listView) {
		pushRunningEvent(EventCodes.GET_SCORE_RANK, classId, courseId);
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		requestPage(EventCodes.GET_SCORE_RANK, classId, courseId, lastId, pageSize);
	}
	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		handleRankResult(true, event);
	}
	protected void togglePanel() {
		panelOpen = !panelOpen;
		updateTitleArrow();
		if (panelOpen) {
			rankPanel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, unlike GONE, hides the panel but keeps its layout space.
			rankPanel.setVisibility(View.INVISIBLE);
		}
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_right_in, R.anim.slide_right_out);
	}
	@Override
	public void onClick(View v) {
		if (!firstLoad) {
			if (v == mTextViewTitle) {
				// With no courses loaded, the panel is not opened and a tip is shown instead.
				if (courseAdapter.getCount() == 0) {
					ToastUtils.showToast(R.string.score_no_course_tip);
				} else {
					togglePanel();
				}
			} else if (v == rankPanel) {
				togglePanel();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		initViews();
		mEventManager.setRunner(EventCodes.GET_SCORE_RANK, new ScoreListRunner());
		addAndManageEventListener(EventCodes.GET_SCORE_RANK);
		// The runner and listener are registered before the ids are checked. A missing id shows a
		// toast and finishes.
		classId = getIntent().getStringExtra("classId");
		courseId = getIntent().getStringExtra("courseId");
		if (classId == null || courseId == null) {
			ToastUtils.showToast(R.string.failed_to_retrieve_score_data);
			finish();
		}
	}
	@Override
	protected RelativeLayout.LayoutParams onCreateTitleTextViewLayoutParams() {
		// The title wraps its text and is centred, so the arrow drawable sits beside the text.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		return params;
	}
	
	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		firstLoad=false;
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutResId = R.layout.activity_score_rank;
		config.fullScreen = true;
		config.leftButtonResId = R.string.score_rank_title;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == courseListView) {
			// Tapping the course that is already selected does nothing, so the same course is not
			// fetched again.
			if (courseAdapter.selectedPosition != position) {
				courseAdapter.selectedPosition = position;
				LabelItem courseItem = (LabelItem) courseAdapter.getAllItems().get(position);
				courseId = courseItem.getId();
				updateTitle(courseItem.getName());
				courseAdapter.notifyDataSetChanged();
				rankPanel.setVisibility(View.INVISIBLE);
				// Starts a refresh of the rank list for the newly selected courseId.
				listView2.startPullDownRefresh();
			}
		} else if (parent == listView2) {
			// Row positions are one ahead of adapter indexes, and position 0 is ignored.
			if (position >= 1) {
				RankDetailItem item = (RankDetailItem) rankAdapter.getAllItems().get(
						position - 1);
				ScoreDetailActivty.start(this, classId, item.getUserId());
			}
		} else {
			super.onItemClick(parent, view, position, id);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
