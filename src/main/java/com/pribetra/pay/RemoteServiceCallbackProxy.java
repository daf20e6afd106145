/*
 * Delivers a payment result to a remote callback over Binder. onPayResult writes the callback's
 * interface token, a 1 or 0 flag and the Bundle when present, and transacts with code 1. Any
 * remote exception is rethrown, and both parcels are recycled in finally.
 */
package com.pribetra.pay;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程支付回调代理: 经 Binder 把支付结果交给回调方.
 */
class RemoteServiceCallbackProxy implements IPayCallback
{
	private final IBinder remote;

	RemoteServiceCallbackProxy(IBinder remote)
	{
		this.remote = remote;
	}

	public IBinder asBinder()
	{
		return remote;
	}

	public void onPayResult(Bundle data) throws RemoteException
	{
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		try {
			in.writeInterfaceToken("com.junnet.pribetra.service.IRemoteServiceCallback");
			if (data != null) {
				in.writeInt(1);
				data.writeToParcel(in, 0);
			} else {
				in.writeInt(0);
			}
			remote.transact(1, in, out, 0);
			out.readException();
		} finally {
			out.recycle();
			in.recycle();
		}
	}
}
