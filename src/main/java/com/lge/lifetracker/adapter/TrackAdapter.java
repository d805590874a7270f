/*
 * Drives a track recording through a bound recording service and republishes its progress as Rx
 * streams. The constructor injects the track repository holder and calls init, which builds fresh
 * subjects and timers. When permissions are granted and settings hold a track id, init reattaches
 * to that track through restart; start instead connects and begins a new track. Both paths end in
 * startSubscription, which connects the per-second timers and follows state broadcasts and
 * auto-pause status. A STOPPED state leads to completeReset, which tears everything down and runs
 * init again for the next track.
 */
package com.lge.lifetracker.adapter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.lge.bioitplatform.sdservice.util.SysUtil;
import com.lge.lifetracker.common.permission.PermissionUtil;
import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.tracker.service.AutoPauseController;
import com.lge.lifetracker.tracker.service.TrackRecordingServiceConnection;
import com.lge.lifetracker.tracker.service.TrackRecordingServiceConnectionUtils;
import com.lge.lifetracker.tracker.util.TrackUtils;
import com.lge.lifetracker.util.HealthSettingPreference;

import java.util.concurrent.TimeUnit;

import org.joda.time.Duration;

import rx.Observable;
import rx.Scheduler;
import rx.observables.ConnectableObservable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class TrackAdapter implements ITrackAdapter {
    private static final String TAG = TrackAdapter.class.getSimpleName();

    private final Context mContext;

    /**
     * Holds every live subscription of the current session. Clearing it also stops the timers and
     * unregisters the state receivers.
     */
    private final CompositeSubscription mSubscription;

    /**
     * Replaced on each connect() call. pause, resume, stop and both timers read whichever
     * connection is current.
     */
    private TrackRecordingServiceConnection mTrackRecordingServiceConnection;

    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();

    private final AutoPauseController autoPauseController = AutoPauseController.getInstance();

    private final Scheduler mScheduler;
    private final Scheduler mDurationScheduler;
    private final Scheduler mActiveTimeScheduler;

    /**
     * These subjects and the two timers are rebuilt by every init. Callers that subscribed before
     * a reset keep the old ones and must call the getters again.
     */
    private BehaviorSubject<TrackState> mStates;
    private BehaviorSubject<AutoPauseController.Status>
            mAutoPauseStatus;
    private BehaviorSubject<Long> mTrackId;
    private BehaviorSubject<TrackData.ExerciseType> mExerciseType;
    private ConnectableObservable<Duration> mDuration;
    private ConnectableObservable<Duration> mActiveTime;

    /**
     * Without all of these permissions, init leaves the adapter idle and skips restoring a stored
     * track.
     */
    private static final String[] PERMISSIONS_TRACK_SERVICE = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.BODY_SENSORS};

    public TrackAdapter(Context context,
                        Scheduler scheduler,
                        Scheduler durationScheduler,
                        Scheduler activeTimeScheduler) {
        Log.d(TAG, "TrackAdapter ");
        mContext = context;
        mSubscription = new CompositeSubscription();
        mScheduler = scheduler;
        mDurationScheduler = durationScheduler;
        mActiveTimeScheduler = activeTimeScheduler;

        // Injection must come before init, because init may call restart, which reads through
        // trackHolder.
        RepositoryComponentFactory.create(context).inject(trackHolder);

        init();
    }

    private void init() {
        Log.d(TAG, "init ");
        mSubscription.clear();
        mStates = BehaviorSubject.create(TrackState.IDLE);
        mAutoPauseStatus = BehaviorSubject.create(AutoPauseController.Status.IDLE);
        // -1 means no track, and trackSyncId returns it until a real id is published.
        mTrackId = BehaviorSubject.create(-1L);
        // This subject has no seed value, so getValue() returns null until updateType or restart
        // supplies a type.
        mExerciseType = BehaviorSubject.create();

        mDuration = durationTimer();
        mActiveTime = activeTimer();

        if (!PermissionUtil.hasPermissions(mContext, PERMISSIONS_TRACK_SERVICE)) {
            Log.d(TAG, "has no permission");
            return;
        }

        // A stored id other than -1 is reattached through restart instead of waiting for start.
        long trackId = HealthSettingPreference.getLong(mContext, "recording_track_id", -1L);
        if (trackId != -1L) {
            restart(trackId);
        }
    }

    @Override
    public void start() {
        Log.d(TAG, "start ");
        // If a disconnect is reported before any connect, the single event is false and is
        // filtered out, so no track is started.
        mSubscription.add(
                connect()
                        .filter(b -> b)
                        .subscribe(b -> {
                            // Passes the current exercise type, which is null if none was set. The
                            // id is published before RECORDING, so state observers can already
                            // read it through trackSyncId.
                            long trackId = TrackRecordingServiceConnectionUtils.startNewTrack(mTrackRecordingServiceConnection, mExerciseType.getValue());
                            mTrackId.onNext(trackId);
                            mStates.onNext(TrackState.RECORDING);
                            startSubscription();
                        })
        );
    }

    private void restart(long trackId) {
        Log.d(TAG, "restart ");
        // The stored paused flag picks the initial state: true restores PAUSED, while false or a
        // missing flag gives RECORDING.
        TrackState state = HealthSettingPreference.getBoolean(mContext, "recording_track_paused", false)
                ? TrackState.PAUSED
                : TrackState.RECORDING;

        // Takes only the first emission of readById, flattens the inner observable it carries and
        // maps each TrackData to its exercise type before reattaching.
        mSubscription.add(
                connect()
                        .filter(b -> b)
                        .switchMap(b -> trackHolder.get().readById(trackId)
                                .take(1)
                                .switchMap(observable -> observable)
                                .map(TrackData::type)
                        )
                        .subscribe(type -> {
                            mTrackId.onNext(trackId);
                            mStates.onNext(state);
                            mExerciseType.onNext(type);
                            startSubscription();
                        })
        );
    }

    /**
     * Each subscription builds a new service connection and stores it in the shared field before
     * starting and binding it. The final take(1) keeps only the first connect or disconnect event.
     */
    private Observable<Boolean> connect() {
        return Observable.<Boolean>create(subscriber -> {
            mTrackRecordingServiceConnection = new TrackRecordingServiceConnection(mContext,
                    new TrackRecordingServiceConnection.ITrackServiceListener() {
                        @Override
                        public void onTrackServiceConnected(TrackRecordingServiceConnection trackRecordingServiceConnection) {
                            subscriber.onNext(true);
                        }

                        @Override
                        public void onTrackServiceDisconnected() {
                            subscriber.onNext(false);
                        }
                    });
            mTrackRecordingServiceConnection.startAndBind();
            TrackRecordingServiceConnectionUtils.startConnection(mContext, mTrackRecordingServiceConnection);
        })
                .doOnNext(b -> Log.d(TAG, "track service connected: " + String.valueOf(b)))
                .take(1);
    }

    private void startSubscription() {
        Log.d(TAG, "started:: " + String.valueOf(mTrackId.getValue()));
        // Connecting with a callback hands back the connection subscription, which goes into
        // mSubscription so clear() stops the timer.
        mDuration.connect(mSubscription::add);

        // The active-time timer only runs for exercise types that support auto-pause; otherwise
        // activeTime() never emits.
        if (TrackUtils.getAutoPauseSupport(mExerciseType.getValue())) {
            mActiveTime.connect(mSubscription::add);
        }

        // Each call to trackStateObservable registers its own receiver, so this subscription and
        // the next one listen separately.
        mSubscription.add(
                trackStateObservable()
                        .doOnNext(state -> Log.d(TAG, "state " + state))
                        .distinctUntilChanged()
                        .observeOn(mScheduler)
                        .subscribe(mStates::onNext, mStates::onError)
        );

        // A STOPPED state triggers completeReset one second later on mScheduler.
        mSubscription.add(
                trackStateObservable()
                        .distinctUntilChanged()
                        .filter(trackState -> trackState == TrackState.STOPPED)
                        .delay(1L, TimeUnit.SECONDS, mScheduler)
                        .observeOn(mScheduler)
                        .subscribe(
                                state -> completeReset(),
                                e -> Log.d(TAG, "trackStateObservable"))
        );

        // Auto-pause status is forwarded with repeats dropped, and errors are passed on to the
        // subject.
        mSubscription.add(
                autoPauseController.autoPauseStatus()
                        .observeOn(mScheduler)
                        .distinctUntilChanged()
                        .subscribe(mAutoPauseStatus::onNext, mAutoPauseStatus::onError)
        );

    }

    @Override
    public void updateType(TrackData.ExerciseType type) {
        Log.d(TAG, "updateType " + type);
        mExerciseType.onNext(type);
    }

    @Override
    public void resume() {
        Log.d(TAG, "resume");
        TrackRecordingServiceConnectionUtils.resumeTrack(mTrackRecordingServiceConnection);
    }

    @Override
    public void pause() {
        Log.d(TAG, "pause");
        TrackRecordingServiceConnectionUtils.pauseTrack(mTrackRecordingServiceConnection);
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop");
        TrackRecordingServiceConnectionUtils.stopRecording(mContext, mTrackRecordingServiceConnection);
    }

    @Override
    public Observable<Duration> duration() {
        return mDuration.asObservable();
    }

    @Override
    public Observable<Duration> activeTime() {
        return mActiveTime.asObservable();
    }

    @Override
    public Observable<AutoPauseController.Status> autoPauseStatus() {
        return mAutoPauseStatus.asObservable();
    }

    @Override
    public Observable<TrackState> trackState() {
        return mStates.asObservable();
    }

    @Override
    public Observable<Long> trackId() {
        return mTrackId.asObservable();
    }

    @Override
    public long trackSyncId() {
        return mTrackId.getValue();
    }

    @Override
    public Observable<TrackData.ExerciseType> exerciseType() {
        return mExerciseType;
    }

    private ConnectableObservable<Duration> durationTimer() {
        // Polls the recording time once per second from whichever connection is current. retry
        // resubscribes after a failed read, and onBackpressureDrop skips ticks a slow subscriber
        // cannot take. publish holds everything back until startSubscription connects it.
        return Observable.interval(-1, 1, TimeUnit.SECONDS, mDurationScheduler)
                .map(l -> TrackRecordingServiceConnectionUtils.getRecordingTime(mTrackRecordingServiceConnection))
                .map(Duration::new)
                .retry()
                .onBackpressureDrop()
                .publish();
    }

    private ConnectableObservable<Duration> activeTimer() {
        // Same shape as durationTimer, but reads active time on its own scheduler.
        return Observable.interval(-1, 1, TimeUnit.SECONDS, mActiveTimeScheduler)
                .map(l -> TrackRecordingServiceConnectionUtils.getActiveTime(mTrackRecordingServiceConnection))
                .map(Duration::new)
                .retry()
                .onBackpressureDrop()
                .publish();
    }

    private Observable<TrackState> trackStateObservable() {
        // Each subscription registers a receiver for the track-state action and turns the state
        // name in its extra into a TrackState; unsubscribing unregisters it. share lets
        // subscribers of this one observable use a single receiver.
        return Observable.<TrackState>create(subscriber -> {
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    subscriber.onNext(TrackState.valueOf(intent.getStringExtra("com.lge.lifetracker.track_state.extra")));
                }
            };

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.lifetracker.track_state.action");
            SysUtil.registerReceiverForThisApp(mContext, receiver, intentFilter);
            subscriber.add(Subscriptions.create(() -> mContext.unregisterReceiver(receiver)));
        })
                .doOnError(e -> Log.e(TAG, "trackStateObservable"))
                .share();
    }

    private void completeReset() {
        Log.d(TAG, "completeReset");
        // Clearing first stops the timers, receivers and auto-pause forwarding before the subjects
        // complete.
        mSubscription.clear();
        // Subscribers of the old state and auto-pause subjects see completion. init then builds
        // new ones and may restart a track still stored in settings.
        mScheduler.createWorker().schedule(() -> {
            mStates.onCompleted();
            mAutoPauseStatus.onCompleted();
            init();
        });
    }
}
