/*
 * Turns a static method of CommonExerciseController into an RxJava Func2 that takes a Boolean and
 * a TrackState. It hands both on and returns the Boolean it received.
 */
package com.lge.lifetracker.ui;

import com.lge.lifetracker.data.TrackState;

import rx.functions.Func2;

public final class _$$Lambda$CommonExerciseController$Ap6p1nPBReFusXdsvjALdz_XAOQ implements Func2 {
    /**
     * Single instance with no fields, so it can be shared across subscriptions.
     */
    public static final _$$Lambda$CommonExerciseController$Ap6p1nPBReFusXdsvjALdz_XAOQ INSTANCE = new _$$Lambda$CommonExerciseController$Ap6p1nPBReFusXdsvjALdz_XAOQ();

    private _$$Lambda$CommonExerciseController$Ap6p1nPBReFusXdsvjALdz_XAOQ() {
    }

    @Override
    public final Object call(Object obj, Object obj2) {
        Boolean bool = (Boolean) obj;
        CommonExerciseController._lambda$recordTrackStatusTextForCycleViewSubscribe$38(bool, (TrackState) obj2);
        // The returned Boolean is the same reference as the input, so any result of the static
        // method is ignored.
        return bool;
    }
}
