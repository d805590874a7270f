/*
 * Declares one void goal-type query, so no result comes back through the call.
 */
package com.lge.lifetracker.layer;

public interface IGoalQueryHandler {
    void getGoalType();
}
