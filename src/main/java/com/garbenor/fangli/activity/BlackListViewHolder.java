/*
 * Holds the views of one blacklist row and fills them from a BlackListItem. Row clicks go to the
 * activity, which can read the bound item from the container's tag.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.BlackListItem;

public class BlackListViewHolder extends BaseHolder {

	public BlackListViewHolder(SettingBlackListActivity settingblacklistactivity, View v) {
		super(v);
		activity = settingblacklistactivity;
		container = (LinearLayout) v.findViewById(R.id.container);
		avatarView = (ImageView) v.findViewById(R.id.headpic);
		checkIcon = (ImageView) v.findViewById(R.id.role);
		nameView = (TextView) v.findViewById(R.id.title);
		container.setOnClickListener(settingblacklistactivity);
	}

	@Override
	public void bind(Object obj) {
		BlackListItem item = null;
		if (obj instanceof BlackListItem) {
			item = (BlackListItem) obj;
			UserCacheManager.getInstance2().bindAvatar(
					avatarView, item.getId());
			nameView.setText(item.getName());
			// The tag tells the activity's click handler which entry was tapped. An object that is
			// not a BlackListItem leaves the row's previous content and tag in place.
			container.setTag(item);
		}
	}

	final SettingBlackListActivity activity;
	private ImageView avatarView;
	private ImageView checkIcon;
	private LinearLayout container;
	private TextView nameView;
	
}
