/*
 * Binder interface of the remote pay service: it adds and removes IPayCallback registrations and
 * answers a status query Bundle with a string.
 */
package com.pribetra.pay;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayService extends IInterface {
	void registerCallback(IPayCallback callback) throws RemoteException;

	void unregisterCallback(IPayCallback callback) throws RemoteException;

	String queryPayStatus(Bundle data) throws RemoteException;
}
