/*
 * Display form of a goal: the GoalData, its MovementPresentation and the targeted type. value()
 * and type() pick the text of the measure that matches that type.
 */
package com.lge.lifetracker.repository.data;

public abstract class GoalPresentation {

    public abstract GoalData data();

    public abstract MovementPresentation goal();

    public abstract MovementData.Type goalType();

    /**
     * CALORIE and DISTANCE are checked explicitly; any other type falls through to the step text.
     */
    public String value() {
        if(goalType().equals(MovementData.Type.CALORIE))
            return goal().calorie().value;
        if(goalType().equals(MovementData.Type.DISTANCE))
            return goal().distance().value;
        return goal().step().value;
    }

    /**
     * Returns the unit string, not the type. It selects the measure the same way value() does.
     */
    public String type() {
        if(goalType().equals(MovementData.Type.CALORIE))
            return goal().calorie().unit;
        if(goalType().equals(MovementData.Type.DISTANCE))
            return goal().distance().unit;
        return goal().step().unit;
    }

    public static Builder builder() {
        return new AutoParcel_GoalPresentation.Builder();
    }

    public abstract static class Builder {
        public abstract Builder data(GoalData value);
        public abstract Builder goal(MovementPresentation value);
        public abstract Builder goalType(MovementData.Type goalType);
        public abstract GoalPresentation build();
    }
}
