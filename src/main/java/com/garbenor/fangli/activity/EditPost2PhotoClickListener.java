package com.garbenor.fangli.activity;

import android.view.View;

/**
 * The picture menu of the question editor: the first button takes a photo, the second picks one
 * from the album.
 */
class EditPost2PhotoClickListener implements View.OnClickListener {

	final EditPostActivity2 activity;

	EditPost2PhotoClickListener(EditPostActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.popupMenu.dismiss();
		if (v.getId() == R.id.firstBtn) {
			activity.launchCamera(false);
		} else if (v.getId() == R.id.secondBtn) {
			activity.launchPictureChoose(false);
		}
	}
}
