/*
 * Immutable wrapper around one target weight, created through builder() or copied and changed
 * through cloneBuilder().
 */
package com.lge.lifetracker.repository.data;

import com.lge.lifetracker.repository.data.base.Data;
import com.lge.lifetracker.repository.data.base.Mass;
import com.lge.lifetracker.repository.data.base.MassUnit;

import java.io.Serializable;

import auto.parcel.AutoParcel;

@AutoParcel
public abstract class TargetWeightData implements Serializable {

    TargetWeightData() {}

    /**
     * Zero kilograms. ProfileData.isValidWeight treats this as invalid, because it requires
     * strictly more than 0 kg.
     */
    public static final TargetWeightData DEFAULT = builder()
            .targetWeight(Data.mass(0.0, MassUnit.KG))
            .build();

    public abstract Mass targetWeight();

    public static Builder builder() {
        return new AutoParcel_TargetWeightData.Builder();
    }

    /**
     * Copies the current target into a new builder, so the original stays unchanged.
     */
    public Builder cloneBuilder() {
        return new AutoParcel_TargetWeightData.Builder(this);
    }

    @AutoParcel.Builder
    public static abstract class Builder {

        public abstract Builder targetWeight(Mass targetWeight);

        public abstract TargetWeightData build();
    }
}
