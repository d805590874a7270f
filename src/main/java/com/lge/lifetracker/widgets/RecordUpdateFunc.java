/*
 * A stateless singleton Rx function that hands each widget-data observable to
 * WidgetRecordUpdater.handleUpdate and then returns that same observable unchanged.
 */
package com.lge.lifetracker.widgets;

import rx.Observable;
import rx.functions.Func1;

public final class RecordUpdateFunc implements Func1<Observable<WidgetUpdaterData>,
        Observable<WidgetUpdaterData>> {

    public static final RecordUpdateFunc INSTANCE = new RecordUpdateFunc();

    private RecordUpdateFunc() {

    }

    @Override
    public Observable<WidgetUpdaterData> call(Observable<WidgetUpdaterData> observable) {
        WidgetRecordUpdater.handleUpdate(observable);
        return observable;
    }
}
