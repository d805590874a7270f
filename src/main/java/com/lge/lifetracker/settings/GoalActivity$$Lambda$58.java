/*
 * Republishes each TargetWeightData it receives into a captured RxJava Subject by calling onNext,
 * as an Action1 bound to that Subject.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.TargetWeightData;

import rx.functions.Action1;
import rx.subjects.Subject;

final /* synthetic */ class GoalActivity$$Lambda$58 implements Action1 {
    /**
     * Every value handed to call goes to this Subject and reaches whatever subscribers it has at
     * that moment.
     */
    private final Subject subject;

    private GoalActivity$$Lambda$58(Subject subject) {
        this.subject = subject;
    }

    private static Action1 get$Lambda(Subject subject) {
        return new GoalActivity$$Lambda$58(subject);
    }

    public static Action1 lambdaFactory$(Subject subject) {
        return new GoalActivity$$Lambda$58(subject);
    }

    @Override
    public void call(Object targetWeight) {
        // The cast checks the value before it enters the Subject, so a value of the wrong type
        // fails here with ClassCastException.
        this.subject.onNext((TargetWeightData) targetWeight);
    }
}
