/*
 * Reports the current weight and distance unit types as int codes.
 */
package com.lge.lifetracker.layer;

public interface IUnit {
    int getWeightUnitType();

    int getDistanceUnitType();
}
