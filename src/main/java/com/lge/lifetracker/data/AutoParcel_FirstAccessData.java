/*
 * Immutable Parcelable wrapping one boolean, first, with value equality and hashing. The nested
 * Builder and the Parcel CREATOR both create instances through the private one-argument
 * constructor. build() throws unless first was set explicitly.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_FirstAccessData extends FirstAccessData {
    /**
     * Android looks this field up by the name CREATOR; createFromParcel forwards to the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<AutoParcel_FirstAccessData> CREATOR =
            new Parcelable.Creator<AutoParcel_FirstAccessData>() {
        @Override
        public AutoParcel_FirstAccessData createFromParcel(Parcel in) {
            return new AutoParcel_FirstAccessData(in);
        }

        @Override
        public AutoParcel_FirstAccessData[] newArray(int size) {
            return new AutoParcel_FirstAccessData[size];
        }
    };

    private static final ClassLoader CL = AutoParcel_FirstAccessData.class.getClassLoader();

    private final boolean first;

    /**
     * No null check is needed because the only property is a primitive boolean.
     */
    private AutoParcel_FirstAccessData(
            boolean first) {
        this.first = first;
    }

    @Override
    public boolean first() {
        return first;
    }

    @Override
    public String toString() {
        return "FirstAccessData{"
                + "first=" + first
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality holds for any FirstAccessData implementation that reports the same first value.
        if (o instanceof FirstAccessData) {
            FirstAccessData that = (FirstAccessData) o;
            return first == that.first();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Worked values: 1000003 XOR 1231 gives 1001100 when first is true, and XOR 1237 gives
        // 1001110 when false.
        int h = 1;
        h *= 1000003;
        h ^= first ? 1231 : 1237;
        return h;
    }

    /**
     * Reads the single Boolean written by writeToParcel and unboxes it.
     */
    private AutoParcel_FirstAccessData(Parcel in) {
        this(
            (Boolean) in.readValue(CL)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(first());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends FirstAccessData.Builder {
        private boolean first;
        /**
         * Bit 0 marks that first() was called, since the boolean field alone cannot show whether
         * false was chosen or never set.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(FirstAccessData source) {
            first(source.first());
        }

        @Override
        public FirstAccessData.Builder first(boolean first) {
            this.first = first;
            set$.set(0);
            return this;
        }

        @Override
        public FirstAccessData build() {
            // A builder that never called first() fails here with "Missing required properties:
            // first".
            if (set$.cardinality() < 1) {
                String[] propertyNames = {
                    "first"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_FirstAccessData(
                this.first);
        }
    }

}
