/*
 * Handles the download retry dialog: the positive button re-runs showMessageDialog with the
 * owner's stored downloadUrl, and other buttons do nothing.
 */
package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class SysSettingYesNoListener implements DialogInterface.OnClickListener {
	final SysSettingDialogAction owner;
	SysSettingYesNoListener(SysSettingDialogAction l){
		owner = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			owner.activity.showMessageDialog(owner.downloadUrl);
		}		
	}
}
