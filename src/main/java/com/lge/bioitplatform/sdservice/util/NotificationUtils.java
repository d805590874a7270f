/*
 * Builds the ongoing notification that shows today's steps, calories and distance.
 * getNotificationBuilder sets the fixed parts and the tap action. getUpdateNotification fills in
 * the title from today's summed activity and the user's distance unit, and is called with the same
 * builder on each refresh.
 */
package com.lge.bioitplatform.sdservice.util;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.lge.lifetracker.R;
import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;

import java.util.Locale;

public class NotificationUtils {

	@TargetApi(Build.VERSION_CODES.O)
	public static Notification.Builder getNotificationBuilder(Context context) {

		// Falls back to an explicit MainActivity intent when the package manager returns no launch
		// intent.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.lge.lifetracker");
		if (intent == null) {
			intent = new Intent(Intent.ACTION_MAIN);
			intent.setClassName("com.lge.lifetracker", "com.lge.lifetracker.ui.MainActivity");
		}

		// FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same intent;
		// FLAG_IMMUTABLE gives the explicit mutability flag that Android 12 and newer require.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,
				0, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// The channel-ID constructor needs API 26, hence the TargetApi annotation; on those
		// versions a channel with this ID must exist for the notification to appear.
		Notification.Builder builder = new Notification.Builder(context, "general");
		builder.setSmallIcon(R.drawable.indi_noti_lghealth);
		builder.setContentTitle("");
		builder.setShowWhen(false);
		builder.setOngoing(true);
		// Only the first post alerts; later refreshes through the same builder update silently.
		builder.setOnlyAlertOnce(true);
		builder.setContentIntent(pendingIntent);
		return builder;
	}

	public static Notification getUpdateNotification(Notification.Builder builder, Context context) {

		ActivityViewData tmpActivityViewData = getTodayActivity(context);
		// The stored calorie value is scaled by 0.001. Results under 1 round to 0 or 1 at 0.5, and
		// larger ones are truncated by the int cast, e.g. 400 gives 0, 600 gives 1 and 1800 gives
		// 1.
		double displayValue = tmpActivityViewData.getCalories() * 0.001;

		if (displayValue < 1) {
			if (displayValue < 0.5) {
				displayValue = 0;
			} else {
				displayValue = 1;
			}
		}

		builder.setContentTitle(String.format(Locale.getDefault(), "%d %s | %d %s | %.2f %s",
				tmpActivityViewData.getStep(),
				context.getString(R.string.widget_steps_small),
				(int) displayValue,
				context.getString(R.string.tab_kcal),
				getDistanceValue(context, tmpActivityViewData.getDistance()),
				getDistanceUnitString(context)));

		return builder.build();
	}

    /**
     * 0 == Km
     * 1 == mile
     */
	private static int getDistanceUnit(Context context) {

		// A stored display unit takes priority; without one, the current country decides between
		// metric (0) and miles (1). This lookup runs once for the value and again for the unit
		// string.
		DisplayUnit displayUnitIf = HealthDataProvider.getInstance(context)
				.getDisplayUnit(4, "LG Health");

		if (displayUnitIf == null) {

			String country = SysUtil.getCurrentCountryCode(context);
			return UnitUtils.isMetricUnits(country) ? 0 : 1;
		} else {

			return displayUnitIf.getDisplayUnitValue();
		}
	}

	private static double getDistanceValue(Context context, double distanceValue) {

		if (getDistanceUnit(context) == 0) {
			// The factors fit a distance in metres: 5000 gives 5.00 km or 3.11 mi after the %.2f
			// format.
			distanceValue = distanceValue * 0.001;
		} else {
			distanceValue = distanceValue * 0.000621371;
		}

		return distanceValue;
	}

	private static String getDistanceUnitString(Context context) {

		if (getDistanceUnit(context) == 0) {
			return context.getString(R.string.tab_km);
		} else {
			return context.getString(R.string.profile_edit_mi);
		}
	}

	private static ActivityViewData getTodayActivity(Context context) {

		// Sums activity from local midnight to now; a null result becomes an empty
		// ActivityViewData so getUpdateNotification needs no null check.
		ActivityViewData tmpActivityViewData =
				HealthDataProvider.getInstance(context).getSumActivityView(
						CalendarUtils.getStartTimeOfDayInMillis(System.currentTimeMillis()), System.currentTimeMillis());

		if (tmpActivityViewData == null) {
			tmpActivityViewData = new ActivityViewData();
		}

		return tmpActivityViewData;
	}
}
