/*
 * Parcelable set of display units for height, weight, distance and elevation, with helpers that
 * map a UnitType to its choices and its current value. units() is the public way to build an
 * instance, and it requires all four units to be non-null; cloneBuilder() derives variants.
 * items() lists the selectable units for a type, values() returns the one selected, and
 * unitTypeString() resolves the label resource for a type.
 */
package com.lge.lifetracker.data;

import android.content.Context;
import android.os.Parcelable;

import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public abstract class UnitData implements Parcelable {
    public enum UnitType {
        HEIGHT,
        WEIGHT,
        DISTANCE,
        ELEVATION;

        /**
         * Unboxes the resource id from UNIT_TYPE_STRING_MAP, which has an entry for every
         * UnitType, and resolves it through the given context.
         */
        public String unitTypeString(final Context context) { return context.getString(UNIT_TYPE_STRING_MAP.get(this)); }

        public static final Observable<UnitType> ITEMS = Observable.from(UnitType.values());
    }

    /**
     * Read-only lookup built once at class load from an anonymous HashMap subclass; every UnitType
     * needs an entry here for unitTypeString to work.
     */
    private static final Map<UnitType, Integer> UNIT_TYPE_STRING_MAP = Collections
            .unmodifiableMap(new HashMap<UnitType, Integer>() {{
                put(UnitType.HEIGHT, R.string.lifetracker_unit_height);
                put(UnitType.WEIGHT, R.string.lt_accessory_popup_weight);
                put(UnitType.DISTANCE, R.string.units_title_distance);
                put(UnitType.ELEVATION, R.string.lt_elevation);
            }});

    public abstract LengthUnit heightUnit();
    public abstract MassUnit weightUnit();
    public abstract LengthUnit distanceUnit();
    public abstract LengthUnit elevationUnit();

    private static Builder builder() {
        return new AutoParcel_UnitData.Builder();
    }

    public Builder cloneBuilder() {
        return new AutoParcel_UnitData.Builder(this);
    }

    public static UnitData units(LengthUnit heightUnit,
                                 MassUnit weightUnit,
                                 LengthUnit distanceUnit,
                                 LengthUnit elevationUnit) {

        return builder().heightUnit(heightUnit)
                        .weightUnit(weightUnit)
                        .distanceUnit(distanceUnit)
                        .elevationUnit(elevationUnit)
                        .build();
    }

    /**
     * Height offers CM or FT_INCH, weight every MassUnit, and distance KM or MI; ELEVATION falls
     * to the default branch and gets M or FT.
     */
    public Observable<Object> items(UnitType type) {
        final Observable<Object> items;

        switch (type) {
            case HEIGHT  : items = Observable.<Object>just(LengthUnit.CM, LengthUnit.FT_INCH); break;
            case WEIGHT  : items = Observable.<Object>from(MassUnit.values()); break;
            case DISTANCE: items = Observable.<Object>just(LengthUnit.KM, LengthUnit.MI); break;
            default: items  = Observable.<Object>just(LengthUnit.M, LengthUnit.FT);
        }

        return items;
    }

    /**
     * Returns the unit held for the type, typed as Object to match items(); ELEVATION again
     * reaches the default branch.
     */
    public Object values(UnitType type) {
        final Object object;

        switch (type) {
            case HEIGHT  : object = heightUnit(); break;
            case WEIGHT  : object = weightUnit(); break;
            case DISTANCE: object = distanceUnit(); break;
            default: object = elevationUnit();
        }

        return object;
    }

    public static abstract class Builder {
        public abstract Builder heightUnit(LengthUnit unit);
        public abstract Builder weightUnit(MassUnit unit);
        public abstract Builder distanceUnit(LengthUnit unit);
        public abstract Builder elevationUnit(LengthUnit unit);
        public abstract UnitData build();
    }
}
