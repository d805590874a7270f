/*
 * Action2 that takes a CON connection and an ExerciseData and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.ExerciseData;

import rx.functions.Action2;

public interface ExerciseDeleter<CON> extends Action2<CON, ExerciseData> {

}
