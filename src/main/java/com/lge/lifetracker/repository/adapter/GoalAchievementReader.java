/*
 * Func3 from a CON connection and two LocalDate values to an Iterable of GoalAchievementData.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.GoalAchievementData;

import org.joda.time.LocalDate;

import rx.functions.Func3;

public interface GoalAchievementReader<CON> extends Func3<CON, LocalDate, LocalDate, Iterable<GoalAchievementData>> {

}
