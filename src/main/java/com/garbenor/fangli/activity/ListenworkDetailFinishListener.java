/*
 * Dialog handler that finishes the detail activity when the positive button is chosen and ignores
 * every other button.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class ListenworkDetailFinishListener implements DialogInterface.OnClickListener{
	final ListenworkDetailActivity activity;
	
	ListenworkDetailFinishListener(ListenworkDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(which == DialogInterface.BUTTON_POSITIVE){
			activity.finish();
		}
	}

}
