package com.garbenor.fangli.activity;

import com.garbenor.fangli.view.DownloadFailedListener;

/**
 * When the download fails, offers a retry dialog that keeps the download URL for the retry.
 */
class LoginAccountCallback implements DownloadFailedListener {
	final LoginActivity activity;
	final String downloadUrl;
	
	LoginAccountCallback(LoginActivity activity,String downloadUrl){
		this.activity = activity;
		this.downloadUrl = downloadUrl;
	}

	@Override
	public void onDownloadFailed() {
		LoginRetryDialogListener loginRetryListener = new LoginRetryDialogListener(this);
		activity.showYesNoDialog(R.string.login_failed,R.string.rellayLoading_fail,loginRetryListener);
	}
}
