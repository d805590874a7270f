/*
 * Func3 from a CON connection and two LocalDate values to an Iterable of DATA.
 */
package com.lge.lifetracker.repository.adapter;

import org.joda.time.LocalDate;

import rx.functions.Func3;

public interface NondailyReader<DATA, CON> extends Func3<CON, LocalDate, LocalDate, Iterable<DATA>> {

}
