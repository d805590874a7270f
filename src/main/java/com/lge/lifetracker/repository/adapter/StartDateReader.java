/*
 * Func1 from a CON connection to a single Joda LocalDate.
 */
package com.lge.lifetracker.repository.adapter;

import org.joda.time.LocalDate;

import rx.functions.Func1;

public interface StartDateReader<CON> extends Func1<CON, LocalDate> {

}
