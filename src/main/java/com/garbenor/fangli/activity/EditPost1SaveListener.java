package com.garbenor.fangli.activity;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * With isDraft false, the positive button submits with progress. With isDraft true, the negative
 * button closes the screen.
 */
class EditPost1SaveListener implements OnClickListener {

	final EditPostActivity1 activity;
	final boolean isDraft;
	
	EditPost1SaveListener(EditPostActivity1 activity,boolean isDraft){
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
