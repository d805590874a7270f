/*
 * Adapts RecordTrackExerciseView's _lambda$subscribeTrackStream$354 to RxJava's Func1: call casts
 * its argument to WaypointData, throwing ClassCastException otherwise, and returns the view
 * method's result, while both factories create a new instance bound to the given view.
 */
package com.lge.lifetracker.tracker;

import com.lge.lifetracker.repository.data.WaypointData;

import rx.functions.Func1;

final class RecordTrackExerciseView$$Lambda$8 implements Func1 {
  private final RecordTrackExerciseView view;

  private RecordTrackExerciseView$$Lambda$8(RecordTrackExerciseView view) {
    this.view = view;
  }

  private static Func1 get$Lambda(RecordTrackExerciseView view) {
    return new RecordTrackExerciseView$$Lambda$8(view);
  }

  public static Func1 lambdaFactory$(RecordTrackExerciseView view) {
    return new RecordTrackExerciseView$$Lambda$8(view);
  }

  @Override
  public Object call(Object obj) {
    return view._lambda$subscribeTrackStream$354((WaypointData) obj);
  }
};
