/*
 * Func3 from a CON connection and two Long values, not dates, to an Iterable of HeartRateData.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.HeartRateData;

import rx.functions.Func3;

public interface HeartRateReader<CON> extends Func3<CON, Long, Long, Iterable<HeartRateData>> {

}
