/*
 * Immutable Parcelable wrapping a single boolean, exist, with value equality and hashing.
 * Instances are made by the nested Builder or read from a Parcel through CREATOR. The Builder
 * refuses to build until exist has been set explicitly, even when the wanted value is false.
 */
package com.lge.lifetracker.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.BitSet;

final class AutoParcel_ExistActivityData extends ExistActivityData {
    /**
     * Found by Android under the name CREATOR; it delegates to the private Parcel constructor.
     */
    public static final Parcelable.Creator<AutoParcel_ExistActivityData> CREATOR =
            new Parcelable.Creator<AutoParcel_ExistActivityData>() {
        @Override
        public AutoParcel_ExistActivityData createFromParcel(Parcel in) {
            return new AutoParcel_ExistActivityData(in);
        }

        @Override
        public AutoParcel_ExistActivityData[] newArray(int size) {
            return new AutoParcel_ExistActivityData[size];
        }
    };

    private static final ClassLoader CL = AutoParcel_ExistActivityData.class.getClassLoader();

    private final boolean exist;

    /**
     * A primitive boolean cannot be null, so no check is needed.
     */
    private AutoParcel_ExistActivityData(
            boolean exist) {
        this.exist = exist;
    }

    @Override
    public boolean exist() {
        return exist;
    }

    @Override
    public String toString() {
        return "ExistActivityData{"
                + "exist=" + exist
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any ExistActivityData implementation with the same exist value is equal to this one.
        if (o instanceof ExistActivityData) {
            ExistActivityData that = (ExistActivityData) o;
            return exist == that.exist();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Worked values: 1 * 1000003 = 1000003, then XOR with 1231 gives 1001100 for true, and XOR
        // with 1237 gives 1001110 for false.
        int h = 1;
        h *= 1000003;
        h ^= exist ? 1231 : 1237;
        return h;
    }

    /**
     * Reads back the single Boolean that writeToParcel wrote and unboxes it into the constructor.
     */
    private AutoParcel_ExistActivityData(Parcel in) {
        this(
            (Boolean) in.readValue(CL)
        );
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(exist());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    static final class Builder extends ExistActivityData.Builder {
        private boolean exist;
        /**
         * Bit 0 records whether exist was set, which tells an explicit false apart from the
         * field's default false.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        Builder(ExistActivityData source) {
            exist(source.exist());
        }

        @Override
        public ExistActivityData.Builder exist(boolean exist) {
            this.exist = exist;
            set$.set(0);
            return this;
        }

        @Override
        public ExistActivityData build() {
            // With no setter call the cardinality is 0, and the build fails with "Missing required
            // properties: exist".
            if (set$.cardinality() < 1) {
                String[] propertyNames = {
                    "exist"
                };
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 1; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_ExistActivityData(
                this.exist);
        }
    }

}
