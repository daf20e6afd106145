package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.garbenor.fangli.modle.UpdateInfo;

class SysSettingConfirmListener implements DialogInterface.OnClickListener {
	
	final UpdateInfo item;
	final SysSettingActivity activity;
	SysSettingConfirmListener(SysSettingActivity activity, UpdateInfo item){
		this.activity = activity;
		this.item = item;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts, showing a message dialog built from the update
		// item's URL.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			
			activity.showMessageDialog(item.getUrl());
			
		}
	}

	
}
