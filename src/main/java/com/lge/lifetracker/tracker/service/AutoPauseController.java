/*
 * Detects auto-pause from the stream of waypoints fed through insertWayPoint. Two detectors turn
 * waypoints into USER_STOPPED and USER_MOVED events, and status() merges them and folds them
 * through the STATE_TRANSITION table starting from IDLE. autoPauseSubscribeStart subscribes to
 * status() twice: once to post each change on the EventBus, and once to mirror it into
 * mAutoPauseStatus for autoPauseStatus() readers. start and resume subscribe, pause and stop
 * unsubscribe, and all four do nothing for exercise types that TrackUtils reports as unsupported.
 */
package com.lge.lifetracker.tracker.service;

import android.util.Log;
import android.util.Pair;

import com.lge.lifetracker.tracker.data.Waypoint;
import com.lge.lifetracker.tracker.util.TrackUtils;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;
import rx.subscriptions.CompositeSubscription;

public class AutoPauseController {

    private final static String TAG = "AutoPauseController";

    private static volatile AutoPauseController sInstance;

    /**
     * PublishSubject replays nothing, so waypoints inserted while no subscription is active are
     * dropped.
     */
    private final Subject<Waypoint, Waypoint> mWaypointStatus = PublishSubject.create();
    /**
     * Holds the latest status, so autoPauseStatus() subscribers get the current value at once.
     */
    private final BehaviorSubject<Status> mAutoPauseStatus = BehaviorSubject.create(Status.IDLE);
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    /**
     * Pairs not listed keep the current status; for example, AUTO_PAUSE with USER_STOPPED stays
     * AUTO_PAUSE.
     */
    private static final Map<Pair<Status, Event>, Status> STATE_TRANSITION = Collections
            .unmodifiableMap(new HashMap<Pair<Status, Event>, Status>() {
                {
                    put(Pair.create(Status.IDLE, Event.USER_MOVED), Status.AUTO_RESUME);
                    put(Pair.create(Status.IDLE, Event.USER_STOPPED), Status.AUTO_PAUSE);
                    put(Pair.create(Status.AUTO_PAUSE, Event.USER_MOVED), Status.AUTO_RESUME);
                    put(Pair.create(Status.AUTO_RESUME, Event.USER_STOPPED), Status.AUTO_PAUSE);
                }
            });

    public enum Status {
        IDLE, AUTO_PAUSE, AUTO_RESUME
    }

    public enum Event {
        USER_STOPPED, USER_MOVED
    }

    private AutoPauseController() {
    }

    public static AutoPauseController getInstance() {
        if (sInstance == null) {
            synchronized (AutoPauseController.class) {
                if (sInstance == null) {
                    sInstance = new AutoPauseController();
                }
            }
        }

        return sInstance;
    }

    public void start(int exerciseType) {
        if (!TrackUtils.getAutoPauseSupport(exerciseType)) {
            Log.i(TAG, "exercise type does not supported autoPause: " + exerciseType);
            return;
        }

        // Each new subscription to status() restarts the scan at IDLE, so the mirrored status is
        // brought back in line with it.
        if (mAutoPauseStatus.getValue() != Status.IDLE) {
            mAutoPauseStatus.onNext(Status.IDLE);
        }
        
        autoPauseSubscribeStart();
    }

    private void autoPauseSubscribeStart(){
        mSubscriptions.add(status()
                .map(EventAutoPauseStatus::new)
                .subscribe(status -> EventBus.getDefault().post(status),
                        (e) -> Log.i(TAG, "mSubscription onError: " + e)));

        // Forwarding onError and onCompleted ends mAutoPauseStatus for good, after which it
        // accepts no further values.
        mSubscriptions.add(status().subscribe(
                mAutoPauseStatus:: onNext,
                mAutoPauseStatus::onError,
                mAutoPauseStatus::onCompleted));
    }

    public void resume(int exerciseType) {
        if (!TrackUtils.getAutoPauseSupport(exerciseType)) {
            return;
        }

        autoPauseSubscribeStart();
    }

    public void pause(int exerciseType) {
        if (!TrackUtils.getAutoPauseSupport(exerciseType)) {
            return;
        }

        // clear unsubscribes both pipelines but leaves the CompositeSubscription usable, so resume
        // can add new ones.
        mSubscriptions.clear();
    }

    public void stop(int exerciseType) {
        if (!TrackUtils.getAutoPauseSupport(exerciseType)) {
            return;
        }

        mSubscriptions.clear();
    }

    public void insertWayPoint(Waypoint point){
        mWaypointStatus.onNext(point);
    }


    private Status transition(Status status, Event event) {
        Pair<Status, Event> s = Pair.create(status, event);
        return (STATE_TRANSITION.containsKey(s) ? STATE_TRANSITION.get(s) : status);
    }

    private Observable<Waypoint> getWayPoint(){
        return mWaypointStatus.asObservable().doOnNext(point -> {
        });
    }

    private Observable<Event> userStoppedEvent(){
        // Opens a 3-second window at every waypoint, so windows overlap. A window emits
        // USER_STOPPED only when all its waypoints pass checkStatus, and an empty window also
        // passes because all() holds on no items.
        return getWayPoint().window(getWayPoint(), (eventID) -> Observable.timer(3, TimeUnit.SECONDS))
                .flatMap(window ->
                        window.doOnCompleted(() -> Log.i(TAG, "doOnComplete"))
                                .all(point -> checkStatus(point)))
                .filter(s1 -> s1)
                .map(s -> Event.USER_STOPPED)
                .doOnNext(s -> Log.i(TAG, "user Move Event" + s));
    }

    private Observable<Event> userMovedEvent(){
        // skip(1) ignores the first waypoint after each subscription; any later waypoint failing
        // checkStatus emits USER_MOVED.
        return  getWayPoint().skip(1)
                .map((point) -> checkStatus(point))
                .filter(s -> !s)
                .map(s -> Event.USER_MOVED)
                .doOnNext(s -> Log.i(TAG, "user Move Event" + s));
    }

    /**
     * A null point counts as moving. For example, speed 0.05 and distance 0.004 (scaled to 4) with
     * recording status 20 gives true, while distance 0.006 (scaled to 6) gives false.
     */
    private boolean checkStatus(Waypoint point){
        boolean result = false;

        if(point == null) return result;

        double speed = point.getSpeed();
        double distance = point.getDistance() * 1000;

        Log.i(TAG, "[checkStatus] speed :" + speed);
        Log.i(TAG, "[checkStatus] distance :" + distance);

        // Stationary only while the recording status is 20 or 40
        if(speed < 0.1 && distance < 5 && (point.getRecordingStatus() == 20 ||
                point.getRecordingStatus() == 40)) {
            result = true;
        }

        Log.i(TAG, "[checkStatus] result :" + result);

        return result;
    }

    private Observable<Status> status(){
        // scan emits the IDLE seed first, so every new subscription reports IDLE before any event;
        // distinctUntilChanged drops repeats.
        return Observable.merge(userStoppedEvent(), userMovedEvent())
                .scan(Status.IDLE, this::transition)
                .distinctUntilChanged();
    }

    public Observable<Status> autoPauseStatus(){
        return mAutoPauseStatus.asObservable();
    }

}
