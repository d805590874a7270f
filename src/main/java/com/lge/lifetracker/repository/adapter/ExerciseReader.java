/*
 * Func3 from a CON connection and two LocalDate values to a List of ExerciseData, rather than a
 * plain Iterable.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.ExerciseData;

import java.util.List;

import org.joda.time.LocalDate;

import rx.functions.Func3;

public interface ExerciseReader<CON> extends Func3<CON, LocalDate, LocalDate, List<ExerciseData>> {

}
