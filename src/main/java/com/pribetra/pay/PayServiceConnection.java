/*
 * Receives the bind result for the pay service. On connect, it wraps the binder as IPayService,
 * stores it in the helper under the helper's lock and wakes one thread waiting on that lock. On
 * disconnect, it clears the stored service.
 */
package com.pribetra.pay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class PayServiceConnection implements ServiceConnection {
	final PayServiceHelper helper;

	PayServiceConnection(PayServiceHelper helper) {
		this.helper = helper;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder iservice) {
		synchronized (this.helper.lock) {
			if (this.helper.debugEnabled) {
				Log.d("PribetraServiceHelper", "Service connected");
			}

			this.helper.service = RemotePribetraServiceStub.asInterface(iservice);

			this.helper.lock.notify();
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		this.helper.service = null;
	}
}
