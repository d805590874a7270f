/*
 * Couples an ActivityData with its MovementPresentation, a pattern string and start and end date
 * strings. It also picks which movement Presentation to show for a MovementData.Type. Instances
 * come from the abstract Builder, implemented by AutoParcel_ActivityPresentation.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

public abstract class ActivityPresentation {

    public abstract ActivityData data();

    public abstract MovementPresentation movement();

    public Presentation present(MovementData.Type type) {
        // STEP and CALORIE map to their own presentations; every other type falls through to
        // distance, and a null type throws NullPointerException at the switch.
        switch (type) {
            case STEP:
                return movement().step();
            case CALORIE:
                return movement().calorie();
            default:
                return movement().distance();
        }
    }

    public abstract String pattern();

    public abstract String startDate();

    public abstract String endDate();

    public static Builder builder() {
        return new AutoParcel_ActivityPresentation.Builder();
    }

    public abstract static class Builder {

        public abstract Builder data(ActivityData activity);

        public abstract Builder movement(MovementPresentation movement);

        public abstract Builder pattern(String pattern);

        public abstract Builder startDate(String startDate);

        public abstract Builder endDate(String endDate);

        public abstract ActivityPresentation build();
    }
}
