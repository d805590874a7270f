/*
 * Declares control of an exercise track (start, pause, resume, stop and changing its exercise
 * type), Rx streams of its state, durations, type, id and auto-pause status, and a synchronous
 * sync id.
 */
package com.lge.lifetracker.adapter;

import com.lge.lifetracker.data.TrackState;
import com.lge.lifetracker.repository.data.TrackData;
import com.lge.lifetracker.tracker.service.AutoPauseController;

import org.joda.time.Duration;

import rx.Observable;

interface ITrackAdapter {
    void resume();

    Observable<TrackState> trackState();

    Observable<Duration> duration();

    Observable<Duration> activeTime();

    Observable<TrackData.ExerciseType> exerciseType();

    Observable<Long> trackId();

    Observable<AutoPauseController.Status> autoPauseStatus();

    void start();

    void pause();

    void stop();


    void updateType(TrackData.ExerciseType exerciseType);

    long trackSyncId();
}
