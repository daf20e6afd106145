/*
 * Client-side Binder proxy for the remote payment service. Each call obtains a request and a reply
 * Parcel, writes the interface token, marshals its arguments and transacts with a fixed code: 1
 * for the status query, 2 to register and 3 to unregister a callback. Any remote exception is
 * rethrown from the reply, and both parcels are recycled in finally.
 */
package com.pribetra.pay;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程支付服务代理: 经 Binder 调用支付应用的服务.
 */
class RemotePribetraServiceProxy implements IPayService
{
	private static final String DESCRIPTOR = "com.junnet.pribetra.service.IRemotePribetraService";

	private final IBinder remote;

	RemotePribetraServiceProxy(IBinder remote)
	{
		this.remote = remote;
	}

	public IBinder asBinder()
	{
		return remote;
	}

	public String queryPayStatus(Bundle data) throws RemoteException
	{
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		try {
			in.writeInterfaceToken(DESCRIPTOR);
			// A leading 1 or 0 tells the receiver whether a Bundle follows, so null data is sent
			// as a lone 0.
			if (data != null) {
				in.writeInt(1);
				data.writeToParcel(in, 0);
			} else {
				in.writeInt(0);
			}
			remote.transact(1, in, out, 0);
			// This must run before the string is read: it throws if the service reported an
			// exception.
			out.readException();
			return out.readString();
		} finally {
			out.recycle();
			in.recycle();
		}
	}

	public void registerCallback(IPayCallback callback) throws RemoteException
	{
		transactCallback(2, callback);
	}

	public void unregisterCallback(IPayCallback callback) throws RemoteException
	{
		transactCallback(3, callback);
	}

	private void transactCallback(int code, IPayCallback callback) throws RemoteException
	{
		Parcel in = Parcel.obtain();
		Parcel out = Parcel.obtain();
		try {
			in.writeInterfaceToken(DESCRIPTOR);
			// A null callback is sent as a null binder.
			in.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(code, in, out, 0);
			out.readException();
		} finally {
			out.recycle();
			in.recycle();
		}
	}
}
