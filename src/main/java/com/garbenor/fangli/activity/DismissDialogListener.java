/*
 * Click handler that dismisses the dialog it was given when the view is clicked.
 */
package com.garbenor.fangli.activity;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{
	final ListenCourseActivity activity;
	final Dialog dialog;
	
	DismissDialogListener(ListenCourseActivity activity, Dialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
