/*
 * Groups two function types: one formats a Joda DateTime as text, the other formats a Duration.
 */
package com.lge.lifetracker.repository.data.base;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import rx.functions.Func1;

public interface Dates {

    static interface DateStringMaker extends Func1<DateTime, String> {

    }

    static interface DurationStringMaker extends Func1<Duration, String> {

    }

}
