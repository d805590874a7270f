/*
 * Action2 that takes a CON connection and one GoalData and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.GoalData;

import rx.functions.Action2;

public interface GoalUpdater<CON> extends Action2<CON, GoalData> {

}
