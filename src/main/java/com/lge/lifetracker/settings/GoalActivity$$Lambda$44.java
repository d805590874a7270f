/*
 * Maps each FirstAccessData to the result of its first() method, as a stateless Func1 kept as one
 * shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.FirstAccessData;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$44 implements Func1 {
    private static final GoalActivity$$Lambda$44 instance;

    static {
        instance = new GoalActivity$$Lambda$44();
    }

    private GoalActivity$$Lambda$44() {
    }

    /**
     * Returns that same instance on every call.
     */
    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object firstAccess) {
        // A null input throws NullPointerException at the first() call.
        return ((FirstAccessData) firstAccess).first();
    }
}
