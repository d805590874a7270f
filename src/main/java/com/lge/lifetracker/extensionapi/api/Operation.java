/*
 * Callback performing one remote call on a bound service, returning nothing.
 */
package com.lge.lifetracker.extensionapi.api;

import android.os.IInterface;
import android.os.RemoteException;

interface Operation<T extends IInterface> {
    void run(T service) throws RemoteException;
}
