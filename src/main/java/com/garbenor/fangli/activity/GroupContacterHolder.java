/*
 * Binds one group row, setting a fixed avatar drawable and the group name from a GroupContacter
 * and tagging the row and avatar with it; clicks on either go to the owning activity.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.GroupContacter;

class GroupContacterHolder extends BaseHolder {
	
	final TabGroupHolderFactory factory;

	private ImageView avatarView;
	private TextView nameView;

	public GroupContacterHolder(TabGroupHolderFactory factory, View view) {
		super(view);
		this.factory = factory;
		avatarView = (ImageView) view.findViewById(R.id.imageView_avatar);
		nameView = (TextView) view.findViewById(R.id.textView_name);

		itemView.setOnClickListener(factory.activity);
		avatarView.setOnClickListener(factory.activity);
	}

	@Override
	public void bind(Object obj) {
		if (obj instanceof GroupContacter) {
			GroupContacter room = (GroupContacter) obj;
			// Calling equals on the literal means a null id falls to the group avatar instead of
			// throwing; only the exact id "fangli_admin" gets the launcher icon.
			if("fangli_admin".equals(room.getId())){
				avatarView.setImageResource(R.drawable.ic_launcher);
			}else{
				avatarView.setImageResource(R.drawable.avatar_group);
			}
			
			nameView.setText(room.getName());
			itemView.setTag(obj);
			avatarView.setTag(obj);
		}
	}
}
