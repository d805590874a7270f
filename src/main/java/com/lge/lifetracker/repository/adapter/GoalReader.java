/*
 * Func3 from a CON connection and two LocalDate values to an Iterable of GoalData.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.GoalData;

import org.joda.time.LocalDate;

import rx.functions.Func3;

public interface GoalReader<CON> extends Func3<CON, LocalDate, LocalDate, Iterable<GoalData>> {

}
