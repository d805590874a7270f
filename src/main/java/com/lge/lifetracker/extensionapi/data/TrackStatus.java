/*
 * An immutable snapshot of a tracked exercise session: its state, id, three time values, exercise
 * type and last location, passed between processes as a Parcelable. Instances come from Builder,
 * either fresh through builder() or seeded from an existing snapshot through cloneBuilder(), or
 * from CREATOR when a parcel is read. Any Location that enters through the builder is copied
 * first, so a built snapshot does not share that object with the caller. Equality covers every
 * field and checks the Location value by value. The nested Status enum also maps external state
 * names onto its own constants.
 */
package com.lge.lifetracker.extensionapi.data;

import android.location.Location;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class TrackStatus implements Parcelable {

    private static final int VERSION = 1;

    public final Status status;
    public final long id;
    public final long totalTime;
    public final long activeTime;
    public final long createdTime;
    public final TrackData.ExerciseType exerciseType;
    public final Location location;

    private TrackStatus(
            Status status,
            long id,
            long totalTime,
            long activeTime,
            long createdTime,
            TrackData.ExerciseType exerciseType,
            Location location) {
        this.status = status;
        this.id = id;
        this.totalTime = totalTime;
        this.activeTime = activeTime;
        this.createdTime = createdTime;
        this.exerciseType = exerciseType;
        this.location = location;
    }

    /**
     * Placeholder snapshot with id -1, zero times, STOPPED, WALKING and a Location whose provider
     * is "empty". These match the values the parcel reader falls back to for missing enums and the
     * Location that Builder.location puts in place of null.
     */
    public static final TrackStatus EMPTY = TrackStatus.builder()
            .id(-1)
            .createdTime(0)
            .activeTime(0)
            .totalTime(0)
            .status(Status.STOPPED)
            .exerciseType(TrackData.ExerciseType.WALKING)
            .location(new Location("empty"))
            .build();

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class check means a subclass instance is never equal to a TrackStatus, even
        // with identical fields.
        if (null == o || TrackStatus.class != o.getClass()) return false;
        TrackStatus that = (TrackStatus) o;
        if (id != that.id) return false;
        if (totalTime != that.totalTime) return false;
        if (activeTime != that.activeTime) return false;
        if (createdTime != that.createdTime) return false;
        if (status != that.status) return false;
        if (exerciseType != that.exerciseType) return false;
        return sameLocation(location, that.location);
    }

    /**
     * Two locations match when they are the same reference, or when neither is null and they agree
     * on provider, fix time, elapsed-realtime nanos, latitude, longitude, and each of altitude,
     * speed, bearing and accuracy together with its has-flag. Double.compare and Float.compare
     * treat NaN as equal to itself and 0.0 as different from -0.0, unlike ==. Extras and any other
     * Location fields are not compared.
     */
    private static boolean sameLocation(Location a, Location b) {
        if (a == b) return true;
        if (a == null || b == null) return false;
        String pa = a.getProvider();
        String pb = b.getProvider();
        // A null-safe provider check: two null providers match, and a single null provider fails.
        if (pa != null ? !pa.equals(pb) : pb != null) return false;
        return a.getTime() == b.getTime()
                && a.getElapsedRealtimeNanos() == b.getElapsedRealtimeNanos()
                && Double.compare(a.getLatitude(), b.getLatitude()) == 0
                && Double.compare(a.getLongitude(), b.getLongitude()) == 0
                && a.hasAltitude() == b.hasAltitude()
                && Double.compare(a.getAltitude(), b.getAltitude()) == 0
                && a.hasSpeed() == b.hasSpeed()
                && Float.compare(a.getSpeed(), b.getSpeed()) == 0
                && a.hasBearing() == b.hasBearing()
                && Float.compare(a.getBearing(), b.getBearing()) == 0
                && a.hasAccuracy() == b.hasAccuracy()
                && Float.compare(a.getAccuracy(), b.getAccuracy()) == 0;
    }

    /**
     * Only the location's provider feeds the hash. That still agrees with equals, because
     * locations that sameLocation accepts always have equal providers, or are both null.
     */
    @Override
    public int hashCode() {
        int result = status != null ? status.hashCode() : 0;
        // Each long is folded to an int by XORing its high 32 bits into its low 32 bits, the same
        // mixing Long.hashCode uses.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (totalTime ^ (totalTime >>> 32));
        result = 31 * result + (int) (activeTime ^ (activeTime >>> 32));
        result = 31 * result + (int) (createdTime ^ (createdTime >>> 32));
        result = 31 * result + (exerciseType != null ? exerciseType.hashCode() : 0);
        result = 31 * result + (location != null && location.getProvider() != null
                ? location.getProvider().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "TrackStatus{" +
                "status=" + status +
                ", id=" + id +
                ", totalTime=" + totalTime +
                ", activeTime=" + activeTime +
                ", createdTime=" + createdTime +
                ", exerciseType=" + exerciseType +
                ", location=" + location +
                '}';
    }

    /**
     * The returned builder has status, exerciseType and location still null, and build() does not
     * fill them in. A caller that skips those setters gets a snapshot with null fields.
     */
    public static Builder builder() {
        return new Builder()
                .version(VERSION);
    }

    /**
     * A builder pre-filled with this snapshot's values and its own copy of the Location, so
     * changes made through it never touch this instance.
     */
    public Builder cloneBuilder() {
        return new Builder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The field order here must match the Parcel constructor exactly, because the parcel carries
     * no field names. Enums travel as ordinals with -1 for null, so reordering Status or
     * ExerciseType constants changes the meaning of parcels written earlier.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
        dest.writeLong(this.id);
        dest.writeLong(this.totalTime);
        dest.writeLong(this.activeTime);
        dest.writeLong(this.createdTime);
        dest.writeInt(this.exerciseType == null ? -1 : this.exerciseType.ordinal());
        dest.writeParcelable(this.location, flags);
    }

    /**
     * Reads fields in writeToParcel's order. A -1 ordinal, written for a null enum, comes back as
     * STOPPED or WALKING, so null enums do not survive a round trip. An ordinal past the end of
     * the enum throws ArrayIndexOutOfBoundsException.
     */
    protected TrackStatus(Parcel in) {
        int tmpStatus = in.readInt();
        this.status = tmpStatus == -1 ? Status.STOPPED : Status.values()[tmpStatus];
        this.id = in.readLong();
        this.totalTime = in.readLong();
        this.activeTime = in.readLong();
        this.createdTime = in.readLong();
        int tmpExerciseType = in.readInt();
        this.exerciseType = tmpExerciseType == -1 ? TrackData.ExerciseType.WALKING : TrackData.ExerciseType.values()[tmpExerciseType];
        this.location = in.readParcelable(Location.class.getClassLoader());
    }

    public static final Creator<TrackStatus> CREATOR = new Creator<TrackStatus>() {
        @Override
        public TrackStatus createFromParcel(Parcel source) {
            return new TrackStatus(source);
        }

        @Override
        public TrackStatus[] newArray(int size) {
            return new TrackStatus[size];
        }
    };

    public enum Status {
        STARTED,
        STOPPED,
        PAUSED,
        AUTO_PAUSED;

        /**
         * "RECORDING" gives STARTED, both "IDLE" and "STOPPED" give STOPPED, and "PAUSED" and
         * "AUTO_PAUSED" give their namesakes. Any other input falls through to STOPPED, including
         * null and case variants such as "recording". The lookup map is rebuilt on every call.
         */
        public static Status convert(String name) {
            Map<String, Status> statusMap = new HashMap<>();
            statusMap.put("IDLE", STOPPED);
            statusMap.put("RECORDING", STARTED);
            statusMap.put("AUTO_PAUSED", AUTO_PAUSED);
            statusMap.put("PAUSED", PAUSED);
            statusMap.put("STOPPED", STOPPED);

            return statusMap.containsKey(name) ? statusMap.get(name) : STOPPED;
        }
    }

    /**
     * A mutable staging area: unset longs stay 0 and unset object fields stay null until build()
     * copies them into a snapshot.
     */
    public static class Builder {

        private int version;
        private Status status;
        private long id;
        private long totalTime;
        private long activeTime;
        private long createdTime;
        private TrackData.ExerciseType exerciseType;
        private Location location;

        private Builder() {
        }

        private Builder(TrackStatus trackStatus) {
            this.version = VERSION;
            this.status = trackStatus.status;
            this.id = trackStatus.id;
            this.totalTime = trackStatus.totalTime;
            this.activeTime = trackStatus.activeTime;
            this.createdTime = trackStatus.createdTime;
            this.exerciseType = trackStatus.exerciseType;
            // A null location stays null here, unlike location(), which swaps null for an "empty"
            // Location.
            this.location = trackStatus.location == null ? null : new Location(trackStatus.location);
        }

        private Builder version(int version) {
            this.version = version;
            return this;
        }

        public Builder status(Status status) {
            this.status = status;
            return this;
        }

        public Builder id(long id) {
            this.id = id;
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

        public Builder createdTime(long createdTime) {
            this.createdTime = createdTime;
            return this;
        }

        public Builder exerciseType(TrackData.ExerciseType exerciseType) {
            this.exerciseType = exerciseType;
            return this;
        }

        /**
         * A null argument becomes a new Location with provider "empty", and any other Location is
         * copied, so later changes to the caller's object do not reach built snapshots. Successive
         * build() calls on one builder share this copied object.
         */
        public Builder location(Location location) {
            if (null == location) {
                this.location = new Location("empty");
            } else {
                this.location = new Location(location);
            }
            return this;
        }

        /**
         * Passes the current values straight to the private constructor without any validation.
         */
        public TrackStatus build() {
            return new TrackStatus(
                    this.status,
                    this.id,
                    this.totalTime,
                    this.activeTime,
                    this.createdTime,
                    this.exerciseType,
                    this.location);
        }

    }
}
