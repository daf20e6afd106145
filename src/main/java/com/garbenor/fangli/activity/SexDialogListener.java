package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.R;
import com.garbenor.fangli.modle.Sex;

/**
 * The sex menu of the profile screen: 0 male, 1 female; the choice is saved with the profile.
 */
class SexDialogListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	SexDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sexText.setText(which == 0 ? R.string.male : R.string.female);
		activity.user.setGender(which == 0 ? Sex.MALE : Sex.FEMALE);
	}
}
