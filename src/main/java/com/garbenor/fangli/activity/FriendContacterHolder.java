/*
 * Binds one friend-contact row: the constructor looks up the avatar, VIP badge, name and intro
 * views once, and bind fills them from a FriendContacter. Clicks on the row and the avatar both go
 * to the owning activity, and bind tags both views with the bound contact for that shared
 * listener. Objects of another type leave the row as it was.
 */
package com.garbenor.fangli.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garbenor.fangli.R;
import com.garbenor.fangli.UserCacheManager;
import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.modle.FriendContacter;

class FriendContacterHolder extends BaseHolder {
	
	final TabFriendHolderFactory factory;

	private ImageView avatarView;
	private TextView nameView;
	private TextView introView;
	private ImageView vipView;

	public FriendContacterHolder(TabFriendHolderFactory factory, View view) {
		super(view);
		this.factory = factory;
		avatarView = (ImageView) view.findViewById(R.id.imageView_avatar);
		vipView = (ImageView) view .findViewById(R.id.img_vip);
		nameView = (TextView) view.findViewById(R.id.textView_name);
		introView = (TextView) view .findViewById(R.id.textView_intro);

		// The activity is the click listener for every friend row, so the tags set in bind are
		// what separate one contact's clicks from another's.
		itemView.setOnClickListener(factory.activity);
		avatarView.setOnClickListener(factory.activity);
	}

	@Override
	public void bind(Object obj) {
		if (obj instanceof FriendContacter) {
			FriendContacter user = (FriendContacter) obj;
			// Reset each bind, since recycled rows would otherwise keep a state left by an earlier
			// contact. A contact carries no VIP status, so the badge stays hidden.
			vipView.setVisibility(View.GONE);
			
			UserCacheManager.getInstance2().bindAvatar(avatarView, user.getId());
			nameView.setText(user.getNickName());
			// isEmpty treats null and "" alike, hiding the intro line in both cases.
			if (!TextUtils.isEmpty(user.getIntro())) {
				introView.setVisibility(View.VISIBLE);
				introView.setText(user.getIntro());
			} else {
				introView.setVisibility(View.GONE);
			}
			itemView.setTag(obj);
			avatarView.setTag(obj);
		}
	}
}
