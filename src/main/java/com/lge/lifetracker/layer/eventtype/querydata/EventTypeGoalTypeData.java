/*
 * Immutable value event wrapping one int goal type, with value-based equality and hashing.
 */
package com.lge.lifetracker.layer.eventtype.querydata;

public class EventTypeGoalTypeData {
    private final int mGoalType;

    public EventTypeGoalTypeData(int goalType) {
        mGoalType = goalType;
    }

    public int getGoalType() {
        return mGoalType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match is required, so a subclass instance never equals this class, and null
        // returns false.
        if (o == null || EventTypeGoalTypeData.class != o.getClass()) return false;

        EventTypeGoalTypeData that = (EventTypeGoalTypeData) o;

        return mGoalType == that.mGoalType;

    }

    @Override
    public int hashCode() {
        // The goal type itself serves as the hash, e.g. goal type 3 hashes to 3, consistent with
        // equals.
        return mGoalType;
    }

    @Override
    public String toString() {
        return "EventTypeGoalTypeData{" +
                "mGoalType=" + mGoalType +
                '}';
    }
}
