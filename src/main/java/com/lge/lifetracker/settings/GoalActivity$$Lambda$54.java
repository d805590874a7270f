/*
 * Prints the stack trace of each Throwable it receives to standard error, as a stateless Action1
 * kept as one shared instance.
 */
package com.lge.lifetracker.settings;

import rx.functions.Action1;

final /* synthetic */ class GoalActivity$$Lambda$54 implements Action1 {
    private static final GoalActivity$$Lambda$54 instance;

    static {
        instance = new GoalActivity$$Lambda$54();
    }

    private GoalActivity$$Lambda$54() {
    }

    /**
     * The same instance is returned on every call.
     */
    public static Action1 lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
