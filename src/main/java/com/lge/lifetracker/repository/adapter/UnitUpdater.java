/*
 * Action4 that takes a CON connection, one MassUnit and two LengthUnit values, and returns
 * nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Action4;

public interface UnitUpdater<CON>
    extends Action4<CON, MassUnit, LengthUnit, LengthUnit> {

}
