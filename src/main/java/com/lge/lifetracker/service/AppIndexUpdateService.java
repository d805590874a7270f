/*
 * Rebuilds the app's search index in the background as a queued job: each piece of work clears
 * every indexed entry, then re-reads the tracks from the repository and indexes them again.
 * onCreate injects the track repository holder, which both steps use later. The two steps run one
 * after the other on the worker thread, because each asynchronous IndexingManager callback is
 * wrapped in an Observable and waited on with toBlocking(). This ensures the removal completes
 * before the re-indexing starts.
 */
package com.lge.lifetracker.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.core.app.HealthJobIntentServiceImpl;

import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.repository.DataByIdObservable;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.presenter.TrackPresenter;
import com.lge.lifetracker.ui.tracker.IndexingManager;

import rx.Observable;

public class AppIndexUpdateService extends HealthJobIntentServiceImpl {

    /**
     * Jobs enqueued with the same id are grouped into this one job, so repeated requests queue up
     * rather than starting parallel jobs.
     */
    private static final int UNIQUE_JOB_ID = ConstantsLifegram.APPINDEXING_UPDATE_UNIQUE_JOB_ID;

    public static final String TAG = AppIndexUpdateService.class.getSimpleName();

    private RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();
    private Context mContext;

    public static void enqueueWork(final Context context, Intent intent) {
        enqueueWork(context, AppIndexUpdateService.class, UNIQUE_JOB_ID, intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        // trackHolder is unusable until it has been injected here, and onHandleWork relies on it.
        RepositoryComponentFactory.create(mContext).inject(trackHolder);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        final String action = intent.getAction();
        // Only an intent with an action starts the rebuild; the action's value itself is never
        // inspected.
        if (action == null) {
            Log.d(TAG, "onHandleWork(): intent or action is null!");
            return;
        }
        // The removal blocks until the index manager reports that it is done, so the updates that
        // follow cannot be cleared by it.
        removeAllTrackIndexes();
        updateTrackDataObsForAppIndex();
        Log.d(TAG, "End onHandleWork(): Finish! AppIndexing remove and update");
    }

    private void removeAllTrackIndexes() {
        // Wraps the callback-based removal in an Observable that emits a single marker and then
        // completes once the manager's callback runs.
        rx.Observable.create(subscriber -> {
            final IndexingManager indexingManager = IndexingManager.getInstance(this);
            indexingManager.removeAllIndexables(() -> {
                subscriber.onNext("remove onNext");
                subscriber.onCompleted();
            });
        }).toBlocking().subscribe(
                result -> Log.d(TAG, "remove : subscribed"),
                throwable -> Log.e(TAG, "onHandleWork: Error when remove AppIndex, msg is " + throwable));
    }

    private void updateTrackDataObsForAppIndex() {
        // readOnce yields an Observable of track streams; switchMap follows only the most recent
        // of them, so a newer emission abandons the work still pending on the previous one.
        trackHolder.get()
                .readOnce()
                .switchMap(trackDataObs -> trackDataObs.filter(trackData -> !TrackData.EMPTY.equals(trackData))
                        .flatMap(trackData -> trackHolder.presenter().present(trackData).take(1)))
                .flatMap(trackPresentation -> updateTrackObservable(trackPresentation))
                .toBlocking().subscribe(
                        result -> Log.d(TAG, "update : subscribed"),
                        throwable -> Log.e(TAG, "onHandleWork: Error when updateTrack AppIndex, msg is "
                                + throwable));
    }

    /**
     * Turns one asynchronous index update into an Observable that emits the presentation and
     * completes when the manager's listener fires.
     */
    private rx.Observable<? extends TrackPresentation> updateTrackObservable(TrackPresentation trackData) {

        return rx.Observable.create(subscriber -> {
            final UpdateTrackAppIndexListener listener = () -> {
                subscriber.onNext(trackData);
                subscriber.onCompleted();
            };
            final IndexingManager indexingManager = IndexingManager.getInstance(this);
            indexingManager.updateTrackData(trackData, listener);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: AppIndexUpdateService destroy");
    }
}
