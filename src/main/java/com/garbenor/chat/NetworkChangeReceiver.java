/*
 * Reacts to connectivity broadcasts by comparing the current Wi-Fi and mobile state with the flags
 * stored on the system. Nothing happens unless one of them changed. Then a live connection is
 * dropped on a DisconnectThread, or, when offline with any network up, an immediate reconnect is
 * scheduled. The new flags are stored afterwards either way.
 */
package com.garbenor.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

class NetworkChangeReceiver extends BroadcastReceiver {
	
	final XIMSystem system;

	NetworkChangeReceiver(XIMSystem ximSystem) {
		this.system = ximSystem;
		
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean wifiConnected = false;
		// Network types 1 and 0 are TYPE_WIFI and TYPE_MOBILE. A type with no NetworkInfo counts
		// as disconnected.
		ConnectivityManager connectivitymanager = (ConnectivityManager)context.getSystemService("connectivity");
		boolean mobileConnected = false;
		NetworkInfo networkinfo = connectivitymanager.getNetworkInfo(1);
		if(networkinfo != null)
		{
			wifiConnected = networkinfo.isConnected();
		}
		NetworkInfo networkinfo1 = connectivitymanager.getNetworkInfo(0);
		if(networkinfo1 != null)
		{
			mobileConnected = networkinfo1.isConnected();
		}
		if(mobileConnected != system.mobileConnected || wifiConnected != system.wifiConnected)
		{
			// A connection is dropped, and logged in again once a network is up (ReconnectTask2).
			if(system.connected)
				(new DisconnectThread(this)).start();
			else if(mobileConnected || wifiConnected)
				system.appContext.scheduleReconnect(0);
			system.mobileConnected = mobileConnected;
			system.wifiConnected = wifiConnected;
		}
	}

}
