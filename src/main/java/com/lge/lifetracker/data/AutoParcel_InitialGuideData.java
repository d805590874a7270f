/*
 * Immutable Parcelable wrapping one boolean, access, with value equality and hashing. Instances
 * come from the nested Builder or from a Parcel through CREATOR, and both paths use the private
 * one-argument constructor. build() refuses to run until access has been set explicitly.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_InitialGuideData extends InitialGuideData {
    /**
     * Found by Android under the name CREATOR; createFromParcel forwards to the private Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AutoParcel_InitialGuideData> CREATOR =
            new Parcelable.Creator<AutoParcel_InitialGuideData>() {
        @Override
        public AutoParcel_InitialGuideData createFromParcel(Parcel in) {
            return new AutoParcel_InitialGuideData(in);
        }

        @Override
        public AutoParcel_InitialGuideData[] newArray(int size) {
            return new AutoParcel_InitialGuideData[size];
        }
    };

    private static final ClassLoader CL = AutoParcel_InitialGuideData.class.getClassLoader();

    private final boolean access;

    /**
     * No null check, because the only property is a primitive.
     */
    private AutoParcel_InitialGuideData(
            boolean access) {
        this.access = access;
    }

    @Override
    public boolean access() {
        return access;
    }

    @Override
    public String toString() {
        return "InitialGuideData{"
                + "access=" + access
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any InitialGuideData implementation whose access() matches is equal to this one.
        if (o instanceof InitialGuideData) {
            InitialGuideData that = (InitialGuideData) o;
            return access == that.access();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Worked values: 1000003 XOR 1231 = 1001100 for true, and 1000003 XOR 1237 = 1001110 for
        // false.
        int h = 1;
        h *= 1000003;
        h ^= access ? 1231 : 1237;
        return h;
    }

    /**
     * Reads the Boolean that writeToParcel wrote and unboxes it into the constructor.
     */
    private AutoParcel_InitialGuideData(Parcel in) {
        this(
            (Boolean) in.readValue(CL)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(access());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends InitialGuideData.Builder {
        private boolean access;
        /**
         * Bit 0 records an explicit access() call, so a default false is not mistaken for a chosen
         * value.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(InitialGuideData source) {
            access(source.access());
        }

        @Override
        public InitialGuideData.Builder access(boolean access) {
            this.access = access;
            set$.set(0);
            return this;
        }

        @Override
        public InitialGuideData build() {
            // Without a call to access() the cardinality is 0, and the build fails with "Missing
            // required properties: access".
            if (set$.cardinality() < 1) {
                String[] propertyNames = {
                    "access"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_InitialGuideData(
                this.access);
        }
    }

}
