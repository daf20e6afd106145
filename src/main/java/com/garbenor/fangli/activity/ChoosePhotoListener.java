/*
 * Routes the photo-source dialog choice: item 0 launches the camera, item 1 opens the picker, and
 * other indices do nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ChoosePhotoListener implements DialogInterface.OnClickListener {
	final CircleEditMoodActivity activity;
	ChoosePhotoListener(CircleEditMoodActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0){
        	activity.launchCamera(false, activity.mIsChoosePhotoCrop);
        }else if (which == 1){
        	// The picker's allowance is 9 minus the photos already attached, e.g. 3 attached
        	// leaves room for 6.
        	PhotoPicActivity.start(activity, "2",9-activity.picPaths.size(),10);
        }
	}
}
