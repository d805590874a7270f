/*
 * Schedules exact wake-up alarms for a water challenge and a rope-jumping challenge, plus an
 * inexact daily log alarm, and turns fired alarms into notifications. Scheduling methods read
 * settings from the water and rope alarm databases, cancel any earlier PendingIntent aimed back at
 * this receiver and set the next one. When that alarm fires, onReceive reschedules it before
 * posting the notification, so each firing arms the following one. Rope alarms are keyed by a
 * content URI per database row, while water and log alarms are keyed by action alone. The
 * notifications' "later" buttons broadcast back here to dismiss themselves, and preferences record
 * whether the log alarm is on and how many rope notifications were last posted.
 */
package com.lge.cic.challenge.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.legacy.content.WakefulBroadcastReceiver;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.database.ChallengeContract;
import com.lge.cic.challenge.database.RopeAlarmDBOpenHelper;
import com.lge.cic.challenge.database.WaterAlarmDBOpenHelper;

import java.sql.SQLException;
import java.util.Calendar;

/**
 * Apart from mLogAlarmIntent, instances hold no state, so the static helpers below build a fresh
 * instance for each call.
 */
public class ChallengeAlarmReceiver extends WakefulBroadcastReceiver {
	/**
	 * Action of the daily log alarm set in setLogAlarm; onReceive turns it into a
	 * ChallengeUpdateService job.
	 */
	private static String ACTION_LOG = "com.lge.challenge.service.intent.action.LOG";
	public static String ACTION_WATERALARMCHANGED = "com.lge.challenge.service.intent.action.WATERALAMRCHANGED";
    public static String ACTION_ROPEALARMCHANGED = "com.lge.challenge.service.intent.action.ROPEALAMRCHANGED";
    private static String ACTION_WATER_ALARM = "com.lge.challenge.service.intent.action.WATER_ALARM";
    private static String ACTION_ROPE_ALARM = "com.lge.challenge.service.intent.action.ROPE_ALARM";
    private static String ACTION_WATERALARM_DRINK_LATER = "com.lge.challenge.service.intent.action.WATER_DRINK_LATER";
    private static String ACTION_ROPEALARM_LATER = "com.lge.challenge.service.intent.action.ROPE_LATER";
    public static String ACTION_WATERALARM_ADD_WATER = "com.lge.challenge.service.intent.action.WATER_ADD_WATER";
    public static String ACTION_WATERALARM_DETAIL = "com.lge.challenge.service.intent.action.WATER_DETAIL";
    public static String ACTION_ROPEALARM_START = "com.lge.challenge.service.intent.action.ROPE_START";
    public static String ACTION_ROPEALARM_DETAIL = "com.lge.challenge.service.intent.action.ROPE_DETAIL";
	/**
	 * Water uses this single id; rope notifications use 6, 7, 8 and so on, one per alarm set for
	 * the fired minute.
	 */
	public static int NOTIFICATION_ID_WATER = 5;
	public static int NOTIFICATION_ID_ROPE = 6;
	/**
	 * Assigned only in setLogAlarm, so cancelLogAlarm cancels through whatever that call on this
	 * same instance stored.
	 */
	private PendingIntent mLogAlarmIntent;
	
	
	/**
	 * Reports the preference written by setLogAlarm and cancelLogAlarm rather than asking
	 * AlarmManager.
	 */
	public static boolean isLogAlarmSet(Context context) {
		return PreferenceUtils.LoadLogAlarm(context);
	}
	
