/*
 * Pairs a GoalData and a ProfileData into one tuple with Tuples.tuple. It is stateless, so
 * lambdaFactory$ shares a single instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.util.Tuples;

import rx.functions.Func2;

final class TupleCombiner implements Func2 {
    /**
     * Created once when the class loads and returned by every lambdaFactory$ call.
     */
    private static final TupleCombiner instance = new TupleCombiner();

    private TupleCombiner() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(final Object object1, final Object object2) {
        // The order is fixed: the first argument must be the GoalData and the second the
        // ProfileData. Swapped inputs fail the casts.
        return Tuples.tuple((GoalData) object1, (ProfileData) object2);
    }
}
