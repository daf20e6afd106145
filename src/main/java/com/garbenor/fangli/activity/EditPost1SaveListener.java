package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * After a failed post the positive button submits again with progress; after a sent one the
 * negative button closes the screen.
 */
class EditPost1SaveListener implements OnClickListener {

	final EditPostActivity1 activity;
	final boolean succeeded;
	
	EditPost1SaveListener(EditPostActivity1 activity,boolean succeeded){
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