	@Override
	public synchronized void onReceive(Context context, Intent intent) {
		ChallengeLog.Debug(context, "[LogAlarmReceiver][onReceive] intent=" + intent);

        String action = intent.getAction();
        if (action == null) {
            return;
        }

		if (action != null) {
            if (intent.getAction().equals(ACTION_WATER_ALARM)) {
                // setWaterAlarm arms the next water alarm first; the notification is posted only
                // when it reports that one is due.
                if (setWaterAlarm(context, true)) {
                    AddWaterLogNotification(context);
                }
            } else if (intent.getAction().equals(ACTION_ROPE_ALARM)) {
                Log.d("H1", "[ChallengeAlarmReceiver][onReceive] rope alarm " + intent.getData());
                // Re-arms this row's alarm and gets back its next trigger time, whose hour and
                // minute then select which rope alarms count as firing now.
                long next = setRopeAlarm(context, intent.getData());
                // For example, if rows at 07:00 and 07:00 are both on, next is tomorrow 07:00 and
                // count is 2, so two notifications are posted.
                int count = GetAlarmCounter(context, next);
                AddRopeLogNotification(context, count);
            } else if (intent.getAction().equals(ACTION_LOG)) {
                // The log work runs in ChallengeUpdateService through enqueueWork rather than
                // inside this broadcast.
                Intent service = new Intent(context, ChallengeUpdateService.class);
                service.setAction(ChallengeUpdateService.ACTION_MAKE_LOG);
                ChallengeUpdateService.enqueueWork(context, service);
            } else if (intent.getAction().equals(ACTION_WATERALARM_DRINK_LATER)) {
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Only the notification is removed; the next water alarm was already armed when
                // this one fired.
                mNotificationManager.cancel(NOTIFICATION_ID_WATER);
            } else if (intent.getAction().equals(ACTION_ROPEALARM_LATER)) {
                // Each rope notification's "later" intent carries its own notification id; the
                // water-independent default 6 is the first rope id.
                int ID = intent.getIntExtra("id", NOTIFICATION_ID_ROPE);
                Log.d("H1", "[ChallengeAlarmReceiver][onReceive] rope alarm id=" + ID);
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(ID);
            }
		}
	}

