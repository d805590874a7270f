/*
 * Action2 that takes a CON connection and one StressData and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.StressData;

import rx.functions.Action2;

public interface StressDeleter<CON> extends Action2<CON, StressData> {

}
