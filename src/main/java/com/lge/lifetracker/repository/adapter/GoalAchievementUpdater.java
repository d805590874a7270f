/*
 * Action2 that takes a CON connection and one GoalAchievementData and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.GoalAchievementData;

import rx.functions.Action2;

public interface GoalAchievementUpdater<CON> extends Action2<CON, GoalAchievementData> {

}
