/*
 * Defines a Binder IPC contract with three calls: fetch a task connector by name, run a task by
 * name, and list task properties. Stub is the service side. It registers itself under DESCRIPTOR,
 * and onTransact picks the method by transaction code, reads the arguments, calls the abstract
 * method, then writes a no-exception marker followed by the result. Proxy is the client side and
 * mirrors that exact order: interface token, arguments, transact, readException, then result. Both
 * sides must keep the same read and write sequence.
 */
package com.lge.ia.manager.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.TaskConnector;

import java.util.List;

/**
 * RemoteConnector AIDL
 *
 */
public interface RemoteConnector extends IInterface {

	public abstract static class Stub extends Binder implements RemoteConnector {

		private static final String DESCRIPTOR = "com.lge.ia.manager.remote.RemoteConnector";
		/**
		 * Proxy sends and Stub dispatches on these same codes, so client and service must agree on
		 * every value.
		 */
		static final int TRANSACTION_getTask = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_runTask = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getProperties = (IBinder.FIRST_CALL_TRANSACTION + 2);

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Inside the same process, queryLocalInterface returns the Stub itself, so calls skip
		 * parceling; otherwise the remote binder is wrapped in a Proxy.
		 */
		public static RemoteConnector asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof RemoteConnector) {
				return (RemoteConnector) iin;
			}
			return new RemoteConnector.Stub.Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_getTask:
					// Throws SecurityException when the caller's interface token differs from
					// DESCRIPTOR.
					data.enforceInterface(DESCRIPTOR);
					String name = data.readString();
					TaskConnector ret = getTask(name);
					reply.writeNoException();
					// A null task is sent as a null binder, so the client can tell a missing task
					// from a failed call.
					reply.writeStrongBinder((ret != null) ? ret.asBinder() : null);
					return true;
				case TRANSACTION_runTask:
					data.enforceInterface(DESCRIPTOR);
					String name2 = data.readString();
					runTask(name2);
					reply.writeNoException();
					return true;
				case TRANSACTION_getProperties:
					data.enforceInterface(DESCRIPTOR);
					List<TaskProperty> ret2 = getProperties();
					reply.writeNoException();
					// A null list is written as length -1, which createTypedArrayList on the Proxy
					// side reads back as null.
					reply.writeTypedList(ret2);
					return true;
			}
			// Unknown codes fall through to the default Binder handling.
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements RemoteConnector {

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
			public TaskConnector getTask(String name) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				TaskConnector ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(name);
					mRemote.transact(TRANSACTION_getTask, _data, _reply, 0);
					// Rethrows any exception the remote side wrote, and must run before the result
					// is read to keep the reply parcel aligned.
					_reply.readException();
					ret = TaskConnector.Stub.asInterface(_reply.readStrongBinder());
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact
					// throws.
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}

			@Override
			public void runTask(String name) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeString(name);
					mRemote.transact(TRANSACTION_runTask, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public List<TaskProperty> getProperties() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				List<TaskProperty> ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_getProperties, _data, _reply, 0);
					_reply.readException();
					ret = _reply.createTypedArrayList(TaskProperty.CREATOR);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}
		}
	}

	List<TaskProperty> getProperties() throws RemoteException;

	void runTask(String name) throws RemoteException;

	TaskConnector getTask(String name) throws RemoteException;
}
