/*
 * Shows the chosen role in the profile's role text: index 0 shows the student string and any other
 * index the other-role string; nothing else is stored.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.R;

/**
 * The role menu of the profile screen: 0 student, 1 other.
 */
class RoleDialogListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	RoleDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.roleTypeText.setText(which == 0 ? R.string.student : R.string.role_other);
	}
}
