/*
 * Base class for a bound service that receives LG Account event callbacks from another process.
 * onBind hands out one Stub whose five methods each log the event and return the result of the
 * matching abstract hook, which subclasses implement. That boolean goes back to the caller through
 * the Stub's reply.
 */
package com.lge.lgaccount.iface;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.Locale;

public abstract class LGAccountService extends Service {
	/**
	 * Used as both the log tag and the bracketed prefix of every message that print writes.
	 */
	private String name = null;

	public LGAccountService(String name) {
		this.name = name;
	}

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
		// Every bind receives the same binder instance.
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		print("onUnbind");
		return super.onUnbind(intent);
	}

	/**
	 * Calls from another process arrive on a binder thread, and the hooks they reach run there
	 * too, not on the main thread.
	 */
	private final ILGAccountService.Stub binder = new ILGAccountService.Stub() {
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

	public abstract boolean onLGAccountAdded();

	public abstract boolean onLGAccountRemoved();

	public abstract boolean onTokenUpdated();

	public abstract boolean onTosUpdated();

	public abstract boolean onUserInfoChanged();

	private void print(final String format, final Object... args) {
		// The message is used as a format string, so a literal percent sign in it would be read as
		// a format specifier.
		Log.i(name, "[" + name + "] " + String.format(Locale.US, format, args));
	}
}
