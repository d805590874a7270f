/*
 * Pairs a MassUnit with a FirstAccessData through Tuples.tuple, as a stateless Func2 held as one
 * shared instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.data.FirstAccessData;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final /* synthetic */ class GoalActivity$$Lambda$41 implements Func2 {
    private static final GoalActivity$$Lambda$41 instance;

    static {
        instance = new GoalActivity$$Lambda$41();
    }

    private GoalActivity$$Lambda$41() {
    }

    /**
     * Returns the single instance each time; the object has no fields, so sharing it across
     * streams is harmless.
     */
    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object unit, Object firstAccess) {
        // The unit must arrive first and the access data second, matching the casts.
        return Tuples.tuple((MassUnit) unit, (FirstAccessData) firstAccess);
    }
}
