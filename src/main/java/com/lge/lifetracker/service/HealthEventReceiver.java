/*
 * Turns database, clock and debug broadcasts into app-side reactions. onCreate must run first: it
 * binds the server and sensor layers, injects the repository holders, builds the URI lookup maps
 * and only then registers the content observer. Each change under BioDataContract.CONTENT_URI is
 * looked up in five maps to refresh repositories, post EventBus events and ask widgets to redraw.
 * A main-thread Handler re-arms a midnight task, and date, time, zone or locale changes also run
 * that task. Rx subscriptions collected in mSubscriptions react to goal achievement, display-unit
 * and profile changes, and onDestroy undoes all of this.
 */
package com.lge.lifetracker.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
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
import com.lge.lifetracker.repository.SingletonObservable;
import com.lge.lifetracker.repository.UnitObservable;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.ActivityPresentation;
import com.lge.lifetracker.repository.data.GoalAchievementData;
import com.lge.lifetracker.repository.data.GoalPresentation;
import com.lge.lifetracker.repository.data.MovementPresentation;
import com.lge.lifetracker.repository.util.Tuples;
import com.lge.lifetracker.ui.HealthShortcutManager;
import com.lge.lifetracker.ui.MainActivity;
import com.lge.lifetracker.ui.debug.GardisPreferenceActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;
import org.joda.time.format.DateTimeFormat;

import rx.Observable;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

/**
 * Callers call onCreate once before onDestroy. Fields set in onCreate (the maps, mHandler,
 * mTimeChangedReceiver) are null until then.
 */
public class HealthEventReceiver {
    private static final String TAG = HealthEventReceiver.class.getSimpleName();
    private static final String ACTION_START_DEBUG = "com.lge.lifetracker.action.LAUNCH_DEBUG";
    /**
     * Fixed id, so a later goal notification replaces an earlier one still on screen.
     */
    private static final int NOTIFICATION_ID = 100;

    /**
     * Holders are empty until initHolders injects them, so get() and presenter() are only valid
     * after onCreate has started.
     */
    private final RepositoryHolder.GoalAchievement achievementHolder =
            new RepositoryHolder.GoalAchievement();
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
    private final RepositoryHolder.DateRefresher dateRefresherHolder =
            new RepositoryHolder.DateRefresher();
    private final RepositoryHolder.Accessory accessoryHolder = new RepositoryHolder.Accessory();
    private final RepositoryHolder.Profile userProfileHolder = new RepositoryHolder.Profile();
    /**
     * Maps the exact changed URI to an event object posted on the default EventBus.
     */
    private Map<Uri, EventTypeObserver> mUriToEventTypeObserverMap;
    /**
     * Only the keys matter here: any hit sends one generic widget update broadcast, and the stored
     * event objects are never read.
     */
    private Map<Uri, EventTypeObserver> mWidgetObserverMap;
    /**
     * Its values are posted on EventBus like mUriToEventTypeObserverMap's, so a URI in both maps
     * posts two events of the same type.
     */
    private Map<Uri, EventTypeObserver> mQuickObserverMap;
    /**
     * Actions that make a repository reload for the changed URI.
     */
    private Map<Uri, Action0> mDataObserverMap;
    /**
     * Five URIs whose actions all refresh the accessory repository.
     */
    private Map<Uri, Action0> mWearableObserverMap;
    /**
     * Kept so onDestroy can unregister the same instance.
     */
    private BroadcastReceiver mTimeChangedReceiver;

    /**
     * Main-looper handler for the midnight task; it is created in onCreate.
     */
    private Handler mHandler;

