/*
 * Immutable Parcelable wrapping a single non-null ProfileMode, with value equality and hashing.
 * Instances are made by the nested Builder or read from a Parcel through CREATOR, and both paths
 * go through the private constructor, which rejects null. build() throws until profileMode has
 * been set.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_ProfileModeData extends ProfileModeData {
    /**
     * Android looks this field up by the name CREATOR; createFromParcel forwards to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AutoParcel_ProfileModeData> CREATOR =
            new Parcelable.Creator<AutoParcel_ProfileModeData>() {
        @Override
        public AutoParcel_ProfileModeData createFromParcel(Parcel in) {
            return new AutoParcel_ProfileModeData(in);
        }

        @Override
        public AutoParcel_ProfileModeData[] newArray(int size) {
            return new AutoParcel_ProfileModeData[size];
        }
    };

    /**
     * Class loader handed to readValue so that the ProfileMode value can be resolved while
     * reading.
     */
    private static final ClassLoader CL = AutoParcel_ProfileModeData.class.getClassLoader();

    private final ProfileMode profileMode;

    /**
     * The null check guarantees a non-null field, which equals and hashCode dereference without
     * checking again.
     */
    private AutoParcel_ProfileModeData(
            ProfileMode profileMode) {
        if (profileMode == null) {
            throw new NullPointerException("Null profileMode");
        }
        this.profileMode = profileMode;
    }

    @Override
    public ProfileMode profileMode() {
        return profileMode;
    }

    @Override
    public String toString() {
        return "ProfileModeData{"
                + "profileMode=" + profileMode
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ProfileModeData implementation is equal if its profileMode() equals this one's.
        if (o instanceof ProfileModeData) {
            ProfileModeData that = (ProfileModeData) o;
            return profileMode.equals(that.profileMode());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With one property, the hash is 1000003 XOR profileMode.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= profileMode.hashCode();
        return h;
    }

    /**
     * Reads back the single value written by writeToParcel and casts it to ProfileMode.
     */
    private AutoParcel_ProfileModeData(Parcel in) {
        this(
            (ProfileMode) in.readValue(CL)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(profileMode());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends ProfileModeData.Builder {
        private ProfileMode profileMode;
        /**
         * Bit 0 marks that profileMode() was called, even if it was called with null.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(ProfileModeData source) {
            profileMode(source.profileMode());
        }

        @Override
        public ProfileModeData.Builder profileMode(ProfileMode profileMode) {
            // A null mode still marks the property as set, so build() passes its check and the
            // constructor throws NullPointerException.
            this.profileMode = profileMode;
            set$.set(0);
            return this;
        }

        @Override
        public ProfileModeData build() {
            // A builder that never set profileMode fails with "Missing required properties:
            // profileMode".
            if (set$.cardinality() < 1) {
                String[] propertyNames = {
                    "profileMode"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_ProfileModeData(
                this.profileMode);
        }
    }

}
