/*
 * Answers the delete dialog by handing a result back to the caller rather than deleting anything
 * itself: the extras carry a delete flag, the current page's path and that page's index, and then
 * the activity finishes.
 */
package com.garbenor.fangli.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DeletePictureListener implements DialogInterface.OnClickListener {
	
	final FullViewPictureActivity activity;
	DeletePictureListener(FullViewPictureActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path = activity.pathList.get(activity.viewPager.getCurrentItem());
        Intent intent = new Intent();
        intent.putExtra("delete", true);
        intent.putExtra("path", path);
        intent.putExtra("num", activity.viewPager.getCurrentItem());
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
