/*
 * Turns the stored display units into localized labels and converts values between kilograms or
 * kilometres and the user's unit. Each method builds a new UnitQueryHandler, whose shared static
 * cache spares most repeated lookups a provider query. It then compares the result with the metric
 * constant and treats every other value as imperial. The default-unit helpers read no stored unit;
 * they depend only on UnitConversionUtils.useMetricUnits().
 */
package com.lge.lifetracker.layer.util;

import android.content.Context;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.IUnit;
import com.lge.lifetracker.util.UnitConversionUtils;

public class UnitUtils {

    // Used until a unit is stored: 0 when metric units apply, otherwise 1.
    public static int getDefaultWeightUnitType() {
        return UnitConversionUtils.useMetricUnits() ? ConstantsLifegram.WEIGHT_UNIT_TYPE_KG : ConstantsLifegram.WEIGHT_UNIT_TYPE_LB;
    }

    public static int getDefaultDistanceUnitType() {
        // Returns the weight helper's result, so it follows the same metric check.
        return getDefaultWeightUnitType();
    }

    public static int getDefaultElevationUnitType() {
        return getDefaultWeightUnitType();
    }

    public static String getDistanceUnitString(Context context) {
        final IUnit unit = new UnitQueryHandler(context);
        // Any value other than DISTANCE_UNIT_TYPE_KM yields the mile label, including an
        // unrecognised stored value.
        if (unit.getDistanceUnitType() == ConstantsLifegram.DISTANCE_UNIT_TYPE_KM) {
            return context.getString(R.string.tab_km);
        } else {
            return context.getString(R.string.profile_edit_mi);
        }
    }

    public static String getSpeedUnitString(Context context) {
        final IUnit unit = new UnitQueryHandler(context);
        if (unit.getDistanceUnitType() == ConstantsLifegram.DISTANCE_UNIT_TYPE_KM) {
            return context.getString(R.string.lt_kilometer_per_hour);
        } else {
            return context.getString(R.string.lt_mile_per_hour);
        }
    }

    public static String getWeightUnitString(Context context) {
        final IUnit unit = new UnitQueryHandler(context);
        if (unit.getWeightUnitType() == ConstantsLifegram.WEIGHT_UNIT_TYPE_KG) {
            return context.getString(R.string.profile_edit_kg);
        } else {
            return context.getString(R.string.profile_edit_lb);
        }
    }

    public static String getWeightUnitTalkback(Context context) {
        final IUnit unit = new UnitQueryHandler(context);
        if (unit.getWeightUnitType() == ConstantsLifegram.WEIGHT_UNIT_TYPE_KG) {
            return context.getString(R.string.lt_kilogram_talkback);
        } else {
            return context.getString(R.string.lt_pound_talkback);
        }
    }

    public static String getPaceUnitString(Context context) {
        // Joins three localized strings with no separator added: the minute label, the per label
        // and the distance label from getDistanceUnitString.
        return context.getString(R.string.track_record_timeunit_min)
                + context.getString(R.string.track_record_per)
                + getDistanceUnitString(context);
    }

    // 1KG ->  2.205 lb
    public static double getWeightUnitValue(Context context, double valueKg) {
        double unitValue = valueKg;
        final IUnit unit = new UnitQueryHandler(context);
        // Kilogram users get the input back unchanged; any other weight unit converts through
        // getLbFromKg, so 10 kg becomes about 22.05.
        if (unit.getWeightUnitType() != ConstantsLifegram.WEIGHT_UNIT_TYPE_KG) {
            unitValue = UnitConversionUtils.getLbFromKg(unitValue);
        }
        return unitValue;
    }

    // 1km ->  0.621 mile
    public static double getSpeedUnitValue(Context context, double valueKm) {
        double unitValue = valueKm;
        final IUnit unit = new UnitQueryHandler(context);
        // Speed follows the distance unit and uses the kilometre-to-mile factor, so 10 km/h is
        // shown to mile users as about 6.21.
        if (unit.getDistanceUnitType() != ConstantsLifegram.DISTANCE_UNIT_TYPE_KM) {
            unitValue = UnitConversionUtils.getMiFromKm(unitValue);
        }
        return unitValue;
    }

    // 1km ->  0.621 mile
    public static double getDistanceUnitValue(Context context, double valueKm) {
        double unitValue = valueKm;
        final IUnit unit = new UnitQueryHandler(context);
        // Any distance unit other than kilometres triggers the conversion, so 5 km becomes about
        // 3.1.
        if (unit.getDistanceUnitType() != ConstantsLifegram.DISTANCE_UNIT_TYPE_KM) {
            unitValue = UnitConversionUtils.getMiFromKm(unitValue);
        }
        return unitValue;
    }

    public static String getElevationUnitTalkback(Context context) {
        final UnitQueryHandler unit = new UnitQueryHandler(context);
        // Any elevation unit other than ELEVATION_UNIT_TYPE_M gets the feet label.
        if (unit.getElevationUnitType() == ConstantsLifegram.ELEVATION_UNIT_TYPE_M) {
            return context.getString(R.string.lt_meter_talkback);
        } else {
            return context.getString(R.string.lt_feet_talkback);
        }
    }

    public static String getDistanceUnitTalkback(Context context) {
        final IUnit unit = new UnitQueryHandler(context);
        if (unit.getDistanceUnitType() == ConstantsLifegram.DISTANCE_UNIT_TYPE_KM) {
            return context.getString(R.string.lt_kilometer_talkback);
        } else {
            return context.getString(R.string.lt_mile_talkback);
        }
    }

    public static double getWeightKgValue(Context context, double unitValue) {
        double valueKg = unitValue;
        final IUnit unit = new UnitQueryHandler(context);
        // Reverses getWeightUnitValue: a pound value converts to kilograms and a kilogram value is
        // returned as is, so 22.05 lb comes back as about 10.
        if (unit.getWeightUnitType() != ConstantsLifegram.WEIGHT_UNIT_TYPE_KG) {
            valueKg = UnitConversionUtils.getKgFromLb(valueKg);
        }
        return valueKg;
    }
}
