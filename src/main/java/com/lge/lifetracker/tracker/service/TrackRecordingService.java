/*
 * Runs a track recording as a foreground service with an ongoing notification. Commands arrive
 * through the bound ServiceBinder or as broadcast actions from the notification buttons, and both
 * paths call the same start, pause, resume and end methods. Elapsed and active time are kept as
 * SystemClock.elapsedRealtime() base and pause stamps, not as running counters. Each start, pause,
 * resume and end writes these stamps to HealthSettingPreference, so onCreate can rebuild an
 * interrupted recording from the stored track id. Location fixes go to TrackRecord only while
 * recording and not paused, and TrackRecord's state and last-location streams are relayed to the
 * registered client callbacks.
 */
package com.lge.lifetracker.tracker.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lge.bioitplatform.sdservice.util.SysUtil;
import com.lge.lifetracker.R;
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.layer.manager.SensorLayerManager;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.tracker.data.TrackData;
import com.lge.lifetracker.tracker.manager.AbstractLocationListener;
import com.lge.lifetracker.tracker.manager.GPSLocationManager;
import com.lge.lifetracker.tracker.providers.TrackProviderUtils;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.ui.tracker.RecordTrackActivity;
import com.lge.lifetracker.ui.tracker.TrackListDetailView;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.HealthSettingPreference;
import com.lge.lifetracker.util.LifeTrackerSettingPref;
import com.lge.lifetracker.util.Reflector;
import com.lge.lifetracker.util.UtilDateTime;

