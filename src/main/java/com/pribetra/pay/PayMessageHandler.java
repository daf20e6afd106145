/*
 * Handles the helper's download outcomes. 1048583 brings up the install prompt for the APK path in
 * obj, 1048584 shows a failure toast, and 1048585 offers the download to the save path in obj.
 */
package com.pribetra.pay;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PayMessageHandler extends Handler {
	final PayServiceHelper helper;

	PayMessageHandler(PayServiceHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1048583) {
			this.helper.dismissDialogs();
			String apkPath = (String) msg.obj;
			this.helper.showInstallDialog(helper.context, apkPath);
		} else if (msg.what == 1048584) {
			this.helper.dismissDialogs();
			Toast.makeText(helper.context, "下载失败，请重试...", Toast.LENGTH_LONG).show();
		} else if (msg.what == 1048585) {
			String savePath = (String) msg.obj;
			this.helper.showDownloadDialog(helper.context, ApkUrls.apkUrl, savePath);
			// The download prompt is not held in any field that dismissDialogs clears, so it stays
			// open.
			this.helper.dismissDialogs();
		}

	}
}
