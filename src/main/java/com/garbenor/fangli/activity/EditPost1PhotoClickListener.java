package com.garbenor.fangli.activity;

import android.view.View;

/**
 * The picture menu of the teacher-question editor: the first button takes a photo, the second
 * picks one from the album.
 */
class EditPost1PhotoClickListener implements View.OnClickListener {

	final EditPostActivity1 activity;

	EditPost1PhotoClickListener(EditPostActivity1 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popup.dismiss();
		if (v.getId() == R.id.firstBtn) {
			activity.launchCamera(false);
		} else if (v.getId() == R.id.secondBtn) {
			activity.launchPictureChoose();
		}
	}
}
