package com.garbenor.fangli.activity;

import com.garbenor.fangli.view.DownloadFailedListener;

/**
 * When the download fails, offers a retry dialog that keeps the account for the retry.
 */
class LoginAccountCallback implements DownloadFailedListener {
	final LoginActivity activity;
	final String account;
	
	LoginAccountCallback(LoginActivity activity,String account){
		this.activity = activity;
		this.account = account;
	}

	@Override
	public void onDownloadFailed() {
		LoginRetryDialogListener loginRetryListener = new LoginRetryDialogListener(this);
		activity.showYesNoDialog(R.string.login_failed,R.string.rellayLoading_fail,loginRetryListener);
	}
}
