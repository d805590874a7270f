/*
 * Action2 that takes a CON connection and a MassUnit and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.base.MassUnit;

import rx.functions.Action2;

public interface UnitWeightUpdater<CON> extends Action2<CON, MassUnit> {

}
