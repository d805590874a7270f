/*
 * Abstract bound service that exposes the interface's Stub and forwards each incoming call to a
 * subclass hook. It logs every call and lifecycle step under the name given at construction.
 */
package com.lge.wlgaccount.iface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Locale;

public abstract class WLGAccountService extends Service {

	private String name = null;

	public WLGAccountService(String name) {
		this.name = name;
	}

	/**
	 * Each method logs and then returns the subclass hook's result, which onTransact sends back to
	 * the caller as 1 or 0.
	 */
	private final IWLGAccountService.Stub binder = new IWLGAccountService.Stub() {
		@Override
		public boolean accountAdded() throws RemoteException {
			print("LG account added");
			return onLGAccountAdded();
		}

		@Override
		public boolean accountRemoved() throws RemoteException {
			print("LG account removed");
			return onLGAccountRemoved();
		}

		@Override
		public boolean tokenUpdated() throws RemoteException {
			print("Token updated");
			return onTokenUpdated();
		}

		@Override
		public boolean tosUpdated() throws RemoteException {
			print("TOS updated");
			return onTosUpdated();
		}

		@Override
		public boolean userInfoChanged() throws RemoteException {
			print("User information changed");
			return onUserInfoChanged();
		}
	};

	@Override
	public void onCreate() {
		print("onCreate");
	}

	@Override
	public void onDestroy() {
		print("onDestroy");
	}

	@Override
	public IBinder onBind(Intent intent) {
		print("onBind");
		// The same binder instance is returned for every bind intent.
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		print("onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * Calls from another process arrive on a binder thread, not the main thread, so these hooks
	 * must allow for that.
	 */
	public abstract boolean onLGAccountAdded();

	public abstract boolean onLGAccountRemoved();

	public abstract boolean onTokenUpdated();

	public abstract boolean onTosUpdated();

	public abstract boolean onUserInfoChanged();

	/**
	 * message is a format pattern, so a literal percent sign in it must be written as %%.
	 */
	private void print(String message, Object... args) {
		Log.i(name, "[" + name + "] " + String.format(Locale.US, message, args));
	}

}
