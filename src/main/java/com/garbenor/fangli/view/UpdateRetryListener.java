/*
 * Cancels the current download and opens a fresh AppUpdateDialog, whose constructor starts a new
 * download, with the same listener.
 */
package com.garbenor.fangli.view;

import android.view.View;

class UpdateRetryListener implements View.OnClickListener {

	final AppUpdateDialog dialog;

	UpdateRetryListener(AppUpdateDialog appDialog) {
		dialog = appDialog;
	}

	@Override
	public void onClick(View paramView) {
		if (dialog.cancelled != null) {
			dialog.cancelled.set(true);
			if (dialog.downloadUrl.contains(".patch")) {
				// Drops the last five characters and appends "apk", e.g. ".../FangliJY.patch"
				// becomes ".../FangliJY.apk", so a retry fetches the full package.
				dialog.downloadUrl = dialog.downloadUrl.substring(0,
						dialog.downloadUrl.length() - 5) + "apk";
			}
			// 重新启动下载任务
			new AppUpdateDialog(this.dialog.activity, this.dialog.downloadUrl,dialog.listener).show();
		}

	}

}
