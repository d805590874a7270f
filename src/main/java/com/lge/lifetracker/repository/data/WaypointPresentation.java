/*
 * Pairs a raw WaypointData with display-ready Presentation values for its altitude, speed and
 * pace, built through the nested Builder from builder(). Pace has no field of its own in
 * WaypointData and appears only in this form.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Presentation;

import java.io.Serializable;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class WaypointPresentation implements Serializable {

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder data(WaypointData data);

        public abstract Builder altitude(Presentation altitude);

        public abstract Builder speed(Presentation speed);

        public abstract Builder pace(Presentation pace);

        public abstract WaypointPresentation build();

    }

    public static Builder builder() {
        return new AutoParcel_WaypointPresentation.Builder();
    }

    public abstract WaypointData data();

    public abstract Presentation altitude();

    public abstract Presentation speed();

    public abstract Presentation pace();

}
