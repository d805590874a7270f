package com.lge.ia.manager.session;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * TaskResultListener AIDL: a task answers an asynchronous message through it.
 */
public interface TaskResultListener extends IInterface {

	public abstract static class Stub extends Binder implements TaskResultListener {

		private static final String DESCRIPTOR = "com.lge.ia.manager.session.TaskResultListener";
		static final int TRANSACTION_onResult = (IBinder.FIRST_CALL_TRANSACTION + 0);

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static TaskResultListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin != null && iin instanceof TaskResultListener) {
				return (TaskResultListener) iin;
			}
			return new TaskResultListener.Stub.Proxy(obj);
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				case INTERFACE_TRANSACTION:
					reply.writeString(DESCRIPTOR);
					return true;
				case TRANSACTION_onResult: {
					data.enforceInterface(DESCRIPTOR);
					Bundle param = (data.readInt() != 0) ? Bundle.CREATOR.createFromParcel(data) : null;
					onResult(param);
					reply.writeNoException();
					return true;
				}
			}
			return super.onTransact(code, data, reply, flags);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements TaskResultListener {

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
			public void onResult(Bundle param) throws RemoteException {
				Parcel _data = Parcel.obtain();
				Parcel _reply = Parcel.obtain();
				try {
					_data.writeInterfaceToken(DESCRIPTOR);
					if (param != null) {
						_data.writeInt(1);
						param.writeToParcel(_data, 0);
					} else {
						_data.writeInt(0);
					}
					mRemote.transact(TRANSACTION_onResult, _data, _reply, 0);
					_reply.readException();
				} finally {
					_reply.recycle();
					_data.recycle();
				}
			}

		}
	}

	void onResult(Bundle param) throws RemoteException;

}
