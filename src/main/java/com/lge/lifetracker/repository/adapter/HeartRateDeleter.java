/*
 * Action2 that takes a CON connection and one HeartRateData and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.HeartRateData;

import rx.functions.Action2;

public interface HeartRateDeleter<CON> extends Action2<CON, HeartRateData> {

}
