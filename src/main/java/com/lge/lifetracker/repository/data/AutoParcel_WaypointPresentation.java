/*
 * Immutable value pairing a waypoint's data with its speed, pace and altitude presentations. The
 * constructor is private, so instances come only from the nested Builder. The Builder records each
 * setter call in a bit set, and build() refuses to construct until all four properties have been
 * assigned. The constructor then rejects any property that is null. Equality and hashing cover all
 * four properties, so two instances with equal parts behave the same as map keys.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.util.BitSet;

final class AutoParcel_WaypointPresentation extends WaypointPresentation {
    private final WaypointData data;
    private final Presentation speed;
    private final Presentation pace;
    private final Presentation altitude;

    private AutoParcel_WaypointPresentation(
            WaypointData data,
            Presentation speed,
            Presentation pace,
            Presentation altitude) {
        // Each check runs before its field is assigned. A setter called with null still sets its
        // bit and passes build()'s check, but it fails here with a NullPointerException that names
        // the property.
        if (data == null) {
            throw new NullPointerException("Null data");
        }
        this.data = data;
        if (speed == null) {
            throw new NullPointerException("Null speed");
        }
        this.speed = speed;
        if (pace == null) {
            throw new NullPointerException("Null pace");
        }
        this.pace = pace;
        if (altitude == null) {
            throw new NullPointerException("Null altitude");
        }
        this.altitude = altitude;
    }

    @Override
    public WaypointData data() {
        return data;
    }

    @Override
    public Presentation speed() {
        return speed;
    }

    @Override
    public Presentation pace() {
        return pace;
    }

    @Override
    public Presentation altitude() {
        return altitude;
    }

    @Override
    public String toString() {
        return "WaypointPresentation{"
                + "data=" + data + ", "
                + "speed=" + speed + ", "
                + "pace=" + pace + ", "
                + "altitude=" + altitude
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any WaypointPresentation is accepted, not just this class. The other side is read
        // through its accessors rather than its fields.
        if (o instanceof WaypointPresentation) {
            WaypointPresentation that = (WaypointPresentation) o;
            return (this.data.equals(that.data()))
                    && (this.speed.equals(that.speed()))
                    && (this.pace.equals(that.pace()))
                    && (this.altitude.equals(that.altitude()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts at 1, then for each property in declaration order multiplies by 1000003 and XORs
        // in that property's hash. Int overflow simply wraps, and changing the order changes every
        // resulting hash.
        int h = 1;
        h *= 1000003;
        h ^= this.data.hashCode();
        h *= 1000003;
        h ^= this.speed.hashCode();
        h *= 1000003;
        h ^= this.pace.hashCode();
        h *= 1000003;
        h ^= this.altitude.hashCode();
        return h;
    }

    static final class Builder extends WaypointPresentation.Builder {
        private WaypointData data;
        private Presentation speed;
        private Presentation pace;
        private Presentation altitude;
        /**
         * Bit i is set once setter i has been called (0 data, 1 speed, 2 pace, 3 altitude). It
         * tracks calls, not non-null values.
         */
        private final BitSet set$ = new BitSet();

        Builder() {
        }

        /**
         * Goes through the setters instead of assigning fields, so all four bits are set and
         * build() on an unmodified copy succeeds.
         */
        Builder(WaypointPresentation source) {
            this.data(source.data());
            this.speed(source.speed());
            this.pace(source.pace());
            this.altitude(source.altitude());
        }

        @Override
        public WaypointPresentation.Builder data(WaypointData data) {
            this.data = data;
            set$.set(0);
            return this;
        }
        @Override
        public WaypointPresentation.Builder speed(Presentation speed) {
            this.speed = speed;
            set$.set(1);
            return this;
        }
        @Override
        public WaypointPresentation.Builder pace(Presentation pace) {
            this.pace = pace;
            set$.set(2);
            return this;
        }
        @Override
        public WaypointPresentation.Builder altitude(Presentation altitude) {
            this.altitude = altitude;
            set$.set(3);
            return this;
        }
        @Override
        public WaypointPresentation build() {
            // Fewer than four bits means some setter was never called. The loop lists the unset
            // names in order: with only data and pace set, the message is "Missing required
            // properties: speed altitude".
            if (set$.cardinality() < 4) {
                String[] propertyNames = {"data", "speed", "pace", "altitude"};
                StringBuilder missing = new StringBuilder();
                for (int i = 0; i < 4; i++) {
                    if (!set$.get(i)) {
                        missing.append(' ').append(propertyNames[i]);
                    }
                }
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoParcel_WaypointPresentation(
                    this.data,
                    this.speed,
                    this.pace,
                    this.altitude);
        }
    }

}
