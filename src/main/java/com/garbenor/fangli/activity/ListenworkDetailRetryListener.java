/*
 * Dialog handler that calls the detail activity's submitAnswer when the positive button is chosen
 * and does nothing for any other button.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ListenworkDetailRetryListener implements DialogInterface.OnClickListener{
	final ListenworkDetailActivity activity;
	ListenworkDetailRetryListener(ListenworkDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE){
			activity.submitAnswer();
		}

	}

}
