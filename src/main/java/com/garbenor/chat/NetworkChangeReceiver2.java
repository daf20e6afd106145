/*
 * Receiver that restarts the IMSystem connection, calling disconnect then connect, on every
 * broadcast that arrives while the network is available, even if already connected.
 */
package com.garbenor.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garbenor.util.DensityUtils;

class NetworkChangeReceiver2 extends BroadcastReceiver {
	final IMSystem owner;
	NetworkChangeReceiver2(IMSystem im){
		owner=im;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Reconnect once the network is back
		if((DensityUtils.isNetworkAvailable(context))){
			owner.disconnect();
			owner.connect();
		}
	}
}
