/*
 * Func0 that produces an RxJava Observable emitting CON connection values.
 */
package com.lge.lifetracker.repository.adapter;

import rx.Observable;
import rx.functions.Func0;

public interface DataSourceConnector<CON> extends Func0<Observable<CON>> {

}
