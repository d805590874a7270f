/*
 * Joins a ProfileData and a FirstAccessData through Tuples.tuple, as a stateless Func2 kept as one
 * shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final /* synthetic */ class GoalActivity$$Lambda$39 implements Func2 {
    private static final GoalActivity$$Lambda$39 instance;

    static {
        instance = new GoalActivity$$Lambda$39();
    }

    private GoalActivity$$Lambda$39() {
    }

    /**
     * Returns that same instance every time, since there is no per-call state to keep apart.
     */
    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object profile, Object firstAccess) {
        // Argument order matters: the first value must be the ProfileData and the second the
        // FirstAccessData, or a cast fails.
        return Tuples.tuple((ProfileData) profile, (FirstAccessData) firstAccess);
    }
}
