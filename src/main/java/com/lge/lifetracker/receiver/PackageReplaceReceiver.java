/*
 * Reacts to the app's own package being replaced by settling the one-time keyboard setup flag and
 * then, only when a personal profile exists, resetting the stored track status and starting health
 * event handling on a background task.
 */
package com.lge.lifetracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.service.GboardInitialService;
import com.lge.lifetracker.service.HealthEventReceiver;
import com.lge.lifetracker.util.HealthSettingPreference;

import rx.util.async.Async;

public class PackageReplaceReceiver extends BroadcastReceiver {
	private static final String TAG = PackageReplaceReceiver.class.getSimpleName();

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null) return;

		if (Intent.ACTION_MY_PACKAGE_REPLACED.equals(intent.getAction())) {
			Log.d(TAG, "[onReceive] package replace");
			// initialize gboard once after the package is replaced
			if (!HealthSettingPreference.getBoolean(context, "is_gboard_initial", false)) {
				// Above API 23 the flag is simply marked done and no service starts; on API 23 and
				// below the service is started and this method leaves the flag unset.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
					HealthSettingPreference.putBoolean(context, "is_gboard_initial", true);
				} else {
					Intent i = new Intent(context, GboardInitialService.class);
					context.startService(i);
				}
			}
			ProfileProvider pp = ProfileProvider.getInstance(context);
			if (!pp.isExistPersonInfo()) {
				Log.i(TAG, "Not exist profile yet.");
				return;
			}
			// Injection, the status reset and the event start run in this order inside
			// Async.start, so onReceive returns without waiting for them.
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
}
