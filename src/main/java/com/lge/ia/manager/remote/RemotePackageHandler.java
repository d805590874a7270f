/*
 * Turns system package broadcasts and the custom broadcasts that PlatformUtil sends into calls on
 * one OnPackageStatusListener. register keeps the listener and a context, then installs one
 * receiver under two filters. unregister clears the listener first and then removes the receiver.
 * The receiver copies the listener into a local before the null check, so it checks and calls the
 * same reference even if unregister clears the field meanwhile.
 */
package com.lge.ia.manager.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.lge.ia.util.Log;
import com.lge.ia.util.PlatformUtil;

/**
 * Tells its listener when a package is added, removed or changed, and when a remote LIA service
 * restarted or asked to be registered or reconnected (PlatformUtil's broadcasts).
 */
public class RemotePackageHandler {

	private static final String TAG = RemotePackageHandler.class.getSimpleName();

	public interface OnPackageStatusListener {
		void onAdded(String packageName);

		void onRemoved(String packageName);

		void onChanged(String packageName);

		void onRestarted(String packageName);
	}

	private Context context;
	private OnPackageStatusListener listener;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			OnPackageStatusListener l = listener;
			String action = intent.getAction();
			if (l == null || action == null) {
				return;
			}
			Uri data = intent.getData();
			// System package broadcasts carry the package in a package: URI, e.g.
			// package:com.example.app gives com.example.app; the custom broadcasts have no data
			// and name the sender in the PackageName extra instead.
			String packageName = data != null ? data.getSchemeSpecificPart()
					: intent.getStringExtra(PlatformUtil.EXTRA_PACKAGE_NAME);
			Log.d(TAG, "onReceive() : " + action + " " + packageName);
			if (packageName == null) {
				return;
			}
			// An app update sends REMOVED and then ADDED, both with EXTRA_REPLACING true. So the
			// removal is ignored and the addition is reported as a change, and an updated app is
			// never reported as gone.
			boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
			if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
				if (replacing) {
					l.onChanged(packageName);
				} else {
					l.onAdded(packageName);
				}
			} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {
				if (!replacing) {
					l.onRemoved(packageName);
				}
			} else if (Intent.ACTION_PACKAGE_CHANGED.equals(action)
					|| PlatformUtil.ACTION_RECONNECT_ME.equals(action)) {
				// A reconnect request is handled like a package change, and a register request, in
				// the next branch, like a fresh install.
				l.onChanged(packageName);
			} else if (PlatformUtil.ACTION_REGISTER_ME.equals(action)) {
				l.onAdded(packageName);
			} else if (PlatformUtil.ACTION_RESTARTED.equals(action)) {
				l.onRestarted(packageName);
			}
		}
	};

	public void register(Context context, OnPackageStatusListener listener) {
		// The application context is kept when there is one, so the receiver does not hold on to a
		// shorter-lived context such as an activity.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.listener = listener;

		IntentFilter packageFilter = new IntentFilter();
		packageFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
		packageFilter.addAction(Intent.ACTION_PACKAGE_CHANGED);
		// Package broadcasts carry a package: URI, and without this scheme the filter matches none
		// of them. The custom broadcasts have no data, so they need the second filter, which has
		// no scheme.
		packageFilter.addDataScheme("package");
		PlatformUtil.registerReceiver(this.context, receiver, packageFilter);

		IntentFilter liaFilter = new IntentFilter();
		liaFilter.addAction(PlatformUtil.ACTION_RESTARTED);
		liaFilter.addAction(PlatformUtil.ACTION_REGISTER_ME);
		liaFilter.addAction(PlatformUtil.ACTION_RECONNECT_ME);
		// The same receiver object is registered twice; the single unregisterReceiver call in
		// unregister removes it for both filters.
		PlatformUtil.registerReceiver(this.context, receiver, liaFilter);
	}

	public void unregister() {
		listener = null;
		if (context != null) {
			try {
				// Throws IllegalArgumentException if the receiver is not registered; it is caught
				// and logged, and the context is still dropped.
				context.unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {
				Log.w(TAG, "unregister() : not registered");
			}
			context = null;
		}
	}
}
