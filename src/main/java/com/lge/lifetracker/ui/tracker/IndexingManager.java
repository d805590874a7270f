/*
 * Publishes, removes and clears on-device index entries for recorded tracks through Firebase App
 * Indexing, and ends a view user action for the app. Each track is keyed by the base app URL
 * followed by its database id, so updateTrackData and removeTrackData address the same entry. A
 * track becomes an indexable whose name is an address prefix plus the exercise type label and
 * whose description is a duration and a date. Every call returns at once; results arrive in task
 * listeners that only log, apart from the optional callbacks.
 */
package com.lge.lifetracker.ui.tracker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.google.firebase.appindexing.builders.Actions;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.service.UpdateTrackAppIndexListener;
import com.lge.lifetracker.ui.logs.LogsUtils;

import rx.functions.Action0;

public class IndexingManager {
    //http://com.lge.lifetracker/1527920200776

    private static final String TAG = IndexingManager.class.getSimpleName();
    private Context mContext;
    private static IndexingManager sInstance;


    /**
     * Returns one shared instance; the context of the first caller is kept and later context
     * arguments are ignored.
     */
    public static IndexingManager getInstance(Context context) {
        if(sInstance == null)
            sInstance = new IndexingManager(context);
        return sInstance;
    }

    public IndexingManager(Context context) {
        // Keeps the application context so the shared instance does not hold on to an activity.
        mContext = context.getApplicationContext();
    }

    private String getString(int string_id) {
        return mContext.getString(string_id);
    }

    private Resources getResources() { return mContext.getResources(); }

    public void updateTrackData(TrackPresentation trackPresentation, UpdateTrackAppIndexListener listener) {
        Log.i(TAG, "updateTrackData");
        Task<Void> task = FirebaseAppIndex.getInstance().update(convertToTrackIndexable(trackPresentation));
        // The listener is called on both success and failure, so callers can continue whether or
        // not indexing worked; it may be null.
        task.addOnSuccessListener(aVoid -> {
            if(listener != null)
                listener.call();
            Log.i(TAG, "AppIndex: Successfully indexed");
        });
        task.addOnFailureListener(e -> {
            if(listener != null)
                listener.call();
            Log.e(TAG, "AppIndex: Error when indexing: " + e.getMessage());
        });
    }

    public void updateTrackData(TrackPresentation trackPresentation) {
        updateTrackData(trackPresentation, null);
    }

    /**
     * The view action is named after the app and points at the base URL, not at a single track.
     */
    public Action getAction(){
        Action viewAction = Actions.newView(
                mContext.getResources().getString(R.string.lt_app_name),
                IndexingConstants.BASEAPPURL);
        return viewAction;
    }

    public void actionTrackData (){
            Action viewAction = getAction();

            Task<Void> task = FirebaseUserActions.getInstance().end(viewAction);
            task.addOnSuccessListener(aVoid -> {
                Log.i(TAG, "AppIndex : Successfully viewAction");
            });
            task.addOnCompleteListener(task1 -> {
                Log.i(TAG, "AcppIndex : Successfully onCompleteListener ");
            });
            task.addOnFailureListener(e -> {
                Log.e(TAG, "AppIndex : Error when viewAction " + e.getMessage());
            });
    }

    // Overwrites the indexable with an empty one, then removes it
    public void removeTrackData(long trackId) {
        Task<Void> task = FirebaseAppIndex.getInstance().update(new Indexable.Builder()
                .setUrl(IndexingConstants.BASEAPPURL + trackId)
                .setName("")
                .build());
        // The remove runs in the complete listener, so it starts only after the overwrite
        // finishes, whether the overwrite succeeded or failed.
        task.addOnCompleteListener(task1 -> {
            Log.i(TAG, "delete track indexable, track id: " + trackId);
            Task<Void> deleteTask = FirebaseAppIndex.getInstance().remove(IndexingConstants.BASEAPPURL + trackId);
            deleteTask.addOnSuccessListener(aVoid -> {
                Log.i(TAG, "AppIndex: Successfully deleted");
            });
            deleteTask.addOnFailureListener(e -> {
                Log.e(TAG, "AppIndex: Error when deleting: " + e.getMessage());
            });
        });
        task.addOnFailureListener(e -> {
            Log.e(TAG, "removeTrackData: update Empty Error" + e.getMessage());
        });
    }

    public void removeAllIndexables(Action0 action) {
        Log.i(TAG, "remove all track indexables");
        // This update is not waited on; removeAll starts right after it, and action is called only
        // when removeAll succeeds.
        FirebaseAppIndex.getInstance().update(new Indexable.Builder()
                .setUrl(IndexingConstants.BASEAPPURL)
                .setName("")
                .build());
        Task<Void> deleteTask = FirebaseAppIndex.getInstance().removeAll();
        deleteTask.addOnSuccessListener(aVoid -> {
            Log.i(TAG, "AppIndex: Successfully all deleted");
            if (action != null) {
                action.call();
            }
        });
        deleteTask.addOnFailureListener(e -> {
            Log.e(TAG, "AppIndex: Error when all deleting: " + e.getMessage());
        });
    }

    private Indexable convertToTrackIndexable(TrackPresentation trackPresentation) {
        TrackData trackData = trackPresentation.data();
        // Example: a start address of "Main St" on a running track gives "Main St, " followed by
        // the running label; with no addresses the name is just the label.
        String name = getAddress(trackPresentation)
                + getString(PresenterResources.getExerciseTypeRes(trackData.type()));
        String description = "";
        // Wear tracks and every non-cycling type use recordingTime; only phone cycling tracks use
        // realRecordingTime. Either is followed by " - " and the formatted start date.
        if(trackData.isWearData() || trackData.type() != TrackData.ExerciseType.CYCLING) {
            description = trackPresentation.recordingTime() + " - ";
        } else {
            description = trackPresentation.realRecordingTime() + " - ";
        }

        description += LogsUtils.getDateString(mContext, trackData.interval().getStart().getMillis());
        String url = IndexingConstants.BASEAPPURL + trackData._id();

        Log.i(TAG, "----convert to indexable----");
        Indexable trackIndexable = new Indexable.Builder()
                .setMetadata(new Indexable.Metadata.Builder()
                        .setWorksOffline(true))
                .setName(name)
                .setDescription(description)
                .setUrl(url)
                .build();
        return trackIndexable;
    }

    private String getAddress(TrackPresentation trackPresentation) {
        String start = trackPresentation.startAddress();
        String end = trackPresentation.endAddress();

        String LT_location_not_found = getString(R.string.lt_location_not_found);

        // Both addresses empty means no prefix at all, not the not-found text.
        if (TextUtils.isEmpty(start) && TextUtils.isEmpty(end)) {
            return "";
        }

        // getRoute gets the not-found string, and its first two entries are read as start and end;
        // the start entry is used when a start address exists, otherwise the end entry, with ", "
        // appended.
        String[] address = trackPresentation.data().getRoute(LT_location_not_found);
        String startAddress, endAddress;
        startAddress = address[0];
        endAddress = address[1];
        if(TextUtils.isEmpty(start)) {
            start = endAddress + ", ";
        } else {
            start = startAddress + ", ";
        }
        return start;
    }
}
