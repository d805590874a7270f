/*
 * Immutable summary of one exercise track, sent between processes as a Parcelable. It holds times,
 * exercise type, steps, distance, calories, start and end addresses, latitude, longitude and
 * altitude bounds, and heart-rate and speed figures. Values are gathered in Builder and passed by
 * build() to the twenty-argument constructor, which stores them in public final fields. EMPTY is a
 * shared placeholder with id -1 and every other field zero or null. equals and hashCode cover all
 * twenty fields, and the Parcel constructor must read them in exactly the order writeToParcel
 * writes them.
 */
package com.lge.lifetracker.extensionapi.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public final class TrackData implements Parcelable {

    /**
     * Parcelled by ordinal (0 to 4), which differs from the numeric codes that valueOf(int)
     * accepts.
     */
    public enum ExerciseType {
        WALKING,
        RUNNING,
        CYCLING,
        INLINE_SKATING,
        CLIMBING,
        ;
        /**
         * Maps numeric codes to constants: 2 walking, 3 running, 4 cycling, 7 inline skating, 8
         * climbing. Any other code, such as 5 or -1, returns WALKING instead of failing, so
         * callers cannot tell an unknown code from a real walk. The map is rebuilt on every call.
         * This is an int overload, so the enum's own valueOf(String) is still available.
         */
        public static ExerciseType valueOf(int value) {
            Map<Integer, ExerciseType> map = new HashMap<>();
            map.put(2, WALKING);
            map.put(3, RUNNING);
            map.put(4, CYCLING);
            map.put(7, INLINE_SKATING);
            map.put(8, CLIMBING);
            return map.containsKey(value) ? map.get(value) : WALKING;
        }
    }

    private static final int VERSION = 1;

    /**
     * Built when the class loads. type and both addresses are null, and every number except id is
     * zero.
     */
    public static final TrackData EMPTY = TrackData.builder().id(-1).build();

    public final long id;

    public final long start;

    public final long end;

    /**
     * May be null, as in EMPTY; writeToParcel encodes null as -1.
     */
    public final ExerciseType type;

    public final long totalTime;

    public final long activeTime;

    public final int steps;

    public final double distance;

    public final double calories;

    /**
     * Either address may be null. equals, hashCode and toString handle null, and Parcel strings
     * carry null through a round trip.
     */
    public final String startAddress;

    public final String endAddress;

    public final double maxLatitude;

    public final double minLatitude;

    public final double maxLongitude;

    public final double minLongitude;

    public final double maxAltitude;

    public final double minAltitude;

    public final double averageHR;

    public final double averageSpeed;

    public final double maxSpeed;

    /**
     * Stores every value as given with no checks, so nothing stops a null type, null addresses or
     * a start later than end.
     */
    public TrackData(long id, long start, long end, ExerciseType type, long totalTime, long activeTime, int steps,
                     double distance, double calories, String startAddress, String endAddress,
                     double maxLatitude, double minLatitude, double maxLongitude, double minLongitude,
                     double maxAltitude, double minAltitude,
                     double averageHR, double averageSpeed, double maxSpeed) {
        this.id = id;
        this.start = start;
        this.end = end;
        this.type = type;
        this.totalTime = totalTime;
        this.activeTime = activeTime;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.startAddress = startAddress;
        this.endAddress = endAddress;
        this.maxLatitude = maxLatitude;
        this.minLatitude = minLatitude;
        this.maxLongitude = maxLongitude;
        this.minLongitude = minLongitude;
        this.maxAltitude = maxAltitude;
        this.minAltitude = minAltitude;
        this.averageHR = averageHR;
        this.averageSpeed = averageSpeed;
        this.maxSpeed = maxSpeed;
    }

    /**
     * Fields that are never set keep Java defaults of 0, 0.0 or null. id therefore defaults to 0,
     * not -1, so a built track is not empty unless id(-1) is called.
     */
    public static Builder builder() {
        return new Builder()
                .version(VERSION);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof; because the class is final, both give the same answer.
        if (o == null || getClass() != o.getClass()) return false;
        TrackData data = (TrackData) o;
        if (id != data.id) return false;
        if (start != data.start) return false;
        if (end != data.end) return false;
        if (totalTime != data.totalTime) return false;
        if (activeTime != data.activeTime) return false;
        if (steps != data.steps) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which agrees
        // with the doubleToLongBits values hashCode uses.
        if (Double.compare(data.distance, distance) != 0) return false;
        if (Double.compare(data.calories, calories) != 0) return false;
        if (Double.compare(data.maxLatitude, maxLatitude) != 0) return false;
        if (Double.compare(data.minLatitude, minLatitude) != 0) return false;
        if (Double.compare(data.maxLongitude, maxLongitude) != 0) return false;
        if (Double.compare(data.minLongitude, minLongitude) != 0) return false;
        if (Double.compare(data.maxAltitude, maxAltitude) != 0) return false;
        if (Double.compare(data.minAltitude, minAltitude) != 0) return false;
        if (Double.compare(data.averageHR, averageHR) != 0) return false;
        if (Double.compare(data.averageSpeed, averageSpeed) != 0) return false;
        if (Double.compare(data.maxSpeed, maxSpeed) != 0) return false;
        if (type != data.type) return false;
        // Null-safe comparison: two null addresses are equal, and null against non-null is not.
        if (startAddress != null ? !startAddress.equals(data.startAddress) : data.startAddress != null)
            return false;
        return endAddress != null ?
                endAddress.equals(data.endAddress) :
                data.endAddress == null;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Uses a 31-multiplier hash, and each long or double is folded to 32 bits by xoring its
        // high half into its low half. The field order differs from equals, which is harmless as
        // long as both methods use the same set of fields.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (start ^ (start >>> 32));
        result = 31 * result + (int) (end ^ (end >>> 32));
        // Enum hashCode is identity-based, so its value can change between runs but is stable
        // within one process.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (int) (totalTime ^ (totalTime >>> 32));
        result = 31 * result + (int) (activeTime ^ (activeTime >>> 32));
        result = 31 * result + steps;
        temp = Double.doubleToLongBits(distance);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(calories);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (startAddress != null ? startAddress.hashCode() : 0);
        result = 31 * result + (endAddress != null ? endAddress.hashCode() : 0);
        temp = Double.doubleToLongBits(maxLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(minLatitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(minLongitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxAltitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(minAltitude);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(averageHR);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(averageSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(maxSpeed);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Addresses are printed in quotes, and a null address prints as 'null'.
        return "TrackData{" +
                "id=" + id +
                ", start=" + start +
                ", end=" + end +
                ", type=" + type +
                ", totalTime=" + totalTime +
                ", activeTime=" + activeTime +
                ", steps=" + steps +
                ", distance=" + distance +
                ", calories=" + calories +
                ", startAddress='" + startAddress + '\'' +
                ", endAddress='" + endAddress + '\'' +
                ", maxLatitude=" + maxLatitude +
                ", minLatitude=" + minLatitude +
                ", maxLongitude=" + maxLongitude +
                ", minLongitude=" + minLongitude +
                ", maxAltitude=" + maxAltitude +
                ", minAltitude=" + minAltitude +
                ", averageHR=" + averageHR +
                ", averageSpeed=" + averageSpeed +
                ", maxSpeed=" + maxSpeed +
                '}';
    }

    /**
     * Mutable accumulator. Setters return this for chaining, can be called in any order and more
     * than once, and the last value wins.
     */
    public static final class Builder {
        private int version;

        private long id;

        private long start;

        private long end;

        private ExerciseType type;

        private long totalTime;

        private long activeTime;

        private int steps;

        private double distance;

        private double calories;

        private String startAddress;

        private String endAddress;

        private double maxLatitude;

        private double minLatitude;

        private double maxLongitude;

        private double minLongitude;

        private double maxAltitude;

        private double minAltitude;

        private double averageHR;

        private double averageSpeed;

        private double maxSpeed;

        /**
         * Private, so only builder() sets it.
         */
        private Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder id(long id) {
            this.id = id;
            return this;
        }

        public Builder start(long start) {
            this.start = start;
            return this;
        }

        public Builder end(long end) {
            this.end = end;
            return this;
        }

        public Builder type(ExerciseType type) {
            this.type = type;
            return this;
        }

        public Builder totalTime(long totalTime) {
            this.totalTime = totalTime;
            return this;
        }

        public Builder activeTime(long activeTime) {
            this.activeTime = activeTime;
            return this;
        }

        public Builder steps(int steps) {
            this.steps = steps;
            return this;
        }

        public Builder distance(double distance) {
            this.distance = distance;
            return this;
        }

        public Builder calories(double calories) {
            this.calories = calories;
            return this;
        }

        public Builder startAddress(String startAddress) {
            this.startAddress = startAddress;
            return this;
        }

        public Builder endAddress(String endAddress) {
            this.endAddress = endAddress;
            return this;
        }

        public Builder maxLatitude(double maxLatitude) {
            this.maxLatitude = maxLatitude;
            return this;
        }

        public Builder minLatitude(double minLatitude) {
            this.minLatitude = minLatitude;
            return this;
        }

        public Builder maxLongitude(double maxLongitude) {
            this.maxLongitude = maxLongitude;
            return this;
        }

        public Builder minLongitude(double minLongitude) {
            this.minLongitude = minLongitude;
            return this;
        }

        public Builder maxAltitude(double maxAltitude) {
            this.maxAltitude = maxAltitude;
            return this;
        }

        public Builder minAltitude(double minAltitude) {
            this.minAltitude = minAltitude;
            return this;
        }

        public Builder averageHR(double averageHR) {
            this.averageHR = averageHR;
            return this;
        }

        public Builder averageSpeed(double averageSpeed) {
            this.averageSpeed = averageSpeed;
            return this;
        }

        public Builder maxSpeed(double maxSpeed) {
            this.maxSpeed = maxSpeed;
            return this;
        }

        /**
         * No field is required and nothing is validated, unlike the heart-rate builders, which
         * demand a device.
         */
        public TrackData build() {
            return new TrackData(id, start, end, type, totalTime, activeTime, steps,
                    distance, calories, startAddress, endAddress,
                    maxLatitude, minLatitude, maxLongitude, minLongitude,
                    maxAltitude, minAltitude,
                    averageHR, averageSpeed, maxSpeed);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order defines the parcel layout. Any field added or moved must change the Parcel
     * constructor at the same position, or every later read shifts.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.start);
        dest.writeLong(this.end);
        // A null type goes out as -1; otherwise the ordinal is written, for example 1 for RUNNING
        // rather than the code 3 that valueOf(int) uses.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeLong(this.totalTime);
        dest.writeLong(this.activeTime);
        dest.writeInt(this.steps);
        dest.writeDouble(this.distance);
        dest.writeDouble(this.calories);
        // writeString accepts null, so null addresses survive the round trip.
        dest.writeString(this.startAddress);
        dest.writeString(this.endAddress);
        dest.writeDouble(this.maxLatitude);
        dest.writeDouble(this.minLatitude);
        dest.writeDouble(this.maxLongitude);
        dest.writeDouble(this.minLongitude);
        dest.writeDouble(this.maxAltitude);
        dest.writeDouble(this.minAltitude);
        dest.writeDouble(this.averageHR);
        dest.writeDouble(this.averageSpeed);
        dest.writeDouble(this.maxSpeed);
    }

    /**
     * Assigns the final fields directly, in write order. Each read must line up with its matching
     * write, since one mismatch would misread every field after it.
     */
    protected TrackData(Parcel in) {
        this.id = in.readLong();
        this.start = in.readLong();
        this.end = in.readLong();
        int tmpType = in.readInt();
        // -1 restores a null type, so EMPTY still equals itself after a round trip. An ordinal
        // outside values() throws ArrayIndexOutOfBoundsException.
        this.type = tmpType == -1 ? null : ExerciseType.values()[tmpType];
        this.totalTime = in.readLong();
        this.activeTime = in.readLong();
        this.steps = in.readInt();
        this.distance = in.readDouble();
        this.calories = in.readDouble();
        this.startAddress = in.readString();
        this.endAddress = in.readString();
        this.maxLatitude = in.readDouble();
        this.minLatitude = in.readDouble();
        this.maxLongitude = in.readDouble();
        this.minLongitude = in.readDouble();
        this.maxAltitude = in.readDouble();
        this.minAltitude = in.readDouble();
        this.averageHR = in.readDouble();
        this.averageSpeed = in.readDouble();
        this.maxSpeed = in.readDouble();
    }

    /**
     * Only id is checked, so any track with id -1 counts as empty whatever its other fields hold.
     * This stays true after parcelling.
     */
    public boolean isEmpty() {
        return this.id == -1;
    }

    /**
     * Parcelable looks up this public static field by name to recreate TrackData from a parcel.
     */
    public static final Creator<TrackData> CREATOR = new Creator<TrackData>() {
        @Override
        public TrackData createFromParcel(Parcel source) {
            return new TrackData(source);
        }

        @Override
        public TrackData[] newArray(int size) {
            return new TrackData[size];
        }
    };
}
