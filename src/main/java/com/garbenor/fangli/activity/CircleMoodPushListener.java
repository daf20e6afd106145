/*
 * On any dialog click, whichever button or item it is, pushes a delete-mood event with the
 * activity's moment id through the mood details activity.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;

class CircleMoodPushListener implements DialogInterface.OnClickListener {
	final CircleMoodDetailsActivity activity;
	CircleMoodPushListener(CircleMoodDetailsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.pushEvent(EventCodes.CIRCLE_DELETE_MOOD, activity.momentId);
	}
}
