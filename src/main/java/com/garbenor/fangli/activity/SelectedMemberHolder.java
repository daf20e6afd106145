/*
 * Caches the avatar view of one selected-member cell for SelectedMemberAdapter.getView.
 */
package com.garbenor.fangli.activity;

import com.garbenor.fangli.view.CircleImageView;

class SelectedMemberHolder {
	final SelectedMemberAdapter owner;

	SelectedMemberHolder(SelectedMemberAdapter selectedmemberadapter) {
		super();
		owner = selectedmemberadapter;
	}

	public CircleImageView avatarView;
}
