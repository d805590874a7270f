/*
 * Pairs a TrackData with display-ready forms of its values. Dates, durations, type and addresses
 * are strings; speeds, paces, heart rate and altitudes are Presentation objects; and a
 * MovementPresentation covers the movement totals. Instances are assembled field by field through
 * builder(). Unlike TrackData, there is no cloneBuilder() and no EMPTY value.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.io.Serializable;

import auto.parcel.AutoParcel;

/**
 * No constructor is declared, so unlike the other data classes here, the implicit constructor is
 * public.
 */
@AutoParcel
public abstract class TrackPresentation implements Serializable {

    /**
     * The raw track, kept alongside the formatted fields so its unformatted values stay reachable.
     */
    public abstract TrackData data();

    public abstract MovementPresentation movement();

    public abstract String endDate();

    public abstract String startDate();

    public abstract String recordingTime();

    public abstract String realRecordingTime();

    public abstract String type();

    public abstract Presentation avgSpeed();

    /**
     * avgPace and maxPace have no matching field in TrackData, so they cannot be copied straight
     * from data().
     */
    public abstract Presentation avgPace();

    public abstract Presentation maxSpeed();

    public abstract Presentation maxPace();

    public abstract Presentation avgHR();

    public abstract Presentation maxAlt();

    public abstract Presentation minAlt();

    public abstract String startAddress();

    public abstract String endAddress();

    public static Builder builder() { return new AutoParcel_TrackPresentation.Builder(); }

    @AutoParcel.Builder
    public static abstract class Builder {
        public abstract Builder data(TrackData trackData);

        public abstract Builder movement(MovementPresentation movement);

        public abstract Builder endDate(String endDate);

        public abstract Builder startDate(String startDate);

        public abstract Builder recordingTime(String recordingTime);

        public abstract Builder realRecordingTime(String realRecordingTime);

        public abstract Builder type(String type);

        public abstract Builder avgSpeed(Presentation avgSpeed);

        public abstract Builder avgPace(Presentation avgPace);

        public abstract Builder maxSpeed(Presentation maxSpeed);

        public abstract Builder maxPace(Presentation maxPace);

        public abstract Builder avgHR(Presentation avgHR);

        public abstract Builder maxAlt(Presentation maxAlt);

        public abstract Builder minAlt(Presentation minAlt);

        public abstract Builder startAddress(String startAddress);

        public abstract Builder endAddress(String endaddress);

        public abstract TrackPresentation build();
    }
}
