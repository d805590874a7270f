/*
 * Func3 from a CON connection and two LocalDate values to an Iterable of StressData.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.StressData;

import org.joda.time.LocalDate;

import rx.functions.Func3;

public interface StressReader<CON> extends Func3<CON, LocalDate, LocalDate, Iterable<StressData>> {

}
