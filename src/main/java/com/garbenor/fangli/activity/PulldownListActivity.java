/*
 * Base for list screens built on a PulldownableListView. onCreate wires the list and, if pull-down
 * is enabled, posts ListSetupRunnable to expand the header. Events started through
 * pushRunningEvent are tracked until they end. onEventRunEnd refreshes the empty-data hint from
 * each tracked event's result and collapses the header once none remain. The empty hint is an
 * overlay view that is inflated once and afterwards only shown or hidden.
 */
package com.garbenor.fangli.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.R;
import com.garbenor.im.ui.BaseActivity;
import com.garbenor.util.DensityUtils;
import com.garbenor.view.PulldownListener;
import com.garbenor.view.PulldownableListView;

import net.tsz.afinal.FinalBitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表页面基类
 * 
 * 包含事件协调，空态数据处理等
 */
public abstract class PulldownListActivity extends BaseActivity implements AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener, PulldownListener {
	
	/**
	 * Holds the events from pushRunningEvent that have not ended yet; onEventRunEnd matches
	 * against it with equals, so events not pushed here are ignored.
	 */
	private List runningEvents = new ArrayList();
	/**
	 * Until setEmptyHint is called, refreshEmptyHint does nothing.
	 */
	private boolean hasEmptyHint = false;
	private int emptyHintRes = R.string.nodata;
	private View emptyView;
	

	protected PulldownableListView listView;
	protected boolean pulldownEnabled =true;
	protected TextView emptyText;

	protected void setEmptyHint(int res) {
		emptyHintRes = res;
		hasEmptyHint = true;
	}

	/**
	 * The returned message is kept so onEventRunEnd can recognise this event when it ends.
	 */
	protected void pushRunningEvent(int eventCode, Object... args) {
		EventMessage event = pushEventEx(eventCode, false, false, null, args);
		runningEvents.add(event);
	}
	
	protected void onEventsFinished(EventMessage event){
		listView.collapseHeader();
	}

	/**
	 * The first call inflates the no-data layout and adds it as an extra content view anchored to
	 * the bottom, with a height of the screen height minus 50 dp. Later calls only make it
	 * visible, so a setEmptyHint after the first show does not change the text.
	 */
	protected void showEmptyHint() {
		if (emptyView == null) {
			LayoutInflater inflater = LayoutInflater.from(this);
			emptyView = inflater.inflate(R.layout.listview_no_data, null);
			emptyText = (TextView) emptyView.findViewById(R.id.text);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, CoreApplication.getScreenHeight()-DensityUtils.dipToPixel(this, 50));
			params.gravity = Gravity.BOTTOM;
			emptyText.setText(emptyHintRes);

			addContentView(emptyView, params);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}
	
	protected void refreshEmptyHint(EventMessage event){
		if (hasEmptyHint) {
			updateEmptyHint(event);
		}		
	}

	protected void hideEmptyHint() {
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * Only a successful event whose value is a List changes the hint: an empty list shows it and a
	 * non-empty list hides it. A failure or a null list leaves it as it is.
	 */
	protected void updateEmptyHint(EventMessage event) {
		if (event.isSuccess()) {
			List infos = (List) event.getValue(List.class);
			if (infos != null) {
				if (infos.size() == 0) {
					showEmptyHint();
				} else {
					hideEmptyHint();
				}
			}
		}
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String activityName = this.getClass().getName();
		Log.i("ACTIVITY", activityName);
		
		listView = (PulldownableListView) findViewById(R.id.listView);
		// If the layout has no R.id.listView, listView stays null and none of the setup below
		// runs.
		if(listView!=null){
			listView.setDivider(null);
			listView.setPulldownListener(this);				
			listView.setOnItemClickListener(this);
			listView.setVerticalFadingEdgeEnabled(false);
			if(pulldownEnabled){
				// Posting runs the header setup after onCreate returns rather than during it.
				listView.post(new ListSetupRunnable(this));
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (listView != null) {
			listView.collapseHeader();
		}
	}	
	
	@Override
    public void onEventRunEnd(EventMessage event) {
        super.onEventRunEnd(event);
        // remove returns false for untracked events, so they skip both the hint refresh and the
        // finished check.
        if(runningEvents.remove(event)){
        	refreshEmptyHint(event);
        	// For example, with two running events the first end only refreshes the hint, and the
        	// second also calls onEventsFinished.
        	if(runningEvents.size()==0){
            	onEventsFinished(event);        		
        	}
        }
    }

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Pauses FinalBitmap while the list is moving and resumes it when the list is idle.
		if (AbsListView.OnScrollListener.SCROLL_STATE_IDLE != scrollState) {
			FinalBitmap.create(this).pauseWork(true);
		} else {
			FinalBitmap.create(this).pauseWork(false);
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

}
