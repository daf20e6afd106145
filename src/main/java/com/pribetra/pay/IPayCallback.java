/*
 * Binder interface through which a result Bundle is delivered to the SDK.
 */
package com.pribetra.pay;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPayCallback extends IInterface {
	void onPayResult(Bundle data) throws RemoteException;
}
