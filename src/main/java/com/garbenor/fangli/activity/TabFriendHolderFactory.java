/*
 * Supplies friend-contact rows: createView inflates contacts_friend_item with no parent and
 * createHolder wraps it in a FriendContacterHolder.
 */
package com.garbenor.fangli.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garbenor.fangli.adapter.BaseHolder;
import com.garbenor.fangli.adapter.ViewHolderFactory;

/**好友联系人ViewHolderFactory*/
class TabFriendHolderFactory implements ViewHolderFactory {
	final TabConstractActivity activity;
	TabFriendHolderFactory(TabConstractActivity activity){
		this.activity = activity;
	}
	
	@Override
	public BaseHolder createHolder(View v) {
		return new FriendContacterHolder(this,v);
	}

	
	@Override
	public View createView() {
		return LayoutInflater.from(activity).inflate(R.layout.contacts_friend_item, null);
	}

	
	@Override
	public boolean canReuse(View v) {
		// True for null, a TextView, an untagged view or one tagged with another holder type;
		// false only when the tag is already a FriendContacterHolder.
		return v == null || v instanceof TextView
				|| v.getTag() == null || !(v.getTag() instanceof FriendContacterHolder);
	}
}
