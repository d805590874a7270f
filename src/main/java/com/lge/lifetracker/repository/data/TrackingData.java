/*
 * Holds an immutable snapshot of a tracking session's live values: pace-maker level, heart rate,
 * current and average speed, altitude, movement totals and elapsed duration. Instances are made
 * through the nested Builder, either fresh from builder() or seeded from an existing snapshot by
 * cloneBuilder(). To change one field, a caller copies the snapshot, sets that field and rebuilds.
 * EMPTY gives a zeroed starting value.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.EnergyUnit;
import com.lge.lifetracker.repository.data.base.Length;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.Rate;
import com.lge.lifetracker.repository.data.base.Speed;
import com.lge.lifetracker.repository.data.base.SpeedUnit;

import java.io.Serializable;

import org.joda.time.Duration;

import auto.parcel.AutoParcel;
import rx.functions.Func1;

@AutoParcel
public abstract class TrackingData implements Serializable {

    /**
     * Baseline with every measure at zero in metric units (km/h, cal, km, m) and a zero-length
     * duration. paceMakerLevel is the one field that is not zero; it is set to 3.
     */
    public static final TrackingData EMPTY = TrackingData.builder()
            .paceMakerLevel(3)
            .heartRate(Data.rate(0))
            .speed(Data.speed(0.0, SpeedUnit.KM_H))
            .movement(MovementData.movement(
                    Data.count(0),
                    Data.energy(0, EnergyUnit.CAL),
                    Data.length(0.0, LengthUnit.KM)))
            .absoluteAltitude(Data.length(0.0, LengthUnit.M))
            .averageSpeed(Data.speed(0.0, SpeedUnit.KM_H))
            .duration(new Duration(0L))
            .build();

    /**
     * Package-private, so classes outside this package cannot subclass it and reach instances
     * through builder().
     */
    TrackingData() {

    }

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder paceMakerLevel(int level);

        public abstract Builder heartRate(Rate value);

        public abstract Builder speed(Speed speed);

        public abstract Builder movement(MovementData data);

        public abstract Builder absoluteAltitude(Length value);

        public abstract Builder averageSpeed(Speed value);

        public abstract Builder duration(Duration value);

        public abstract TrackingData build();

    }

    public static Builder builder() {
        return new AutoParcel_TrackingData.Builder();
    }

    /**
     * Returns a builder seeded from this instance. For example,
     * EMPTY.cloneBuilder().heartRate(Data.rate(120)).build() yields a copy that differs only in
     * heart rate.
     */
    public Builder cloneBuilder() {
        return new AutoParcel_TrackingData.Builder(this);
    }

    public abstract int paceMakerLevel();

    public abstract Rate heartRate();

    public abstract Speed speed();

    public abstract MovementData movement();

    public abstract Length absoluteAltitude();

    public abstract Speed averageSpeed();

    public abstract Duration duration();

    /**
     * Function type that maps the int pace-maker level to a String, the form in which
     * TrackingPresentation holds that field.
     */
    public static interface PaceMakerLevelStringMaker extends Func1<Integer, String> {

    }

}
