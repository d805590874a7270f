/*
 * Remote call on a service binder returning a result or throwing RemoteException.
 */
package com.lge.lifetracker.extensionapi.api;

import android.os.IInterface;
import android.os.RemoteException;

public interface CallableOperation<T extends IInterface, R> {
    R call(T service) throws RemoteException;
}
