/*
 * Holds a goal record (a date-time, step, calorie and distance targets, and which of these is the
 * goal type) and carries it over Android parcels. Builder sets fields on one GoalData2, and build
 * returns that same object. The type travels by enum name rather than ordinal, and any name that
 * does not match falls back to STEP.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Goal information for configured steps, calories or distance.
 *
 */
public class GoalData2 implements Parcelable{

    private final static GoalType GOAL_TYPE_DEFAULT = GoalType.STEP;

    /**
     * Preset with fixed targets and STEP type; its dateTime stays 0.
     */
    public static final GoalData2 EMPTY = GoalData2.builder()
            .steps(10000)
            .calories(298000)
            .distances(7000)
            .type(GoalType.STEP)
            .build();

    public static final Creator<GoalData2> CREATOR = new Creator<GoalData2>() {
        @Override
        public GoalData2 createFromParcel(Parcel source) {
            return new GoalData2(source);
        }

        @Override
        public GoalData2[] newArray(int size) {
            return new GoalData2[size];
        }
    };

    public enum GoalType {
        STEP,
        CALORIES,
        DISTANCE;
    }

    /**
     * Parceled and shown by toString, but no getter exposes it.
     */
    private long dateTime;
    private int calories;
    private int steps;
    private double distances;
    private GoalType type = GOAL_TYPE_DEFAULT;

    public GoalData2() {
    }

    protected GoalData2(Parcel in) {
        dateTime = in.readLong();
        calories = in.readInt();
        steps = in.readInt();
        distances = in.readDouble();
        // writeToParcel sends an empty string for a null type, and valueOf("") throws
        // IllegalArgumentException. That case and any unknown name both come back as STEP.
        try {
            type = GoalType.valueOf(in.readString());
        } catch (IllegalArgumentException e) {
            type = GoalType.STEP;
        }
    }

    public int getSteps() {
        return steps;
    }

    public int getCalories() {
        return calories;
    }

    public double getDistances() {
        return distances;
    }

    public GoalType getType() {
        return type;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {

        private GoalData2 goalData = new GoalData2();

        public Builder dateTime(long time) {
            goalData.dateTime = time;
            return this;
        }

        public Builder calories(int calories) {
            goalData.calories = calories;
            return this;
        }

        public Builder steps(int steps) {
            goalData.steps = steps;
            return this;
        }

        public Builder distances(double distances) {
            goalData.distances = distances;
            return this;
        }

        public Builder type(GoalType goalType) {
            goalData.type = goalType;
            return this;
        }

        /**
         * Returns the builder's own instance, so later setter calls change it.
         */
        public GoalData2 build() {
            return goalData;
        }

    } // Builder


    /**
     * Maps the numeric codes 1, 2 and 3 to STEP, CALORIES and DISTANCE; every other value, 0
     * included, gives STEP.
     */
    public static GoalType getGoalTypeConverter(int type) {
        switch (type) {
            case 1 : return GoalType.STEP;
            case 2 : return GoalType.CALORIES;
            case 3 : return GoalType.DISTANCE;
            default: return GoalType.STEP;
        }
    }

    @Override
    public String toString() {
        return "GoalData2{" +
                "dateTime=" + dateTime +
                ", calories=" + calories +
                ", steps=" + steps +
                ", distances=" + distances +
                ", type=" + type +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order dateTime, calories, steps, distances, type must match the Parcel
        // constructor's reads.
        dest.writeLong(dateTime);
        dest.writeInt(calories);
        dest.writeInt(steps);
        dest.writeDouble(distances);
        dest.writeString(type == null ? "" : type.name());
    }
}
