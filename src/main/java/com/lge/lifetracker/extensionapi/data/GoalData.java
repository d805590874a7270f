/*
 * Parcelable value holding a goal's timestamp, its calorie, step and distance strings, and its
 * goal type. It is built either through the mutable Builder or by reading a Parcel. writeToParcel
 * and the Parcel constructor must keep the same order: a long, three strings, then the type's
 * name.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

public class GoalData implements Parcelable {
    private static final GoalType GOAL_TYPE_DEFAULT = GoalType.STEP;
    private long dateTime;
    private String calories;
    private String steps;
    private String distances;
    private GoalType type = GOAL_TYPE_DEFAULT;

    public enum GoalType {
        STEP, CALORIES, DISTANCE}

    public GoalData() {
    }

    protected GoalData(Parcel in) {
        dateTime = in.readLong();
        calories = in.readString();
        steps = in.readString();
        distances = in.readString();
        try {
            // An unknown name, including the empty string written for a null type, makes valueOf
            // throw, and type then falls back to STEP, so a round trip never yields a null type.
            type = GoalType.valueOf(in.readString());
        } catch(IllegalArgumentException e) {
            type = GoalType.STEP;
        }
    }

    public static class Builder {
        /**
         * Setters write straight into this one GoalData and build returns that same object, so
         * setter calls made after build still change it.
         */
        private GoalData goalData = new GoalData();

        public Builder dateTime(long dateTime) {
            goalData.dateTime = dateTime;
            return this;
        }

        public Builder calories(String calories) {
            goalData.calories = calories;
            return this;
        }

        public Builder steps(String steps) {
            goalData.steps = steps;
            return this;
        }

        public Builder distances(String distances) {
            goalData.distances = distances;
            return this;
        }

        public Builder type(GoalType type) {
            goalData.type = type;
            return this;
        }

        public GoalData build() {
            return goalData;
        }
    }

    public static final Creator<GoalData> CREATOR = new Creator<GoalData>() {
        @Override
        public GoalData createFromParcel(Parcel in) {
            return new GoalData(in);
        }

        @Override
        public GoalData[] newArray(int size) {
            return new GoalData[size];
        }
    };

    /**
     * Maps an exact upper-case name to its GoalType; any other string, e.g. "Step" or "steps",
     * gives STEP. A null argument makes the string switch throw NullPointerException.
     */
    public static GoalType getGoalTypeConverter(String type) {
        GoalType goalType;   //default = STEP;
        switch (type) {
            case "STEP":
                goalType = GoalType.STEP;
                break;
            case "CALORIES":
                goalType = GoalType.CALORIES;
                break;
            case "DISTANCE":
                goalType = GoalType.DISTANCE;
                break;
            default:
                goalType = GoalType.STEP;
                break;
        }
        return goalType;
    }

    @Override
    public String toString() {
        return "GoalData{" +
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
        dest.writeLong(dateTime);
        dest.writeString(calories);
        dest.writeString(steps);
        dest.writeString(distances);
        // A null type is written as the empty string, which the Parcel constructor reads back as
        // STEP.
        dest.writeString(type == null ? "" : type.name());
    }
}
