/*
 * Starts saving the picture on the pager's current page to the gallery. It shows the activity's
 * progress dialog, which SavePictureTask2 dismisses when done; a null path does nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class SavePictureListener implements DialogInterface.OnClickListener {
	
	final FullViewPictureActivity activity;
	SavePictureListener(FullViewPictureActivity activity){
		this.activity = activity;
	}
	
    @Override
    public void onClick(DialogInterface dialog, int which) {
        String path = activity.pathList.get(activity.viewPager.getCurrentItem());
        if (path != null) {
            activity.showXProgressDialog();
            new SavePictureTask2(this,path).execute(path);
        }
    }
}