import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrackRecordingService extends Service implements TrackRecord.ServiceStoppable {
    private static final String TAG = TrackRecordingService.class.getSimpleName();
    /**
     * Checked in onCreate and passed to PermissionUtil in onBind before the recording binder is
     * handed out.
     */
    private static final String[] PERMISSIONS_TRACK_SERVICE = {
            "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION",
            "android.permission.BODY_SENSORS"};
    /**
     * Time interval given to GPSLocationManager.requestLocationUpdates each time the listener is
     * registered, on start, resume and restore.
     */
    private static final int RECORDING_TIME_INTERVAL_DEFAULT = 1000;
    private static final int RECORDING_DISTANCE_INTERVAL_DEFAULT = 0;

    /**
     * Read by reflection. When the lookup yields nothing, fromMaybe(0) leaves 0, and OR-ing 0 into
     * notification.flags leaves the flags unchanged.
     */
    private static final int FLAG_TRACK_RECORDING_BGCOLOR =
            (Integer) Reflector.getConstant("com.lge.constants.NotificationConstants", "FLAG_TRACK_RECORDING_BGCOLOR").fromMaybe(0);

    /**
     * Shared with ServiceBinder. Clients register through the binder, and notifyTrackClientCBs
     * walks this list; onDestroy kills it.
     */
    private RemoteCallbackList<ITrackRecordingServiceCB> mCallbacks = new RemoteCallbackList<>();
    /**
     * Created with the fields so onBind can return it at once; onDestroy detaches it and drops the
     * reference.
     */
    private ServiceBinder binder = new ServiceBinder(this, mCallbacks);
    private Context mContext;
    private GPSLocationManager mLocationManager;
    private TrackRecord mTrackRecord;
    /**
     * -1 means no recording, and isRecording tests exactly that. It is persisted as
     * "recording_track_id" so a later onCreate can restore the track.
     */
    private long mRecordingTrackId;
    /**
     * Set only by a manual pause, from the notification button or the binder; it is separate from
     * the auto-pause flag below.
     */
    private boolean mRecordingTrackPaused;
    /**
     * Driven only by EventAutoPauseStatus events; it freezes the active timer but not the
     * recording timer.
     */
    private boolean mRecordingTrackAutoPaused;

    /**
     * elapsedRealtime at start, moved forward by each manual pause span, so now minus base
     * excludes pauses. Example: start at 10000, pause at 40000, resume at 55000 gives base 25000,
     * and at 70000 the recording time is 45000 (30000 + 15000).
     */
    private long mBaseTime = 0;
    /**
     * elapsedRealtime when the current manual pause began; getRecordingTime returns mPauseTime -
     * mBaseTime while paused.
     */
    private long mPauseTime = 0;
    /**
     * Stays 0 until the first accepted location fix, and 0 means the active timer has not started.
     * It is shifted forward by both manual and auto pause spans.
     */
    private long mActiveBaseTime = 0;
    /**
     * elapsedRealtime when auto pause began; getActiveTime freezes at this stamp while auto
     * paused.
     */
    private long mActivePauseTime = 0;

    /**
     * Handles the notification button actions and the data request; onCreate registers it for the
     * listed actions.
     */
    private BroadcastReceiver mNotiButtonReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.lge.lifetracker.START")) {
                // A START without an "exercise_type" extra uses type 2.
                startNewTrack(intent.getIntExtra("exercise_type", 2));
            } else if (intent.getAction().equals("com.lge.lifetracker.RECORD")) {
                resumeCurrentTrack();
            } else if (intent.getAction().equals("com.lge.lifetracker.PAUSE")) {
                pauseCurrentTrack();
            } else if (intent.getAction().equals("com.lge.lifetracker.STOP")) {
                // The track is ended before stopSelf, so onDestroy finds isRecording false and
                // does not end it a second time.
                endCurrentTrack();
                stopSelf();
            } else if (intent.getAction().equals("com.lge.lifetracker.REQUEST_DATA") && isRecording()) {
                // the watch's workout screen asks for the recording as it is now
                mTrackRecord.sendCurrentTrack(isPaused() ? "/lifetracker/recording/record_pause"
                        : mRecordingTrackAutoPaused ? "/lifetracker/recording/record_auto_paused"
                        : "/lifetracker/recording/record_recording", getRecordingTime(), getActiveTime());
            }
        }
    };

    /**
     * A locale change rebuilds the ongoing notification so its labels and button titles use the
     * new language.
     */
    private final BroadcastReceiver mLocaleChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_LOCALE_CHANGED)) {
                startForegroundService();
            }
        }
    };

    /**
     * Receives fixes from GPSLocationManager on the handler thread's looper and forwards them with
     * both timers to TrackRecord.
     */
    private final LocationListener locationListener = new AbstractLocationListener() {
        @Override
        public void onLocationChangedImpl(Location location) {
            if (location == null) {
                return;
            }

            if (mLocationManager == null) {
                return;
            }

            // The listener is removed on pause, but a fix already queued can still arrive; this
            // check drops it.
            if (!isRecording() || isPaused()) {
                Log.w(TAG, "Ignore onLocationChangedAsync. Not recording or paused.");
                return;
            }

            // The fix time is replaced with the wall-clock time of arrival before TrackRecord sees
            // it.
            location.setTime(System.currentTimeMillis());
            // The first fix after start, or after a restore with no active stamp, starts the
            // active timer. It is persisted at once so a restart keeps it.
            if (mActiveBaseTime == 0) {
                mActiveBaseTime = SystemClock.elapsedRealtime();
                HealthSettingPreference.putLong(mContext, "recording_track_active_time", mActiveBaseTime);
                mTrackRecord.onActiveTimeStart();
            }
            // Both timers are read at the moment of the fix, so each update carries the current
            // totals.
            mTrackRecord.update(location, getRecordingTime(), getActiveTime());
        }
    };

    /**
     * Holds the two TrackRecord stream subscriptions; onDestroy clears them.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Created on the thread that builds the service, so its looper is the one GPSLocationManager
     * delivers fixes on.
     */
    private final Handler clientThreadHandler = new Handler();
    /**
     * Mirrors the last state from TrackRecord's state stream. stopTrackAndUpdateStatus resets it
     * directly to IDLE, and the binder reports its name.
     */
    private TrackState mTrackState = TrackState.IDLE;

    @Override
    public void onCreate() {
        Log.d(TAG, "onCreate");

        super.onCreate();

        if (!PermissionUtil.hasPermissions(this, PERMISSIONS_TRACK_SERVICE)) {
            Log.d(TAG, "has no permission");

            stopSelf();
        }
        // The application context is kept for every later call so nothing holds onto the service
        // as a context.
        mContext = getApplicationContext();
        mTrackRecord = new TrackRecord(mContext, this);
        mLocationManager = new GPSLocationManager(mContext, clientThreadHandler.getLooper());
        mRecordingTrackId = -1;
        mRecordingTrackPaused = false;
        mRecordingTrackAutoPaused = false;

        // A stored id other than -1 means an earlier instance was still recording when it went
        // away.
        long recordingTrackId = HealthSettingPreference.getLong(mContext,
                "recording_track_id", -1);
        if (recordingTrackId != -1) {
            TrackData trackData = TrackProviderUtils.getInstance(this).getTrack(recordingTrackId);
            // If the track still exists it is resumed from the stored stamps. Otherwise
            // updateRecordingPreference writes the fresh state (-1 and zeros) so the stale id is
            // not tried again.
            if (trackData != null) {
                restartTrack(trackData);
            } else {
                updateRecordingPreference();
                stopForegroundService(true);
            }
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.lifetracker.START");
        filter.addAction("com.lge.lifetracker.RECORD");
        filter.addAction("com.lge.lifetracker.PAUSE");
        filter.addAction("com.lge.lifetracker.STOP");
        filter.addAction("com.lge.lifetracker.REQUEST_DATA");

        // The helper is given only the button and data-request actions, which are the ones the
        // receiver handles.
        SysUtil.registerReceiverForThisApp(this, mNotiButtonReceiver, filter);

        IntentFilter localeFilter = new IntentFilter();
        localeFilter.addAction(Intent.ACTION_LOCALE_CHANGED);

        registerReceiver(mLocaleChangedReceiver, localeFilter);

        // Registers for EventBus delivery, so auto-pause events reach onEventMainThread.
        EventBusUtils.register(this);

        // Both subscriptions need mTrackRecord, so they must come after it is created.
        subscribeToStateObservable();
        subscribeToLastLocationObservable();
    }

    /**
     * Every emission, even a repeat of the same state, stores the state and notifies the callbacks
     * on a computation thread; only the log line depends on a change.
     */
    private void subscribeToStateObservable() {
        mSubscriptions.add(mTrackRecord.trackStateObservable()
                .filter(currentState -> mCallbacks != null)
                .observeOn(Schedulers.computation())
                .doOnNext(currentState -> {
                    if (currentState != mTrackState) {
                        Log.i(TAG, "status changed from " + mTrackState + " to " + currentState);
                    }
                })
                .doOnNext(currentState -> mTrackState = currentState)
                .subscribe(state -> {
                    notifyTrackClientCBs();
                }));
    }

    /**
     * Null locations and repeats equal to the stored one are dropped. A new one is stored for
     * getLastLocation before the clients are told.
     */
    private void subscribeToLastLocationObservable() {
        mSubscriptions.add(mTrackRecord.trackLastLocationObservable()
                .filter(lastLocation -> lastLocation != null && mCallbacks != null)
                .filter(lastLocation -> !lastLocation.equals(mLastLocation))
                .observeOn(Schedulers.computation())
                .doOnNext(lastLocation -> mLastLocation = lastLocation)
                .subscribe(lastLocation -> {
                    notifyTrackClientCBs();
                }));
    }

    /**
     * Both subscriptions call this from computation threads. RemoteCallbackList allows only one
     * beginBroadcast/finishBroadcast pair at a time, so the method is synchronized.
     */
    private synchronized void notifyTrackClientCBs() {
        int n = mCallbacks.beginBroadcast();

        for (int i = 0; i < n; i++) {
            try {
                // A RemoteException from a dead client is printed and the loop goes on to the
                // rest.
                mCallbacks.getBroadcastItem(i).notifyStatusChanged();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        mCallbacks.finishBroadcast();
    }

    private Location mLastLocation;

    /**
     * EventBus calls this on the main thread. Auto pause stamps the start of the pause. Auto
     * resume moves the active base forward by the paused span, but only when both stamps are set.
     * Example: base 5000, auto pause at 20000 freezes active time at 15000; resume at 26000 sets
     * base 11000, so at 30000 the active time is 19000.
     */
    public void onEventMainThread(EventAutoPauseStatus event) {
        mRecordingTrackAutoPaused =
                event.getStatus() == AutoPauseController.Status.AUTO_PAUSE;

        Log.d(TAG, "mRecordingTrackAutoPaused: " + mRecordingTrackAutoPaused);
        if (mRecordingTrackAutoPaused) {
            mActivePauseTime = SystemClock.elapsedRealtime();
            HealthSettingPreference.putLong(this, "recording_track_active_paused_time", mActivePauseTime);
        } else if (mActivePauseTime != 0 && mActiveBaseTime != 0) {
            mActiveBaseTime += SystemClock.elapsedRealtime() - mActivePauseTime;
            HealthSettingPreference.putLong(this, "recording_track_active_time", mActiveBaseTime);
        }
        // Rebuilds the notification so it shows the auto-paused label or the running chronometer.
        startForegroundService();
        HealthSettingPreference.putBoolean(this, "preference_auto_paused", mRecordingTrackAutoPaused);
        sendBroadcast(WidgetEvent.newUpdateIntent("record"));
    }

    /**
     * Rebuilds the in-memory state from stored values. The stamps come from elapsedRealtime, which
     * counts from boot, so they still line up after the service is recreated.
     */
    private void restartTrack(TrackData trackData) {
        mRecordingTrackId = trackData.getId();

        mTrackRecord.restartTrack(trackData);

        mRecordingTrackPaused = HealthSettingPreference.getBoolean(this,
                "recording_track_paused", false);

        mBaseTime = HealthSettingPreference.getLong(this, "recording_track_time", 0);
        mPauseTime = HealthSettingPreference.getLong(this, "recording_track_paused_time", 0);
        mActiveBaseTime = HealthSettingPreference.getLong(this, "recording_track_active_time", 0);
        mActivePauseTime = HealthSettingPreference.getLong(this, "recording_track_active_paused_time", 0);

        Log.d(TAG, "restart id: " + trackData.getId() + " paused: " + mRecordingTrackPaused);

        // The listener is registered even when the restored track is paused; fixes are then
        // dropped by the listener's pause check.
        registerLocationListener();
        startForegroundService();
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy");

        // Both receivers were registered in onCreate and must be unregistered before the service
        // goes away.
        unregisterReceiver(mLocaleChangedReceiver);
        unregisterReceiver(mNotiButtonReceiver);
        unRegisterLocationListener();

        // The binder is detached first, so binder calls stop reaching this service and any linked
        // death recipient is told.
        binder.detachFromService();
        binder = null;

        // A service destroyed while still recording, for example through stop() from TrackRecord,
        // closes the track here. This also resets the stored id so the next onCreate does not
        // restore it.
        if (isRecording()) {
            endCurrentTrack();
        }

        // Runs after any endCurrentTrack, since that still calls TrackRecord.end.
        mTrackRecord.onDestroy();

        EventBusUtils.unregister(this);

        mSubscriptions.clear();
        mCallbacks.kill();

        // Tells the widget to show its main view now that no recording runs.
        sendBroadcast(WidgetEvent.newUpdateIntent("main"));

        super.onDestroy();
    }

    public void updateLocation() {
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand");

        // A START_FLAG_RETRY flag marks a retried start; only the non-retry case is logged.
        if ((flags & START_FLAG_RETRY) == 0) {
            Log.i(TAG, "(flags & START_FLAG_RETRY) == 0");
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind");

        // When PermissionUtil returns a binder, the client gets that instead of ServiceBinder;
        // only a null result hands out the recording binder.
        IBinder requestIBinder = PermissionUtil.requestPermissionsIfNeeded(this, PERMISSIONS_TRACK_SERVICE);
        if (requestIBinder == null) {
            requestIBinder = binder;
        }
        return requestIBinder;
    }

    public void onLowMemory() {
        Log.d(TAG, "onLowMemory");

        super.onLowMemory();
    }

    public void onRebind(Intent intent) {
        Log.d(TAG, "onRebind");

        super.onRebind(intent);
    }

    public void onTaskRemoved(Intent intent) {
        Log.d(TAG, "onTaskRemoved");

        super.onTaskRemoved(intent);
    }

    public void onTrimMemory(int level) {
        Log.d(TAG, "onTrimMemory");

        super.onTrimMemory(level);
    }

    public boolean onUnbind(Intent intent) {
        Log.d(TAG, "onUnbind");

        return super.onUnbind(intent);
    }

    /**
     * Returns the new track id, or -1 when a track is already running. The recording timer starts
     * now, and the active timer waits for the first fix.
     */
    private long startNewTrack(int exerciseTypeIndex) {
        if (isRecording()) {
            Log.d(TAG, "Ignore startNewTrack. Already recording.");
            return -1;
        }

        long timeStamp = System.currentTimeMillis();
        Log.d(TAG, "startNewTrack, Insert still activity pattern, timestamp = " + timeStamp);

        mTrackRecord.start(timeStamp+1, exerciseTypeIndex);

        // The id comes from TrackRecord after start; from here on isRecording is true.
        mRecordingTrackId = mTrackRecord.getId();
        mBaseTime = SystemClock.elapsedRealtime();
        mActiveBaseTime = 0;
        registerLocationListener();
        startForegroundService();
        // Persists the new id and base stamp so a recreated service can restore this track.
        updateRecordingPreference();
        // Pedometer and activity recognition are stopped for the length of the recording;
        // stopTrackAndUpdateStatus turns them back on.
        enablePedometerService(false);
        sendBroadcast("com.lge.lifetracker.action.TRACK_STARTED");
        // Besides the local and global broadcast, the same action goes out restricted to this
        // app's package.
        mContext.sendBroadcast(new Intent("com.lge.lifetracker.action.TRACK_STARTED").setPackage(getPackageName()));

        Log.d(TAG, "startNewTrack, track ID = " + mRecordingTrackId);
        Log.d(TAG, "startNewTrack, track exerciseTypeIndex = " + exerciseTypeIndex);
        return mRecordingTrackId;
    }

    /**
     * Ignored when idle or already paused. Otherwise it freezes both timers, stops location
     * updates and swaps the notification button to Resume.
     */
    private void pauseCurrentTrack() {
        Log.d(TAG, "pauseCurrentTrack, track ID = " + mRecordingTrackId);

        if (!isRecording() || isPaused()) {
            Log.d(TAG, "Ignore pauseCurrentTrack. Not recording or paused.");
            return;
        }

        // From here getRecordingTime returns mPauseTime - mBaseTime.
        mPauseTime = SystemClock.elapsedRealtime();

        mRecordingTrackPaused = true;
        // The paused flag and stamp are persisted before TrackRecord is told, so a restart during
        // the call still restores a paused track.
        updateRecordingPreference();

        // The flag is already true, so the times given to TrackRecord are the frozen values.
        mTrackRecord.pause(System.currentTimeMillis(), getRecordingTime(), getActiveTime());
        unRegisterLocationListener();

        startForegroundService();

        sendBroadcast("com.lge.lifetracker.action.TRACK_PAUSED");
    }

    /**
     * Only acts when a track is running and manually paused. It shifts every running stamp forward
     * by the paused span, so neither timer counts the pause.
     */
    private void resumeCurrentTrack() {
        if (isRecording() && isPaused()) {
            registerLocationListener();

            Log.d(TAG, "resumeCurrentTrack, track ID = " + mRecordingTrackId);

            mRecordingTrackPaused = false;

            mBaseTime += (SystemClock.elapsedRealtime() - mPauseTime);
            // An active base of 0 means the timer has not started and must stay 0, so it is
            // shifted only when set.
            if (mActiveBaseTime != 0) {
                mActiveBaseTime += (SystemClock.elapsedRealtime() - mPauseTime);
            }
            // When auto pause also holds, its stamp is shifted by the same span so active time
            // stays frozen at the same value. Example: active base 5000, auto pause at 20000,
            // manual pause 30000 to 40000 gives 15000 and 30000, still 15000. Otherwise the stamp
            // is cleared.
            if (mRecordingTrackAutoPaused && mActivePauseTime != 0) {
                mActivePauseTime += (SystemClock.elapsedRealtime() - mPauseTime);
            } else {
                mActivePauseTime = 0;
            }
            updateRecordingPreference();

            Log.i(TAG, "recording Time getRecordingTime()" + getRecordingTime());
            Log.i(TAG, "recording Time getActiveTime()" + getActiveTime());
            Log.i(TAG, "recording Time mActiveBaseTime" + mActiveBaseTime);
            Log.i(TAG, "recording Time mPauseTime" + mPauseTime);

            // The times are read after the shift, so TrackRecord gets the totals without the
            // paused span.
            mTrackRecord.resume(System.currentTimeMillis(), getRecordingTime(), getActiveTime());
            startForegroundService();

            sendBroadcast("com.lge.lifetracker.action.TRACK_RESUMED");
        } else {
            Log.d(TAG, "Ignore resumeCurrentTrack. Not recording or not paused.");
        }
    }

    /**
     * Ignored when idle. TrackRecord.end must run first, because stopTrackAndUpdateStatus zeroes
     * every stamp the timers read.
     */
    private void endCurrentTrack() {
        if (!isRecording()) {
            Log.d(TAG, "Ignore endCurrentTrack. Not recording.");
            return;
        }

        mTrackRecord.end(System.currentTimeMillis(), getRecordingTime(), getActiveTime());
        stopTrackAndUpdateStatus();

        sendBroadcast("com.lge.lifetracker.action.TRACK_STOPPED");
        mContext.sendBroadcast(new Intent("com.lge.lifetracker.action.TRACK_STOPPED").setPackage(getPackageName()));
    }

    private void stopTrackAndUpdateStatus() {
        // Removes the ongoing notification along with foreground status.
        stopForeground(true);

        enablePedometerService(true);

        // Uses the id before it is reset below.
        openTrackDetailViewIfPossible(mRecordingTrackId);

        mBaseTime = 0;
        mPauseTime = 0;
        mActiveBaseTime = 0;
        mActivePauseTime = 0;
        // With the id at -1, isRecording is false and the timers read 0.
        mRecordingTrackId = -1;
        mRecordingTrackPaused = false;

        // Writes -1 and zeros, so a later onCreate finds nothing to restore.
        updateRecordingPreference();
        // Set directly rather than waiting for TrackRecord's stream, so getTrackState reads IDLE
        // at once.
        mTrackState = TrackState.IDLE;
    }

    /**
     * Closes system dialogs, such as the notification shade, and opens the track's detail view
     * unless the track can end on the record screen and the stop came from this app.
     */
    private void openTrackDetailViewIfPossible(long trackId) {
        Log.i(TAG, "openTrackDetailViewIfPossible: start");

        mContext.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        if (TrackUtils.isPossibleToEndOnRecordTrackActivity(mContext)) {
            // Ending on the record screen needs no detail view unless an external caller stopped the track.
            if (!isStoppedByExternalService()) {
                return;
            }
        }

        Log.i(TAG, "openTrackDetailViewIfPossible: open detail view");
        // Receivers of RECORD_FINISHED learn that the detail view is about to open.
        Intent intent = new Intent("com.lge.lifetracker.RECORD_FINISHED");
        mContext.sendBroadcast(intent);

        Intent detailIntent = new Intent(mContext, TrackListDetailView.class);
        // The detail view starts as the only activity in a new task, replacing whatever task stack
        // was there.
        detailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        detailIntent.putExtra("track_id", trackId);
        mContext.startActivity(detailIntent);
    }

    /**
     * Binder.getCallingUid gives the uid of the process in the current binder call, or this
     * process's own uid outside one. So stops from the notification buttons or from in-app callers
     * count as internal, and only binder calls from other packages count as external.
     */
    private boolean isStoppedByExternalService() {
        PackageManager pm = mContext.getPackageManager();
        int uid = Binder.getCallingUid();
        String name = pm.getNameForUid(uid);

        return !mContext.getPackageName().equals(name);
    }

    private boolean isRecording() {
        return mRecordingTrackId != -1;
    }

    private boolean isPaused() {
        return mRecordingTrackPaused;
    }

    private long getRecordingTrackId() {
        Log.d(TAG, "getRecordingTrackId:" + mRecordingTrackId);
        return mRecordingTrackId;
    }

    /**
     * Returns 0 before start, the frozen span while paused, and the live span while recording. A
     * set base with no recording also gives 0.
     */
    public long getRecordingTime() {
        if (mBaseTime == 0) {
            return 0;
        } else if (isPaused()) {
            return mPauseTime - mBaseTime;
        } else if (isRecording()) {
            return SystemClock.elapsedRealtime() - mBaseTime;
        }

        return 0;
    }

    /**
     * Returns 0 until the first fix. A manual pause on top of an auto pause freezes at the earlier
     * auto-pause stamp. A manual pause alone freezes at the manual stamp, and an auto pause alone
     * at the auto stamp; otherwise the span runs live.
     */
    public long getActiveTime() {
        if (mActiveBaseTime == 0) {
            return 0;
        } else if (isPaused()) {
            return mRecordingTrackAutoPaused ?
                    (mActivePauseTime - mActiveBaseTime) : (mPauseTime - mActiveBaseTime);
        } else if (mRecordingTrackAutoPaused) {
            return mActivePauseTime - mActiveBaseTime;
        } else {
            return SystemClock.elapsedRealtime() - mActiveBaseTime;
        }
    }

    private void registerLocationListener() {
        Log.d(TAG, "registerLocationListener");

        if (mLocationManager == null) {
            Log.e(TAG, "locationManager is null.");
            return;
        }

        // Any RuntimeException from the request is logged and swallowed; the track then keeps
        // timing but gets no fixes.
        try {
            mLocationManager.requestLocationUpdates(RECORDING_TIME_INTERVAL_DEFAULT,
                    RECORDING_DISTANCE_INTERVAL_DEFAULT, locationListener);
        } catch (RuntimeException e) {
            Log.e(TAG, "Could not register location listener.", e);
        }
    }

    private void unRegisterLocationListener() {
        if (mLocationManager == null) {
            return;
        }

        mLocationManager.removeLocationUpdates(locationListener);
    }

    /**
     * Writes all six timing and state keys together. The auto-pause flag is stored separately by
     * the auto-pause handler.
     */
    private void updateRecordingPreference() {
        Log.d(TAG, "updateRecordingState" + mRecordingTrackId + "is paused " + mRecordingTrackPaused);

        HealthSettingPreference.putLong(this, "recording_track_id", mRecordingTrackId);
        HealthSettingPreference.putLong(this, "recording_track_time", mBaseTime);
        HealthSettingPreference.putLong(this, "recording_track_paused_time", mPauseTime);
        HealthSettingPreference.putBoolean(this, "recording_track_paused", mRecordingTrackPaused);

        HealthSettingPreference.putLong(this, "recording_track_active_time", mActiveBaseTime);
        HealthSettingPreference.putLong(this, "recording_track_active_paused_time", mActivePauseTime);
    }

    /**
     * Rebuilds the ongoing notification from the current state and puts the service in the
     * foreground with it. Every call uses id 1235, so each call replaces the previous
     * notification.
     */
    private void startForegroundService() {
        Log.i(TAG, "startForegroundService");
        // FLAG_CANCEL_CURRENT replaces any earlier content intent for the record screen with a
        // fresh one.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(mContext, RecordTrackActivity.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        RemoteViews remoteViews = createRemoteViews();

        // On API 26 and above the channel builder is used instead and this method returns early.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            makeNotificationWithChannel(remoteViews, pendingIntent);
            return;
        }

        NotificationCompat.Builder trackingNotificationBuilder = new NotificationCompat.Builder(mContext);
        trackingNotificationBuilder.setSmallIcon(R.drawable.indi_noti_lghealth);
        trackingNotificationBuilder.setCustomContentView(remoteViews);
        trackingNotificationBuilder.setCustomBigContentView(remoteViews);
        trackingNotificationBuilder.setShowWhen(false);
        trackingNotificationBuilder.setOngoing(true);
        trackingNotificationBuilder.setContentIntent(pendingIntent);
        trackingNotificationBuilder.setOnlyAlertOnce(true);
        trackingNotificationBuilder.setPriority(Notification.PRIORITY_HIGH);

        trackingNotificationBuilder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());

        // Only one of Pause or Resume is shown, chosen from the manual pause flag; Stop is always
        // added.
        if (isPaused()) {
            trackingNotificationBuilder.addAction(createAction(R.drawable.stat_sys_record_normal, R.string.recordtrack_resume_bt, "com.lge.lifetracker.RECORD"));
        } else {
            trackingNotificationBuilder.addAction(createAction(R.drawable.stat_sys_pause, R.string.recordtrack_pause_bt, "com.lge.lifetracker.PAUSE"));
        }
        trackingNotificationBuilder.addAction(createAction(R.drawable.stat_sys_stop, R.string.lt_recordtrack_stop_bt, "com.lge.lifetracker.STOP"));

        try {
            Notification notification = trackingNotificationBuilder.build();
            // The flag is OR-ed in after build so it lands on the finished Notification's flags.
            notification.flags |= FLAG_TRACK_RECORDING_BGCOLOR;
            startForeground(1235, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same notification as the pre-26 path, but built with the platform builder on the "tracking"
     * channel; build or startForeground exceptions are printed and the service carries on.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void makeNotificationWithChannel(RemoteViews remoteViews, PendingIntent pendingIntent) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder trackingNotificationBuilder = new Notification.Builder(mContext, "tracking");
            trackingNotificationBuilder.setSmallIcon(R.drawable.indi_noti_lghealth);
            trackingNotificationBuilder.setCustomContentView(remoteViews);
            trackingNotificationBuilder.setCustomBigContentView(remoteViews);
            trackingNotificationBuilder.setShowWhen(false);
            trackingNotificationBuilder.setOngoing(true);
            trackingNotificationBuilder.setContentIntent(pendingIntent);
            trackingNotificationBuilder.setOnlyAlertOnce(true);
            trackingNotificationBuilder.setPriority(Notification.PRIORITY_HIGH);

            trackingNotificationBuilder.setStyle(new Notification.DecoratedCustomViewStyle());

            if (isPaused()) {
                trackingNotificationBuilder.addAction(createNotificationAction(R.drawable.stat_sys_record_normal, R.string.recordtrack_resume_bt, "com.lge.lifetracker.RECORD"));
            } else {
                trackingNotificationBuilder.addAction(createNotificationAction(R.drawable.stat_sys_pause, R.string.recordtrack_pause_bt, "com.lge.lifetracker.PAUSE"));
            }
            trackingNotificationBuilder.addAction(createNotificationAction(R.drawable.stat_sys_stop, R.string.lt_recordtrack_stop_bt, "com.lge.lifetracker.STOP"));

            try {

                Notification notification = trackingNotificationBuilder.build();
                notification.flags |= FLAG_TRACK_RECORDING_BGCOLOR;
                startForeground(1235, notification);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Creates the used action button for the notification.
     *
     * @param icon   icon
     * @param title  title
     * @param action action
     * @return action
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private Notification.Action createNotificationAction(int icon, int title, String action) {

        // The request code is 0 for every button, but each Intent has its own action, so the
        // system keeps a separate PendingIntent per button.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);

        Notification.Action.Builder actionBuilder = new Notification.Action.Builder(icon, getResources().getString(title), pendingIntent);

        return actionBuilder.build();
    }


    /**
     * Creates the used action button for the notification.
     *
     * @param icon   icon
     * @param title  title
     * @param action action
     * @return action
     */
    private NotificationCompat.Action createAction(int icon, int title, String action) {
        // As in the platform variant, the action string alone keeps the three button
        // PendingIntents apart.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Action.Builder actionBuilder = new NotificationCompat.Action.Builder(icon, getResources().getString(title), pendingIntent);
        return actionBuilder.build();
    }

    /**
     * Creates the Remote Views for the ongoing notification
     *
     * @return RemoteViews
     */
    private RemoteViews createRemoteViews() {
        // remoteView for ongoing notification.
        RemoteViews remoteViews = new RemoteViews(mContext.getPackageName(), R.layout.ongoing_notification_without_action);

        // set title
        remoteViews.setTextViewText(R.id.text1, getString(R.string.lt_app_name));


        // Auto-pause support depends on the track's type. With no track found, support stays false
        // and the recording timer is shown.
        TrackData data = TrackProviderUtils.getInstance(this).getTrack(mRecordingTrackId);
        boolean support = false;
        long baseTime;
        long time;
        if (data != null) {
            support = TrackUtils.getAutoPauseSupport(data.getType());
        }

        // Tracks with auto-pause support show active time; others show total recording time.
        if (support) {
            baseTime = mActiveBaseTime;
            time = getActiveTime();
        } else {
            baseTime = mBaseTime;
            time = getRecordingTime();
        }

        String state;
        // A paused track shows a stopped chronometer with a static "paused" label and the frozen
        // time.
        if (isPaused()) {
            state = getResources().getString(R.string.lt_noti_paused)
                    + getResources().getString(R.string.lt_notification_ongoing_format_NORMAL, UtilDateTime.formatElapsedTime(time));
            remoteViews.setChronometer(R.id.text2, baseTime, state, false);
        } else if (mActiveBaseTime == 0 && support) {
            String label = getResources().getString(R.string.lt_searching_location);
            state = label
                    + getResources().getString(R.string.lt_notification_ongoing_format_NORMAL, UtilDateTime.formatElapsedTime(time));
            remoteViews.setChronometer(R.id.text2, baseTime, label, false);
        } else if (!mRecordingTrackAutoPaused) {
            state = getResources().getString(R.string.lt_widget_traking)
                    + getResources().getString(R.string.lt_notification_ongoing_format_NORMAL);
            String str = getResources().getString(R.string.lt_widget_traking)
                    + getResources().getString(R.string.lt_notification_ongoing_format_NORMAL, UtilDateTime.formatElapsedTime(time));
            remoteViews.setChronometer(R.id.text2, baseTime, state, true);
            remoteViews.setTextViewText(R.id.text2, str);
            return remoteViews;
        } else {
            // Auto paused: the chronometer is stopped and the frozen active time is shown.
            String label = getResources().getString(R.string.lt_auto_paused);
            state = label
                    + getResources().getString(R.string.lt_notification_ongoing_format_NORMAL, UtilDateTime.formatElapsedTime(time));
            remoteViews.setChronometer(R.id.text2, baseTime, label, false);
        }
        remoteViews.setTextViewText(R.id.text2, state);

        return remoteViews;
    }

    /**
     * The same action goes to in-process LocalBroadcastManager receivers and, as a normal
     * broadcast, to registered receivers.
     */
    private void sendBroadcast(String action) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        sendBroadcast(new Intent(action));
    }

    /**
     * true turns pedometer sensing back on and records a still-activity pattern at the current
     * time; false stops pedometer and activity recognition during a recording.
     */
    private void enablePedometerService(boolean isActivated) {
        if (isActivated) {
            // 1. activate pedometer sensor
            SensorLayerManager.getInstance(mContext).register(10103, true);
            // The second sensor is registered only when the activity-record option is on.
            if (LifeTrackerSettingPref.getInstance(mContext).isRecordActivityOption()) {
                SensorLayerManager.getInstance(mContext).register(10104, true);
            }

            // 2. insert still activity
            long timestamp = System.currentTimeMillis();
            Log.i(TAG, "[enablePedometerService] Insert still activity pattern.");
            ActivityUtils.forceInsertStillActivityPattern(timestamp);
        } else {
            // stop pedometer and activity recognition sensor
            ActivityUtils.stopPedometerSensor(mContext);
            ActivityUtils.stopActivityRecognition(mContext);
        }
    }

    private void stopForegroundService(boolean removeNotification) {
        stopForeground(removeNotification);
    }

    @Override
    public void stop() {
        stopSelf();
    }

    /**
     * Static, so it reaches the service only through a field that detachFromService clears;
     * isBinderAlive and pingBinder report false from then on.
     */
    private static class ServiceBinder extends ITrackRecordingService.Stub {
        private TrackRecordingService trackRecordingService;
        private final RemoteCallbackList<ITrackRecordingServiceCB> callbacks;
        private DeathRecipient deathRecipient;

        public ServiceBinder(TrackRecordingService trackRecordingService, RemoteCallbackList<ITrackRecordingServiceCB> callbacks) {
            Log.d(TAG, "ServiceBinder");

            this.trackRecordingService = trackRecordingService;
            this.callbacks = callbacks;
        }

        @Override
        public boolean isBinderAlive() {
            return trackRecordingService != null;
        }

        @Override
        public boolean pingBinder() {
            return isBinderAlive();
        }

        /**
         * Keeps just one recipient, replacing any earlier one, and calls it directly from
         * detachFromService.
         */
        @Override
        public void linkToDeath(DeathRecipient recipient, int flags) {
            Log.d(TAG, "linkToDeath _Stub");

            deathRecipient = recipient;
        }

        /**
         * Returns false once detached; otherwise forgets the stored recipient.
         */
        @Override
        public boolean unlinkToDeath(DeathRecipient recipient, int flags) {
            Log.d(TAG, "unlinkToDeath _Stub");

            if (!isBinderAlive()) {
                return false;
            }

            deathRecipient = null;

            return true;
        }

        public long startNewTrack(int exerciseTypeIndex) throws RemoteException {
            Log.d(TAG, "startNewTrack _Stub");

            return trackRecordingService.startNewTrack(exerciseTypeIndex);
        }

        @Override
        public void pauseCurrentTrack() throws RemoteException {
            trackRecordingService.pauseCurrentTrack();
        }

        @Override
        public void resumeCurrentTrack() throws RemoteException {
            trackRecordingService.resumeCurrentTrack();
        }

        @Override
        public void endCurrentTrack() throws RemoteException {
            trackRecordingService.endCurrentTrack();
        }

        @Override
        public boolean isRecording() throws RemoteException {
            return trackRecordingService.isRecording();
        }

        @Override
        public boolean isPaused() throws RemoteException {
            return trackRecordingService.isPaused();
        }

        @Override
        public long getRecordingTrackId() throws RemoteException {
            return trackRecordingService.getRecordingTrackId();
        }

        @Override
        public long getRecordingTime() throws RemoteException {
            return trackRecordingService.getRecordingTime();
        }

        @Override
        public void updateLocation() throws RemoteException {
            trackRecordingService.updateLocation();
        }

        @Override
        public long getActiveTime() throws RemoteException {
            return trackRecordingService.getActiveTime();
        }

        /**
         * Clears the service reference, drops the local interface registration and tells the
         * stored death recipient, in that order.
         */
        private void detachFromService() {
            Log.e(TAG, "detachFromService");
            trackRecordingService = null;
            attachInterface(null, null);
            if (deathRecipient != null) {
                deathRecipient.binderDied();
            }
        }

        /**
         * RemoteCallbackList drops a callback by itself when its process dies.
         */
        @Override
        public void registerCallback(ITrackRecordingServiceCB cb) throws RemoteException {
            callbacks.register(cb);
        }

        @Override
        public void unregisterCallback(ITrackRecordingServiceCB cb) throws RemoteException {
            callbacks.unregister(cb);
        }

        @Override
        public String getTrackState() throws RemoteException {
            // Reports the mirrored state, which may trail TrackRecord by one emission handled on
            // the computation thread.
            return trackRecordingService.mTrackState.name();
        }

        @Override
        public int getExerciseType() throws RemoteException {
            return trackRecordingService.mTrackRecord.getExerciseType();
        }

        @Override
        public Location getLastLocation() throws RemoteException {
            // Returns the latest non-null, non-repeated location from TrackRecord's stream, or
            // null before the first one.
            return trackRecordingService.mLastLocation;
        }
    }
}
