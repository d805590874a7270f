/*
 * Parcelable holder of one ProfileMode. builder() is private, so this class hands out builders
 * only through cloneBuilder() on an instance such as EMPTY, whose mode is AUTO.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

import rx.Observable;

public abstract class ProfileModeData implements Parcelable {
    public static enum ProfileMode {
        AUTO,
        BEGINNER,
        ADVANCED;

        /**
         * Emits AUTO, BEGINNER and ADVANCED in declaration order to each subscriber; the values()
         * array is taken once, at class load.
         */
        public static final Observable<ProfileMode> ITEMS = Observable.from(ProfileMode.values());
    }

    public static final ProfileModeData EMPTY = builder()
            .profileMode(ProfileMode.AUTO)
            .build();

    public abstract ProfileMode profileMode();

    private static Builder builder() {
        return new AutoParcel_ProfileModeData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_ProfileModeData.Builder(this);
    }

    public static abstract class Builder {
        public abstract Builder profileMode(ProfileMode value);
        public abstract ProfileModeData build();
    }
}
