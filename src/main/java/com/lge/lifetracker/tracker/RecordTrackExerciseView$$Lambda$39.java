/*
 * Wraps a RecordTrackExerciseView as an RxJava Observable.OnSubscribe, so an Observable created
 * from it leaves all emission logic to the view's _lambda$subscribeHeartRateListener$389.
 */
package com.lge.lifetracker.tracker;

import rx.Observable;
import rx.Subscriber;

final class RecordTrackExerciseView$$Lambda$39 implements Observable.OnSubscribe {
    private final RecordTrackExerciseView arg$1;

    private RecordTrackExerciseView$$Lambda$39(RecordTrackExerciseView recordTrackExerciseView) {
        this.arg$1 = recordTrackExerciseView;
    }

    private static Observable.OnSubscribe get$Lambda(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$39(recordTrackExerciseView);
    }

    public static Observable.OnSubscribe lambdaFactory$(RecordTrackExerciseView recordTrackExerciseView) {
        return new RecordTrackExerciseView$$Lambda$39(recordTrackExerciseView);
    }

    public void call(Object obj) {
        // Runs for each subscription and hands that subscription's Subscriber, cast from Object,
        // to the bound view; the view method decides what the subscriber receives.
        this.arg$1._lambda$subscribeHeartRateListener$389((Subscriber) obj);
    }
}
