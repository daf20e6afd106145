/*
 * Base for paged lists of circle moods with a header view. Like, comment and delete taps on item
 * views read the CircleMood stored in the view's tag. Tapping a row opens either the full-screen
 * photo viewer or the mood's detail page, and the tapped row's text and photo are recorded in
 * static fields. Subclasses supply the list content; onCreate expects the inherited listView to be
 * a ScrollBottomLoadListView and adds the header before the adapter.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.view.ScrollBottomLoadListView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseCircleListActivity extends PagedListActivity
		implements OnClickListener {
	/**
	 * Static, so the values are shared by every instance and overwritten on every row tap.
	 */
	public static String itemText = "";
	public static String lastPhotoUrl = "";

	protected TextView headerTitleView;
	protected TextView headerSubtitleView;
	protected TextView headerCountView;
	protected ImageView headerImage;
	protected View headerView;
	protected BaseCircleListAdapter adapter;
	protected ScrollBottomLoadListView circleListView;

	/**
	 * Set before the delete dialog opens, so the dialog's listeners, which receive this activity,
	 * can read which mood to delete.
	 */
	String pendingDeleteMoodId;

	ChoiceState pendingAction;

	String lastMoodText;
	protected TextView itemTextView;

	protected boolean isRefreshing = false;

	protected boolean isLoadingMore = false;
	/**
	 * Paging state for subclasses; the page size defaults to 20.
	 */
	protected int pageSize = 20;
	protected boolean hasMore = false;

	private void showDeleteConfirm(){
		AlertDialog.Builder build=new AlertDialog.Builder(this);
		build.setMessage(getString(R.string.confirm_to_delete)).
						setNegativeButton(getString(R.string.text_yes), new BaseCircleListDeleteListener(this)).
						setPositiveButton(getString(R.string.text_no), new BaseCircleListCancelListener(this));
		build.create().show();
	}
	/**
	 * The item ids 0, 1 and 2 are what BaseCircleListActionListener receives to tell the copy and
	 * favourite actions apart.
	 */
	final void showMoreMenu(){
		// Item ids 0, 1 and 2 are the values the action listener receives.
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		ActionMenuAdapter adapter=new ActionMenuAdapter(this);
		adapter.addItem(new ActionMenuItem(0, R.string.timeline_cover_change));
		adapter.addItem(new ActionMenuItem(1, R.string.timeline_cover_cancel));
		adapter.addItem(new ActionMenuItem(2, R.string.cancel));
		builder.setAdapter(adapter, new BaseCircleListActionListener(this));
		builder.create().show();
	}

	/**
	 * Inflated with no parent. It runs after circleListView is assigned and before setAdapter, an
	 * order older ListView versions require for header views.
	 */
	protected void initHeader() {
		headerView = getLayoutInflater().inflate(R.layout.view_circle_header,
				null);
		headerImage = (ImageView) headerView
				.findViewById(R.id.iv_main);
		headerTitleView = (TextView) headerView
				.findViewById(R.id.tv_title);
		headerSubtitleView = (TextView) headerView
				.findViewById(R.id.tv_subtitle);
		headerCountView = (TextView) headerView
				.findViewById(R.id.tv_count);
		circleListView.addHeaderView(headerView);

	}

	protected void setLoadingMore(boolean isLoadingMore) {
		this.isLoadingMore = isLoadingMore;
	}

	@Override
	public void onClick(View view) {
		// Each branch casts the view's tag to CircleMood, so item views with these ids must carry
		// their mood as the tag.
		int id = view.getId();
		if (id == R.id.circle_mood_list_item_like_num) {
			CircleMood mood = (CircleMood) view.getTag();
			pushEvent(EventCodes.PRAISE_MOOD, mood.getId());
		} else if (id == R.id.circle_mood_list_item_comment_num) {
			CircleMood mood = (CircleMood) view.getTag();
			CircleMoodDetailsActivity.start(this, mood.getId());
		} else if (id == R.id.circle_mood_list_item_delete) {
			CircleMood mood=(CircleMood) view.getTag();
			pendingDeleteMoodId = mood.getId();
			showDeleteConfirm();
		}
	}

	/**
	 * The cast fails unless the layout from PagedListActivity supplies a ScrollBottomLoadListView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("ACTIVITY", getClass().getName());
		circleListView = (ScrollBottomLoadListView) listView;
		initHeader();
		adapter = new BaseCircleListAdapter(this);

		circleListView.setAdapter(adapter);
	}

	@Override
	public void onEventRunEnd(EventMessage eventMessage) {
		super.onEventRunEnd(eventMessage);
		if(eventMessage.getCode() == EventCodes.DELETE_MOOD){
			if(eventMessage.isSuccess()){
				 ToastUtils.showToast(R.string.moment_delete_success);
			}else{
				ToastUtils.showToast(eventMessage.getErrorMessage());
			}
		}
	}

	/**
	 * A tapped photo opens the viewer at that photo with all of the mood's URLs; for a photo, the
	 * owning mood is read from the parent's tag. A tapped mood opens its detail page. photo_url
	 * ends as the last photo's URL, since the loop overwrites it: photos a, b, c give c, and no
	 * photos give "".
	 */
	public void onItemClick(AdapterView parent, View view, int location, long id) {
		super.onItemClick(parent, view, location, id);
		Object obj = parent.getItemAtPosition(location);
		String photo_url = "";
		if (obj != null) {
			if (obj instanceof CircleMood.Photo) {
				CircleMood.Photo photo = (CircleMood.Photo) obj;
				CircleMood mood = (CircleMood) parent.getTag();
				List<CircleMood.Photo> photos = mood.getPhotos();
				ArrayList<String> stringPhoto = new ArrayList<String>();
				photo_url = "";
				for (CircleMood.Photo ph : photos) {
					stringPhoto.add(ph.getPicUrl());
					photo_url = ph.getPicUrl();
				}
				FullViewPictureActivity.startWithSave(
						BaseCircleListActivity.this, photo.getPicUrl(),
						stringPhoto, true);
			} else if (obj instanceof CircleMood) {
				CircleMood circleMood = (CircleMood) obj;
				List<CircleMood.Photo> photos = circleMood.getPhotos();
				ArrayList<String> stringPhoto = new ArrayList<String>();
				for (CircleMood.Photo ph : photos) {
					stringPhoto.add(ph.getPicUrl());
					photo_url = ph.getPicUrl();
				}
				CircleMoodDetailsActivity.start(BaseCircleListActivity.this,
						circleMood.getId());
			}
		}
		itemTextView = (TextView) view
				.findViewById(R.id.tv_text);
		// If the row has no tv_text view, itemText keeps the previous tap's text.
		if (itemTextView != null) {
			itemText = itemTextView.getText().toString();
		}
		lastPhotoUrl = photo_url;
	}

	/**
	 * Requests a square crop with a 1:1 aspect ratio.
	 */
	@Override
	protected void onSetCropExtra(Intent intent) {
		super.onSetCropExtra(intent);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
	}

	
}
