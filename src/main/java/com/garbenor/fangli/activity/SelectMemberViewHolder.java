/*
 * Binds one contact row on the member selection screen: avatar, nickname, and a selection icon
 * that reflects FriendContacter.selected. The avatar, name and icon all send clicks to the
 * activity, and each carries the bound contact as its tag, so the activity can tell which contact
 * was tapped.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.FriendContacter;
import com.garbenor.fangli.view.CircleImageView;

public class SelectMemberViewHolder extends BaseHolder {

	public SelectMemberViewHolder(SelectMember activity, View v) {
		super(v);
		this.activity = activity;
		avatarView = (CircleImageView) v.findViewById(R.id.avatar);
		checkIcon = (ImageView) v.findViewById(R.id.is_checked);
		nameView = (TextView) v.findViewById(R.id.title);
		selectIcon = (ImageView) v.findViewById(R.id.selectState);
		avatarView.setOnClickListener(activity);
		nameView.setOnClickListener(activity);
		selectIcon.setOnClickListener(activity);
		selectIcon.setVisibility(View.VISIBLE);
	}

	@Override
	public void bind(Object obj) {
		FriendContacter f = (FriendContacter) obj;
		// A null item leaves the row unchanged. The tag is set on all three clickable views
		// because any of them may deliver the click.
		if (f != null) {
			UserCacheManager.getInstance2().bindAvatar(
					avatarView, f.getId());
			nameView.setText(f.getNickName());
			if (f.selected)
				selectIcon.setImageResource(R.drawable.talk_add_checked);
			else
				selectIcon.setImageResource(R.drawable.talk_add_unchesked);
			avatarView.setTag(f);
			nameView.setTag(f);
			selectIcon.setTag(f);
		}
	}

	final SelectMember activity;
	private CircleImageView avatarView;
	private ImageView checkIcon;
	private TextView nameView;
	private ImageView selectIcon;

}
