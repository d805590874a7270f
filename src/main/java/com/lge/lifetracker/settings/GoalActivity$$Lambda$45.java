/*
 * Adapts a GoalActivity method to RxJava's Action1, casting each value to Boolean and handing it
 * to _lambda$setButtonLayout$971 on the captured activity.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$45 implements Action1 {
    private final GoalActivity arg$1;

    private GoalActivity$$Lambda$45(GoalActivity goalActivity) {
        this.arg$1 = goalActivity;
    }

    private static Action1 get$Lambda(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$45(goalActivity);
    }

    public static Action1 lambdaFactory$(GoalActivity goalActivity) {
        return new GoalActivity$$Lambda$45(goalActivity);
    }

    @Override
    public void call(Object isFirst) {
        // The cast keeps the boxed Boolean, so a null value reaches the activity method as null
        // rather than failing here.
        this.arg$1._lambda$setButtonLayout$971((Boolean) isFirst);
    }
}
