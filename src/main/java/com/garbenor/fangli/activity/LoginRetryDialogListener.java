package com.garbenor.fangli.activity;

import android.content.DialogInterface;

/**
 * Retries with the download URL from the parent callback when the dialog's positive button is chosen.
 */
class LoginRetryDialogListener implements DialogInterface.OnClickListener{
	final LoginAccountCallback parent;
	
	LoginRetryDialogListener(LoginAccountCallback listener){
		parent = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if ( which == DialogInterface.BUTTON_POSITIVE ){
			parent.activity.showConfirmDialog(parent.downloadUrl);
		}	
	}
}
