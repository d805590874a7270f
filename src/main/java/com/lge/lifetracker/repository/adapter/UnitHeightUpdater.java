/*
 * Action2 that takes a CON connection and a LengthUnit and returns nothing.
 */
package com.lge.lifetracker.repository.adapter;

import com.lge.lifetracker.repository.data.base.LengthUnit;

import rx.functions.Action2;

public interface UnitHeightUpdater<CON> extends Action2<CON, LengthUnit> {

}
