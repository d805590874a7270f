/*
 * Func1 from a CON connection to a single MassUnit.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Func1;

public interface UnitWeightReader<CON> extends Func1<CON, MassUnit> {

}
