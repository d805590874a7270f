/*
 * Parcelable wrapper around a single boolean, first(), created through the builder that
 * AutoParcel_FirstAccessData supplies.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

public abstract class FirstAccessData implements Parcelable {

    public abstract boolean first();

    public static Builder builder() {
        return new AutoParcel_FirstAccessData.Builder();
    }

    public static abstract class Builder {
        public abstract Builder first(boolean firstAccess);
        public abstract FirstAccessData build();
    }
}