    @SuppressWarnings("deprecation")
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @SuppressWarnings("deprecation")
    private ContentObserver mBioDataContractObserver = new ContentObserver(
            new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            Log.i(TAG, "[onChange] URI : " + uri);

            // The steps run in order: repository reloads, accessory refresh, EventBus post, widget
            // broadcast, quick-cover post. One URI can hit several maps; for example,
            // Goal.CONTENT_URI calls refreshFirst, posts EventTypeGoalChanged twice and sends one
            // widget broadcast.
            if (mDataObserverMap.containsKey(uri)) {
                mDataObserverMap.get(uri).call();
            }

            if (mWearableObserverMap.containsKey(uri)) {
                mWearableObserverMap.get(uri).call();
            }

            if (mUriToEventTypeObserverMap.containsKey(uri)) {
                EventTypeObserver eventType = mUriToEventTypeObserverMap.get(uri);
                EventBus.getDefault().post(eventType);
                Log.i(TAG, "[onChange] URI : " + uri + " / EventType : " + eventType);
            }

            // Only the key's presence is used; the widget intent always carries "unknown".
            if (mWidgetObserverMap.containsKey(uri)) {
                Log.i(TAG, "[WidgetUpdate] URI : " + uri);
                mContext.sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));
            }

            if (mQuickObserverMap.containsKey(uri)) {
                EventBus.getDefault().post(mQuickObserverMap.get(uri));
                Log.i(TAG, "[onChange][QuickCover] URI : " + uri);
            }
        }
    };
    /**
     * Re-arms itself first, so the daily chain keeps going. setMidnightUpdater removes any pending
     * copy, so calls from the time receiver do not stack up.
     */
    private final Runnable mTimeChangesUpdater = new Runnable() {
        @Override
        public void run() {
            Log.i(TAG, "[mTimeChangesUpdater]");
            setMidnightUpdater(mHandler, mTimeChangesUpdater);
            mContext.sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));
            // Pushes a new value into the date refresher's stream so listeners that depend on the
            // current day reload.
            dateRefresherHolder.get().call().onNext(new Object());
        }
    };
    private Context mContext;
    /**
     * Registered in onCreate with the DUMP permission, so only senders that hold it reach this
     * receiver.
     */
    BroadcastReceiver mDebugReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            if (ACTION_START_DEBUG.equals(intent.getAction())) {
                // The debug screen opens only when the extra matches "lifetracker" + current year
                int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                String hiddenCode = "lifetracker" + currentYear;
                if (hiddenCode.equalsIgnoreCase(
                        intent.getStringExtra("hidden_code"))) {
                    // NEW_TASK is needed because the activity is started from the application
                    // context, not from an activity.
                    mContext.startActivity(new Intent(mContext, GardisPreferenceActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        }
    };

    public HealthEventReceiver(Context context) {
        // Holds the application context, so this object does not keep an Activity alive for its
        // whole lifetime.
        mContext = context.getApplicationContext();
    }

    /**
     * Six of the quick-cover URIs; each match posts its event object on EventBus.
     */
    private void initQuickObserverMap() {
        mQuickObserverMap = new HashMap<>();
        mQuickObserverMap.put(BioDataContract.Track.CONTENT_URI, new EventTypeTrackChanged());
        mQuickObserverMap.put(BioDataContract.Goal.CONTENT_URI, new EventTypeGoalChanged());
        mQuickObserverMap.put(BioDataContract.Ranking.CONTENT_URI, new EventTypeRankingChanged());
        mQuickObserverMap
                .put(BioDataContract.ActivityView.CONTENT_URI, new EventTypeExerciseChanged());
        mQuickObserverMap
                .put(BioDataContract.TrackDetail.CONTENT_URI, new EventTypeTrackDetailChanged());
        mQuickObserverMap
                .put(BioDataContract.DisplayUnit.CONTENT_URI, new EventTypeDisplayUnitChanged());
    }

    private void initWidgetObserverMap() {
        mWidgetObserverMap = new HashMap<>();
        mWidgetObserverMap.put(BioDataContract.Track.CONTENT_URI, new EventTypeTrackChanged());
        mWidgetObserverMap.put(BioDataContract.Goal.CONTENT_URI, new EventTypeGoalChanged());
        mWidgetObserverMap
                .put(BioDataContract.ActivityView.CONTENT_URI, new EventTypeExerciseChanged());
        mWidgetObserverMap
                .put(BioDataContract.TrackDetail.CONTENT_URI, new EventTypeTrackDetailChanged());
        mWidgetObserverMap
                .put(BioDataContract.DisplayUnit.CONTENT_URI, new EventTypeDisplayUnitChanged());
    }

    /**
     * Seven data URIs, each paired with the event type posted when it changes.
     */
    private void initUriToEventTypeObserverMap() {
        mUriToEventTypeObserverMap = new HashMap<>();
        mUriToEventTypeObserverMap.put(BioDataContract.Goal.CONTENT_URI, new EventTypeGoalChanged());
        mUriToEventTypeObserverMap
                .put(BioDataContract.BodyComposition.CONTENT_URI,
                        new EventTypeBodyCompositionChanged());
        mUriToEventTypeObserverMap
                .put(BioDataContract.DisplayUnit.CONTENT_URI, new EventTypeDisplayUnitChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.Ranking.CONTENT_URI,
                new EventTypeRankingChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.MotionCounter.CONTENT_URI,
                new EventTypeMotionCounterChanged());
        mUriToEventTypeObserverMap
                .put(BioDataContract.HeartRate.CONTENT_URI, new EventTypeHeartRateChanged());
        mUriToEventTypeObserverMap.put(BioDataContract.Stress.CONTENT_URI,
                new EventTypeStressChanged());
    }

    private void initHolders() {
        // All fourteen holders must be injected before the lambdas below or the subscriptions in
        // onCreate call get(). The lambdas call get() only when a change arrives.
        RepositoryComponent component = RepositoryComponentFactory.create(mContext);
        component.inject(achievementHolder);
        component.inject(activityHolder);
        component.inject(goalHolder);
        component.inject(unitHolder);
        component.inject(weight);
        component.inject(stress);
        component.inject(heartRate);
        component.inject(counter);
        component.inject(trackHolder);
        component.inject(waypointHolder);
        component.inject(activitySum);
        component.inject(dateRefresherHolder);
        component.inject(accessoryHolder);
        component.inject(userProfileHolder);

        // Goal and DisplayUnit call refreshFirst and refresh rather than notifyDataChanged;
        // Profile also uses refresh.
        mDataObserverMap = new HashMap<>();
        mDataObserverMap.put(BioDataContract.GoalAchievement.CONTENT_URI,
                () -> achievementHolder.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.ActivityView.CONTENT_URI,
                () -> activityHolder.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.Goal.CONTENT_URI, () -> goalHolder.get().refreshFirst());
        mDataObserverMap.put(BioDataContract.DisplayUnit.CONTENT_URI, () -> unitHolder.get().refresh());
        mDataObserverMap.put(BioDataContract.BodyComposition.CONTENT_URI,
                () -> weight.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.Stress.CONTENT_URI, () -> stress.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.HeartRate.CONTENT_URI,
                () -> heartRate.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.MotionCounter.CONTENT_URI,
                () -> counter.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.Track.CONTENT_URI, () -> trackHolder.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.TrackDetail.CONTENT_URI,
                () -> waypointHolder.get().notifyDataChanged());
        mDataObserverMap.put(BioDataContract.Profile.CONTENT_URI, () -> userProfileHolder.get().refresh());

        // ActivityView, Stress, HeartRate and Track appear in both maps, so one change reloads the
        // data repository and then refreshes the accessory one.
        mWearableObserverMap = new HashMap<>();
        mWearableObserverMap.put(BioDataContract.ActivityView.CONTENT_URI,
                () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.Stress.CONTENT_URI, () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.HeartRate.CONTENT_URI,
                () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.Track.CONTENT_URI, () -> accessoryHolder.get().refresh());
        mWearableObserverMap.put(BioDataContract.Device.CONTENT_URI, () -> accessoryHolder.get().refresh());
    }

    public void onCreate() {
        Log.i(TAG, "HealthEventReceiverService onCreate()");

        /* Init Service Layer */
        ServerLayerManager.init(mContext);
        SensorLayerManager.init(mContext);
        // Binds only if not already bound, so a repeated onCreate does not bind twice.
        ServerLayerManager.getInstance(mContext).bindIfNotBind();
        SensorLayerManager.getInstance(mContext).bindIfNotBind();

        /* Initial state for lazy holder */
        initHolders();
        initUriToEventTypeObserverMap();
        initWidgetObserverMap();
        initQuickObserverMap();

        /* DB */
        mContext.getContentResolver().
                registerContentObserver(BioDataContract.CONTENT_URI, true,
                        mBioDataContractObserver);

        // If a time broadcast runs the task before mHandler is assigned below, setMidnightUpdater
        // sees a null handler and schedules nothing. The assignment below then arms it.
        mTimeChangedReceiver = registerTimeChangesReceiver(mContext, mTimeChangesUpdater);

        // The debug action comes from adb shell, which holds DUMP; other apps do not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mContext.registerReceiver(mDebugReceiver, new IntentFilter(ACTION_START_DEBUG),
                    Manifest.permission.DUMP, null, Context.RECEIVER_EXPORTED);
        } else {
            mContext.registerReceiver(mDebugReceiver, new IntentFilter(ACTION_START_DEBUG),
                    Manifest.permission.DUMP, null);
        }

        /* Midnight update */
        mHandler = new Handler(Looper.getMainLooper());
        setMidnightUpdater(mHandler, mTimeChangesUpdater);

        // Initial widget refresh, so widgets show current data without waiting for the first
        // change.
        mContext.sendBroadcast(WidgetEvent.newUpdateIntent("unknown"));

        /* Goal achievement */
        handleGoalAchievement();

        handleDisplayUnitChanged();

        handleUserProfileChanged();

        /* Launcher shortcuts (ShortcutManager exists from API 25) */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            HealthShortcutManager shortcuts = new HealthShortcutManager(mContext);
            shortcuts.setHealthShortcut(HealthShortcutManager.TRACKER_ID);
            shortcuts.setHealthShortcut(HealthShortcutManager.ADD_EXERCISE_ID);
        }
    }

    private void handleGoalAchievement() {
        // readToday emits inner streams. For each one, last() waits for it to complete and keeps
        // its final value. The filter lets through only a real (non-EMPTY) record whose notified()
        // is 0. switchMap drops any earlier pending work when a newer inner stream arrives. An
        // inner stream that completes with no items makes last() fail, which ends this
        // subscription in the error handler.
        mSubscriptions.add(achievementHolder.get()
                .readToday()
                .switchMap(
                        observable -> observable
                                .last()
                                .filter(data -> !data.equals(GoalAchievementData.EMPTY) && data
                                        .notified() == 0)
                                .switchMap(
                                        data -> Observable
                                                .zip(getActivitySumPresentation(),
                                                        getGoalPresentation(), Tuples::tuple))
                ).subscribe(tuple -> {

                    MovementPresentation movement = tuple.t1.movement();
                    GoalPresentation goal = tuple.t2;

                    sendBroadcastForIFTTT(movement, goal);

                    // Each text is value and unit joined by one space; a step value of 10000 with
                    // unit "steps" gives "10000 steps".
                    String step = movement.step().value + " " + movement.step().unit;
                    String calorie = movement.calorie().value + " " + movement.calorie().unit;
                    String distance = movement.distance().value + " " + movement.distance().unit;
                    String type = goal.value() + " " + goal.type();
                    ExtensionAppManager.broadcastGoalAchieved(mContext, step, calorie, distance, type);
                    // After the IFTTT and extension broadcasts, a notification is also shown, but
                    // only below Android M.
                    showGoalNotificationForKK();

                }, e -> {
                    Log.e(TAG, "sum activity read error, " + e);
                    e.printStackTrace();
                })
        );
    }

    private void handleDisplayUnitChanged() {
        // All four unit streams are merged. debounce waits until 1000 ms pass with no new
        // emission, so weight and distance changing 200 ms apart cause one sendDisplayUnitChanged
        // about a second after the later one. RxJava 1 runs the timed debounce on its computation
        // scheduler, so the callback runs off the main thread.
        mSubscriptions.add(Observable.merge(
                ((UnitObservable) unitHolder.get()).readWeight(),
                ((UnitObservable) unitHolder.get()).readDistance(),
                ((UnitObservable) unitHolder.get()).readElevation(),
                ((UnitObservable) unitHolder.get()).readHeight()
                ).debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribe(e -> {
                            Log.i(TAG, "handleDisplayUnitChanged: changed");
                            ExtensionAppManager.sendDisplayUnitChanged(mContext);
                        }, throwable -> Log.e(TAG, "display unit read error, " + throwable)
                )
        );
    }

    private void handleUserProfileChanged() {
        // Same one-second debounce as the unit stream: a burst of profile updates produces a
        // single sendProfileChanged.
        mSubscriptions.add(((SingletonObservable) userProfileHolder.get()).read()
                .debounce(1000L, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                            Log.i(TAG, "handleUserProfileChanged: changed");
                            ExtensionAppManager.sendProfileChanged(mContext);
                        }, throwable -> Log.e(TAG, "profile read error, " + throwable)
                )
        );
    }

    private void showGoalNotificationForKK() {
        // On M and above this method does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Log.i(TAG, "show goal notification in lower M-OS");
            NotificationManager noMgr = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification n = new Notification.Builder(mContext)
                    .setSmallIcon(R.drawable.indi_noti_lghealth)
                    .setContentTitle(mContext.getResources().getString(R.string.lt_app_name))
                    .setContentText(mContext.getResources()
                            .getString(R.string.lt_gboard_mission_complete_achieved))
                    .setContentIntent(PendingIntent.getActivity(mContext, 0,
                            new Intent(mContext, MainActivity.class),
                            Intent.FLAG_ACTIVITY_NEW_TASK | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .build();
            // notify with the fixed NOTIFICATION_ID replaces any earlier goal notification.
            // setAutoCancel removes it once the user taps it to open MainActivity.
            noMgr.notify(NOTIFICATION_ID, n);
        }
    }

    private Observable<GoalPresentation> getGoalPresentation() {
        // For each inner stream from read(), only its first item is presented. switchMap drops the
        // presentation for an older stream once a newer one arrives.
        return goalHolder.get()
                .read()
                .switchMap(
                        observable -> observable.take(1)
                                .switchMap(
                                        data -> goalHolder.presenter().present(data)
                                )
                );
    }

    @SuppressWarnings("unchecked")
    private Observable<ActivityPresentation> getActivitySumPresentation() {
        // The range runs from the start of today to now. Both values are taken when this method is
        // called, and handleGoalAchievement calls it again for each achievement, so each sum ends
        // at that moment.
        return activitySum.get()
                .read(DateTime.now().withTimeAtStartOfDay(), DateTime.now())
                .switchMap(
                        data -> activityHolder.presenter().present(data)
                );
    }

    /**
     * Undoes onCreate's registrations and subscriptions. It uses mHandler and the receivers that
     * onCreate sets, so it fails if onCreate never ran.
     */
    public void onDestroy() {
        Log.i(TAG, "HealthEventReceiverService onDestroy()");
        mContext.getContentResolver().unregisterContentObserver(mBioDataContractObserver);
        mContext.unregisterReceiver(mTimeChangedReceiver);
        mContext.unregisterReceiver(mDebugReceiver);
        // Drops a pending midnight run, so the task does not fire after teardown.
        mHandler.removeCallbacks(mTimeChangesUpdater);
        mSubscriptions.clear();
    }

    // Schedules the runnable for one second after the coming midnight
    private static void setMidnightUpdater(Handler handler, Runnable runnable) {
        // Does nothing when either argument is null, so the chain can be armed later.
        if (handler == null || runnable == null) {
            return;
        }

        AbstractDateTime dateTime = new DateTime();
        // Seconds left until midnight plus one, in milliseconds. At 23:59:30 it gives 86400 −
        // 82800 − 3540 − 30 + 1 = 31 s, which is 31000 ms. The largest value, 86401000, at
        // 00:00:00, fits in an int.
        long mSeconds = (24 * 60 * 60 - dateTime.getHourOfDay() * 60 * 60 -
                dateTime.getMinuteOfHour() * 60 -
                dateTime.getSecondOfMinute() + 1) * 1000;

        // Removing first leaves at most one pending copy of the runnable on this handler.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, mSeconds);
    }

    private BroadcastReceiver registerTimeChangesReceiver(Context context, Runnable callback) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        intentFilter.addAction(Intent.ACTION_LOCALE_CHANGED);

        DateChangedBroadcastReceiver receiver = new DateChangedBroadcastReceiver(callback);
        // The receiver is registered without an explicit export flag. The caller keeps the
        // returned instance to unregister it.
        context.registerReceiver(receiver, intentFilter);

        return receiver;
    }

    /**
     * Builds two parallel lists in which the key at index i names the value at index i. The order
     * is calories, daily_goal, steps, distance, achieved_date.
     */
    private void sendBroadcastForIFTTT(MovementPresentation movement, GoalPresentation goal) {
        Log.i(TAG, "sendBroadcastForIFTTT: goal achieved");
        final ArrayList<String> pairKey = new ArrayList<>();
        final ArrayList<String> pairValue = new ArrayList<>();
        String step = movement.step().value + " " + movement.step().unit;
        String calorie = movement.calorie().value + " " + movement.calorie().unit;
        String distance = movement.distance().value + " " + movement.distance().unit;
        String dailyGoal = goal.value() + " " + goal.type();

        pairKey.add("calories");
        pairValue.add(calorie);
        pairKey.add("daily_goal");
        pairValue.add(dailyGoal);
        pairKey.add("steps");
        pairValue.add(step);
        pairKey.add("distance");
        pairValue.add(distance);
        pairKey.add("achieved_date");
        DateTime date = new DateTime();
        // The format is ISO-8601 local time; ZZ adds the offset with a colon, such as "+09:00".
        String dateFormatted = date.toString(DateTimeFormat.forPattern(
                "yyyy-MM-dd'T'HH:mm:ssZZ"));
        pairValue.add(dateFormatted);

        Log.d(TAG, "calories: " + calorie);
        Log.d(TAG, "daily_goal: " + dailyGoal);
        Log.d(TAG, "steps: " + step);
        Log.d(TAG, "distance: " + distance);
        Log.d(TAG, "achieved_date: " + dateFormatted);

        Intent iftttIntent = new Intent("com.lge.iftttmanager.intent.ifttt.client");
        // setPackage limits delivery to that one package.
        iftttIntent.setPackage("com.lge.iftttmanager");
        // Besides the two lists, the intent carries an intent_type and an event_name string.
        iftttIntent.putExtra("intent_type", "trigger_notify");
        iftttIntent.putExtra("event_name", "achieved_goal");
        iftttIntent.putStringArrayListExtra("data_keys", pairKey);
        iftttIntent.putStringArrayListExtra("data_values", pairValue);
        mContext.sendBroadcast(iftttIntent);
    }

    /**
     * Non-static inner class, so it keeps a reference to its HealthEventReceiver.
     */
    private class DateChangedBroadcastReceiver extends BroadcastReceiver {
        Runnable mCallBack;

        public DateChangedBroadcastReceiver(Runnable callback) {
            mCallBack = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == intent) {
                return;
            }

            String action = intent.getAction();
            // Checks for the same four actions the filter registers, so other actions that reach
            // this receiver are ignored.
            if (Intent.ACTION_DATE_CHANGED.equals(action) ||
                    Intent.ACTION_TIME_CHANGED.equals(action) ||
                    Intent.ACTION_TIMEZONE_CHANGED.equals(action) ||
                    Intent.ACTION_LOCALE_CHANGED.equals(action)) {

                Log.i(TAG, "onReceive: " + action);
                // The shortcuts' labels follow the new language.
                if (Intent.ACTION_LOCALE_CHANGED.equals(action)
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    // Locale changes on API 25+ queue a job that rebuilds all launcher shortcuts,
                    // then still run the midnight task.
                    ShortcutService.enqueueWork(context, intent);
                }
                // The callback is mTimeChangesUpdater, which re-arms the midnight timer from the
                // new clock and refreshes widgets and date listeners.
                if (mCallBack != null) {
                    mCallBack.run();
                }
            }
        }
    }
}
