/*
 * Func2 from a CON connection and a TrackData.ExerciseType to a Joda Duration.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.TrackData;

import org.joda.time.Duration;

import rx.functions.Func2;

public interface AchievementRemainingTimeReader<CON> extends Func2<CON, TrackData.ExerciseType, Duration> {

}
