package com.garbenor.fangli.activity;

import android.view.View;

import com.garbenor.fangli.R;

/**
 * The avatar popup's buttons: the camera or the album, each with a square crop.
 */
class PopupClickListener implements View.OnClickListener {
	final UserInfoActivity activity;

	PopupClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.avatarPopup.dismiss();
		switch (v.getId()) {
		case R.id.take_photo_btn:
			activity.launchCamera(false, true);
			break;
		case R.id.choose_photo_btn:
			activity.launchPictureChoose(true);
			break;
		}
	}
}
