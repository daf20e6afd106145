/*
 * Holds one mood row's views and fills them from a CircleMood on each bind. Clicks on avatar,
 * like, comment, delete and photo items go to the owning activity, which reads the mood from each
 * view's tag. Long presses on text or a photo store a ChoiceState in the activity's pendingAction
 * and open its action menu. Text is shown first in contentFull so its line count can be measured
 * after layout; run() then switches to content and shows the expand toggle only for texts over six
 * lines, and onClick swaps the two views.
 */
package com.garbenor.fangli.activity;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.AppUtils;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.CirclePhotoAdapter;
import com.garbenor.fangli.modle.ChoiceState;
import com.garbenor.fangli.modle.CircleMood;
import com.garbenor.chat.AppContext;
import com.garbenor.chat.SmileyManager;

public class CircleMoodViewHolder implements View.OnClickListener,
		View.OnLongClickListener, AdapterView.OnItemLongClickListener, Runnable {

	protected ImageView avatar;
	protected ImageView cover;
	protected TextView nickname;
	protected TextView location;
	protected TextView content;
	protected TextView contentFull;
	protected TextView expandToggle;
	protected GridView photoGrid;
	protected TextView timeView;
	protected TextView praiseView;
	protected TextView commentView;
	protected TextView deleteView;
	final CircleMoodAdapter adapter;
	/**
	 * True while the short content view is shown; bindMood resets it for every new mood, so a
	 * recycled row never stays expanded.
	 */
	private boolean collapsed;

	public CircleMoodViewHolder(CircleMoodAdapter circlemoodadapter, View view) {
		adapter = circlemoodadapter;
		collapsed = true;
		bindViews(view);
	}

	private void bindViews(View view) {
		avatar = (ImageView) view
				.findViewById(R.id.core_mood_user_avatar);
		cover = (ImageView) view.findViewById(R.id.core_mood_user_cover);
		nickname = (TextView) view.findViewById(R.id.core_mood_user_nickname);
		location = (TextView) view
				.findViewById(R.id.core_mood_user_location);
		content = (TextView) view.findViewById(R.id.core_mood_content);
		expandToggle = (TextView) view
				.findViewById(R.id.core_mood_content_expand);
		contentFull = (TextView) view
				.findViewById(R.id.core_mood_content_full);

		photoGrid = (GridView) view.findViewById(R.id.core_mood_photo_grid);
		timeView = (TextView) view.findViewById(R.id.core_mood_time);
		praiseView = (TextView) view.findViewById(R.id.core_mood_menu_like);
		commentView = (TextView) view
				.findViewById(R.id.core_mood_menu_comment);
		deleteView = (TextView) view.findViewById(R.id.core_mood_menu_delete);

		// The toggle starts hidden and is only revealed by run() once the text length is known.
		expandToggle.setVisibility(View.GONE);

		// The activity receives photo taps and most button clicks; only the expand toggle and long
		// presses are handled by this holder.
		photoGrid.setOnItemClickListener(adapter.activity);
		deleteView.setOnClickListener(adapter.activity);

		expandToggle.setOnClickListener(this);
		avatar.setOnClickListener(adapter.activity);
		praiseView.setOnClickListener(adapter.activity);
		commentView.setOnClickListener(adapter.activity);

		content.setOnLongClickListener(this);
		contentFull.setOnLongClickListener(this);

		photoGrid.setOnItemLongClickListener(this);
	}

	void bindMood(CircleMood circlemood) {
		CoreApplication.displayImage(avatar, circlemood.getAvatar_thumb(),
				R.drawable.avatar_uaser_info);

		// The activity's onClick reads the mood back from these tags, so they must be refreshed on
		// every bind.
		avatar.setTag(circlemood);
		praiseView.setTag(circlemood);
		commentView.setTag(circlemood);

		nickname.setText(circlemood.getNickname());

		// The location is set only when both parts exist; otherwise it is cleared so a recycled
		// row does not keep the text from the mood it showed before.
		if (circlemood.getProvince_abbr() != null
				&& circlemood.getSchool_grade() != null) {
			StringBuilder builder = new StringBuilder(circlemood
					.getProvince_abbr()).append(" ")
					.append(circlemood.getSchool_grade());
			String s = builder.toString();
			location.setText(s);
		} else {
			location.setText("");
		}

		// A null content is bound as an empty string, for both the short and the full text view.
		String s1;
		if (circlemood.getContent() == null)
			s1 = "";
		else
			s1 = circlemood.getContent();

		content.setText(SmileyManager.buildSpannable(adapter.activity, s1, 0.6F,
				0));

		String s2;
		if (circlemood.getContent() == null)
			s2 = "";
		else
			s2 = circlemood.getContent();

		contentFull.setText(SmileyManager.buildSpannable(adapter.activity, s2, 0.6F, 0));

		// contentFull is made visible and content hidden so the full text is laid out and
		// measurable before run() swaps them back.
		content.setVisibility(View.GONE);
		content.setTag(circlemood);
		contentFull.setTag(circlemood);

		contentFull.setVisibility(View.VISIBLE);
		expandToggle.setText(R.string.all_text);
		collapsed = true;
		// Line count is only known after layout, see run()
		contentFull.post(this);

		timeView.setText(AppUtils.formatRelativeTime(circlemood.getTime(),
				false));

		// Only the current user's own moods show the delete view, and only they get the mood in
		// its tag.
		if (AppContext.isCurrentUser(circlemood.getUser_id())) {
			deleteView.setVisibility(View.VISIBLE);
			deleteView.setTag(circlemood);
		} else {
			deleteView.setVisibility(View.GONE);
		}

		// A praised mood gets the selected icon, otherwise the plain one, drawn left of the count.
		Drawable drawable = adapter.activity
				.getResources()
				.getDrawable(
						circlemood.isIspraise() ? R.drawable.group_icon_good_s
								: R.drawable.group_icon_good);
		praiseView.setCompoundDrawablesWithIntrinsicBounds(drawable, null,
				null, null);

		praiseView.setText(String.valueOf(circlemood.getPraise_num()));
		commentView.setText(String.valueOf(circlemood.getComm_num()));

		bindPhotos(circlemood);
	}

	private void bindPhotos(CircleMood mood) {
		// A fresh CirclePhotoAdapter is made on every bind, so no photo list leaks between
		// recycled rows.
		if (mood.getPhotos().size() > 0) {
			photoGrid.setVisibility(View.VISIBLE);

			CirclePhotoAdapter photoAdapter = new CirclePhotoAdapter(adapter.activity);
			photoGrid.setAdapter(photoAdapter);
			// The grid's tag carries the mood so the activity and onItemLongClick can find the
			// mood owning a photo.
			photoGrid.setTag(mood);
			photoAdapter.addAll(mood.getPhotos());
		} else {
			photoGrid.setVisibility(View.GONE);
		}
	}

	public void onClick(View view) {
		// Only the expand toggle is registered with this listener, and each tap flips between the
		// short and full text.
		if (view == expandToggle) {
			if (collapsed) {
				expandToggle.setText(R.string.retract_text);
				contentFull.setVisibility(View.VISIBLE);
				content.setVisibility(View.GONE);
				collapsed = false;
			} else {
				expandToggle.setText(R.string.all_text);
				contentFull.setVisibility(View.GONE);
				content.setVisibility(View.VISIBLE);
				collapsed = true;
			}
		}
	}

	/**
	 * A long-press on a photo is consumed, so the grid fires no item click after it; others return
	 * false.
	 */
	public boolean onItemLongClick(AdapterView adapterview, View view, int i,
			long l) {
		Object obj = adapterview.getItemAtPosition(i);
		if (obj != null && obj instanceof CircleMood.Photo) {
			CircleMood.Photo photo = (CircleMood.Photo) obj;
			CircleMood circlemood = (CircleMood) adapterview.getTag();

			// Kind 2 records the photo URL, its thumbnail URL and the mood owner's id for the
			// action menu.
			adapter.activity.pendingAction = new ChoiceState(2);
			adapter.activity.pendingAction
					 	.setTriple(photo.getPicUrl(),
							photo.getThumb_pic(), circlemood.getUser_id());

			adapter.activity.showActionMenu();
			return true;
		}
		return false;
	}

	/**
	 * Long presses on either text view record kind 1 with the text and owner id, then open the
	 * menu.
	 */
	public boolean onLongClick(View view) {
		if (view == contentFull || view == content) {
			CircleMood circlemood = (CircleMood) view.getTag();
			adapter.activity.pendingAction = new ChoiceState(1);
			adapter.activity.pendingAction
					.setPair(circlemood.getContent(),
							circlemood.getUser_id());

			adapter.activity.showActionMenu();
		}
		// Returning false leaves the long press unconsumed, unlike the photo long press.
		return false;
	}

	// Shows the expand toggle for texts longer than 6 lines; retries until laid out
	public void run() {
		// A count of 0 means the view is not laid out yet; a text of 7 lines shows the toggle, one
		// of 6 hides it.
		if (contentFull.getLineCount() > 0) {
			expandToggle
					.setVisibility(contentFull.getLineCount() > 6 ? View.VISIBLE
							: View.GONE);

			// After measuring, the short view is shown by default, matching collapsed being true.
			contentFull.setVisibility(View.GONE);
			content.setVisibility(View.VISIBLE);
		} else {
			contentFull.post(this);
		}
	}
}
