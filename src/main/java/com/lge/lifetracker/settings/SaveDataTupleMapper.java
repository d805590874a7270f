/*
 * Maps a Tuple2 in the save flow through the activity's _lambda$saveData$1068. Whatever that
 * method returns becomes the next stream item.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.util.Tuple2;

import rx.functions.Func1;

final class SaveDataTupleMapper implements Func1 {
    /**
     * The activity used for the mapping. It is fixed when lambdaFactory$ builds the instance.
     */
    private final ProfileActivity activity;

    private SaveDataTupleMapper(final ProfileActivity activity) {
        this.activity = activity;
    }

    private static Func1 newInstance(final ProfileActivity activity) {
        return new SaveDataTupleMapper(activity);
    }

    public static Func1 lambdaFactory$(final ProfileActivity activity) {
        return newInstance(activity);
    }

    @Override
    public Object call(final Object object) {
        // The raw Tuple2 is passed on without its element types being checked. Only the outer type
        // is verified by the cast.
        return activity._lambda$saveData$1068((Tuple2) object);
    }
}
