/*
 * Supplies an RxJava transformer that prints every lifecycle event of a stream to standard output,
 * each prefixed with a tag, so it can be applied with compose() for debugging.
 */
package com.lge.lifetracker.repository.util;

import rx.Observable;

public class DebugUtils {

    public static <T> Observable.Transformer<T, T> log(final String tag) {
        // The side-effect hooks only print and do not change the items, so the stream passes
        // through unchanged; the tab-separated tag lets you tell apart several streams that are
        // logged at once.
        return o -> o.doOnNext(oo -> System.out.println(tag + "\t\tnext = " + oo))
                .doOnCompleted(() -> System.out.println(tag + "\t\tCOMPLETED"))
                .doOnError(t -> System.out.println(tag + "\t\tERROR = " + t))
                .doOnSubscribe(() -> System.out.println(tag + "\t\tSUBSCRIBED"))
                .doOnUnsubscribe(() -> System.out.println(tag + "\t\tUNSUBSCRIBED"))
                .doOnRequest(l -> System.out.println(tag + "\t\trequest = " + l));
    }

}
