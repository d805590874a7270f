/*
 * Static helpers for the profile settings screen. They turn a BMI value into a category label,
 * parse numbers typed into edit fields, and convert between spinner positions and values: height
 * and weight units, and birth years. The two bimaps fix position 0 as the metric unit and position
 * 1 as the imperial one, and the positionOf methods read them in the inverse direction.
 */
package com.lge.lifetracker.ui.settings;

import android.content.Context;

import com.google.common.collect.ImmutableBiMap;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import java.util.Calendar;

import rx.Observable;

/**
 * Utility class for Setting
 */

public class SettingUtils {

    /**
     * A bimap keeps both directions unique, so inverse() gives each unit exactly one spinner
     * position.
     */
    private static final ImmutableBiMap<Integer, LengthUnit> HEIGHT_UNIT_POSITION = ImmutableBiMap
            .<Integer, LengthUnit>builder()
            .put(0, LengthUnit.CM)
            .put(1, LengthUnit.FT_INCH)
            .build();

    private static final ImmutableBiMap<Integer, MassUnit> WEIGHT_UNIT_POSITION = ImmutableBiMap
            .<Integer, MassUnit>builder()
            .put(0, MassUnit.KG)
            .put(1, MassUnit.LB)
            .build();

    /**
     * Exclusive upper bounds of the BMI bands. For example, 24.9 is normal and 25.0 is overweight.
     */
    private static final double BMI_UNDER_WEIGHT_LEVEL = 18.5;
    private static final double BMI_NORMAL_WEIGHT_LEVEL = 25.0;
    private static final double BMI_OVER_WEIGHT_LEVEL = 30.0;

    public static String makeBMIString(Context context, final double bmi) {
        String bmiString;

        // The checks run from the lowest band up, so each branch needs only its upper bound. For
        // example, 18.5 fails the first test and lands in normal. NaN fails every comparison and
        // gets the obesity label.
        if (bmi < BMI_UNDER_WEIGHT_LEVEL) {
            bmiString = context.getString(R.string.lt_bmi_underweight);
        } else if (bmi < BMI_NORMAL_WEIGHT_LEVEL) {
            bmiString = context.getString(R.string.lt_bmi_normalweight);
        } else if (bmi < BMI_OVER_WEIGHT_LEVEL) {
            bmiString = context.getString(R.string.lt_bmi_overweight);
        } else {
            bmiString = context.getString(R.string.lt_bmi_obesity);
        }
        return bmiString;
    }

    /**
     * Null, empty and a lone "." all give 0. A comma is read as the decimal point. Any other text
     * that does not parse as a double makes parseDouble throw NumberFormatException.
     */
    public static double getEditTextValue(final String value) {
        double result = 0;

        if (value != null && value.length() > 0) {
            if (value.equals(".")) {
                result = 0;
            } else {
                result = Double.parseDouble(value.replace(',', '.'));
            }
        }

        return result;
    }

    /**
     * Year 0 means no year is set and gives the last position, MAX minus MIN. Otherwise the
     * position counts back from that by the years elapsed. For example, with a span of 100 and a
     * birth year 30 years before the current year, the result is 70.
     */
    public static int getBirthPickerPosition(final int year) {
        int position = 0;

        if (year != 0) {
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            position = (ProfileData.BirthYear.MAX - ProfileData.BirthYear.MIN) -
                    (currentYear - year);
        } else {
            position = ProfileData.BirthYear.MAX - ProfileData.BirthYear.MIN;
        }
        return position;
    }

    public static int positionOfHeight(LengthUnit unit) {
        // A unit that is not in the map, or null, yields a null Integer, and unboxing it to int
        // throws NullPointerException.
        return HEIGHT_UNIT_POSITION.inverse().get(unit);
    }

    public static int positionOfWeight(MassUnit unit) {
        return WEIGHT_UNIT_POSITION.inverse().get(unit);
    }

    public static Observable<Integer> positionOfBirthYear(int birthYear) {
        // Maps the list emitted by TO_LIST to the index of birthYear in it, so the result is -1
        // when that year is not in the list.
        return ProfileData.BirthYear.TO_LIST.map(i -> i.indexOf(birthYear));
    }
}
