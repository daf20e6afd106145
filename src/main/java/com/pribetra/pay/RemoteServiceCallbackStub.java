/*
 * Binder base for the pay result callback. The constructor attaches this object under the callback
 * descriptor, so asInterface given this binder in the same process returns the object itself,
 * while a remote binder is wrapped in a RemoteServiceCallbackProxy. onTransact handles code 1 by
 * reading an optional Bundle and calling onPayResult.
 */
package com.pribetra.pay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程支付回调服务实体.
 */
public abstract class RemoteServiceCallbackStub extends Binder implements IPayCallback 
{
	public RemoteServiceCallbackStub()
	{
		attachInterface(this, "com.junnet.pribetra.service.IRemoteServiceCallback");
	}
	
	public static IPayCallback asInterface(IBinder iBinder) 
	{
		if (iBinder == null) {
			return null;
		}
		IInterface localInterface = iBinder.queryLocalInterface("com.junnet.pribetra.service.IRemoteServiceCallback");
		if ((localInterface != null) && ((localInterface instanceof IPayCallback))) {
			return (IPayCallback) localInterface;
		}
		return new RemoteServiceCallbackProxy(iBinder);
	}

	public IBinder asBinder() 
	{
		return this;
	}
	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException 
	{
		switch (code) {
		default:
			return super.onTransact(code, data, reply,
					flags);
		case INTERFACE_TRANSACTION:
			reply.writeString("com.junnet.pribetra.service.IRemoteServiceCallback");
			return true;
		case 1:
			data.enforceInterface("com.junnet.pribetra.service.IRemoteServiceCallback");
			// As in the service stub, an int of 0 marks a null Bundle; any other value means the
			// Bundle follows.
			onPayResult(data.readInt() != 0 ? (Bundle) Bundle.CREATOR
					.createFromParcel(data) : null);
			reply.writeNoException();
		}
		return true;
	}
}
