/*
 * Rebuilds an app-search index from stored track data when the service receives either an
 * index-update request or a database-restore-completed action. onCreate injects the track
 * repository and presenter into a shared holder, which onHandleIntent later uses. Handling first
 * clears all indexables, and only in that callback reads the tracks, skips empty entries, presents
 * each and hands the presentation to the indexing manager.
 */
package com.lge.lifetracker.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.ui.tracker.IndexingManager;

public class AppIndexService extends IntentService {
    private static final String TAG = AppIndexService.class.getSimpleName();
    private Context mContext;
    /**
     * Empty until onCreate injects it, so onHandleIntent depends on onCreate having run first.
     */
    private RepositoryHolder.Track trackHolder = new RepositoryHolder.Track();

    public AppIndexService() {
        super("AppIndexService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this.getApplicationContext();
        RepositoryComponent component = RepositoryComponentFactory.create(mContext);
        component.inject(trackHolder);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // An intent without an action is only logged; nothing is cleared or indexed.
        if(intent != null && intent.getAction() != null) {
            Log.i(TAG, "AppIndexService... ");
            if(intent.getAction().equals("com.google.firebase.appindexing.UPDATE_INDEX")
                    || intent.getAction().equals("com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED")) {
                Log.i(TAG, "com.google.firebase.appindexing...");
                // Clear the index, then re-index every non-empty track once
                IndexingManager.getInstance(this).removeAllIndexables(() -> {
                    // switchMap drops an earlier inner stream if readOnce emits again, and take(1)
                    // keeps only the first presentation of each track.
                    trackHolder.get().readOnce()
                            .switchMap(trackDataObs -> trackDataObs
                                    .filter(trackData -> !TrackData.EMPTY.equals(trackData))
                                    .flatMap(trackData -> trackHolder.presenter().present(trackData).take(1)))
                            .subscribe(trackPresentation -> {
                                        Log.d(TAG, "onHandleIntent: subscribe updateTrackData");
                                        // Errors are only printed, so a failing read ends the
                                        // stream with no retry.
                                        IndexingManager.getInstance(this).updateTrackData(trackPresentation);
                            }, Throwable::printStackTrace, () -> Log.d(TAG, "onHandleIntent: onComplete"));
                });

            }
        }
        else {
            Log.i(TAG, "onHandleIntent()");
        }
    }
}
