/*
 * Action2 that takes a CON connection and an ActivityAlarmData and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.ActivityAlarmData;

import rx.functions.Action2;

public interface ActivityAlarmUpdater<CON> extends Action2<CON, ActivityAlarmData> {

}
