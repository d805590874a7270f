/*
 * Combines a TrackPresentation and a WaypointPresentation into a new
 * TrackExerciseInfoView.ExerciseDataStream as an RxJava Func2 that holds no state, and
 * lambdaFactory$ hands out one shared instance that is created when the class loads.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.TrackPresentation;
import com.lge.lifetracker.repository.data.WaypointPresentation;

import rx.functions.Func2;

final class RecordTrackExerciseView$$Lambda$9 implements Func2 {
  public static Func2 lambdaFactory$() {
    return instance;
  }

  private static final RecordTrackExerciseView$$Lambda$9 instance = new RecordTrackExerciseView$$Lambda$9();

  private RecordTrackExerciseView$$Lambda$9() {
  }

  @Override
  public Object call(Object o, Object o2) {
    return new TrackExerciseInfoView.ExerciseDataStream(
      (TrackPresentation) o, (WaypointPresentation) o2);
  }
};
