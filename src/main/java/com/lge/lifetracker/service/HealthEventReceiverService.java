/*
 * Runs as a background Service that watches the bio data provider and fans each content change out
 * to repository refreshes, accessory refreshes, event-bus posts and widget update broadcasts.
 * onCreate injects the repository holders and builds the URI lookup maps before it registers the
 * content observer that reads them, so the maps exist by the time onChange can run. A Handler
 * created in onCreate re-arms a runnable just after each local midnight, and date, time, timezone
 * and locale broadcasts run the same runnable, which refreshes widgets and date-bound data. Three
 * Rx subscriptions held in one composite report goal achievement, display unit changes and profile
 * changes to other packages; onDestroy releases the observer, receivers, pending callback and
 * subscriptions.
 */
package com.lge.lifetracker.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.extension.ExtensionAppManager;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeBodyCompositionChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeDisplayUnitChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeExerciseChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeGoalChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeHeartRateChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeMotionCounterChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeObserver;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeRankingChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeStressChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeTrackChanged;
import com.lge.lifetracker.layer.eventtype.observer.EventTypeTrackDetailChanged;
import com.lge.lifetracker.layer.manager.SensorLayerManager;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.receiver.ScreenOnOffReceiver;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.ActivityPresentation;
import com.lge.lifetracker.repository.data.GoalAchievementData;
import com.lge.lifetracker.repository.data.GoalPresentation;
import com.lge.lifetracker.repository.data.MovementPresentation;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.MainActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.functions.Action0;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HealthEventReceiverService extends Service {
    private static final String TAG = HealthEventReceiverService.class.getSimpleName();
    /**
     * Fixed id, so each goal notification replaces the previous one rather than stacking.
     */
    private static final int NOTIFICATION_ID = 100;

    /**
     * Each holder is filled by injection in initHolders; the get() and presenter() calls elsewhere
     * depend on onCreate having run that first.
     */
    private final RepositoryHolder.GoalAchievement achievementHolder = new RepositoryHolder.GoalAchievement();
    private final RepositoryHolder.Goal goalHolder = new RepositoryHolder.Goal();
    private final RepositoryHolder.Activity activityHolder = new RepositoryHolder.Activity();
    private final RepositoryHolder.Unit unitHolder = new RepositoryHolder.Unit();
    private final RepositoryHolder.Weight weight = new RepositoryHolder.Weight();
    private final RepositoryHolder.Stress stress = new RepositoryHolder.Stress();
    private final RepositoryHolder.HeartRate heartRate = new RepositoryHolder.HeartRate();
    private final RepositoryHolder.Counter counter = new RepositoryHolder.Counter();
    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
    private final RepositoryHolder.Waypoint waypointHolder = new RepositoryHolder.Waypoint();
    private final RepositoryHolder.ActivitySum activitySum = new RepositoryHolder.ActivitySum();
    private final RepositoryHolder.DateRefresher dateRefresherHolder = new RepositoryHolder.DateRefresher();
    private final RepositoryHolder.Accessory accessoryHolder = new RepositoryHolder.Accessory();
    private final RepositoryHolder.Profile userProfileHolder = new RepositoryHolder.Profile();
    /**
     * Collects the three long-lived subscriptions made in onCreate so onDestroy can end them with
     * one clear().
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    private BroadcastReceiver mTimeChangedReceiver;
    private ScreenOnOffReceiver mScreenStatusReceiver;
    private Handler mHandler;
    /**
     * Keyed by exact provider URI; a change URI that adds an id or path segment matches no entry,
     * because Uri equality compares the whole string.
     */
    private Map<Uri, Action0> mDataObserverMap;
    /**
     * Every entry runs the same accessory refresh, so any of these five URIs refreshes accessory
     * data once per change.
     */
    private Map<Uri, Action0> mWearableObserverMap;
    private Map<Uri, EventTypeObserver> mUriToEventTypeObserverMap;
    private Map<Uri, EventTypeObserver> mWidgetObserverMap;
    private Map<Uri, EventTypeObserver> mQuickObserverMap;

    /**
     * Built on the main looper, so onChange and every refresh it triggers run on the main thread,
     * whichever thread wrote to the provider.
     */
    private ContentObserver mBioDataContractObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Log.i(TAG, "[onChange] URI : " + uri);
            // One URI can appear in several maps and each match fires independently, in this
            // order: repository refresh, accessory refresh, event post, widget broadcast, quick
            // post.
            if (mDataObserverMap.containsKey(uri)) {
                mDataObserverMap.get(uri).call();
            }

            if (mWearableObserverMap.containsKey(uri)) {
                mWearableObserverMap.get(uri).call();
            }

            // Goal, DisplayUnit and Ranking are also in mQuickObserverMap, so a change to one of
            // them posts two separate event objects to the bus.
            if (mUriToEventTypeObserverMap.containsKey(uri)) {
                EventTypeObserver eventType = mUriToEventTypeObserverMap.get(uri);
                EventBus.getDefault().post(eventType);
                Log.i(TAG, "[onChange] URI : " + uri + " / EventType : " + eventType);
            }

            // Only key membership counts here; the widget update carries a fixed argument
            // regardless of which URI changed.
            if (mWidgetObserverMap.containsKey(uri)) {
                Log.i(TAG, "[WidgetUpdate] URI : " + uri);
                sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));
            }

            if (mQuickObserverMap.containsKey(uri)) {
                EventTypeObserver eventType = mQuickObserverMap.get(uri);
                EventBus.getDefault().post(eventType);
                Log.i(TAG, "[onChange][QuickCover] URI : " + uri);
            }
        }
    };

    // Reschedules itself for the next midnight and refreshes date-dependent data
    private final Runnable mTimeChangesUpdater = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "[mTimeChangesUpdater]");
            // Rescheduling comes first, and setMidnightUpdater removes any pending copy, so a run
            // triggered by a time broadcast replaces the queued midnight run instead of adding a
            // second one.
            setMidnightUpdater(mHandler, mTimeChangesUpdater);
            sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));
            // Pushes a bare signal object; only the fact of the emission matters to subscribers of
            // the date refresher.
            dateRefresherHolder.get().call().onNext(new Object());
        }
    };

    /**
     * Rebuilt with new event instances on each call; onCreate calls it once.
     */
    private void initQuickObserverMap() {
        mQuickObserverMap = new HashMap<>();
        mQuickObserverMap.put(BioDataContract.Track.CONTENT_URI, new EventTypeTrackChanged());
        mQuickObserverMap.put(BioDataContract.Goal.CONTENT_URI, new EventTypeGoalChanged());
        mQuickObserverMap.put(BioDataContract.Ranking.CONTENT_URI, new EventTypeRankingChanged());
        mQuickObserverMap.put(BioDataContract.ActivityView.CONTENT_URI, new EventTypeExerciseChanged());
        mQuickObserverMap.put(BioDataContract.TrackDetail.CONTENT_URI, new EventTypeTrackDetailChanged());
        mQuickObserverMap.put(BioDataContract.DisplayUnit.CONTENT_URI, new EventTypeDisplayUnitChanged());
    }

    private void initWidgetObserverMap() {
        mWidgetObserverMap = new HashMap<>();
        mWidgetObserverMap.put(BioDataContract.Track.CONTENT_URI, new EventTypeTrackChanged());
        mWidgetObserverMap.put(BioDataContract.Goal.CONTENT_URI, new EventTypeGoalChanged());
        mWidgetObserverMap.put(BioDataContract.ActivityView.CONTENT_URI, new EventTypeExerciseChanged());
        mWidgetObserverMap.put(BioDataContract.TrackDetail.CONTENT_URI, new EventTypeTrackDetailChanged());
        mWidgetObserverMap.put(BioDataContract.DisplayUnit.CONTENT_URI, new EventTypeDisplayUnitChanged());
    }

    /**
     * Covers the provider tables whose changes are announced on the event bus, each URI mapped to
     * its own event type.
     */
    private void initUriToEventTypeObserverMap() {
        mUriToEventTypeObserverMap = new HashMap<>();

        mUriToEventTypeObserverMap.put(BioDataContract.Goal.CONTENT_URI, new EventTypeGoalChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.BodyComposition.CONTENT_URI, new EventTypeBodyCompositionChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.DisplayUnit.CONTENT_URI, new EventTypeDisplayUnitChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.Ranking.CONTENT_URI, new EventTypeRankingChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.MotionCounter.CONTENT_URI, new EventTypeMotionCounterChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.HeartRate.CONTENT_URI, new EventTypeHeartRateChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.Stress.CONTENT_URI, new EventTypeStressChanged());
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started.
        return null;
    }

    private void initHolders() {
        // One component injects every holder; a holder missed here would fail when its get() is
        // first called.
        RepositoryComponent rc = RepositoryComponentFactory.create(this);
        rc.inject(achievementHolder);
        rc.inject(activityHolder);
        rc.inject(goalHolder);
        rc.inject(unitHolder);
        rc.inject(weight);
        rc.inject(stress);
        rc.inject(heartRate);
        rc.inject(counter);
        rc.inject(trackHolder);
        rc.inject(waypointHolder);
        rc.inject(activitySum);
        rc.inject(dateRefresherHolder);
        rc.inject(accessoryHolder);
        rc.inject(userProfileHolder);

        mDataObserverMap = new HashMap<>();
        mDataObserverMap.put(BioDataContract.GoalAchievement.CONTENT_URI, () -> achievementHolder.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.ActivityView.CONTENT_URI, () -> activityHolder.get().notifyDataChanged());
        // Goal and the two refresh entries call different repository methods than the
        // notifyDataChanged used by the other tables.
        mDataObserverMap.put(BioDataContract.Goal.CONTENT_URI, () -> goalHolder.get().refreshFirst());
        mDataObserverMap.put(BioDataContract.DisplayUnit.CONTENT_URI, () -> unitHolder.get().refresh());
        mDataObserverMap.put(BioDataContract.BodyComposition.CONTENT_URI, () -> weight.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.Stress.CONTENT_URI, () -> stress.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.HeartRate.CONTENT_URI, () -> heartRate.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.MotionCounter.CONTENT_URI, () -> counter.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.Track.CONTENT_URI, () -> trackHolder.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.TrackDetail.CONTENT_URI, () -> waypointHolder.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.Profile.CONTENT_URI, () -> userProfileHolder.get().refresh());

        mWearableObserverMap = new HashMap<>();
        mWearableObserverMap.put(BioDataContract.ActivityView.CONTENT_URI, () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.Stress.CONTENT_URI, () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.HeartRate.CONTENT_URI, () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.Track.CONTENT_URI, () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.Device.CONTENT_URI, () -> accessoryHolder.get().refresh());
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.i(TAG, "HealthEventReceiverService onCreate()");
        // Both managers are initialised before onStartCommand calls bindIfNotBind on their
        // instances.
        ServerLayerManager.init(getApplicationContext());
        SensorLayerManager.init(getApplicationContext());

        // Must come before registerContentObserver, since onChange dereferences these maps without
        // null checks.
        initHolders();
        initUriToEventTypeObserverMap();
        initWidgetObserverMap();
        initQuickObserverMap();

        // Registering on the root URI with notifyForDescendants true delivers changes for every
        // child table through one observer.
        getContentResolver().registerContentObserver(BioDataContract.CONTENT_URI, true, mBioDataContractObserver);

        // The receiver may fire before mHandler is assigned on the next line; setMidnightUpdater
        // then returns early on the null handler and the midnight run is still queued at the
        // following line.
        mTimeChangedReceiver = registerTimeChangesReceiver(this, mTimeChangesUpdater);
        mHandler = new Handler();
        setMidnightUpdater(mHandler, mTimeChangesUpdater);
        // Widgets are refreshed once at startup, without waiting for a data change.
        sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));

        IntentFilter screenStatusFilter = new IntentFilter();
        mScreenStatusReceiver = new ScreenOnOffReceiver();
        screenStatusFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenStatusFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(mScreenStatusReceiver, screenStatusFilter);

        handleGoalAchievement();
        handleDisplayUnitChanged();
        handleUserProfileChanged();
    }

    /**
     * readToday emits inner observables; switchMap drops the previous one whenever a new one
     * arrives, and last() waits for the inner one to complete and takes its final record. A record
     * passes only when it is not EMPTY and notified() is 0, and then the day's activity sum and
     * the goal are zipped so t1 is the activity and t2 the goal.
     */
    private void handleGoalAchievement() {
        mSubscriptions.add(
                achievementHolder.get().readToday()
                        .switchMap(f -> f.last()
                                .filter(dto -> !dto.equals(GoalAchievementData.EMPTY) && dto.notified() == 0)
                                .switchMap(a -> Observable.zip(
                                        getActivitySumPresentation(),
                                        getGoalPresentation(), Tuples::tuple))
                        )
                        .subscribe(a -> {
                            MovementPresentation movementPresentation = a.t1.movement();
                            GoalPresentation goalPresentation = a.t2;
                            // Each value is joined to its unit with one space, so a step value of
                            // 8000 with unit steps is sent as "8000 steps"; the same four strings
                            // go to both receivers below.
                            sendBroadcastForIFTTT(movementPresentation.step().value + " " + movementPresentation.step().unit,
                                    movementPresentation.calorie().value + " " + movementPresentation.calorie().unit,
                                    movementPresentation.distance().value + " " + movementPresentation.distance().unit,
                                    goalPresentation.value() + " " + goalPresentation.type());

                            ExtensionAppManager.broadcastGoalAchieved(getApplicationContext(),
                                    movementPresentation.step().value + " " + movementPresentation.step().unit,
                                    movementPresentation.calorie().value + " " + movementPresentation.calorie().unit,
                                    movementPresentation.distance().value + " " + movementPresentation.distance().unit,
                                    goalPresentation.value() + " " + goalPresentation.type());
                            // Errors anywhere upstream end with the log below, which also ends
                            // this subscription; later achievements are then no longer reported.
                            showGoalNotificationForKK();
                        }, e -> {
                            Log.e(TAG, "sum activity read error, " + e);
                            e.printStackTrace();
                        }
                ));
    }

    /**
     * The four unit streams are merged, then debounce keeps only the last emission after 1000 ms
     * of silence, so a burst of unit changes within a second produces a single outgoing notice.
     */
    private void handleDisplayUnitChanged() {
        mSubscriptions.add(
                Observable.merge(
                        ((UnitObservable) unitHolder.get()).readWeight(),
                        ((UnitObservable) unitHolder.get()).readDistance(),
                        ((UnitObservable) unitHolder.get()).readElevation(),
                        ((UnitObservable) unitHolder.get()).readHeight())
                        .debounce(1000, TimeUnit.MILLISECONDS, Schedulers.newThread())
                        .subscribe(u -> {
                            Log.i(TAG, "handleDisplayUnitChanged: changed");
                            ExtensionAppManager.sendDisplayUnitChanged(getApplicationContext());
                        }, e -> Log.e(TAG, "display unit read error, " + e)));
    }

    /**
     * Debounced the same way as display units: profile emissions spaced less than 1000 ms apart
     * collapse into one notice, sent after the quiet second.
     */
    private void handleUserProfileChanged() {
        mSubscriptions.add(
                userProfileHolder.get().read()
                        .debounce(1000, TimeUnit.MILLISECONDS, Schedulers.newThread())
                        .subscribe(sr -> {
                            Log.i(TAG, "handleUserProfileChanged: changed");
                            ExtensionAppManager.sendProfileChanged(getApplicationContext());
                        }, e -> Log.e(TAG, "profile read error, " + e)));
    }

    /**
     * Posts only when the platform is below API level M; on newer versions it does nothing.
     */
    private void showGoalNotificationForKK() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i(TAG, "show goal notification in lower M-OS");
            NotificationManager notificationManager =
                    (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification.Builder builder = new Notification.Builder(this)
                    .setSmallIcon(R.drawable.indi_noti_lghealth)
                    .setContentTitle(getResources().getString(R.string.lt_app_name))
                    .setContentText(getResources().getString(R.string.lt_gboard_mission_complete_achieved))
                    .setContentIntent(
                            PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND);
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Called on every start request; bindIfNotBind keeps repeated starts from binding twice,
        // going by its name.
        ServerLayerManager.getInstance(getApplicationContext()).bindIfNotBind();
        SensorLayerManager.getInstance(getApplicationContext()).bindIfNotBind();
        // Returns the default Service start mode, so restart behaviour is whatever the base class
        // chooses.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * read emits inner observables; only the first item of each is presented, and switchMap
     * abandons an older presentation when a newer inner observable arrives.
     */
    private Observable<GoalPresentation> getGoalPresentation() {
        return goalHolder.get().read()
                .switchMap(a -> a.take(1).switchMap(item -> goalHolder.presenter().present(item)));
    }

    /**
     * Both DateTime.now() calls run once, when this method is called, so the range covers start of
     * today up to the moment the achievement is handled, not later activity.
     */
    private Observable<ActivityPresentation> getActivitySumPresentation() {
        return activitySum.get().read(
                DateTime.now().withTimeAtStartOfDay(), DateTime.now()
        ).switchMap(a -> activityHolder.presenter().present(a));
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "HealthEventReceiverService onDestroy()");
        // Unregistered first so no provider change reaches the maps or holders while the rest is
        // torn down.
        getBaseContext().getContentResolver().unregisterContentObserver(mBioDataContractObserver);
        ServerLayerManager.getInstance(getApplicationContext()).destructor();
        SensorLayerManager.getInstance(getApplicationContext()).destructor();
        unregisterReceiver(mScreenStatusReceiver);
        unregisterReceiver(mTimeChangedReceiver);
        // Removes the queued midnight run; without it the Handler would still hold and later run
        // the runnable after destruction.
        mHandler.removeCallbacks(mTimeChangesUpdater);
        // clear() unsubscribes every stream added in onCreate and leaves the composite usable.
        mSubscriptions.clear();
        super.onDestroy();
    }

    /**
     * A null handler or runnable means nothing is scheduled, which keeps early calls before
     * mHandler exists harmless.
     */
    private static void setMidnightUpdater(Handler h, Runnable r) {
        if (h == null || r == null) {
            return;
        }
        long delay = 0;
        DateTime now = new DateTime();
        // Seconds left until the next midnight in local time; at 23:59:30 this is 86400 - 82800 -
        // 3540 - 30 = 30.
        long leftSeconds = (24 * 60 * 60) - (now.getHourOfDay() * 60 * 60) - (now.getMinuteOfHour() * 60) - now.getSecondOfMinute();
        // The extra second puts the run just after midnight, so date lookups see the new day; 30
        // seconds left gives 31000 ms, and exactly 00:00:00 gives 86401000 ms.
        long leftMills = (leftSeconds + 1/* add 1 second*/) * 1000;
        delay = leftMills;
        // Removing first keeps at most one pending run of this runnable on the handler.
        h.removeCallbacks(r);
        h.postDelayed(r, delay);
    }

    /**
     * Runs its callback for the four actions that can shift the local calendar day or how dates
     * are shown.
     */
    private class DateChangedBroadcastReceiver extends BroadcastReceiver {
        Runnable mCallBack;

        public DateChangedBroadcastReceiver(Runnable callback) {
            mCallBack = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The filter already limits the actions, but the null intent and the action are still
            // checked before the callback runs.
            if (intent != null) {
                String action = intent.getAction();
                if (Intent.ACTION_DATE_CHANGED.equals(action) || Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action) || Intent.ACTION_LOCALE_CHANGED.equals(action)) {
                    Log.i(TAG, "onReceive: " + action);
                    if (mCallBack != null) {
                        mCallBack.run();
                    }
                }
            }
        }
    }

    /**
     * The returned receiver must be kept and passed to unregisterReceiver on destroy, which is why
     * onCreate stores it.
     */
    private BroadcastReceiver registerTimeChangesReceiver(Context context, Runnable callback) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_DATE_CHANGED);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        filter.addAction(Intent.ACTION_LOCALE_CHANGED);

        DateChangedBroadcastReceiver receiver = new DateChangedBroadcastReceiver(callback);
        context.registerReceiver(receiver, filter);

        return receiver;
    }

    /**
     * Keys and values are parallel lists: the value at each index belongs to the key at the same
     * index, so the two adds must stay paired and in the same order.
     */
    private void sendBroadcastForIFTTT(String steps, String calories, String distance, String dailyGoal) {
        Log.i(TAG, "sendBroadcastForIFTTT: goal achieved");
        ArrayList<String> keys = new ArrayList<>();
        ArrayList<String> values = new ArrayList<>();

        keys.add("calories");
        values.add(calories);
        keys.add("daily_goal");
        values.add(dailyGoal);
        keys.add("steps");
        values.add(steps);
        keys.add("distance");
        values.add(distance);
        // Its value is only added after the timestamp is formatted below, which keeps the
        // achieved_date key and value at the same index.
        keys.add("achieved_date");

        final DateTime date = new DateTime();
        // Local time with a colon-separated offset, for example ending in +09:00, taken when the
        // broadcast is built rather than when the goal was reached.
        String achieved_date = date.toString(DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZZ"));
        values.add(achieved_date);

        Log.d(TAG, "calories: " + calories);
        Log.d(TAG, "daily_goal: " + dailyGoal);
        Log.d(TAG, "steps: " + steps);
        Log.d(TAG, "distance: " + distance);
        Log.d(TAG, "achieved_date: " + achieved_date);

        Intent intent = new Intent("com.lge.iftttmanager.intent.ifttt.client");
        // setPackage restricts delivery to that one package, so no other app's receiver gets this
        // intent.
        intent.setPackage("com.lge.iftttmanager");
        intent.putExtra("intent_type", "trigger_notify");
        intent.putExtra("event_name", "achieved_goal");
        // The receiver has to rebuild the key/value pairs by index from these two extras.
        intent.putStringArrayListExtra("data_keys", keys);
        intent.putStringArrayListExtra("data_values", values);
        getApplicationContext().sendBroadcast(intent);
    }

}
