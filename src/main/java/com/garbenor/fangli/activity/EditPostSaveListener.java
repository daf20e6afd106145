package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * With isDraft false, the positive button submits. With isDraft true, the negative button closes
 * the screen. Other pairings do nothing.
 */
class EditPostSaveListener implements OnClickListener {

	final EditPostActivity activity;
	final boolean isDraft;
	
	EditPostSaveListener(EditPostActivity activity,boolean isDraft){
		this.activity = activity;
		this.isDraft = isDraft;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		 if (which == DialogInterface.BUTTON_POSITIVE) {
			 if(!isDraft)
		    	activity.submitWithProgress();
		 }else if (which == DialogInterface.BUTTON_NEGATIVE) {
		     if(isDraft){
		    	 activity.finish();
		     }
		 }
	}

}
