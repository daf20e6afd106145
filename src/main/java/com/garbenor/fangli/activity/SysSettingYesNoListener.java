package com.garbenor.fangli.activity;

import android.content.DialogInterface;

class SysSettingYesNoListener implements DialogInterface.OnClickListener {
	final SysSettingDialogAction owner;
	SysSettingYesNoListener(SysSettingDialogAction l){
		owner = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button (-1) acts.
		if (which == -1) {
			owner.activity.showMessageDialog(owner.downloadUrl);
		}		
	}
}
