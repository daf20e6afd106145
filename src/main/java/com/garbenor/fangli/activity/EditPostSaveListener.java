package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * After a failed post the positive button submits again; after a sent one the negative button
 * closes the screen. Other pairings do nothing.
 */
class EditPostSaveListener implements OnClickListener {

	final EditPostActivity activity;
	final boolean succeeded;
	
	EditPostSaveListener(EditPostActivity activity,boolean succeeded){
		this.activity = activity;
		this.succeeded = succeeded;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 if (which == DialogInterface.BUTTON_POSITIVE) {
			 if(!succeeded)
		    	activity.submitWithProgress();
		 }else if (which == DialogInterface.BUTTON_NEGATIVE) {
		     if(succeeded){
		    	 activity.finish();
		     }
		 }
	}

}
