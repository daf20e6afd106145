/*
 * Once the user is loaded, re-reads the application's current user into the mood details activity;
 * the string passed to the callback is not read.
 */
package com.garbenor.fangli.activity;

import com.garbenor.fangli.FLApplication;
import com.garbenor.fangli.OnUserLoadedListener;

class CircleMoodRefreshListener implements OnUserLoadedListener {
	final CircleMoodDetailsActivity activity;
	CircleMoodRefreshListener(CircleMoodDetailsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onUserLoaded(String value) {
		activity.currentUser=FLApplication.getCurrentUser();
	}
}
