/*
 * Holds an immutable weight entry made of an id, a long timestamp and a Mass, built through the
 * nested Builder. EMPTY is a zeroed entry in kilograms. It is Comparable against a bare Mass
 * rather than another WeightData, so a stored entry can be checked directly against a measured
 * value.
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;

import java.io.Serializable;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class WeightData implements Serializable, Comparable<Mass> {

    /**
     * Zeroed entry with id 0, timestamp 0 and a weight of 0.0 kg.
     */
    public static final WeightData EMPTY = builder()
            .timestamp(0L)
            .id(0)
            .timestamp(0L)
            .weight(Data.mass(0.0, MassUnit.KG))
            .build();

    WeightData() {

    }

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder id(long value);

        public abstract Builder timestamp(long value);

        public abstract Builder weight(Mass value);

        public abstract WeightData build();

    }

    public static Builder builder() {
        return new AutoParcel_WeightData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_WeightData.Builder(this);
    }

    public abstract long id();

    public abstract long timestamp();

    public abstract Mass weight();

    /**
     * Compares weight().value() with another.value() as plain doubles: equal gives 0, larger gives
     * 1, anything else gives -1. Units are not read, so an entry of 70 KG against a Mass whose
     * value is 80 gives -1 whatever that Mass's unit is.
     */
    @Override
    public int compareTo(Mass another) {
        if (weight().value() == another.value())
            return 0;
        else if (weight().value() > another.value())
            return 1;
        return -1;
    }

}
