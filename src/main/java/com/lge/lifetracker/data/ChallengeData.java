/*
 * Immutable challenge record holding time, goal, percent, name, type and a separate type ordinal,
 * built through the nested Builder that AutoParcel_ChallengeData implements. builder() is private,
 * which leaves cloneBuilder() as this class's public way to get a builder, for example
 * EMPTY.cloneBuilder() to derive a modified copy.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

public abstract class ChallengeData implements Parcelable {
    public static enum Type {
        POWERWALKING,
        RUN,
        BIKE,
        CLIMBUP,
        WALK,
        WATER,
        EARTH,
        ROPE,
        NOTYPE,
    }

    /**
     * Zeroed placeholder with NOTYPE and an empty name; every property is set, so build()
     * succeeds.
     */
    public static final ChallengeData EMPTY = builder()
            .time(0)
            .goal(0)
            .percent(0f)
            .type(Type.NOTYPE)
            .typeOrdinal(0)
            .name("")
            .build();

    public abstract long time();
    public abstract long goal();
    public abstract float percent();
    public abstract String name();
    public abstract Type type();
    public abstract int typeOrdinal();

    private static Builder builder() {
        return new AutoParcel_ChallengeData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_ChallengeData.Builder(this);
    }

    public static abstract class Builder {
        public abstract Builder time(long time);
        public abstract Builder goal(long goal);
        public abstract Builder percent(float percent);
        public abstract Builder name(String name);
        public abstract Builder type(Type type);
        public abstract Builder typeOrdinal(int index);
        public abstract ChallengeData build();
    }
}
