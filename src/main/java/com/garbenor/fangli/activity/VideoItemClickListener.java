/*
 * Opens the course detail for a tapped search result, using the result view's id as the course id.
 */
package com.garbenor.fangli.activity;

import android.view.View;

class VideoItemClickListener implements android.view.View.OnClickListener {

	VideoItemClickListener(BuyVideoSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		BuyVideoDetailActivity.start(activity, view.getId());

	}

	final BuyVideoSearchActivity activity;
}
