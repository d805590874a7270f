/*
 * Singleton RxJava Func1: the Observable it receives goes to AllLogsFragment._lambda$null$3 and is
 * then returned as the result, the same instance.
 */
package com.lge.lifetracker.ui.logs;

import rx.Observable;
import rx.functions.Func1;

public final class ObservableHandler3 implements Func1 {
    public static final ObservableHandler3 INSTANCE = new ObservableHandler3();

    private ObservableHandler3() {
    }

    public final Object call(Object observableObject) {
        Observable observable = (Observable) observableObject;
        AllLogsFragment._lambda$null$3(observable);
        return observable;
    }
}
