/*
 * When dialog item 0 is picked on the mood details screen, pushes a delete-review event carrying
 * the activity's currently selected review id; other items are ignored.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

import com.garbenor.fangli.EventCodes;

class CircleMoodDetailsConfirmListener implements DialogInterface.OnClickListener {
	final CircleMoodDetailsActivity activity;
	CircleMoodDetailsConfirmListener(CircleMoodDetailsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0)
		{
			activity.pushEvent(EventCodes.CIRCLE_DELETE_REVIEW, activity.selectedReviewId);
		}
	}
}
