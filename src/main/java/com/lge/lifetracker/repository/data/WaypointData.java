/*
 * Holds an immutable record of one location sample within a track. It stores position, accuracy,
 * bearing, altitude, speed, distance, heart rate, elapsed duration, a timestamp and the recording
 * state at that moment. Each sample carries its own _id and the trackId of the track it belongs
 * to. Instances are built through the nested Builder, and cloneBuilder() copies an existing sample
 * for editing.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.Speed;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class WaypointData implements Serializable {

    /**
     * Placeholder sample with both ids at -1, the timestamp at the Unix epoch (millis 0) and the
     * status RECORDING. Every measure is zero, in metres or m/s.
     */
    public static final WaypointData EMPTY = builder()
            ._id(-1)
            .trackId(-1)
            .updatedTime(new DateTime(0L))
            .recordingStatus(WaypointData.RecordingStatus.RECORDING)
            .latitude(0.0)
            .longitude(0.0)
            .altitude(Data.length(0, LengthUnit.M))
            .accuracy(0.0f)
            .speed(Data.speed(0, SpeedUnit.M_S))
            .bearing(0.0f)
            .distance(Data.length(0, LengthUnit.M))
            .heartRate(Data.rate(0))
            .duration(new Duration(0L))
            .build();

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder _id(long id);

        public abstract Builder trackId(long id);

        public abstract Builder updatedTime(DateTime value);

        public abstract Builder recordingStatus(RecordingStatus recordingStatus);

        public abstract Builder latitude(double lat);

        public abstract Builder longitude(double lon);

        public abstract Builder altitude(Length altitude);

        /**
         * accuracy and bearing are plain doubles with no unit object attached. EMPTY passes float
         * literals here, which widen to double.
         */
        public abstract Builder accuracy(double accuracy);

        public abstract Builder speed(Speed value);

        public abstract Builder bearing(double bearing);

        public abstract Builder distance(Length value);

        public abstract Builder heartRate(Rate value);

        public abstract Builder duration(Duration value);

        public abstract WaypointData build();

    }

    public static Builder builder() {
        return new AutoParcel_WaypointData.Builder();
    }

    /**
     * Returns a builder seeded with this sample's values. This lets a caller, for example, set a
     * different recordingStatus on a copy while keeping its ids and position.
     */
    public Builder cloneBuilder() {
        return new AutoParcel_WaypointData.Builder(this);
    }

    /**
     * State of the recording when a sample was taken. Each WaypointData stores one of these five
     * constants.
     */
    public enum RecordingStatus {

        START,
        RECORDING,
        PAUSE,
        RESUME,
        END

    }

    public abstract long _id();

    public abstract long trackId();

    public abstract DateTime updatedTime();

    public abstract RecordingStatus recordingStatus();

    public abstract double latitude();

    public abstract double longitude();

    public abstract Length altitude();

    public abstract double accuracy();

    public abstract Speed speed();

    public abstract double bearing();

    public abstract Length distance();

    public abstract Rate heartRate();

    public abstract Duration duration();

}
