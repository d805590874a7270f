/*
 * Singleton RxJava Func1 that hands each ActivityData to AllLogsFragment._lambda$null$6 and then
 * returns that same instance, so the stream's element type is unchanged.
 */
package com.lge.lifetracker.ui.logs;

import com.lge.lifetracker.repository.data.ActivityData;

import rx.functions.Func1;

public final class ActivityDataProcessor implements Func1 {
    public static final ActivityDataProcessor INSTANCE = new ActivityDataProcessor();

    private ActivityDataProcessor() {
    }

    public final Object call(Object dataObject) {
        ActivityData data = (ActivityData) dataObject;
        AllLogsFragment._lambda$null$6(data);
        return data;
    }
}
