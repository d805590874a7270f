/*
 * Singleton RxJava Func1 that passes an Observable to AllLogsFragment._lambda$null$10 and returns
 * that same Observable instance rather than a new one.
 */
package com.lge.lifetracker.ui.logs;

import rx.Observable;
import rx.functions.Func1;

public final class ObservableHandler10 implements Func1 {
    public static final ObservableHandler10 INSTANCE = new ObservableHandler10();

    private ObservableHandler10() {
    }

    public final Object call(Object observableObject) {
        Observable observable = (Observable) observableObject;
        AllLogsFragment._lambda$null$10(observable);
        return observable;
    }
}
