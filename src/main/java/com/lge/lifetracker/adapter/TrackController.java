/*
 * Turns the track adapter's id and state streams into four streams that replay their latest value:
 * the current track data, the waypoint list, the last waypoint, and a presentation of each stopped
 * track. The constructor injects three repository holders, creates the subjects, then starts three
 * subscriptions that feed the subjects through onNext. An error or completion on any pipeline ends
 * every subject at once. destroy only unsubscribes the pipelines and leaves the subjects as they
 * are.
 */
package com.lge.lifetracker.adapter;

import android.content.Context;
import android.util.Log;

import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointData;

import java.util.List;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

public class TrackController implements ITrackController{
    private static final String TAG = TrackController.class.getSimpleName();
    /**
     * The holders are filled by the repository component in the constructor, so get() and
     * presenter() can only be used after that injection.
     */
    private final RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
    private final RepositoryHolder.Waypoint waypointHolder = new RepositoryHolder.Waypoint();
    private final RepositoryHolder.TrackAdapter trackAdapter = new RepositoryHolder.TrackAdapter();
    /**
     * These subjects are created in init() and replay their latest value to each new subscriber.
     */
    private BehaviorSubject<TrackData> mTrackData;
    private BehaviorSubject<List<WaypointData>> mWaypointList;
    private BehaviorSubject<WaypointData> mLastWaypoint;
    private BehaviorSubject<TrackPresentation> mCompletedTrackData;
    private final CompositeSubscription mSubscription;


    public TrackController(Context context) {
        Log.d(TAG, "TrackController ");
        mSubscription = new CompositeSubscription();
        RepositoryComponent component = RepositoryComponentFactory.create(context);
        component.inject(trackHolder);
        component.inject(waypointHolder);
        component.inject(trackAdapter);

        // init() must run first because the subscriptions started next call onNext on the
        // subjects, and a source that emits during subscribe would otherwise reach null fields.
        init();
        initSubscribe();

    }

    /**
     * Clearing unsubscribes all three pipelines but does not complete the subjects, so existing
     * observers keep their last values and simply receive nothing more.
     */
    public void destroy() {
        Log.d(TAG, "destroy");
        mSubscription.clear();
    }

    private void initSubscribe() {
        Log.d(TAG, "initSubscribe ");
        TrackController controller = this;

        // readById yields observables of track data. Switching on the id drops the previous
        // track's reads when the id changes, distinctUntilChanged skips a repeated inner
        // observable, and the second switchMap follows only the latest one. EMPTY placeholders are
        // filtered out, so only real data replaces the initial value.
        mSubscription.add(
                trackId()
                        .switchMap(trackId -> trackHolder.get().readById(trackId))

                        .distinctUntilChanged()
                        .switchMap(observable -> observable)
                        .filter(trackData -> !TrackData.EMPTY.equals(trackData))
                        .subscribe(mTrackData::onNext,
                                error -> controller.errorReset(error),
                                controller::completeReset)
        );


        // Each inner waypoint observable is collected with toList, so a list is published only
        // when that inner stream completes; a newer id or inner stream discards the unfinished
        // collection.
        mSubscription.add(
                trackId()
                        .switchMap(trackId -> waypointHolder.get().readById(trackId))
                        .switchMap(rx.Observable::toList)
                        .filter(waypoints -> !WaypointData.EMPTY.equals(waypoints))
                        .subscribe(
                                waypoints -> {
                                    mWaypointList.onNext(waypoints);

                                    // A track without waypoints has no last waypoint
                                    if (!waypoints.isEmpty()) {
                                        // For a list of 3 waypoints, the element at index 2 is
                                        // published as the last waypoint.
                                        mLastWaypoint.onNext(waypoints.get(waypoints.size() - 1));
                                    }
                                },
                                error -> controller.errorReset(error),
                                controller::completeReset)
        );

        // On every STOPPED state this switches to the id stream, takes the first observable read
        // for that track and its first value, and converts that value with the presenter. Each id
        // therefore yields one snapshot presentation rather than live updates.
        mSubscription.add(
                trackAdapter.get().trackState()
                        .filter(state -> state == TrackState.STOPPED)
                        .switchMap(state -> trackId())
                        .switchMap(trackId -> trackHolder.get().readById(trackId)
                                .take(1)
                                .switchMap(observable -> observable.take(1)
                                        .switchMap(data -> (trackHolder.presenter()).present(data))))
                        .doOnNext(trackPresentation -> Log.d(TAG, "stop track"))
                        .subscribe(mCompletedTrackData::onNext,
                                error -> controller.errorReset(error),
                                controller::completeReset)
        );
    }

    /**
     * Drops -1 and consecutive repeats, so the ids 5, -1, 5, 7 give 5, 7. share() lets the
     * subscribers of one returned observable use a single upstream subscription, but each call
     * builds a new chain. An error or completion of the id stream resets all subjects.
     */
    private rx.Observable<Long> trackId() {
        TrackController controller = this;

        return trackAdapter.get().trackId()
                .filter(trackId -> trackId != -1)
                .distinctUntilChanged()
                .doOnError(controller::errorReset)
                .doOnCompleted(controller::completeReset)
                .share();
    }


    @Override
    public rx.Observable<TrackData> trackDataStream() {
        return mTrackData.asObservable();
    }

    @Override
    public rx.Observable<List<WaypointData>> waypointListStream() {
        return mWaypointList.asObservable();
    }

    @Override
    public rx.Observable<WaypointData> lastWaypoint() {
        return mLastWaypoint.asObservable();
    }

    @Override
    public rx.Observable<TrackPresentation> completedTrackData() {
        return mCompletedTrackData.asObservable();
    }

    private void init() {
        // Track data and last waypoint start with EMPTY placeholders so new observers get a value
        // at once; the list and completed-track subjects emit nothing until their first real
        // value.
        mTrackData = BehaviorSubject.create(TrackData.EMPTY);
        mWaypointList = BehaviorSubject.create();
        mLastWaypoint = BehaviorSubject.create(WaypointData.EMPTY);
        mCompletedTrackData = BehaviorSubject.create();
    }

    /**
     * A completed subject ignores later onNext calls, so after this runs the controller publishes
     * nothing more.
     */
    private void completeReset(){
        Log.d(TAG, "completeReset");
        mTrackData.onCompleted();
        mWaypointList.onCompleted();
        mLastWaypoint.onCompleted();
        mCompletedTrackData.onCompleted();
    }

    /**
     * The same error goes to all four subjects, so a failure in one pipeline ends every stream
     * with that error.
     */
    private void errorReset(Throwable error){
        Log.e(TAG, "errorReset", error);
        mTrackData.onError(error);
        mWaypointList.onError(error);
        mLastWaypoint.onError(error);
        mCompletedTrackData.onError(error);
    }

}
