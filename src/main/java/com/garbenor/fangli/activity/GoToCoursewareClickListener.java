/*
 * Opens the video courseware list from the payment success screen. The success screen is not
 * finished here, so it stays on the back stack.
 */
package com.garbenor.fangli.activity;

import android.content.Intent;
import android.view.View;

class GoToCoursewareClickListener implements android.view.View.OnClickListener {

	GoToCoursewareClickListener(BuyVideoPaySuccessActivity activity) {
		this.activity = activity;
	}


	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(activity, VideoCoursewareActivity.class));
	}

	final BuyVideoPaySuccessActivity activity;
}
