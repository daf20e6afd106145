/*
 * Binds one organization row: the constructor caches the avatar and name views and routes their
 * clicks to the owning activity, and bind loads the avatar from the contact's getPic value with a
 * default drawable, sets the name and tags both views with the contact.
 */
package com.garbenor.fangli.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.core.CoreApplication;
import com.garbenor.fangli.R;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.OrganizeContacter;

class OrganizeContacterHolder extends BaseHolder {

	private ImageView avatarView;
	private TextView nameView;
	
	final TabOrganizeHolderFactory factory;

	public OrganizeContacterHolder(TabOrganizeHolderFactory factory, View view) {
		super(view);
		this.factory = factory;
		avatarView = (ImageView) view.findViewById(R.id.imageView_avatar);
		nameView = (TextView) view.findViewById(R.id.textView_name);

		itemView.setOnClickListener(factory.activity);
		avatarView.setOnClickListener(factory.activity);
	}

	@Override
	public void bind(Object obj) {
		// Any other object type leaves the row unchanged.
		if (obj instanceof OrganizeContacter) {
			OrganizeContacter room = (OrganizeContacter) obj;
			CoreApplication.displayImage(avatarView, room.getPic(),
					R.drawable.default_pic_126);
			nameView.setText(room.getName());
			itemView.setTag(obj);
			avatarView.setTag(obj);
		}
	}
}
