/*
 * Abstract paged-list screen that shows a user's moods under a header filled from a CircleUser,
 * with subclasses supplying the target id. Row views built by CircleMoodAdapter send their like,
 * comment, delete and photo clicks back here, and view ids and tags decide the action. Long
 * presses in a row store a ChoiceState in pendingAction and open showActionMenu, whose first item
 * pushes eventId81. A delete tap stores the mood id in selectedMoodId before the confirm dialog
 * opens, and the confirm listener pushes eventId61 with it. Results of eventId81 are reported as
 * toasts in onEventRunEnd.
 */
package com.garbenor.fangli.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.zalsaro.view.ToastUtils;
import com.garbenor.adapter.ActionMenuAdapter;
import com.garbenor.adapter.ActionMenuItem;
import com.garbenor.core.CoreApplication;
import com.garbenor.core.EventMessage;
import com.garbenor.fangli.EventCodes;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.fangli.modle.CircleUser;
import com.garbenor.fangli.view.CircleScrollBottomListView;
import com.garbenor.chat.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class BaseCircleMoodActivity extends PagedListActivity
		implements View.OnClickListener {
	protected boolean loading = false;
	protected boolean hasMore = false;
	protected int pageSize = 20;
	protected boolean requesting = false;
	protected CircleScrollBottomListView moodListView;
	protected CircleMoodAdapter adapter;

	/**
	 * Written by CircleMoodViewHolder on a long press (kind 1 for text, kind 2 for a photo) and
	 * read by MoodActionChoiceListener when the menu item is chosen.
	 */
	ChoiceState pendingAction;
	/**
	 * Set in onClick from the tapped mood just before showDeleteConfirm, and read later by
	 * MoodDeleteConfirmListener.
	 */
	String selectedMoodId;

	protected abstract String getTargetId();

	/**
	 * The header arrow, background and message container all route clicks to this activity's
	 * onClick.
	 */
	protected void bindUser(CircleUser circleuser) {
		moodListView.headerArrow.setOnClickListener(this);
		CoreApplication.displayImage(moodListView.headerArrow,
				circleuser.getAvatar_thumb(), R.drawable.avatar_uaser_info);

		moodListView.headerLabel.setText(circleuser.getNickname());
		moodListView.headerSubLabel.setText(circleuser.getIntro());

		moodListView.headerBackground.setOnClickListener(this);
		CoreApplication.displayImage(moodListView.headerBackground,
				circleuser.getCover(), R.drawable.default_circle_covers);

		// The message container shows only for a positive new-message count, e.g. 3 fills the
		// title with 3; zero or less hides it as INVISIBLE, so it still takes its space.
		if (circleuser.getNewmsg() > 0) {
			moodListView.headerContainer.setVisibility(View.VISIBLE);
			moodListView.headerTitle.setText(getString(R.string.msg_tv,
					circleuser.getNewmsg()));

			CoreApplication.displayImage(moodListView.headerImage,
					circleuser.getUpic(), R.drawable.avatar_uaser_info);
			moodListView.headerContainer.setOnClickListener(this);
		} else {
			moodListView.headerContainer.setVisibility(View.INVISIBLE);
		}
	}

	protected void setHasMore(boolean value) {
		hasMore = value;
	}

	/**
	 * True when getTargetId() names the current user according to AppContext.
	 */
	protected boolean isChatAvailable() {
		return AppContext.isCurrentUser(getTargetId());
	}

	private void showDeleteConfirm() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// MoodDeleteConfirmListener, which pushes the delete event, is attached to the negative
		// button and the no-op cancel listener to the positive one.
		builder.setMessage(getString(R.string.delete_mood))
				.setNegativeButton(getString(R.string.sure),
						new MoodDeleteConfirmListener(this))
				.setPositiveButton(getString(R.string.cancel),
						new MoodDeleteCancelListener(this));
		builder.create().show();
	}

	public void onClick(View view) {
		CircleMood circlemood;
		// Tags are set by CircleMoodViewHolder.bindMood; avatar clicks land here too but their id
		// matches no case and fall to default.
		switch (view.getId()) {
		default:
			break;

		case R.id.core_mood_menu_like:
			circlemood = (CircleMood) view.getTag();
			pushEvent(EventCodes.eventId58, circlemood.getId());
			break;

		case R.id.core_mood_menu_comment:
			CircleMood circlemood1 = (CircleMood) view.getTag();
			CircleMoodDetailsActivity.start(this, circlemood1.getId());
			break;

		// The delete view only gets a listener-visible tag when the mood belongs to the current
		// user, so this case sees only the user's own moods.
		case R.id.core_mood_menu_delete:
			CircleMood circlemood2 = (CircleMood) view.getTag();
			selectedMoodId = circlemood2.getId();
			showDeleteConfirm();
			break;
		}
	}

	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		Log.i("ACTIVITY", getClass().getName());
		// The inherited listView2 is cast, so the layout's list must be a
		// CircleScrollBottomListView or this throws ClassCastException.
		moodListView = (CircleScrollBottomListView) listView2;
		adapter = new CircleMoodAdapter(this);
		moodListView.setAdapter(adapter);
	}

	/**
	 * Asks the crop step for a 1:1 aspect ratio, on top of whatever the base class sets.
	 */
	protected void onSetCropExtra(Intent intent) {
		super.onSetCropExtra(intent);
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
	}

	public void onEventRunEnd(EventMessage eventmessage) {
		super.onEventRunEnd(eventmessage);
		// Only eventId81 is reported here; every other code gets just the base handling.
		if (eventmessage.getCode() == EventCodes.eventId81)
			if (eventmessage.isSuccess())
				ToastUtils.showToast(R.string.tab_chat_collectionsuccess);
			else
				ToastUtils.showToast(eventmessage.getErrorMessage());
	}

	/**
	 * Item ids 0 and 1 match the indices MoodActionChoiceListener switches on; choosing 0 pushes
	 * pendingAction.
	 */
	final void showActionMenu() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		ActionMenuAdapter actionmenuadapter = new ActionMenuAdapter(this);
		actionmenuadapter.addItem(new ActionMenuItem(0, R.string.collection));
		actionmenuadapter.addItem(new ActionMenuItem(1, R.string.cancle));
		builder.setAdapter(actionmenuadapter, new MoodActionChoiceListener(this));
		builder.create().show();
	}

	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		super.onItemClick(adapterview, view, i, l);
		Object obj = adapterview.getItemAtPosition(i);
		if (obj != null) {
			// Photo items come from a row's photo grid, whose tag holds the owning CircleMood (set
			// in bindPhotos).
			if (obj instanceof CircleMood.Photo) {
				CircleMood.Photo photo = (CircleMood.Photo) obj;
				List list = ((CircleMood) adapterview.getTag()).getPhotos();
				ArrayList arraylist = new ArrayList();
				// Collects every photo URL of the mood in order; with three photos and the second
				// tapped, the viewer opens at the second URL with all three listed.
				Iterator iterator = list.iterator();
				for (; iterator.hasNext(); arraylist
						.add(((CircleMood.Photo) iterator.next()).getPicUrl()))
					;
				FullViewPictureActivity
						.startWithSave(this, photo.getPicUrl(), arraylist,
								Boolean.valueOf(true));

			} else if (obj instanceof CircleMood) {
				CircleMood circlemood = (CircleMood) obj;
				CircleMoodDetailsActivity.start(this, circlemood.getId());

			}
		}
	}

}
