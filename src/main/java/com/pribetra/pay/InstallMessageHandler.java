/*
 * Reacts only to message code 2, whose obj is an APK path: it closes the helper's progress dialogs
 * and then offers to install that file.
 */
package com.pribetra.pay;

import android.os.Handler;
import android.os.Message;

class InstallMessageHandler extends Handler {
	final PayServiceHelper helper;

	InstallMessageHandler(PayServiceHelper helper) {
		this.helper = helper;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		try {
			// startPayService posts code 2 with the save path after the bundled APK has been
			// copied.
			if (msg.what == 2) {
				this.helper.dismissDialogs();
				String savePath = (String) msg.obj;
				this.helper.showInstallDialog(helper.context, savePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
