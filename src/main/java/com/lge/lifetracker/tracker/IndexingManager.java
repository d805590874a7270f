/*
 * Adds, updates and deletes entries for recorded tracks in the Firebase App Indexing index, and
 * reports an ended user action for the app itself. Each track is keyed by BASEAPPURL followed by
 * its id, so updateTrackData and removeTrackData address the same entry. convertToTrackIndexable
 * builds an entry's title from an optional address prefix and the exercise name, and its
 * description from a recording time and the start date. Every call is an asynchronous Task whose
 * outcome is only logged, except in removeAllIndexables, which runs a callback on success.
 */
package com.lge.lifetracker.tracker;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseAppIndex;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.Indexable;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.PresenterResources;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.ui.logs.LogsUtils;

import rx.functions.Action0;

public class IndexingManager {
	private static final String TAG = IndexingManager.class.getSimpleName();

	private Context mContext;

	private String getString(int id) {
		return mContext.getString(id);
	}

	private Resources getResources() {
		return mContext.getResources();
	}

	// Shared instance, created lazily on first request.
	private static IndexingManager sInstance;
	/**
	 * The context from the first call is kept for the life of the shared instance; later calls
	 * return that instance whatever context they pass.
	 */
	public static IndexingManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new IndexingManager(context);
		}

		return sInstance;
	}

	public IndexingManager(Context context) {
		mContext = context;
	}

	/**
	 * updateTrackData
	 *
	 * @param trackPresentation
	 */
	public void updateTrackData(TrackPresentation trackPresentation) {
		Log.i(TAG, "updateTrackData");
		// The update adds a new entry or replaces the one with the same URL; success or failure
		// only goes to the log.
		Task<Void> task = FirebaseAppIndex.getInstance().update(convertToTrackIndexable(trackPresentation));
		task.addOnSuccessListener(aVoid -> Log.i(TAG, "AppIndex: Successfully indexed"));
		task.addOnFailureListener(e -> Log.e(TAG, "AppIndex: Error when indexing: " + e.getMessage()));
	}

	/**
	 * actionTrackData
	 */
	public void actionTrackData() {

		// Builds an action on the app's base URL whose metadata marks it not to be uploaded, then
		// reports that action as ended.
		Action viewAction = new Action.Builder("BookmarkAction")
				.setObject(mContext.getResources().getString(R.string.lt_app_name), IndexingConstants.BASEAPPURL)
				.setMetadata(new Action.Metadata.Builder().setUpload(false))
				.build();
		// Call the App Indexing API end method
		Task<Void> task = FirebaseUserActions.getInstance().end(viewAction);
		task.addOnSuccessListener(aVoid -> Log.i(TAG, "AppIndex : Successfully viewAction"));
		task.addOnCompleteListener(task1 -> Log.i(TAG, "AcppIndex : Successfully onCompleteListener "));
		task.addOnFailureListener(e -> Log.e(TAG, "AppIndex : Error when viewAction " + e.getMessage()));
	}

	/**
	 * removeTrackData
	 *
	 * @param trackId
	 */
	public void removeTrackData(long trackId) {
		// First overwrites the track's entry with an empty name. The removal is chained in the
		// complete listener, so it starts only after the update finishes, whether that update
		// succeeded or failed.
		Task<Void> task = FirebaseAppIndex.getInstance()
				.update(new Indexable.Builder().setUrl(IndexingConstants.BASEAPPURL + trackId).setName("").build());
		task.addOnCompleteListener(task1 -> {
			Log.i(TAG, "delete track indexable, track id: " + trackId);
			Task<Void> task1Ret = FirebaseAppIndex.getInstance().remove(IndexingConstants.BASEAPPURL + trackId);
			task1Ret.addOnSuccessListener(aVoid -> Log.i(TAG, "AppIndex: Successfully deleted"));
			task1Ret.addOnFailureListener(e -> Log.e(TAG, "AppIndex: Error when deleting: " + e.getMessage()));
		});
		task.addOnFailureListener(e -> Log.e(TAG, "removeTrackData: update Empty Error" + e.getMessage()));
	}

	/**
	 * remove all indexables
	 *
	 * @param successAction if need doing something after delete, use it.
	 */
	public void removeAllIndexables(final Action0 successAction) {
		Log.i(TAG, "remove all track indexables");

		// Overwrite the base entry with an empty one, then clear all content of the application.
		FirebaseAppIndex.getInstance().update(new Indexable.Builder()
				.setUrl(IndexingConstants.BASEAPPURL)
				.setName("")
				.build());

		// removeAll starts right after the update above, without waiting for that update's Task.
		Task<Void> task = FirebaseAppIndex.getInstance().removeAll();
		task.addOnSuccessListener(aVoid -> {
			Log.i(TAG, "AppIndex: Successfully all deleted");
			if(successAction != null) {
				// The callback runs only on success and may be null; on failure it is skipped and
				// only the error is logged.
				successAction.call();
			}
		});
		task.addOnFailureListener(e -> Log.e(TAG, "AppIndex: Error when all deleting: " + e.getMessage()));
	}

	/**
	 * convert to track Indexable
	 *
	 * @param trackPresentation
	 * @return Indexable
	 */
	private Indexable convertToTrackIndexable(TrackPresentation trackPresentation) {
		TrackData trackData = trackPresentation.data();


		String name = "";
		name += getAddress(trackPresentation);
		name += getString(PresenterResources.getExerciseTypeRes(trackData.type()));

		String date = "";
		// Phone-recorded cycling uses realRecordingTime, while wear data and every other type use
		// recordingTime. Either way, the description reads "<time> - <start date>".
		if (!trackData.isWearData() && trackData.type() == TrackData.ExerciseType.CYCLING) {
			date += trackPresentation.realRecordingTime() + " - ";
		} else {
			date += trackPresentation.recordingTime() + " - ";
		}
		date += LogsUtils.getDateString(mContext, trackData.interval().getStart().getMillis());


		// This is the same key format that removeTrackData uses, so a track's entry can be found
		// again by its id.
		String appUrl = IndexingConstants.BASEAPPURL + trackData._id();

		Log.i(TAG, "----convert to indexable----");
		Log.i(TAG, "[title] " + name);
		Log.i(TAG, "[description] " + date);
		Log.i(TAG, "[appUrl] " + appUrl);
		return new Indexable.Builder()
				.setMetadata(new Indexable.Metadata.Builder().setWorksOffline(true))
				.setName(name)
				.setDescription(date)
				.setUrl(appUrl)
				.build();
	}

	/**
	 * get address and adding ','
	 *
	 * @param tp
	 * @return
	 */
	private String getAddress(TrackPresentation tp) {
		String address = "";
		String startAddress = tp.startAddress();
		String endAddress = tp.endAddress();
		String notFound =  getString(R.string.lt_location_not_found);
		// A prefix is added only when at least one address is non-empty. With a start address,
		// entry 0 of the route array is used; with only an end address, entry 1 is used. Either
		// value is followed by ", ". With both addresses empty, the title is just the exercise
		// name.
		if (!TextUtils.isEmpty(startAddress) || !TextUtils.isEmpty(endAddress)) {

			String[] address_list = tp.data().getRoute(notFound);

			address += TextUtils.isEmpty(startAddress) ? address_list[1] + ", " : address_list[0] + ", ";
		}

		return address;
	}

}
