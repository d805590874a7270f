/*
 * Converts each Joda-Time Duration in an RxJava stream into its length in milliseconds, boxed as a
 * Long.
 */
package com.lge.lifetracker.tracker;

import org.joda.time.Duration;
import org.joda.time.base.BaseDuration;

import rx.functions.Func1;

final class DurationToMillisA implements Func1<Duration, Long> {
    private static final DurationToMillisA instance = new DurationToMillisA();
    private DurationToMillisA() {}
    public static Func1<Duration, Long> create() {
        return instance;
    }

    @Override
    public Long call(Duration it) {
        // Duration extends BaseDuration, so the cast always succeeds; a null input throws
        // NullPointerException at getMillis.
        return ((BaseDuration) it).getMillis();
    }
}
