/*
 * Handles the update prompt: on confirm it reads the installed native version and passes either
 * the patch URL or the full package URL to the activity's message dialog.
 */
package com.garbenor.fangli.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import com.garbenor.fangli.modle.UpdateInfo;
import com.garbenor.vyanke.checkNative.CheckNativeVersion;

class UpdateVersionClickListener implements DialogInterface.OnClickListener {
	@SuppressLint("NewApi")
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Other buttons just close the dialog.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			CheckNativeVersion checkNativeVersion = new CheckNativeVersion(activity);
			String version = checkNativeVersion.getVersion();
			// a patch is offered only when the installed version matches the patch base
			if (!"".equals(version) && info.getPrevVersion().equals(version)) {
				activity.showMessageDialog(info.getPatchUrl());
			} else {
				activity.showMessageDialog(info.getUrl());
			}
		}
	}

	final MainActivity activity;
	final UpdateInfo info;

	UpdateVersionClickListener(MainActivity activity, UpdateInfo info) {
		this.activity = activity;
		this.info = info;
	}
}
