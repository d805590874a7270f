/*
 * Func3 from a CON connection and two Joda DateTime values to one DATA result.
 */
package com.lge.lifetracker.repository.adapter;

import org.joda.time.DateTime;

import rx.functions.Func3;

public interface StateCheckReader<DATA, CON> extends Func3<CON, DateTime, DateTime, DATA> {

}
