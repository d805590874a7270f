/*
 * Func1 from a CON connection to a single ActivityAlarmData value.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.ActivityAlarmData;

import rx.functions.Func1;

public interface ActivityAlarmReader<CON> extends Func1<CON, ActivityAlarmData> {

}
