/*
 * Func1 from a CON connection to a single LengthUnit.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Func1;

public interface UnitDistanceReader<CON> extends Func1<CON, LengthUnit> {

}
