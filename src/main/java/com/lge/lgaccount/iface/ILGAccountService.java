/*
 * Defines a five-call Binder interface through which another process notifies this app of account
 * events, each call returning a boolean. Stub is the receiving side: onTransact maps a transaction
 * code to the matching method and writes its result into the reply. Proxy is the sending side: it
 * writes the interface token, sends the code with transact, then reads back the exception status
 * and the result. asInterface chooses between them, so a caller gets the local object directly
 * when the binder lives in the same process and a Proxy otherwise. Both sides must agree on
 * DESCRIPTOR and on the transaction numbers.
 */
package com.lge.lgaccount.iface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ILGAccountService extends IInterface {
    boolean accountAdded() throws RemoteException;
    boolean accountRemoved() throws RemoteException;
    boolean tokenUpdated() throws RemoteException;
    boolean tosUpdated() throws RemoteException;
    boolean userInfoChanged() throws RemoteException;

    static abstract class Stub extends Binder implements ILGAccountService {
        /**
         * Interface token that Proxy writes first in every request and that onTransact checks with
         * enforceInterface; if the two sides disagree on this string, the call is rejected.
         */
        private static final String DESCRIPTOR = "com.lge.lgaccount.iface.ILGAccountService";

        /**
         * Transaction codes sent by Proxy and dispatched by onTransact; both processes must use
         * the same numbers, so renumbering or reordering them breaks callers built against the old
         * values.
         */
        static final int TRANSACTION_accountAdded = 1;
        static final int TRANSACTION_accountRemoved = 2;
        static final int TRANSACTION_tokenUpdated = 3;
        static final int TRANSACTION_tosUpdated = 4;
        static final int TRANSACTION_userInfoChanged = 5;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // can return it to same-process callers without going through a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ILGAccountService asInterface(IBinder obj) {
            // A null binder yields null rather than a Proxy wrapping nothing.
            if (obj == null) {
                return null;
            }

            // A non-null local interface means the binder is this process's own Stub, so its
            // methods can be called directly; otherwise the binder is remote and is wrapped in a
            // Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILGAccountService) {
                return (ILGAccountService) iin;
            }

            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Every method case follows the same order: check the token, run the method, write a
            // no-exception marker, then write the boolean as 1 or 0. Proxy reads these back in the
            // same order with readException and readInt.
            switch (code) {
            case TRANSACTION_accountAdded:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = accountAdded();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            case TRANSACTION_accountRemoved:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = accountRemoved();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            case TRANSACTION_tokenUpdated:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = tokenUpdated();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            case TRANSACTION_tosUpdated:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = tosUpdated();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            case TRANSACTION_userInfoChanged:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = userInfoChanged();
                    reply.writeNoException();
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                }
            // Answers the framework's descriptor query; no token check is made for this code.
            case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }

            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILGAccountService {
            /**
             * Remote binder that every call is sent through; asBinder returns it so the proxy can
             * be passed on or compared as the remote object.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public boolean accountAdded() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    // The token is written first because the receiving onTransact calls
                    // enforceInterface before it reads anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_accountAdded, _data, _reply, 0);
                    // Rethrows any exception the remote side reported; only after that marker is
                    // the result int present, and any nonzero value is read as true.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    // Both parcels are returned to the pool even when transact or readException
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean accountRemoved() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_accountRemoved, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean tokenUpdated() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_tokenUpdated, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean tosUpdated() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_tosUpdated, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean userInfoChanged() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_userInfoChanged, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}
