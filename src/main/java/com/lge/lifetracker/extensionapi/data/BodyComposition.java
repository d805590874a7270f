/*
 * Holds one immutable body measurement (device, measurement time, weight, body fat, muscle and
 * BMI) tagged with a schema version, and carries it across Android parcels. Builder collects the
 * values; its build checks that a device was given before calling the package-private constructor,
 * which checks it again. equals and hashCode cover every field, so two readings match only when
 * all values and the version agree. cloneBuilder lets a caller derive a changed copy while the
 * original stays as it was.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data structure for BodyComposition.
 *
 * A mandatory item : [device]
 *
 */
public class BodyComposition implements Parcelable {

    /**
     * Written into every object made through builder(); cloneBuilder copies the source's version
     * instead.
     */
    private final static int VERSION = 1;
    public static final Parcelable.Creator<BodyComposition> CREATOR = new Parcelable.Creator<BodyComposition>() {
        @Override
        public BodyComposition createFromParcel(Parcel source) {
            return new BodyComposition(source);
        }

        @Override
        public BodyComposition[] newArray(int size) {
            return new BodyComposition[size];
        }
    };

    private final int version;
    private final String device;
    private final long measuredTime;
    private final double weight;
    private final double bodyfat;
    private final double muscle;
    private final double bmi;

    /**
     * Rejects a null device with NullPointerException. This also covers objects read from a
     * parcel, since the Parcel constructor routes through here.
     */
    BodyComposition(
            int version,
            String device,
            long measuredTime,
            double weight,
            double bodyfat,
            double muscle,
            double bmi) {
        this.version = version;
        if (device == null) {
            throw new NullPointerException("Null device");
        } else {
            this.device = device;
            this.measuredTime = measuredTime;
            this.weight = weight;
            this.bodyfat = bodyfat;
            this.muscle = muscle;
            this.bmi = bmi;
        }
    }

    /**
     * This schema version code
     */
    public int version() {
        return version;
    }

    public String device() {
        return device;
    }

    public long measuredTime() {
        return measuredTime;
    }

    public double weight() {
        return weight;
    }

    public double bodyfat() {
        return bodyfat;
    }

    public double muscle() {
        return muscle;
    }

    public double bmi() {
        return bmi;
    }

    public String toString() {
        return "BodyComposition{version=" + this.version + ", device=" + this.device +
                ", measuredTime=" + this.measuredTime + ", weight=" + this.weight + ", bodyfat=" +
                this.bodyfat + ", muscle=" + this.muscle + ", bmi=" + this.bmi + "}";
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof BodyComposition) {
            BodyComposition bc = (BodyComposition) o;
            // Doubles are compared by their bit patterns, so NaN matches NaN while 0.0 and -0.0
            // count as different, in line with hashCode.
            return (this.version == bc.version()) && (this.device.equals(bc.device())) &&
                    (this.measuredTime == bc.measuredTime()) &&
                    (Double.doubleToLongBits(this.weight) == Double.doubleToLongBits(bc.weight())) &&
                    (Double.doubleToLongBits(this.bodyfat) ==
                            Double.doubleToLongBits(bc.bodyfat())) &&
                    (Double.doubleToLongBits(this.muscle) ==
                            Double.doubleToLongBits(bc.muscle())) &&
                    (Double.doubleToLongBits(this.bmi) ==
                            Double.doubleToLongBits(bc.bmi()));
        }
        return false;
    }


    /**
     * Starts at 1, then for each field in turn multiplies by 1000003 and XORs in the field's hash.
     * Longs and double bit patterns are folded by XORing their high 32 bits onto the low 32 before
     * the int cast.
     */
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.version;
        h *= 1000003;
        h ^= this.device.hashCode();
        h *= 1000003;
        h = (int) (h ^ (this.measuredTime >>> 32 ^ this.measuredTime));
        h *= 1000003;
        h = (int) (h ^ (
                Double.doubleToLongBits(this.weight) >>> 32 ^ Double.doubleToLongBits(this.weight)));
        h *= 1000003;
        h = (int) (h ^ (
                Double.doubleToLongBits(this.bodyfat) >>> 32 ^
                        Double.doubleToLongBits(this.bodyfat)));
        h *= 1000003;
        h = (int) (h ^ (
                Double.doubleToLongBits(this.muscle) >>> 32 ^
                        Double.doubleToLongBits(this.muscle)));
        h *= 1000003;
        h = (int) (h ^ (
                Double.doubleToLongBits(this.bmi) >>> 32 ^ Double.doubleToLongBits(this.bmi)));
        return h;
    }



    /**
     * The only way to set the version, because Builder.version is private.
     */
    public static Builder builder() {
        return new Builder()
                .version(VERSION);
    }

    public Builder cloneBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the argument order read back in the Parcel constructor.
        dest.writeInt(version());
        dest.writeString(device());
        dest.writeLong(measuredTime());
        dest.writeDouble(weight());
        dest.writeDouble(bodyfat());
        dest.writeDouble(muscle());
        dest.writeDouble(bmi());
    }

    /**
     * Java evaluates the argument reads left to right, so they consume the parcel in the order
     * writeToParcel wrote it. A null device string makes the delegated constructor throw.
     */
    private BodyComposition(Parcel in) {
        this(
                in.readInt(),
                in.readString(),
                in.readLong(),
                in.readDouble(),
                in.readDouble(),
                in.readDouble(),
                in.readDouble()
        );
    }

    /**
     * Mutable staging area: each build makes a fresh BodyComposition, so one builder can produce
     * several independent objects.
     */
    public static final class Builder {
        private int version;
        private String device;
        private long measuredTime;
        private double weight;
        private double bodyfat;
        private double muscle;
        private double bmi;

        /**
         * Package-private, so outside callers start from builder() or cloneBuilder().
         */
        Builder() {
        }

        /**
         * Copies all values, version included, so the rebuilt object keeps the source's schema
         * version.
         */
        Builder(BodyComposition base) {
            this.version = base.version();
            this.device = base.device();
            this.measuredTime = base.measuredTime();
            this.weight = base.weight();
            this.bodyfat = base.bodyfat();
            this.muscle = base.muscle();
            this.bmi = base.bmi();
        }

        private Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder device(String device) {
            this.device = device;
            return this;
        }

        public Builder measuredTime(long measuredTime) {
            this.measuredTime = measuredTime;
            return this;
        }

        public Builder weight(double weight) {
            this.weight = weight;
            return this;
        }

        public Builder bodyfat(double bodyfat) {
            this.bodyfat = bodyfat;
            return this;
        }

        public Builder muscle(double muscle) {
            this.muscle = muscle;
            return this;
        }

        public Builder bmi(double bmi) {
            this.bmi = bmi;
            return this;
        }

        /**
         * Names of unset required properties are appended with a leading space. For example, with
         * no device the string becomes " device", giving the message "Missing required properties:
         * device".
         */
        public BodyComposition build() {
            String missing = "";
            if (this.device == null) {
                missing = missing + " device";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new BodyComposition(
                    this.version,
                    this.device,
                    this.measuredTime,
                    this.weight,
                    this.bodyfat,
                    this.muscle,
                    this.bmi
            );
        }
    }
}