    /**
     * Android tells PendingIntents apart by action and data (not extras), so giving each rope row
     * its own URI keeps one row's alarm from replacing or cancelling another's.
     */
    private PendingIntent getPendingIntent(Context context, String action, Uri uri) {
        Intent intent = new Intent(context, ChallengeAlarmReceiver.class);
        intent.setAction(action);
        intent.setData(uri);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private PendingIntent getPendingIntent(Context context, String action) {
		Intent intent = new Intent(context, ChallengeAlarmReceiver.class);
		// Without data, the water and log alarms differ only by action, so there is at most one
		// pending alarm of each.
		intent.setPackage("com.lge.lifetracker");
		intent.setAction(action);
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}
	
	/**
	 * Arms the repeating daily log alarm, enables BootReceiver and records the on state in
	 * preferences.
	 */
	public void setLogAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		mLogAlarmIntent = getPendingIntent(context, ACTION_LOG);
		Calendar mCalendar = Calendar.getInstance();
		mCalendar.setTimeInMillis(System.currentTimeMillis());
		// Hour and minute are set to midnight today while seconds keep their current value, so the
		// first trigger time is already in the past and the repeats follow about a day apart.
		mCalendar.set(Calendar.HOUR_OF_DAY, 0);
		mCalendar.set(Calendar.MINUTE, 00);
		alarmMgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, mCalendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, mLogAlarmIntent);
		// Enabling BootReceiver lets the app react to a device restart while the log alarm is on.
		setComponentEnabledSetting(context);
		setPreference(context, true);
	}

	public void cancelLogAlarm(Context context) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		if (alarmMgr != null) {
			alarmMgr.cancel(mLogAlarmIntent);
		}
		// BootReceiver is disabled and the preference cleared so isLogAlarmSet reports false
		// afterwards.
		setComponentDisabledSetting(context);
		setPreference(context, false);
	}

	/**
	 * Re-arms the single water alarm from the first row of the water alarm table and returns
	 * whether a water notification should be shown now; showNotification is true only when called
	 * from a fired alarm.
	 */
	public boolean setWaterAlarm(Context context, boolean showNotification) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent intent = getPendingIntent(context, ACTION_WATER_ALARM);
        boolean notify = false;

        // When the water challenge is not started nothing is cancelled or set and the result is
        // false.
        if (alarmMgr != null && PreferenceUtils.IsStarted(context, ChallengeType.Type.WATER)) {
            // Cancelling first means an alarm switched off in the table stays cancelled, since
            // nothing below sets it again.
            alarmMgr.cancel(intent);
            WaterAlarmDBOpenHelper mWaterAlarmDbHelper = new WaterAlarmDBOpenHelper(context);
            Cursor c = null;

            try {
                mWaterAlarmDbHelper.open();
                c = mWaterAlarmDbHelper.query();
                Calendar calendar = Calendar.getInstance();

                // Only the first row is read; an empty table leaves the alarm cancelled and notify
                // false.
                if (c != null && c.moveToNext()) {
                    boolean on = c.getInt(c.getColumnIndexOrThrow("alarmon")) == 1 ? true : false;
                    boolean reminderon = c.getInt(c.getColumnIndexOrThrow("reminderon")) == 1 ? true : false;
                    int interval = c.getInt(c.getColumnIndexOrThrow("interval"));
                    int starthour = c.getInt(c.getColumnIndexOrThrow("starthour"));
                    int startminute = c.getInt(c.getColumnIndexOrThrow("startminute"));
                    int endhour = c.getInt(c.getColumnIndexOrThrow("endhour"));
                    int endminute = c.getInt(c.getColumnIndexOrThrow("endminute"));

                    if (on) {
                        if (!reminderon) {
                            // Interval mode: the alarm goes to the next slot between start and
                            // end, and a notification is due only while the day's water goal is
                            // not yet met.
                            long nextAlarmTime = getNextAlarmTimeInMillis(starthour, startminute, endhour, endminute, interval);
                            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, nextAlarmTime, intent);
                            notify = !PreferenceUtils.IsEnoughWaterDrank(context, starthour, startminute, endhour, endminute, interval);
                        } else {
                            int reminderhour = c.getInt(c.getColumnIndexOrThrow("reminderhour"));
                            int reminderminute = c.getInt(c.getColumnIndexOrThrow("reminderminute"));
                            // Both times are compared as minutes since midnight, e.g. 09:30 gives
                            // 570.
                            long nowMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
                            long cardMinutes = reminderhour * 60 + reminderminute;
                            // With a reminder at 09:00 and now 09:00, a fired alarm moves to
                            // tomorrow 09:00 so it does not fire again, while a call with
                            // showNotification false keeps today 09:00.
                            if (nowMinutes > cardMinutes || (showNotification && nowMinutes == cardMinutes)) {
                                // next day if card's reminder time is before now or is same at log
                                calendar.add(Calendar.DATE, 1);
                            }
                            calendar.set(Calendar.HOUR_OF_DAY, reminderhour);
                            calendar.set(Calendar.MINUTE, reminderminute);
                            calendar.set(Calendar.SECOND, 0);
                            calendar.set(Calendar.MILLISECOND, 0);

                            alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intent);
                            Log.d("H1", "[ChallengeAlarmReceiver][setWaterAlarm] set once alarm at " + calendar.getTimeInMillis());
                            // Reminder mode notifies only when no achieved timestamp is stored,
                            // which the code marks with -1.
                            notify = PreferenceUtils.LoadAchievedTimestamp(
                                    context, ChallengeType.Type.WATER) == -1 ? true : false;
                        }
                    } else {
                        // The alarm was already cancelled above, so a switched-off water alarm
                        // simply stays off.
                        Log.d("H1", "[ChallengeAlarmReceiver][setWaterAlarm] cancel..");
                    }
                    Log.d("H1", "[ChallengeAlarmReceiver][setWaterAlarm] notification is going to show? " + notify);
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
                mWaterAlarmDbHelper.close();
            }
        }
		return notify;
	}

    /**
     * Re-arms every rope alarm row; used when all rope alarms need scheduling at once rather than
     * one fired row.
     */
    public void setAllRopeAlarm(Context context) {
        AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Without the rope challenge started, nothing is cancelled or scheduled.
        if (alarmMgr == null || !PreferenceUtils.IsStarted(context, ChallengeType.Type.ROPE)) {
            return;
        }

        RopeAlarmDBOpenHelper mRopeAlarmDbHelper = new RopeAlarmDBOpenHelper(context);
        Cursor c = null;
        try {
            mRopeAlarmDbHelper.open();
            c = mRopeAlarmDbHelper.query();
            Calendar calendar = Calendar.getInstance();

            // The calendar is reset to now for each row, so every alarm is placed on today's
            // date, or on tomorrow's when its time today has already passed.
            while (c != null && c.moveToNext()) {
                int id = c.getInt(c.getColumnIndexOrThrow("_id"));
                int hour = c.getInt(c.getColumnIndexOrThrow("hour"));
                int minute = c.getInt(c.getColumnIndexOrThrow("minute"));
                boolean on = c.getInt(c.getColumnIndexOrThrow("alarmon")) == 1 ? true : false;

                calendar.setTimeInMillis(System.currentTimeMillis());
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                // For example, at 14:30 a 07:00 row goes to tomorrow 07:00 and an 18:00 row to
                // today 18:00; a time equal to now stays today.
                if (calendar.getTimeInMillis() < System.currentTimeMillis()) {
                    calendar.add(Calendar.DATE, 1);
                }

                Uri uri = ContentUris.withAppendedId(
                        ChallengeContract.ALARM_ROPE_CONTENT_URI, id);
                PendingIntent intent = getPendingIntent(context, ACTION_ROPE_ALARM, uri);
                // Cancelling before setting replaces any earlier trigger for this row's URI.
                alarmMgr.cancel(intent);
                if (on) {
                    alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), intent);
                } else {
                    alarmMgr.cancel(intent);
                }
                ChallengeLog.Debug(context, "[ChallengeAlarmReceiver][setRopeAlarm]" + " alarmon=" + on
                        + ",calendar=" + calendar
                        + ", uri=" + uri);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
            mRopeAlarmDbHelper.close();
        }
    }

	/**
	 * Re-arms one rope alarm identified by the row id at the end of uri and returns the trigger
	 * time it computed, which onReceive feeds to GetAlarmCounter; -1 means the rope challenge is
	 * not started.
	 */
	public long setRopeAlarm(Context context, Uri uri) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarmIntent = getPendingIntent(context, ACTION_ROPE_ALARM, uri);

		if (alarmMgr != null && PreferenceUtils.IsStarted(context, ChallengeType.Type.ROPE)) {
			alarmMgr.cancel(alarmIntent);
			// parseId reads the trailing numeric path segment, the same id setAllRopeAlarm
			// appended to ALARM_ROPE_CONTENT_URI.
			int id = (int) ContentUris.parseId(uri);
			RopeAlarmDBOpenHelper mRopeAlarmDbHelper = new RopeAlarmDBOpenHelper(context);
			Calendar calendar = Calendar.getInstance();
			Cursor c = null;
			try {
				mRopeAlarmDbHelper.open();
				c = mRopeAlarmDbHelper.query(id);
				if (c != null && c.moveToNext()) {
					int hour = c.getInt(c.getColumnIndexOrThrow("hour"));
					int minute = c.getInt(c.getColumnIndexOrThrow("minute"));
					boolean on = c.getInt(c.getColumnIndexOrThrow("alarmon")) == 1 ? true : false;
					calendar.set(Calendar.HOUR_OF_DAY, hour);
					calendar.set(Calendar.MINUTE, minute);
					calendar.set(Calendar.SECOND, 0);
					calendar.set(Calendar.MILLISECOND, 0);
					// If the row's time today is earlier than now it moves to tomorrow, so a
					// just-fired 07:00 alarm, checked at 07:00:02, becomes tomorrow 07:00.
					if (calendar.getTimeInMillis() < Calendar.getInstance().getTimeInMillis() ) {
						calendar.add(Calendar.DATE, 1);
					}
					ChallengeLog.Debug(context, "[ChallengeAlarmReceiver][setRopeAlarm]"
							+ " time=" + calendar.getTime()
							+ ", on=" + on
							+ ", uri=" + uri);
					// An alarm that is off stays cancelled, but its computed time is still
					// returned.
					if (on) {
						alarmMgr.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), alarmIntent);
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				if (c != null) {
					c.close();
				}
				mRopeAlarmDbHelper.close();
				// the calendar's time is returned even when reading the alarm failed
				return calendar.getTimeInMillis();
			}
		}
		// Only reached when AlarmManager is missing or the rope challenge is not started.
		return -1;
	}

	public void cancelRopeAlarm(Context context, Uri uri) {
		AlarmManager alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent alarmIntent = getPendingIntent(context, ACTION_ROPE_ALARM, uri);
		// Building the PendingIntent from the same action and URI yields one equal to the one set,
		// which is what lets cancel match it.
		alarmMgr.cancel(alarmIntent);
	}

   private void setComponentEnabledSetting(Context context) {
       // Enabling BootReceiver is done through PackageManager, with DONT_KILL_APP so the running
       // app is not stopped by the change.
       ComponentName mComponentName = new ComponentName(context, BootReceiver.class);
       final PackageManager pm = context.getPackageManager();
       if (pm != null) {
           pm.setComponentEnabledSetting(mComponentName,
                   PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                   PackageManager.DONT_KILL_APP);
      }
   }
   
   private void setComponentDisabledSetting(Context context) {
       ComponentName mComponentName = new ComponentName(context, BootReceiver.class);
       final PackageManager pm = context.getPackageManager();
       if (pm != null) {
           pm.setComponentEnabledSetting(mComponentName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
        }
    }
   
    /**
     * Stores whether the log alarm is on; isLogAlarmSet reads the same value.
     */
    private void setPreference(Context context, boolean on) {
		PreferenceUtils.SetLogAlarm(context, on);
	}

    /**
     * Returns the first slot at or after now in the series start, start+interval, … up to end
     * today, or tomorrow's start when none is left; e.g. start 08:00, end 20:00, interval 90 at
     * 10:15 gives 11:00, and at 20:30 gives tomorrow 08:00.
     */
    private long getNextAlarmTimeInMillis(int startHour, int startMinute, int endHour, int endMinute, int interval) {
        Calendar calendar = Calendar.getInstance();
        long currentTimeInMillis = calendar.getTimeInMillis();
        // interval is in minutes, e.g. 90 becomes 5,400,000 ms.
        long interval_millis = interval * 60000;
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        calendar.set(Calendar.MINUTE, startMinute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long firstAlarmTime = calendar.getTimeInMillis();
        long nextAlarmTime = firstAlarmTime;

        // Seconds and milliseconds stay zero from the start time, so the end bound is exact to the
        // minute and inclusive.
        calendar.set(Calendar.HOUR_OF_DAY, endHour);
        calendar.set(Calendar.MINUTE, endMinute);
        long lastAlarmTime = calendar.getTimeInMillis();

        // If end is earlier than start the loop never runs and the result is tomorrow's start.
        while (nextAlarmTime <= lastAlarmTime) {
            if (nextAlarmTime >= currentTimeInMillis) {
                calendar.setTimeInMillis(nextAlarmTime);
                Log.d("H1", "[ChallengeAlarmReceiver][getNextAlarmTimeInMillis] calendar=" + calendar.getTimeInMillis());
                return calendar.getTimeInMillis();
            }
            nextAlarmTime += interval_millis;
        }

        //schedule next day alarm
        calendar.setTimeInMillis(firstAlarmTime + AlarmManager.INTERVAL_DAY);
        Log.d("H1", "[ChallengeAlarmReceiver][getNextAlarmTimeInMillis] calendar=" + calendar.getTimeInMillis());
        return calendar.getTimeInMillis();
    }

    /**
     * Builds a ChallengeActivity intent whose extras ask for the detail fragment of the given
     * challenge type and mark it as triggered.
     */
    private static Intent createChallengeActivityIntent(Context context, int type) {
        Intent intent = new Intent(context, ChallengeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("fragment", "detail");
        bundle.putInt("type", type);
        bundle.putBoolean("triggered", true);
        intent.putExtras(bundle);
        return intent;
    }

	
	/**
	 * The static helpers below each build a new receiver so callers do not need an instance.
	 */
	public static void SetLogAlarm(Context context) {
		ChallengeAlarmReceiver alarmReceiver = new ChallengeAlarmReceiver();
		alarmReceiver.setLogAlarm(context);
	}
	
	public static void SetWaterAlarm(Context context) {
		ChallengeAlarmReceiver alarmReceiver = new ChallengeAlarmReceiver();
		// Passing false means a reminder set for the current minute stays today, and the returned
		// notify flag is ignored here.
		alarmReceiver.setWaterAlarm(context, false);
	}
	
	public static void SetRopeAlarm(Context context, Uri uri) {
		ChallengeAlarmReceiver alarmReceiver = new ChallengeAlarmReceiver();
		alarmReceiver.setRopeAlarm(context, uri);
	}

    public static void SetRopeAllAlarms(Context context) {
        ChallengeAlarmReceiver alarmReceiver = new ChallengeAlarmReceiver();
        alarmReceiver.setAllRopeAlarm(context);
    }

	public static void CancelRopeAlarm(Context context, Uri uri) {
		ChallengeAlarmReceiver alarmReceiver = new ChallengeAlarmReceiver();
		alarmReceiver.cancelRopeAlarm(context, uri);
	}

	/**
	 * Posts the water notification, replacing any shown one since it always uses
	 * NOTIFICATION_ID_WATER.
	 */
	public static void AddWaterLogNotification(Context context) {
        Intent laterIntent = new Intent(context, ChallengeAlarmReceiver.class);
        laterIntent.setAction(ChallengeAlarmReceiver.ACTION_WATERALARM_DRINK_LATER);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adding ChallengeActivity's parent stack gives the tapped notification a back stack built
        // from the manifest's declared parents.
        stackBuilder.addParentStack(ChallengeActivity.class);
        stackBuilder.addNextIntent(new Intent(context, ChallengeActivity.class).setAction(ChallengeAlarmReceiver.ACTION_WATERALARM_DETAIL));

        NotificationCompat.Builder mBuilder;
        // Android O and later need a channel id for the notification; "challenges" is used for
        // both challenges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder = new NotificationCompat.Builder(context, "challenges");
        } else {
            mBuilder = new NotificationCompat.Builder(context);
        }
        // KitKat gets its own _kk action icons, and its "later" PendingIntent uses
        // FLAG_CANCEL_CURRENT instead of FLAG_UPDATE_CURRENT.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
            mBuilder.setSmallIcon(R.drawable.stat_notify_water)
                    .setContentTitle(context.getResources().getString(R.string.water))
                    .setContentText(context.getResources().getString(R.string.challenge_notification_content_water))
                    .setContentIntent(stackBuilder.getPendingIntent(NOTIFICATION_ID_WATER,PendingIntent.FLAG_UPDATE_CURRENT))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND);

            // "Log water" opens ChallengeActivity with ACTION_WATERALARM_ADD_WATER, while "later"
            // broadcasts ACTION_WATERALARM_DRINK_LATER back to onReceive, which cancels this
            // notification.
            mBuilder.addAction(R.drawable.ic_drink_water, context.getString(R.string.challenge_notification_logwater),
                            PendingIntent.getActivity(context, NOTIFICATION_ID_WATER,
                            new Intent(context, ChallengeActivity.class).setAction(ChallengeAlarmReceiver.ACTION_WATERALARM_ADD_WATER),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .addAction(R.drawable.ic_close,
                            context.getString(R.string.challenge_notification_later),
                            PendingIntent.getBroadcast(context, NOTIFICATION_ID_WATER, laterIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        } else {
            mBuilder.setSmallIcon(R.drawable.stat_notify_water)
                        .setContentTitle(context.getResources().getString(R.string.water))
                        .setContentText(context.getResources().getString(R.string.challenge_notification_content_water))
                        .setContentIntent(stackBuilder.getPendingIntent(NOTIFICATION_ID_WATER,PendingIntent.FLAG_UPDATE_CURRENT))
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND);

            mBuilder.addAction(R.drawable.ic_drink_water_kk,
                            context.getString(R.string.challenge_notification_logwater),
                            PendingIntent.getActivity(context, NOTIFICATION_ID_WATER,
                            new Intent(context, ChallengeActivity.class).setAction(ChallengeAlarmReceiver.ACTION_WATERALARM_ADD_WATER),
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .addAction(R.drawable.ic_close_kk,
                            context.getString(R.string.challenge_notification_later),
                            PendingIntent.getBroadcast(context, NOTIFICATION_ID_WATER, laterIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(NOTIFICATION_ID_WATER, mBuilder.build());

    }
	
	/**
	 * Posts count rope notifications with ids NOTIFICATION_ID_ROPE upward, first removing the
	 * previous batch when its size differs, and records count for the next call.
	 */
	public static void AddRopeLogNotification(Context context, int count) {

        final TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(ChallengeActivity.class);
        stackBuilder.addNextIntent(new Intent(context, ChallengeActivity.class).setAction(ChallengeAlarmReceiver.ACTION_ROPEALARM_DETAIL));

        // The stored count tells which ids the last call may have posted, since only ids 6 to
        // 6+count-1 are ever used.
        int beforeCount = (int) PreferenceUtils.LoadLastRopeNotificationCount(context);

        // For example, a previous count of 3 and a new count of 1 cancels ids 8, 7 and 6, then
        // posts id 6 again; equal counts skip this because the same ids are overwritten.
        if (beforeCount > 0 && count != beforeCount) {
            for (int i = beforeCount-1; i >= 0; i--) {
                int ID = NOTIFICATION_ID_ROPE + i;
                NotificationManager mNotificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(ID);
            }
        }

		// A count of 0 posts nothing, though the zero is still stored below.
		for (int i = count-1; i >= 0; i--) {
			int ID = NOTIFICATION_ID_ROPE + i;
            NotificationCompat.Builder mBuilder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mBuilder = new NotificationCompat.Builder(context, "challenges");
            } else {
                mBuilder = new NotificationCompat.Builder(context);
            }
            Intent logIntent = new Intent(context, ChallengeActivity.class);
            logIntent.setAction(ChallengeAlarmReceiver.ACTION_ROPEALARM_START);
            // The notification id rides in both intents and also serves as their request code,
            // which keeps each notification's PendingIntents separate.
            logIntent.putExtra("id", ID);

            Intent laterIntent = new Intent(context, ChallengeAlarmReceiver.class);
            laterIntent.setAction(ChallengeAlarmReceiver.ACTION_ROPEALARM_LATER);
            laterIntent.putExtra("id", ID);

            if (Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT) {
               mBuilder.setSmallIcon(R.drawable.stat_notify_jumprope)
                        .setContentTitle(context.getResources().getString(R.string.ropjumping))
                        .setContentText(context.getResources().getString(R.string.challenge_notification_content_rope))
                        .setContentIntent(stackBuilder.getPendingIntent(ID,PendingIntent.FLAG_UPDATE_CURRENT))
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND);

                mBuilder.addAction(R.drawable.ic_jumprope, context.getString(R.string.challenge_notification_startnow),
                                PendingIntent.getActivity(context, ID, logIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                        .addAction(R.drawable.ic_close, context.getString(R.string.challenge_notification_later),
                                PendingIntent.getBroadcast(context, ID, laterIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

            } else {
                mBuilder.setSmallIcon(R.drawable.stat_notify_jumprope)
                            .setContentTitle(context.getResources().getString(R.string.ropjumping))
                            .setContentText(context.getResources().getString(R.string.challenge_notification_content_rope))
                            .setContentIntent(stackBuilder.getPendingIntent(ID,PendingIntent.FLAG_UPDATE_CURRENT))
                            .setAutoCancel(true)
                            .setDefaults(Notification.DEFAULT_SOUND);

                mBuilder.addAction(R.drawable.ic_jumprope_kk, context.getString(R.string.challenge_notification_startnow),
                                PendingIntent.getActivity(context, ID, logIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                            .addAction(R.drawable.ic_close_kk, context.getString(R.string.challenge_notification_later),
                                PendingIntent.getBroadcast(context, ID, laterIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE));
            }

            // Notifications are shown only while the rope challenge is started and no achieved
            // timestamp is stored, which the code marks with -1.
            if (PreferenceUtils.IsStarted(context, ChallengeType.Type.ROPE)
                    && PreferenceUtils.LoadAchievedTimestamp(context, ChallengeType.Type.ROPE) == -1) {
                ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                        .notify(ID, mBuilder.build());
            }
		}
        // Saved even when nothing was shown, so the next call cancels by this count.
        PreferenceUtils.UpdateLastRopeNotificationCount(context, count);
	}

	/**
	 * Counts rope alarms that are on and set to the same hour and minute as nextAlarm, ignoring
	 * the date; database errors are printed and yield the count reached so far.
	 */
	private static int GetAlarmCounter(Context context, long nextAlarm) {
		int count = 0;
        RopeAlarmDBOpenHelper mRopeAlarmDbHelper = new RopeAlarmDBOpenHelper(context);
		Cursor c = null;
		try {
			mRopeAlarmDbHelper.open();
			c = mRopeAlarmDbHelper.query();
			Calendar calendar = Calendar.getInstance();
			calendar.setTimeInMillis(nextAlarm);
			if (c != null) {
				while(c.moveToNext()) {
					int hour = c.getInt(c.getColumnIndexOrThrow("hour"));
					int minute = c.getInt(c.getColumnIndexOrThrow("minute"));
					boolean on = c.getInt(c.getColumnIndexOrThrow("alarmon")) == 1 ? true : false;

					// For example, nextAlarm at tomorrow 07:00 matches every enabled 07:00 row,
					// while a disabled 07:00 row or an enabled 07:01 row is skipped.
					if (on && hour == calendar.get(Calendar.HOUR_OF_DAY) && minute == calendar.get(Calendar.MINUTE)) {
						count++;
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			if (c != null) {
				c.close();
			}
			mRopeAlarmDbHelper.close();
		}
		ChallengeLog.Debug(context, "[ChallengeAlarmReceiver][GetAlarmCounter] count=" + count);
		return count;
	}

}
