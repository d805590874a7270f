/*
 * Sets wake-up alarms that broadcast an action specific to one archive type, and forwards each
 * received broadcast to the listener. The receiver calls the listener without a null check, so
 * init should come before any alarm can fire. start registers the receiver and stop unregisters
 * it, so start must come before stop. Each alarm's PendingIntent is saved with its Intent so stop
 * can cancel all of them.
 */
package com.lge.ia.util.archivemanager.scheduler;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lge.ia.util.Log;
import com.lge.ia.util.RecoverableAlarmManager;
import com.lge.ia.util.archivemanager.ArchiveManagerType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultArchiveScheduler implements ArchiveScheduler {

    private final static String TAG = DefaultArchiveScheduler.class.getSimpleName();

    private Context context = null;
    private UpdateNotifyListener listener = null;
    private IntentFilter filter;
    /**
     * One-off alarms take request codes counting up from 100 and repeating ones from 500. Every
     * intent carries the same action, so distinct codes keep FLAG_UPDATE_CURRENT from folding
     * alarms into one PendingIntent.
     */
    private int setRequestCode = 100;
    private int repeatRequestCode = 500;

    private RecoverableAlarmManager recoverableAlarmManager;
    private List<PendingIntent> pendingIntents;
    private Map<PendingIntent, Intent> intentMap;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "onReceive! : " + actionName);
            // Runs on the main thread for each broadcast carrying this scheduler's action; if init
            // was never called, listener is null and this throws.
            listener.onNotified();
        }
    };

    private String actionName;

    public DefaultArchiveScheduler(final Context context, ArchiveManagerType archiveManagerType) {
        this.context = context;
        // For example, a type whose name is Foo yields this class's full name followed by
        // ".forFoo", so schedulers for different types listen on separate actions.
        actionName = DefaultArchiveScheduler.class.getName() + ".for" + archiveManagerType.getName();
        recoverableAlarmManager = new RecoverableAlarmManager(context);
        pendingIntents =  new ArrayList<>();
        intentMap =  new HashMap<>();
    }

    @Override
    public void init(UpdateNotifyListener listener) {
        this.listener = listener;
    }

    @Override
    public void start() {
        // Broadcasts sent before this registration are not received, so alarms that fire before
        // start never reach the listener.
        filter = new IntentFilter(actionName);
        this.context.registerReceiver(receiver, filter);
    }

    @Override
    public void addSchedule(List<Long> timeMillis) {
        // A null list adds nothing; otherwise each entry becomes its own RTC_WAKEUP alarm at that
        // wall-clock time.
        if( timeMillis != null ) {
            for( int i=0; i<timeMillis.size(); i++ ) {
                final Intent intent = new Intent(actionName);
                final PendingIntent pendingIntent = recoverableAlarmManager.getPendingIntent(setRequestCode++,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT);
                recoverableAlarmManager.set(AlarmManager.RTC_WAKEUP, timeMillis.get(i), pendingIntent, 0L);
                save(pendingIntent, intent);
            }
        }
    }

    @Override
    public void addSchedule(Long startMillis, Long intervalMillis) {
        final Intent intent = new Intent(actionName);
        final PendingIntent pendingIntent = recoverableAlarmManager.getPendingIntent(repeatRequestCode++,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // A single repeating alarm per call, taking startMillis as the first time and
        // intervalMillis as the period, both in milliseconds.
        recoverableAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startMillis, intervalMillis, pendingIntent, 0L);
        save(pendingIntent, intent);
    }

    /**
     * Keeps each PendingIntent together with its Intent because cancel needs both.
     */
    private void save(PendingIntent pendingIntent, Intent intent) {
        pendingIntents.add(pendingIntent);
        intentMap.put(pendingIntent, intent);
    }

    @Override
    public void stop() {
        // Unregistering a receiver that was never registered throws IllegalArgumentException, so
        // calling stop without a prior start fails here.
        context.unregisterReceiver(receiver);
        if (pendingIntents != null) {
            for(PendingIntent pendingIntent : pendingIntents) {
                recoverableAlarmManager.cancel(pendingIntent, intentMap.get(pendingIntent));
            }
        }
    }
}
