/*
 * Display-ready counterpart of TrackingData. Each measure is held as a Presentation or a String,
 * next to a raw TrackingData reached through data(). It also carries pace and averagePace, which
 * have no field in TrackingData. It is built through the nested Builder from builder(), and unlike
 * TrackingData it offers no cloneBuilder and is not Serializable.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class TrackingPresentation {

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder paceMakerLevel(String level);

        public abstract Builder heartRate(Presentation heartRate);

        public abstract Builder movement(MovementPresentation movement);

        public abstract Builder duration(String value);

        public abstract Builder pace(Presentation value);

        public abstract Builder speed(Presentation speed);

        public abstract Builder absoluteAltitude(Presentation altitude);

        public abstract Builder averagePace(Presentation value);

        public abstract Builder averageSpeed(Presentation value);

        /**
         * Keeps the raw values beside their formatted forms, so a consumer can read either one
         * from a single object.
         */
        public abstract Builder data(TrackingData data);

        public abstract TrackingPresentation build();

    }

    public static Builder builder() {
        return new AutoParcel_TrackingPresentation.Builder();
    }

    public abstract String paceMakerLevel();

    public abstract Presentation heartRate();

    public abstract Presentation speed();

    public abstract MovementPresentation movement();

    public abstract Presentation absoluteAltitude();

    public abstract Presentation averageSpeed();

    public abstract String duration();

    public abstract Presentation pace();

    public abstract Presentation averagePace();

    public abstract TrackingData data();

}
