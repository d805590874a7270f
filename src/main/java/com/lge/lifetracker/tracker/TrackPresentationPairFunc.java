/*
 * Joins a TrackPresentation and a Boolean, supplied by an RxJava two-argument combining operator,
 * into one android.util.Pair in that order, which matches the element type AutoPausePairAction
 * accepts.
 */
package com.lge.lifetracker.tracker;

import android.util.Pair;

import com.lge.lifetracker.repository.data.TrackPresentation;

import rx.functions.Func2;

final class TrackPresentationPairFunc implements Func2<TrackPresentation, Boolean, Pair<TrackPresentation, Boolean>> {
    /**
     * One shared instance serves every caller, as the function keeps no state.
     */
    private static final TrackPresentationPairFunc instance = new TrackPresentationPairFunc();
    private TrackPresentationPairFunc() {}
    public static Func2<TrackPresentation, Boolean, Pair<TrackPresentation, Boolean>> create() {
        return instance;
    }

    @Override
    public Pair<TrackPresentation, Boolean> call(TrackPresentation t1, Boolean t2) {
        return Pair.create(t1, t2);
    }
}
