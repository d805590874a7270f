package com.lge.ia.manager.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * TaskConnector AIDL: the session of one task that a client talks to.
 */
public interface TaskConnector extends IInterface {

	public abstract static class Stub extends Binder implements TaskConnector {

		private static final String DESCRIPTOR = "com.lge.ia.manager.session.TaskConnector";
		static final int TRANSACTION_setResultListener = (IBinder.FIRST_CALL_TRANSACTION + 0);
		static final int TRANSACTION_setConfig = (IBinder.FIRST_CALL_TRANSACTION + 1);
		static final int TRANSACTION_getConfig = (IBinder.FIRST_CALL_TRANSACTION + 2);
		static final int TRANSACTION_sendMessage = (IBinder.FIRST_CALL_TRANSACTION + 3);
		static final int TRANSACTION_sendMessageWithPriority = (IBinder.FIRST_CALL_TRANSACTION + 4);
		static final int TRANSACTION_sendMessageSync = (IBinder.FIRST_CALL_TRANSACTION + 5);
		static final int TRANSACTION_sendMessageSyncDummy = (IBinder.FIRST_CALL_TRANSACTION + 6);
		static final int TRANSACTION_enable = (IBinder.FIRST_CALL_TRANSACTION + 7);
		static final int TRANSACTION_disable = (IBinder.FIRST_CALL_TRANSACTION + 8);
		static final int TRANSACTION_isEnabled = (IBinder.FIRST_CALL_TRANSACTION + 9);
		static final int TRANSACTION_finish = (IBinder.FIRST_CALL_TRANSACTION + 10);
		static final int TRANSACTION_setBinder = (IBinder.FIRST_CALL_TRANSACTION + 11);

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static TaskConnector asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof TaskConnector) {
				return (TaskConnector) iin;
			}
			return new TaskConnector.Stub.Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_setResultListener: {
					data.enforceInterface(DESCRIPTOR);
					TaskResultListener listener = TaskResultListener.Stub.asInterface(data.readStrongBinder());
					setResultListener(listener);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setConfig: {
					data.enforceInterface(DESCRIPTOR);
					int id = data.readInt();
					Bundle extra = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					setConfig(id, extra);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getConfig: {
					data.enforceInterface(DESCRIPTOR);
					int id = data.readInt();
					Bundle ret = getConfig(id);
					reply.writeNoException();
					if (ret != null) {
						reply.writeInt(1);
						ret.writeToParcel(reply, 0);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_sendMessage: {
					data.enforceInterface(DESCRIPTOR);
					int id = data.readInt();
					Bundle extra = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					sendMessage(id, extra);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_sendMessageWithPriority: {
					data.enforceInterface(DESCRIPTOR);
					int id = data.readInt();
					Bundle extra = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					int priority = data.readInt();
					sendMessageWithPriority(id, extra, priority);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_sendMessageSync: {
					data.enforceInterface(DESCRIPTOR);
					int id = data.readInt();
					Bundle extra = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					Bundle ret = sendMessageSync(id, extra);
					reply.writeNoException();
					if (ret != null) {
						reply.writeInt(1);
						ret.writeToParcel(reply, 0);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_sendMessageSyncDummy: {
					data.enforceInterface(DESCRIPTOR);
					int id = data.readInt();
					Bundle extra = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					Bundle ret = sendMessageSyncDummy(id, extra);
					reply.writeNoException();
					if (ret != null) {
						reply.writeInt(1);
						ret.writeToParcel(reply, 0);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
				case TRANSACTION_enable: {
					data.enforceInterface(DESCRIPTOR);
					boolean ret = enable();
					reply.writeNoException();
					reply.writeInt(ret ? 1 : 0);
					return true;
				}
				case TRANSACTION_disable: {
					data.enforceInterface(DESCRIPTOR);
					disable();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_isEnabled: {
					data.enforceInterface(DESCRIPTOR);
					boolean ret = isEnabled();
					reply.writeNoException();
					reply.writeInt(ret ? 1 : 0);
					return true;
				}
				case TRANSACTION_finish: {
					data.enforceInterface(DESCRIPTOR);
					finish();
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_setBinder: {
					data.enforceInterface(DESCRIPTOR);
					IBinder binder = data.readStrongBinder();
					Bundle extra = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					Bundle ret = setBinder(binder, extra);
					reply.writeNoException();
					if (ret != null) {
						reply.writeInt(1);
						ret.writeToParcel(reply, 0);
					} else {
						reply.writeInt(0);
					}
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements TaskConnector {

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
			public void setResultListener(TaskResultListener listener) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
					mRemote.transact(TRANSACTION_setResultListener, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void setConfig(int id, Bundle extra) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(id);
					if (extra != null) {
						_data.writeInt(1);
						extra.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setConfig, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public Bundle getConfig(int id) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Bundle ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(id);
					mRemote.transact(TRANSACTION_getConfig, _data, _reply, 0);
					_reply.readException();
					ret = (_reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}

			@Override
			public void sendMessage(int id, Bundle extra) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(id);
					if (extra != null) {
						_data.writeInt(1);
						extra.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public void sendMessageWithPriority(int id, Bundle extra, int priority) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(id);
					if (extra != null) {
						_data.writeInt(1);
						extra.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					_data.writeInt(priority);
					mRemote.transact(TRANSACTION_sendMessageWithPriority, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public Bundle sendMessageSync(int id, Bundle extra) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Bundle ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(id);
					if (extra != null) {
						_data.writeInt(1);
						extra.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_sendMessageSync, _data, _reply, 0);
					_reply.readException();
					ret = (_reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}

			@Override
			public Bundle sendMessageSyncDummy(int id, Bundle extra) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Bundle ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeInt(id);
					if (extra != null) {
						_data.writeInt(1);
						extra.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_sendMessageSyncDummy, _data, _reply, 0);
					_reply.readException();
					ret = (_reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}

			@Override
			public boolean enable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_enable, _data, _reply, 0);
					_reply.readException();
					ret = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}

			@Override
			public void disable() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_disable, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public boolean isEnabled() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				boolean ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_isEnabled, _data, _reply, 0);
					_reply.readException();
					ret = (_reply.readInt() != 0);
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}

			@Override
			public void finish() throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					mRemote.transact(TRANSACTION_finish, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

			@Override
			public Bundle setBinder(IBinder binder, Bundle extra) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				Bundle ret;
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					_data.writeStrongBinder(binder);
					if (extra != null) {
						_data.writeInt(1);
						extra.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_setBinder, _data, _reply, 0);
					_reply.readException();
					ret = (_reply.readInt() != 0) ? Bundle.CREATOR.createFromParcel(_reply) : null;
				} finally {
					_reply.recycle();
					_data.recycle();
				}
				return ret;
			}

		}
	}

	void setResultListener(TaskResultListener listener) throws RemoteException;

	void setConfig(int id, Bundle extra) throws RemoteException;

	Bundle getConfig(int id) throws RemoteException;

	void sendMessage(int id, Bundle extra) throws RemoteException;

	void sendMessageWithPriority(int id, Bundle extra, int priority) throws RemoteException;

	Bundle sendMessageSync(int id, Bundle extra) throws RemoteException;

	Bundle sendMessageSyncDummy(int id, Bundle extra) throws RemoteException;

	boolean enable() throws RemoteException;

	void disable() throws RemoteException;

	boolean isEnabled() throws RemoteException;

	void finish() throws RemoteException;

	Bundle setBinder(IBinder binder, Bundle extra) throws RemoteException;

}
