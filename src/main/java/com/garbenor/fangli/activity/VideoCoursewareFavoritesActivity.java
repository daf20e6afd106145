/*
 * Lists the user's collected courseware in pages of 15 on top of a shared paged-list base. A
 * pull-down requests offset 0, and a scroll to the bottom requests from the stored next offset.
 * onEventsFinished replaces the list with a reply, while handlePageEvent appends one. Deleting a
 * row sends the same collect-toggle event as the detail screen and, on success, reloads from
 * offset 0.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.modle.VideoCourseFavorites;
import com.garbenor.core.ActivityConfig;
import com.garbenor.view.PulldownableListView;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.List;

public class VideoCoursewareFavoritesActivity extends PagedListActivity implements
		View.OnClickListener {

	private TextView rightButton;
	private FavoritesAdapter adapter;
	/**
	 * Flipped by the title button; every row is rebound after each flip.
	 */
	boolean editMode = false;

	@Override
	public void onClick(View v) {
		// The delete toggle's tag carries its row item; the toggle reply arrives in onEventRunEnd.
		if (v.getId() == R.id.favorites_item_delete_toggle) {
			VideoCourseFavorites favorites = (VideoCourseFavorites) v.getTag();
			pushEvent(EventCodes.eventId67, favorites.getCourseware_id());
		}
	}

	public static void launch(Activity activity) {
		activity.startActivity(new Intent(activity, VideoCoursewareFavoritesActivity.class));
	}

	/**
	 * Offset for the next bottom load, taken from value 1 of each reply; it is 0 before any reply.
	 */
	private int nextOffset = 0;
	private int pageSize = 15;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		Log.i("ACTIVITY", getClass().getName());
		rightButton = (TextView) addTextButtonInTitleRight(R.string.edit);
		rightButton.setTextColor(Color.WHITE);
		adapter = new FavoritesAdapter(this);
		listView2.setAdapter(adapter);
	}

	/**
	 * Handles the page-request path. A successful reply appends the next page.
	 */
	@Override
	protected void handlePageEvent(EventMessage event) {
		super.handlePageEvent(event);
		int eventCode = event.getCode();
		if (eventCode == EventCodes.eventId65) {
			if (event.isSuccess()) {
				// 是可加载跟多记录值
				boolean moreRecords = (Boolean) event.getValueAt(0);
				nextOffset = (Integer) event.getValueAt(1);
				List listItems = (List) event.getValueAt(2);
				adapter.appendItems(listItems);
				listView2.setCanLoadMore(moreRecords);
			}

		}
	}

	@Override
	public void onPulldown(PulldownableListView listView) {
		// Restarts from offset 0 and ignores nextOffset.
		pushRunningEvent(EventCodes.eventId65, 0, pageSize);
	}

	@Override
	public void onScrollBottomLoad(ScrollBottomLoadListView listView) {
		requestPage(EventCodes.eventId65, nextOffset, pageSize);
	}

	@Override
	protected void onEventsFinished(EventMessage event) {
		super.onEventsFinished(event);
		int id = event.getCode();
		if (id == EventCodes.eventId65) {

			if (event.isSuccess()) {
				// 是可加载跟多记录值
				boolean moreRecords = (Boolean) event.getValueAt(0);
				nextOffset = (Integer) event.getValueAt(1);
				List listItems = (List) event.getValueAt(2);
				// Replaces the list rather than appending to it, unlike handlePageEvent.
				adapter.setItems(listItems);
				listView2.setCanLoadMore(moreRecords);
			}
		}
	}

	@Override
	protected void onInitAttribute(ActivityConfig attribute) {
		super.onInitAttribute(attribute);
		attribute.fullScreen = true;
		attribute.leftButtonResId = R.string.videocourseware_favorites;
	}

	@Override
	protected void onTitleRightButtonClicked(View buttonParent) {
		super.onTitleRightButtonClicked(buttonParent);
		if (editMode) {
			rightButton.setText(R.string.edit);
			editMode = false;
		} else {
			rightButton.setText(R.string.complete);
			editMode = true;
		}
		// notifyDataSetInvalidated makes the list rebuild every row for the new mode.
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		Object item = parent.getItemAtPosition(position);
		if (item != null && item instanceof VideoCourseFavorites) {
			VideoCourseFavorites favorites = (VideoCourseFavorites) item;
			// Opens the detail with collecting disabled, so the collect button is hidden there.
			VideoCoursewareDetailActivity.launchWithCollection(this,
					favorites.getCourseware_id(), false);
		}

	}

	@Override
	public void onEventRunEnd(EventMessage event) {
		super.onEventRunEnd(event);
		int eventId = event.getCode();
		if (eventId == EventCodes.eventId67) {
			if (event.isSuccess()) {
				int valueIs_store = (Integer) event.getValueAt(0);
				if (valueIs_store == 1) {
					ToastUtils.showToast(R.string.courseware_collect_success);
				} else {
					ToastUtils.showToast(R.string.courseware_collect_cancel);
				}
				// Reloads from the first page so the removed entry drops out and nextOffset starts
				// over.
				pushRunningEvent(EventCodes.eventId65, 0, pageSize);
			}
		}
	}
}
