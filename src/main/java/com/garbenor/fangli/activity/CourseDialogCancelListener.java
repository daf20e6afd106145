/*
 * Dialog button listener that only cancels the dialog it was given. The activity reference is kept
 * but never used.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

class CourseDialogCancelListener implements OnClickListener{

	final CourseLibraryActivity activity;
	final Dialog dialog;
	
	CourseDialogCancelListener(CourseLibraryActivity activity,Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.cancel();
	}

}
