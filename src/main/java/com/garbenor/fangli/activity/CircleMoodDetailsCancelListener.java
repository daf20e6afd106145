/*
 * Dialog click listener for the mood details screen whose handler takes no action for any button.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class CircleMoodDetailsCancelListener implements DialogInterface.OnClickListener {
	final CircleMoodDetailsActivity activity;
	CircleMoodDetailsCancelListener(CircleMoodDetailsActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
}
