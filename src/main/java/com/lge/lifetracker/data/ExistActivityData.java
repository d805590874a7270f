/*
 * Parcelable wrapper around a single boolean, exist(), created through the builder that
 * AutoParcel_ExistActivityData supplies.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

public abstract class ExistActivityData implements Parcelable {
    public abstract boolean exist();

    public static Builder builder() {
        return new AutoParcel_ExistActivityData.Builder();
    }

    public static abstract class Builder {
        public abstract Builder exist(boolean exist);
        public abstract ExistActivityData build();
    }
}
