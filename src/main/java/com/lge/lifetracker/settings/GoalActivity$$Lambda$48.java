/*
 * Maps each GoalPresentation through the static GoalActivity._lambda$setSpinner$974, as a
 * stateless Func1 kept as one shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalPresentation;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$48 implements Func1 {
    private static final GoalActivity$$Lambda$48 instance;

    static {
        instance = new GoalActivity$$Lambda$48();
    }

    private GoalActivity$$Lambda$48() {
    }

    /**
     * No activity is captured, so the same instance serves every caller.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object presentation) {
        return GoalActivity._lambda$setSpinner$974((GoalPresentation) presentation);
    }
}
