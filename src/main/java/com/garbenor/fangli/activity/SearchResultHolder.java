/*
 * Holds the avatar, name and intro views of one search result row and fills them from a User. The
 * intro view starts hidden and is shown only for users with a non-empty intro.
 */
package com.garbenor.fangli.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.User;

class SearchResultHolder {
	final SearchResultAdapter adapter;

	public SearchResultHolder(SearchResultAdapter searchresultadapter, View v) {
		super();
		adapter = searchresultadapter;
		avatarView = (ImageView) v.findViewById(R.id.avatar);
		tagView = (ImageView) v.findViewById(R.id.is_checked);
		nameView = (TextView) v.findViewById(R.id.title);
		introView = (TextView) v.findViewById(R.id.due_date);
		introView.setVisibility(View.GONE);
	}

	public void bindUser(User user) {
		CoreApplication.displayImage(avatarView, user.getAvatar_thumb(), R.drawable.av_empty);
		nameView.setText(user.getNickName());
		// Both branches set visibility because the holder is reused across users. A row that
		// showed an intro must hide it again for a user whose intro is null or empty.
		if (!TextUtils.isEmpty(user.getIntro())) {
			introView.setVisibility(View.VISIBLE);
			introView.setText(user.getIntro());
		} else {
			introView.setVisibility(View.GONE);
		}
	}

	private ImageView avatarView;
	private ImageView tagView;
	private TextView nameView;
	private TextView introView;
	
}
