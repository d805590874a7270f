/*
 * Static helpers for the profile settings screen: they turn a BMI value into a label string, read
 * numbers out of text fields, and translate between spinner positions and unit, gender and
 * birth-year values. Three bidirectional maps tie each spinner position to an enum value. A
 * forward lookup turns a position into a value, and an inverse view turns a value back into a
 * position. The birth-year lookup instead works on the list emitted by
 * ProfileData.BirthYear.TO_LIST.
 */
package com.lge.lifetracker.settings;

import android.content.Context;

import com.google.common.collect.ImmutableBiMap;
import com.lge.lifetracker.R;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;

import java.util.Calendar;
import java.util.List;

import rx.Observable;

public class SettingUtils {
    /**
     * Each BMI level acts as an exclusive upper bound for its band in makeBMIString.
     */
    private static final double BMI_NORMAL_WEIGHT_LEVEL = 25.0d;
    private static final double BMI_OVER_WEIGHT_LEVEL = 30.0d;
    private static final double BMI_UNDER_WEIGHT_LEVEL = 18.5d;
    /**
     * Position 0 and 1 match the order of the height, weight and gender spinner entries; being
     * bimaps, each value maps back to exactly one position.
     */
    private static final ImmutableBiMap<Integer, LengthUnit> HEIGHT_UNIT_POSITION = ImmutableBiMap.<Integer, LengthUnit>builder().put(Integer.valueOf(0), LengthUnit.CM).put(Integer.valueOf(1), LengthUnit.FT_INCH).build();
    private static final ImmutableBiMap<Integer, MassUnit> WEIGHT_UNIT_POSITION = ImmutableBiMap.<Integer, MassUnit>builder().put(Integer.valueOf(0), MassUnit.KG).put(Integer.valueOf(1), MassUnit.LB).build();
    private static final ImmutableBiMap<Integer, ProfileData.Gender> GENDER_POSITION_MAP = ImmutableBiMap.<Integer, ProfileData.Gender>builder().put(Integer.valueOf(0), ProfileData.Gender.MALE).put(Integer.valueOf(1), ProfileData.Gender.FEMALE).build();

    /**
     * The thresholds are checked in ascending order, so the first bound above the value picks the
     * label: 18.4 is underweight, 24.9 normal, 25.0 overweight and 30.0 obesity. NaN fails every
     * comparison and so also ends as obesity.
     */
    public static String makeBMIString(Context context, double bmiResult) {
        if (bmiResult < BMI_UNDER_WEIGHT_LEVEL) {
            return context.getString(R.string.lt_bmi_underweight);
        }
        if (bmiResult < BMI_NORMAL_WEIGHT_LEVEL) {
            return context.getString(R.string.lt_bmi_normalweight);
        }
        if (bmiResult < BMI_OVER_WEIGHT_LEVEL) {
            return context.getString(R.string.lt_bmi_overweight);
        }
        return context.getString(R.string.lt_bmi_obesity);
    }

    /**
     * A null, empty or lone "." field yields 0.0; any other text goes to Double.parseDouble, which
     * throws NumberFormatException for input such as "-" or "abc".
     */
    public static double getEditTextValue(String fieldString) {
        if (fieldString == null || fieldString.length() <= 0 || fieldString.equals(".")) {
            return 0.0d;
        }
        return Double.parseDouble(fieldString);
    }

    public static int getBirthPickerPosition(int birthYear) {
        switch (birthYear) {
            // Zero gives the same position as a birth year equal to the current year, since the
            // age term below would then also be zero.
            case 0:
                return ProfileData.BirthYear.MAX - ProfileData.BirthYear.MIN;
            default:
                // Offset back from the newest entry by the age in years
                return (ProfileData.BirthYear.MAX - ProfileData.BirthYear.MIN) - (Calendar.getInstance().get(Calendar.YEAR) - birthYear);
        }
    }

    /**
     * A unit missing from the map makes get return null, so intValue throws NullPointerException;
     * only CM and FT_INCH are mapped.
     */
    public static int positionOfHeight(LengthUnit unit) {
        return HEIGHT_UNIT_POSITION.inverse().get(unit).intValue();
    }

    public static int positionOfWeight(MassUnit unit) {
        return WEIGHT_UNIT_POSITION.inverse().get(unit).intValue();
    }

    /**
     * A gender outside the map, such as DEFAULT or null, falls back to position 0 and does not
     * throw.
     */
    public static int positionOfGender(ProfileData.Gender gender) {
        return !GENDER_POSITION_MAP.inverse().containsKey(gender) ? 0 : GENDER_POSITION_MAP.inverse().get(gender).intValue();
    }

    /**
     * A position outside 0 and 1, for example -1 or 2, yields Gender.DEFAULT.
     */
    public static ProfileData.Gender genderOfPosition(int position) {
        return !GENDER_POSITION_MAP.containsKey(Integer.valueOf(position)) ? ProfileData.Gender.DEFAULT : GENDER_POSITION_MAP.get(Integer.valueOf(position));
    }

    /**
     * Emits one index per list that TO_LIST emits, computed lazily once subscribed; the index is
     * -1 when the year is not in the list.
     */
    public static Observable<Integer> positionOfBirthYear(int birthYear) {
        return ProfileData.BirthYear.TO_LIST.map(SettingUtils$$Lambda$1.lambdaFactory$(birthYear));
    }

    /**
     * The year is boxed so indexOf compares by Integer equality; the result is the first matching
     * index, or -1 when the year is absent.
     */
    static Integer indexOfBirthYear(int birthYear, List list) {
        return Integer.valueOf(list.indexOf(Integer.valueOf(birthYear)));
    }
}
