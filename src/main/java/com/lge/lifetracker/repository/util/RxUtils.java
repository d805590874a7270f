/*
 * Builds an endless stream of repeated function application, for example initial, f(initial),
 * f(f(initial)), so callers must bound it, for instance with take().
 */
package com.lge.lifetracker.repository.util;

import rx.Observable;
import rx.functions.Func1;

public class RxUtils {
    public static<T> Observable<T> iterate(T initial, Func1<T, T> transformer) {
        return Observable.just(initial).repeat().scan((i, o) -> transformer.call(i));
    }
}
