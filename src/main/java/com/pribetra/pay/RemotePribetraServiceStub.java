/*
 * Server-side Binder base for the remote pay service; subclasses implement the IPayService
 * methods, and onTransact unpacks incoming Parcels by transaction code and calls them. asInterface
 * returns the local IPayService when the binder lives in this process and wraps any other binder
 * in a RemotePribetraServiceProxy.
 */
package com.pribetra.pay;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 远程支付服务实体.
 */
public abstract class RemotePribetraServiceStub extends Binder implements IPayService 
{
	public static IPayService asInterface(IBinder iBinder) 
	{
		if (iBinder == null) {
			return null;
		}
		IInterface localInterface = iBinder.queryLocalInterface("com.junnet.pribetra.service.IRemotePribetraService");
		if ((localInterface != null) && ((localInterface instanceof IPayService))) {
			return (IPayService) localInterface;
		}
		return new RemotePribetraServiceProxy(iBinder);
	}

	public boolean onTransact(int code, Parcel data,
			Parcel reply, int flags) throws RemoteException 
	{
		// Code 1 is queryPayStatus, code 2 is registerCallback and code 3 is unregisterCallback.
		// Code 3 falls out of the switch and is reported as handled by the trailing return.
		switch (code) {
		default:
			return super.onTransact(code, data, reply,
					flags);
			
		case INTERFACE_TRANSACTION:
			reply.writeString("com.junnet.pribetra.service.IRemotePribetraService");
			return true;
			
		case 1:
			data.enforceInterface("com.junnet.pribetra.service.IRemotePribetraService");
			// A leading int of 0 means the caller sent a null Bundle; any other value means a
			// Bundle follows in the parcel.
			String str = queryPayStatus(data.readInt() != 0 ? (Bundle) Bundle.CREATOR
					.createFromParcel(data) : null);
			reply.writeNoException();
			reply.writeString(str);
			return true;
			
		case 2:	
			data.enforceInterface("com.junnet.pribetra.service.IRemotePribetraService");
			registerCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
			
		case 3:
			data.enforceInterface("com.junnet.pribetra.service.IRemotePribetraService");
			unregisterCallback(RemoteServiceCallbackStub.asInterface(data.readStrongBinder()));
			reply.writeNoException();					
		}
		return true;
	}
}
