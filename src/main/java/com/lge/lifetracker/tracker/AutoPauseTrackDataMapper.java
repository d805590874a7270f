/*
 * Lets an RxJava map step turn each TrackData into the auto-pause controller's AutoPauseTrackData
 * by delegating to an instance method of the recording view.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.tracker.service.AutoPauseController;

import rx.functions.Func1;

final class AutoPauseTrackDataMapper implements Func1<TrackData, AutoPauseController.AutoPauseTrackData> {
    private final RecordTrackExerciseView view;
    private AutoPauseTrackDataMapper(RecordTrackExerciseView view) {
        this.view = view;
    }
    /**
     * The mapper holds a view reference, so create returns a fresh object per call instead of one
     * shared instance.
     */
    public static Func1<TrackData, AutoPauseController.AutoPauseTrackData> create(
            RecordTrackExerciseView view) {
        return new AutoPauseTrackDataMapper(view);
    }

    @Override
    public AutoPauseController.AutoPauseTrackData call(TrackData it) {
        return this.view.mapAutoPauseTrackData(it);
    }
}
