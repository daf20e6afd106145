/*
 * Lists the classes the current user has score history for, paged through PagedListActivity. A
 * pull-down pushes GET_SCORE_HISTORY, and its completion in onEventsFinished replaces the list.
 * Scrolling to the bottom requests the page after lastId, and handlePageEvent appends it. Both
 * paths go through handleHistoryResult, which reads the more-pages flag, the next lastId and the
 * ClassInfo list from event values 0, 1 and 2. A tapped class opens a rank or detail screen chosen
 * by the user's role.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.garbenor.core.ActivityConfig;
import com.garbenor.core.EventManager;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.httprunner.ScoreListRunner;
import com.garbenor.fangli.modle.ClassInfo;
import com.garbenor.fangli.modle.User;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.ArrayList;

/**
 * 成绩查询班级列表界面 
 */
public class ScoreHistoryActivty  extends PagedListActivity implements AdapterView.OnItemClickListener{
	private ScoreHistoryAdapter historyAdapter;
	/**
	 * The paging cursor sent with each bottom-load request. It starts at "0" and is replaced by
	 * value 1 of every successful result.
	 */
	private String lastId="0";
	private boolean hasMore=false;
	private int pageSize = 20;
	private TextView emptyText2;
	public void initList(){
		historyAdapter=new ScoreHistoryAdapter(this);
		listView2.setAdapter(historyAdapter);
		listView2.setOnItemClickListener(this);
	}
	private void updateEmptyView(boolean hasMore) {
		// The empty view is looked up and attached only once, on the first result.
		if (emptyText2 == null) {
			emptyText2 = (TextView) findViewById(R.id.textView1);
			listView2.setEmptyView(emptyText2);
		}
		if (!hasMore) {
			emptyText2.setText(R.string.no_score);
			emptyText2.setTextColor(this.getResources().getColor(R.color.gray2));
		}
	}
	private void handleHistoryResult(boolean clear,EventMessage event){
		if(event.isSuccess()){
			hasMore=(Boolean)event.getValueAt(0);
			listView2.setHasMore(hasMore);
			updateEmptyView(hasMore);
			ArrayList<ClassInfo> results=(ArrayList<ClassInfo>)event.getValueAt(2);
			// The load-end marker is shown only when no more pages remain and this batch has rows.
			// An empty final batch hides it.
			if(!hasMore&&results!=null&&results.size()>0){
				listView2.showLoadEnd();
			}else{
				listView2.hideLoadEnd();
			}
			lastId=(String)event.getValueAt(1);
			if(results!=null){
				if(clear){
					historyAdapter.replaceAll(results);
				}else{
					historyAdapter.addAll(results);
				}
			}
		}
	}
	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		listView2.endLoad();
		handleHistoryResult(false, event);
	}
	@Override
	public void onPulldown(PulldownableListView listView) {
		pushRunningEvent(EventCodes.GET_SCORE_HISTORY);
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		requestPage(EventCodes.GET_SCORE_HISTORY, lastId, pageSize);
	}
	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		listView2.endPullDownRefresh();
		handleHistoryResult(true, event);
		// After each full refresh, SCORE_HISTORY_REFRESHED is posted through the shared
		// EventManager with "0" as its only value.
		EventManager.getInstance(). postEvent(EventCodes.SCORE_HISTORY_REFRESHED, new Object[]{"0"});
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
		initList();
		mEventManager.setRunner(EventCodes.GET_SCORE_HISTORY, new ScoreListRunner());
		addAndManageEventListener(EventCodes.GET_SCORE_HISTORY);
	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
	}
	@Override
	protected void onInitAttribute(ActivityConfig config) {
		super.onInitAttribute(config);
		config.layoutResId = R.layout.activity_score_history;
		config.fullScreen=true;
		config.leftButtonResId=R.string.score_history_title;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of adapter indexes, so position 1 maps to item 0. Position 0
		// and clicks from other lists go to the superclass.
		if (parent == listView2 && position > 0) {
			User user=FLApplication.getCurrentUser();
			ClassInfo info=(ClassInfo) historyAdapter.getAllItems().get(position-1);
			if(info==null){
				throw (new java.lang.NullPointerException());
			}
		    // Role "3" opens the class rank with course id "0", role "2" opens the detail for the
		    // class's user id, and role "1" opens the detail for the current user. Any other role
		    // does nothing.
		    if (user.getRole().equals("3")) {
		    	ScoreRankActivty.start(this, info.getClassId(), "0");
			} else
				if (user.getRole().equals("2")) {
				ScoreDetailActivty.start(this, info.getClassId(),info.getUserId() );
			} else
				if (user.getRole().equals("1")) {
					ScoreDetailActivty.start(this, info.getClassId(),user.getId() );
				}
		}else{
			super.onItemClick(parent, view, position, id);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
