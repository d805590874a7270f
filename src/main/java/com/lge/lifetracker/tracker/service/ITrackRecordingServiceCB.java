/*
 * Binder callback contract with a single one-way notifyStatusChanged call. Stub is implemented by
 * the receiving side and unpacks incoming transactions. asInterface hands back that local object
 * within the same process, or wraps a remote binder in Proxy, which writes the interface token and
 * sends the call.
 */
package com.lge.lifetracker.tracker.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ITrackRecordingServiceCB extends IInterface {

    public void notifyStatusChanged() throws RemoteException;

    public abstract class Stub extends Binder implements ITrackRecordingServiceCB {

        /**
         * Must match on both sides: Proxy writes it as the interface token and onTransact enforces
         * it before dispatching.
         */
        private static final String DESCRIPTOR = "com.lge.lifetracker.tracker.service.ITrackRecordingServiceCB";
        static final int TRANSACTION_notifyStatusChanged = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static ITrackRecordingServiceCB asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            // A local implementation is returned directly, skipping parceling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ITrackRecordingServiceCB) {
                return (ITrackRecordingServiceCB) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_notifyStatusChanged: {
                    data.enforceInterface(DESCRIPTOR);
                    this.notifyStatusChanged();
                    return true;
                }

            // Answers descriptor queries from the framework.
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;

            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements ITrackRecordingServiceCB {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void notifyStatusChanged() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);

                    // FLAG_ONEWAY with a null reply parcel means transact returns without waiting
                    // for the receiver, and no result or exception comes back from it.
                    mRemote.transact(TRANSACTION_notifyStatusChanged, data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // Calling recycle in finally returns the parcel to the pool even when transact
                    // throws.
                    data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }
    }
}
