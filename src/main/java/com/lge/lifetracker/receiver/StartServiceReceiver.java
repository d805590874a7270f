/*
 * Handles any broadcast delivered to it, whatever the action, by resetting the stored track status
 * and starting health event handling, but only once a personal profile exists.
 */
package com.lge.lifetracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.service.HealthEventReceiver;

import rx.util.async.Async;

public class StartServiceReceiver extends BroadcastReceiver {
	private static final String TAG = StartServiceReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null) return;
		Log.i(TAG, "[onReceive] Action=" + intent.getAction());
		ProfileProvider pp = ProfileProvider.getInstance(context);
		// Without a profile nothing is scheduled and the broadcast is only logged.
		if (!pp.isExistPersonInfo()) {
			Log.i(TAG, "Not exist profile yet.");
			return;
		}
		// The callable returns null because only its side effects matter; injection must come
		// first because get() returns what inject has just set.
		Async.start(() -> {
				// Refresh TrackStatus
				RepositoryHolder.TrackStatusAdapter trackStatus = new RepositoryHolder.TrackStatusAdapter();
				RepositoryComponentFactory.create(context).inject(trackStatus);
				trackStatus.get().resetStatus();
				// Start event
				HealthEventReceiver eventReceiver = new HealthEventReceiver(context);
				eventReceiver.onCreate();
				return null;
		});
	}
}
