/*
 * Singleton RxJava Func2 shaped as an accumulator step: it passes the HashMap and an ActivityData
 * to AllLogsFragment._lambda$null$7, then returns the same map so it can receive the next element.
 */
package com.lge.lifetracker.ui.logs;

import com.lge.lifetracker.repository.data.ActivityData;

import java.util.HashMap;

import rx.functions.Func2;

public final class AddActivityDataToMap implements Func2 {
    public static final AddActivityDataToMap INSTANCE = new AddActivityDataToMap();

    private AddActivityDataToMap() {
    }

    public final Object call(Object mapObject, Object dataObject) {
        HashMap map = (HashMap) mapObject;
        AllLogsFragment._lambda$null$7(map, (ActivityData) dataObject);
        return map;
    }
}
