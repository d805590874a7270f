/*
 * Parcelable pair of a flag and a ProfileData, created through the builder backed by
 * AutoParcel_DefaultProfileData.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

import com.lge.lifetracker.repository.data.ProfileData;

public abstract class DefaultProfileData implements Parcelable {

    /**
     * Sets the flag to true and wraps ProfileData.DEFAULT, which is read when this class
     * initializes.
     */
    public static final DefaultProfileData DEFAULT = DefaultProfileData.builder().isDefaultProfile(true)
            .defaultProfile(ProfileData.DEFAULT).build();

    public abstract boolean isDefaultProfile();

    public abstract ProfileData defaultProfile();

    public static Builder builder() {
        return new AutoParcel_DefaultProfileData.Builder();
    }

    public static abstract class Builder {
        public abstract Builder isDefaultProfile(boolean empty);

        public abstract Builder defaultProfile(ProfileData profileData);

        public abstract DefaultProfileData build();
    }
}
