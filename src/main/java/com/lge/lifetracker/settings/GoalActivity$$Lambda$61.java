/*
 * Maps each GoalData to the result of its type() method, as a stateless Func1 kept as one shared
 * instance.
 */
package com.lge.lifetracker.settings;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func1;

final /* synthetic */ class GoalActivity$$Lambda$61 implements Func1 {
    private static final GoalActivity$$Lambda$61 instance;

    static {
        instance = new GoalActivity$$Lambda$61();
    }

    private GoalActivity$$Lambda$61() {
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object goal) {
        // A null input throws NullPointerException here.
        return ((GoalData) goal).type();
    }
}
