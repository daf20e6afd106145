/*
 * On a failed download, offers a retry dialog whose listener holds this action, so confirming
 * reuses the same downloadUrl through the settings activity.
 */
package com.garbenor.fangli.activity;

import com.garbenor.fangli.view.DownloadFailedListener;

class SysSettingDialogAction implements DownloadFailedListener {
	final SysSettingActivity activity;
	final String downloadUrl;
	SysSettingDialogAction(SysSettingActivity activity,String downloadUrl){
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}
	@Override
	public void onDownloadFailed() {
		SysSettingYesNoListener listener = new SysSettingYesNoListener(this);
		activity.showYesNoDialog(R.string.re_try, R.string.re_download, listener);
	}
}
