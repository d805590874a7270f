/*
 * Static helpers on a Context: reading a package's version name and debug flag, registering
 * receivers, and sending the three broadcasts that RemotePackageHandler listens for. Every request
 * goes through send, which stamps the sender's package name into the intent and then broadcasts at
 * once or after a delay on the main thread.
 */
package com.lge.ia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

/**
 * Package versions and debug state, and the broadcasts by which a remote LIA service tells the
 * LIA cores (RemotePackageHandler) that it restarted or wants to be registered or reconnected.
 */
public class PlatformUtil {

	private static final String TAG = PlatformUtil.class.getSimpleName();

	/**
	 * Sender and receiver must use exactly these strings; RemotePackageHandler filters on these
	 * three actions.
	 */
	public static final String ACTION_RESTARTED = "com.lge.ia.action.RESTARTED";
	public static final String ACTION_REGISTER_ME = "com.lge.ia.action.REGISTER_ME";
	public static final String ACTION_RECONNECT_ME = "com.lge.ia.action.RECONNECT_ME";
	/**
	 * Receivers read this extra to learn the sender when the intent has no package: URI.
	 */
	public static final String EXTRA_PACKAGE_NAME = "PackageName";
	public static final String EXTRA_SERVICE_NAME = "ServiceName";
	public static final String EXTRA_SERVICE_ACTION = "ServiceActionName";
	public static final String EXTRA_TASK_NAME = "TaskName";

	/** The package's version name, or null when it is not installed. */
	public static String getVersionName(Context context, String packageName) {
		try {
			// Flag 0 asks for the basic package info, which includes versionName.
			return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static boolean isDebuggable(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		// FLAG_DEBUGGABLE is one bit of flags, so it is masked out. A null ApplicationInfo counts
		// as not debuggable.
		return info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	/** Sends action (after delayMillis) naming this package and the service that sends it. */
	public static void startLIAService(Context context, String serviceName, String action, long delayMillis) {
		// The action is chosen by the caller. Unlike the other two requests, this one carries a
		// service name rather than a service action name.
		Intent intent = new Intent(action);
		intent.putExtra(EXTRA_SERVICE_NAME, serviceName);
		send(context, intent, delayMillis);
	}

	public static void requestRegisterMe(Context context, String serviceActionName, long delayMillis) {
		Intent intent = new Intent(ACTION_REGISTER_ME);
		intent.putExtra(EXTRA_SERVICE_ACTION, serviceActionName);
		send(context, intent, delayMillis);
	}

	public static void requestReconnectMe(Context context, String taskName, String serviceActionName, long delayMillis) {
		Intent intent = new Intent(ACTION_RECONNECT_ME);
		intent.putExtra(EXTRA_TASK_NAME, taskName);
		intent.putExtra(EXTRA_SERVICE_ACTION, serviceActionName);
		send(context, intent, delayMillis);
	}

	public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		// On API 33 and later the receiver is registered as exported, so broadcasts sent by other
		// packages reach it. Older versions take no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	private static void send(final Context context, final Intent intent, long delayMillis) {
		// Added here, before any delay, so every request names its sender.
		intent.putExtra(EXTRA_PACKAGE_NAME, context.getPackageName());
		Log.d(TAG, "send() : " + intent.getAction() + " in " + delayMillis + " ms");
		// A zero or negative delay sends at once on the calling thread.
		if (delayMillis <= 0) {
			context.sendBroadcast(intent);
			return;
		}
		// A delayed send is posted to the main looper, so it runs on the main thread. No handle is
		// kept, so it can't be cancelled.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				context.sendBroadcast(intent);
			}
		}, delayMillis);
	}
}
