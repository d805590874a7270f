/*
 * Combines a ViewClickEvent and a GoalData through the static
 * GoalActivity._lambda$saveFirstData$935, as a stateless Func2 held as one shared instance.
 */
package com.lge.lifetracker.settings;

import com.jakewharton.rxbinding.view.ViewClickEvent;
import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Func2;

final /* synthetic */ class GoalActivity$$Lambda$5 implements Func2 {
    /**
     * Created once when the class is initialised and returned by every factory call.
     */
    private static final GoalActivity$$Lambda$5 instance = new GoalActivity$$Lambda$5();

    private GoalActivity$$Lambda$5() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object event, Object goal) {
        return GoalActivity._lambda$saveFirstData$935((ViewClickEvent) event, (GoalData) goal);
    }
}
