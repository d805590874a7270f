/*
 * Combines a Boolean and an Integer from an RxJava two-argument operator into one
 * android.util.Pair, keeping the Boolean first and the Integer second.
 */
package com.lge.lifetracker.tracker;

import android.util.Pair;

import rx.functions.Func2;

final class BooleanIntegerPairFunc implements Func2<Boolean, Integer, Pair<Boolean, Integer>> {
    /**
     * One shared instance serves every caller, because the function keeps no state of its own.
     */
    private static final BooleanIntegerPairFunc instance = new BooleanIntegerPairFunc();
    private BooleanIntegerPairFunc() {}
    public static Func2<Boolean, Integer, Pair<Boolean, Integer>> create() {
        return instance;
    }

    @Override
    public Pair<Boolean, Integer> call(Boolean t1, Integer t2) {
        return Pair.create(t1, t2);
    }
}
