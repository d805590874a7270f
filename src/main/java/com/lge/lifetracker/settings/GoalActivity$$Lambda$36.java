/*
 * Combines an Observable and a FirstAccessData into one value by passing both to Tuples.tuple. It
 * does this as a stateless Func2 that exists as a single shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.Observable;
import rx.functions.Func2;

final /* synthetic */ class GoalActivity$$Lambda$36 implements Func2 {
    private static final GoalActivity$$Lambda$36 instance;

    static {
        instance = new GoalActivity$$Lambda$36();
    }

    private GoalActivity$$Lambda$36() {
    }

    /**
     * Hands back that one instance on every call; sharing it is harmless because the object keeps
     * no fields of its own.
     */
    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object observable, Object firstAccess) {
        return Tuples.tuple((Observable) observable, (FirstAccessData) firstAccess);
    }
}
