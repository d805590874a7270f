/*
 * Func0 that takes no arguments and returns a Joda LocalDate.
 */
package com.lge.lifetracker.repository.adapter;

import org.joda.time.LocalDate;

import rx.functions.Func0;

public interface DateReader extends Func0<LocalDate> {

}
