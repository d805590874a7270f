/*
 * Display strings for the three measures of a MovementData, one Presentation each. present()
 * chooses one by Type, and sortedValues() lines all three up in a given order.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public abstract class MovementPresentation implements Serializable {

    public abstract MovementData data();

    public abstract Presentation step();

    public abstract Presentation calorie();

    public abstract Presentation distance();

    /**
     * Any type other than STEP or CALORIE gets the distance presentation.
     */
    public Presentation present(MovementData.Type type) {
        switch (type) {
            case STEP:
                return step();
            case CALORIE:
                return calorie();
            default:
                return distance();
        }
    }

    /**
     * Reads exactly the first three entries of types, so a shorter array throws
     * ArrayIndexOutOfBoundsException. Passing MovementData.Type.sortedValues(t) puts t's
     * presentation first. The returned list has a fixed size.
     */
    public static List<Presentation> sortedValues(MovementPresentation presentation, MovementData.Type[] types) {
        return Arrays.asList(new Presentation[]{
                presentation.present(types[0]),
                presentation.present(types[1]),
                presentation.present(types[2])});
    }

    public static Builder builder() {
        return new AutoParcel_MovementPresentation.Builder();
    }

    public abstract static class Builder {
        public abstract Builder data(MovementData data);
        public abstract Builder step(Presentation step);
        public abstract Builder calorie(Presentation calorie);
        public abstract Builder distance(Presentation distance);
        public abstract MovementPresentation build();
    }
}
