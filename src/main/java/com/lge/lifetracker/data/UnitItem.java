/*
 * Wraps one unit category together with the full set of unit choices, as a parcelable value built
 * through a generated builder. value() and items() read the current choice and the available
 * options for the wrapped category from the unit data. cloneWithValue returns a new item in which
 * only that category's choice is replaced.
 */
package com.lge.lifetracker.data;

import android.os.Parcelable;

import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import auto.parcel.AutoParcel;
import rx.Observable;

@AutoParcel
public abstract class UnitItem implements Parcelable {
    public abstract UnitData.UnitType type();

    public abstract UnitData units();

    public static Builder builder() {
        return new AutoParcel_UnitItem.Builder();
    }

    private Builder cloneBuilder() {
        return new AutoParcel_UnitItem.Builder(this);
    }

    /**
     * The cast depends on the wrapped category: distance, height and elevation items need a
     * LengthUnit, and a weight item needs a MassUnit. A category not named in the switch leaves
     * the copied unit data as it was.
     */
    public UnitItem cloneWithValue(Object value) {
        UnitData.Builder dataBuilder = units().cloneBuilder();
        switch (type()) {
            case DISTANCE:
                dataBuilder.distanceUnit((LengthUnit) value).build();
                break;
            case WEIGHT:
                dataBuilder.weightUnit((MassUnit) value).build();
                break;
            case HEIGHT:
                dataBuilder.heightUnit((LengthUnit) value).build();
                break;
            case ELEVATION:
                dataBuilder.elevationUnit((LengthUnit) value).build();
                break;
        }
        return cloneBuilder().units(dataBuilder.build()).build();
    }

    public Object value() {
        return units().values(type());
    }

    public Observable<Object> items() {
        return units().items(type());
    }

    @AutoParcel.Builder public static abstract class Builder {
        public abstract Builder type(UnitData.UnitType type);

        public abstract Builder units(UnitData unitData);

        public abstract UnitItem build();
    }
}
