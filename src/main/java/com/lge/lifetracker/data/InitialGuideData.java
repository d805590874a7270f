/*
 * Parcelable wrapper around a single boolean, access(), created through the builder that
 * AutoParcel_InitialGuideData supplies.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

public abstract class InitialGuideData implements Parcelable {
    public abstract boolean access();

    public static Builder builder() {
        return new AutoParcel_InitialGuideData.Builder();
    }

    public static abstract class Builder {
        public abstract Builder access(boolean access);
        public abstract InitialGuideData build();
    }
}
