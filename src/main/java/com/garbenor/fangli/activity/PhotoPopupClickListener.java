package com.garbenor.fangli.activity;

import android.view.View;

/**
 * The picture menu of a follow-up question: the first button takes a photo, the second picks one
 * from the album.
 */
class PhotoPopupClickListener implements View.OnClickListener {

	final AllWorkOnBookDetaiilActivity activity;

	PhotoPopupClickListener(AllWorkOnBookDetaiilActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.photoPopup.dismiss();
		if (v.getId() == R.id.firstBtn) {
			activity.launchCamera(false);
		} else if (v.getId() == R.id.secondBtn) {
			activity.launchPictureChoose(false);
		}
	}
}
