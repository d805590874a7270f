/*
 * Immutable Parcelable pairing a default-profile flag with a non-null ProfileData, with value
 * equality and hashing. The nested Builder and the Parcel CREATOR both build instances through the
 * private two-argument constructor, which rejects a null profile. The Parcel constructor must read
 * the flag and the profile in the same order that writeToParcel writes them. build() throws until
 * both setters have been called.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.lge.lifetracker.repository.data.ProfileData;

import java.util.BitSet;

final class AutoParcel_DefaultProfileData extends DefaultProfileData {
    /**
     * Android finds this static field by the name CREATOR; createFromParcel passes the Parcel to
     * the private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcel_DefaultProfileData> CREATOR =
            new Parcelable.Creator<AutoParcel_DefaultProfileData>() {
        @Override
        public AutoParcel_DefaultProfileData createFromParcel(Parcel in) {
            return new AutoParcel_DefaultProfileData(in);
        }

        @Override
        public AutoParcel_DefaultProfileData[] newArray(int size) {
            return new AutoParcel_DefaultProfileData[size];
        }
    };

    /**
     * Class loader given to readValue so the ProfileData value can be resolved while reading.
     */
    private static final ClassLoader CL = AutoParcel_DefaultProfileData.class.getClassLoader();

    private final boolean isDefaultProfile;
    private final ProfileData defaultProfile;

    /**
     * The boolean needs no check, but defaultProfile must be non-null, and the equals and hashCode
     * below rely on that.
     */
    private AutoParcel_DefaultProfileData(
            boolean isDefaultProfile,
            ProfileData defaultProfile) {
        this.isDefaultProfile = isDefaultProfile;
        if (defaultProfile == null) {
            throw new NullPointerException("Null defaultProfile");
        }
        this.defaultProfile = defaultProfile;
    }

    @Override
    public boolean isDefaultProfile() {
        return isDefaultProfile;
    }

    @Override
    public ProfileData defaultProfile() {
        return defaultProfile;
    }

    @Override
    public String toString() {
        return "DefaultProfileData{"
                + "isDefaultProfile=" + isDefaultProfile
                + ", defaultProfile=" + defaultProfile
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any DefaultProfileData implementation is compared through its accessors, so equality is
        // decided by the values alone.
        if (o instanceof DefaultProfileData) {
            DefaultProfileData that = (DefaultProfileData) o;
            return isDefaultProfile == that.isDefaultProfile()
                    && defaultProfile.equals(that.defaultProfile());
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // 1231 and 1237 are the values Boolean.hashCode returns for true and false, so the flag
        // changes the hash.
        h ^= isDefaultProfile ? 1231 : 1237;
        h *= 1000003;
        h ^= defaultProfile.hashCode();
        return h;
    }

    /**
     * Reads the flag first and the profile second, matching writeToParcel; the Boolean is unboxed
     * for the constructor.
     */
    private AutoParcel_DefaultProfileData(Parcel in) {
        this(
            (Boolean) in.readValue(CL),
            (ProfileData) in.readValue(CL)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(isDefaultProfile());
        dest.writeValue(defaultProfile());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends DefaultProfileData.Builder {
        private boolean isDefaultProfile;
        private ProfileData defaultProfile;
        /**
         * Bit 0 tracks isDefaultProfile and bit 1 tracks defaultProfile.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Copies both properties, so both bits are set and build() needs no further calls.
         */
        Builder(DefaultProfileData source) {
            isDefaultProfile(source.isDefaultProfile());
            defaultProfile(source.defaultProfile());
        }

        @Override
        public DefaultProfileData.Builder isDefaultProfile(boolean isDefaultProfile) {
            this.isDefaultProfile = isDefaultProfile;
            set$.set(0);
            return this;
        }

        @Override
        public DefaultProfileData.Builder defaultProfile(ProfileData defaultProfile) {
            // A null profile still marks bit 1, so build() gets past its check and the constructor
            // throws NullPointerException.
            this.defaultProfile = defaultProfile;
            set$.set(1);
            return this;
        }

        @Override
        public DefaultProfileData build() {
            // For example, a builder where only isDefaultProfile was set fails with "Missing
            // required properties: defaultProfile".
            if (set$.cardinality() < 2) {
                String[] propertyNames = {
                    "isDefaultProfile", "defaultProfile"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 2; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_DefaultProfileData(
                this.isDefaultProfile,
                this.defaultProfile);
        }
    }

}
