/*
 * Holds one activity record (device, start and end times in milliseconds, steps, calories,
 * distance and pattern) and carries it across Android parcels. Builder fills a single ActivityData
 * in place, and build hands out that same object. Builder.add merges several records into one: it
 * sums the totals, widens the time span and keeps the pattern of the longest record. writeToParcel
 * and the Parcel constructor must keep one field order.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data structure for Activity.
 *
 */
public class ActivityData implements Parcelable{
    /**
     * Schema version stamped by builder(); objects made with the public constructor keep version
     * 0.
     */
    private final static int VERSION = 1;
    private final static ActivityPattern PATTERN_DEFAULT = ActivityPattern.WALK;
    /**
     * Shared placeholder with zero times and counts, so getDurationMS gives 0 for it.
     */
    public static final ActivityData EMPTY = ActivityData.builder()
            .device("empty").start(0).end(0).steps(0).pattern(PATTERN_DEFAULT).build();

    public static final Parcelable.Creator<ActivityData> CREATOR = new Parcelable.Creator<ActivityData>() {
        @Override
        public ActivityData createFromParcel(Parcel source) {
            return new ActivityData(source);
        }

        @Override
        public ActivityData[] newArray(int size) {
            return new ActivityData[size];
        }
    };

    private int version;
    private String device;
    private long startMS;
    private long endMS;
    private long steps;
    private double calories;
    private double distance;
    /**
     * Defaults to WALK, so a builder that never calls pattern still passes the null check in
     * build.
     */
    private ActivityPattern pattern = PATTERN_DEFAULT;

    public ActivityData() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A value of -1 marks a null
     * pattern and comes back as WALK, not null. Any other value is taken as an ActivityPattern
     * ordinal, so reordering that enum changes what stored values mean.
     */
    protected ActivityData(Parcel in) {
        version = in.readInt();
        device = in.readString();
        startMS = in.readLong();
        endMS = in.readLong();
        steps = in.readLong();
        calories = in.readDouble();
        distance = in.readDouble();
        int patternIndex = in.readInt();
        if (patternIndex == -1) {
            pattern = PATTERN_DEFAULT;
        } else {
            pattern = ActivityPattern.values()[patternIndex];
        }
    }

    public String getDevice() {
        return device;
    }

    public long getStartMS() {
        return startMS;
    }

    public long getEndMS() {
        return endMS;
    }

    /**
     * Not clamped: an end before the start gives a negative duration.
     */
    public long getDurationMS() {
        return endMS - startMS;
    }

    public long getStep() {
        return steps;
    }

    public double getCalories() {
        return calories;
    }

    public double getDistance() {
        return distance;
    }

    public ActivityPattern getPattern() {
        return pattern;
    }

    public static Builder builder() {
        return new Builder().version(VERSION);
    }

    /**
     * Copies every field, version included, into a new builder and leaves this object unchanged.
     */
    public Builder cloneBuilder() {
        return new Builder(this);
    }

    @Override
    public String toString() {
        return "ActivityData{" +
                "version=" + version +
                ", device=" + device +
                ", startMS=" + startMS +
                ", endMS=" + endMS +
                ", steps=" + steps +
                ", calories=" + calories +
                ", distance=" + distance +
                ", pattern=" + pattern +
                '}';
    }

    /**
     * Every setter writes straight into one ActivityData, and build returns that object itself.
     * Later setter or add calls on the same builder therefore also change what was returned.
     */
    public static class Builder {
        private ActivityData activityData = new ActivityData();

        Builder() {
            super();
        }

        Builder(ActivityData data) {
            this();
            activityData.version = data.version;
            activityData.device = data.getDevice();
            activityData.startMS = data.getStartMS();
            activityData.endMS = data.getEndMS();
            activityData.steps = data.getStep();
            activityData.calories = data.getCalories();
            activityData.distance = data.getDistance();
            activityData.pattern = data.getPattern();
        }

        public Builder version(int version) {
            activityData.version = version;
            return this;
        }

        public Builder device(String device) {
            activityData.device = device;
            return this;
        }

        public Builder start(long millisecond) {
            activityData.startMS = millisecond;
            return this;
        }

        public Builder end(long millisecond) {
            activityData.endMS = millisecond;
            return this;
        }

        public Builder steps(long steps) {
            activityData.steps = steps;
            return this;
        }

        public Builder calories(double calories) {
            activityData.calories = calories;
            return this;
        }

        public Builder distance(double distance) {
            activityData.distance = distance;
            return this;
        }

        public Builder pattern(ActivityPattern pattern) {
            activityData.pattern = pattern;
            return this;
        }

        public ActivityData build() {
            if (activityData.pattern == null) {
                throw new IllegalStateException("Missing required properties: pattern");
            }
            return activityData;
        }

        /**
         * Longest duration seen by add on this builder. It starts at 0 even after cloneBuilder, so
         * the first added record with a positive duration takes over the pattern.
         */
        private long maxDuration = 0;
        /**
         * Example: on a fresh builder, add 1000 to 4000 WALK, then 500 to 2000 RUN. The result has
         * start 500, end 4000, steps, distance and calories summed, and pattern WALK, because 1500
         * ms does not exceed the 3000 ms seen first.
         */
        public Builder add(ActivityData data) {
            activityData.steps += data.getStep();
            activityData.distance += data.getDistance();
            activityData.calories += data.getCalories();
            // A start of 0 counts as unset, so the first record's start is taken as is; after that
            // the earliest start wins. The end is simply the latest.
            activityData.startMS = activityData.startMS == 0
                    ? data.getStartMS() : Math.min(activityData.startMS, data.getStartMS());
            activityData.endMS = Math.max(activityData.endMS, data.getEndMS());
            activityData.pattern = getRepresentativePattern(data);

            return this;
        }

        private ActivityPattern getRepresentativePattern(ActivityData data) {
            // Strict comparison: a record that ties the longest duration keeps the earlier
            // pattern.
            if (maxDuration < data.getDurationMS()) {
                maxDuration = data.getDurationMS();
                return data.getPattern();
            }
            return activityData.getPattern();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeString(device);
        dest.writeLong(startMS);
        dest.writeLong(endMS);
        dest.writeLong(steps);
        dest.writeDouble(calories);
        dest.writeDouble(distance);
        // The ordinal ties the parcel to ActivityPattern's declaration order.
        dest.writeInt(pattern == null ? -1 : pattern.ordinal());
    }
}
