/*
 * Defines a cross-process contract of five no-argument calls that each return a boolean, with a
 * hand-written binder Stub and Proxy. asInterface gives a caller either the local Stub or a Proxy.
 * Each Proxy method writes the descriptor, sends a fixed transaction code and reads back an int.
 * On the receiving side, onTransact checks the descriptor, runs the matching abstract method and
 * writes the result as 1 or 0.
 */
package com.lge.wlgaccount.iface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IWLGAccountService extends IInterface {

	boolean accountAdded() throws RemoteException;

	boolean accountRemoved() throws RemoteException;

	boolean tokenUpdated() throws RemoteException;

	boolean tosUpdated() throws RemoteException;

	boolean userInfoChanged() throws RemoteException;

	abstract class Stub extends Binder implements IWLGAccountService {
		/**
		 * Must be identical in both processes: the Proxy writes it as the interface token, and
		 * enforceInterface in onTransact rejects calls whose token differs.
		 */
		private static final String DESCRIPTOR = "com.lge.wlgaccount.iface.IWLGAccountService";

		/**
		 * Codes are positional offsets from FIRST_CALL_TRANSACTION, and both sides must agree, so
		 * renumbering or inserting a method breaks callers that use the old numbering.
		 */
		static final int TRANSACTION_accountAdded = IBinder.FIRST_CALL_TRANSACTION + 0;

		static final int TRANSACTION_accountRemoved = IBinder.FIRST_CALL_TRANSACTION + 1;

		static final int TRANSACTION_tokenUpdated = IBinder.FIRST_CALL_TRANSACTION + 2;

		static final int TRANSACTION_tosUpdated = IBinder.FIRST_CALL_TRANSACTION + 3;

		static final int TRANSACTION_userInfoChanged = IBinder.FIRST_CALL_TRANSACTION + 4;

		/**
		 * Registering this object under the descriptor lets queryLocalInterface return it to
		 * callers in the same process.
		 */
		public Stub() {
			this.attachInterface(this, DESCRIPTOR);
		}

		/**
		 * A null binder yields null, and a binder owned by this process is returned as is so calls
		 * run directly. Any other binder is wrapped in a Proxy that marshals each call.
		 */
		public static IWLGAccountService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}

			IInterface iinBinder = obj.queryLocalInterface(DESCRIPTOR);

			if (iinBinder != null && (iinBinder instanceof IWLGAccountService)) {
				return (IWLGAccountService) iinBinder;
			}

			return new IWLGAccountService.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		/**
		 * Each handled case writes the no-exception marker before the result int, in the order
		 * Proxy reads them. Returning true tells the binder that the code was handled.
		 */
		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
			// Answers descriptor queries without calling any interface method.
			case INTERFACE_TRANSACTION: {
				reply.writeString(DESCRIPTOR);
				return true;
			}
			case TRANSACTION_accountAdded: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.accountAdded();
				reply.writeNoException();
				reply.writeInt((result ? 1 : 0));
				return true;
			}
			case TRANSACTION_accountRemoved: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.accountRemoved();
				reply.writeNoException();
				reply.writeInt((result ? 1 : 0));
				return true;
			}
			case TRANSACTION_tokenUpdated: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.tokenUpdated();
				reply.writeNoException();
				reply.writeInt((result ? 1 : 0));
				return true;
			}
			case TRANSACTION_tosUpdated: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.tosUpdated();
				reply.writeNoException();
				reply.writeInt((result ? 1 : 0));
				return true;
			}
			case TRANSACTION_userInfoChanged: {
				data.enforceInterface(DESCRIPTOR);
				boolean result = this.userInfoChanged();
				reply.writeNoException();
				reply.writeInt((result ? 1 : 0));
				return true;
			}
			}
			// Codes not listed here go to Binder's default handling.
			return super.onTransact(code, data, reply, flags);
		}

		private static class Proxy implements IWLGAccountService {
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
				// Parcels come from a shared pool and are recycled in finally, even when transact
				// or readException throws.
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {

					_data.writeInterfaceToken(DESCRIPTOR);
					// Flag 0 makes this a blocking call that waits for the reply parcel.
					mRemote.transact(Stub.TRANSACTION_accountAdded, _data, _reply, 0);
					// Rethrows an exception that the remote side recorded in the reply, before the
					// result is read.
					_reply.readException();
					// Any nonzero int counts as true, so the 1 written by onTransact maps back to
					// true.
					boolean _result = _reply.readInt() != 0;
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean accountRemoved() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_accountRemoved, _data, _reply, 0);
					_reply.readException();
					boolean _result = _reply.readInt() != 0;
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean tokenUpdated() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_tokenUpdated, _data, _reply, 0);
					_reply.readException();
					boolean _result = _reply.readInt() != 0;
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}

			}

			@Override
			public boolean tosUpdated() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_tosUpdated, _data, _reply, 0);
					_reply.readException();
					boolean _result = _reply.readInt() != 0;
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean userInfoChanged() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();

				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(Stub.TRANSACTION_userInfoChanged, _data, _reply, 0);
					_reply.readException();
					boolean _result = _reply.readInt() != 0;
					return _result;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}
		}
	}

}
