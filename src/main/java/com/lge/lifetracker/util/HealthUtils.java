/*
 * Maps numeric health-data type codes and status codes to display text, unit labels, icons and
 * rounded values. The type codes handled are 9 for heart rate, 16 for stress, 17 for counter and 4
 * for weight, as labelled in each switch. Any other code yields an empty string or a fallback
 * resource. Weight values go through `UnitUtils` to the user's unit before rounding. The date
 * formatters choose between a time, a numeric date or a month-and-day form by comparing the
 * timestamp with today.
 */
package com.lge.lifetracker.util;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.layer.util.UnitUtils;

import java.util.Calendar;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public class HealthUtils {
    public static final String SHOW_WEIGHT_CARD = "show_weight_card";

    public static String getMeasureData(Context context, HealthData data) {
        switch (data.getType()) {
            case 9: // heart rate
                // The cast truncates rather than rounds, so 72.9 is shown as "72" followed by the
                // bpm unit string.
                return String.format("%d %s", (int)data.getData1(), context.getString(R.string.lt_units_pulse_bpm));
            case 16: // stress
                // For stress, the text comes from the status level, not from the data value.
                return context.getString(getStressLevelString(data.getStatus()));
            case 17: // counter
                return String.format("%d ", (int)data.getData1());
            case 4: // weight
                // Converts to the user's weight unit and rounds to one decimal place. The "%.1f"
                // format then always prints exactly one decimal.
                return String.format("%.1f %s",
                        UnitConversionUtils.getRound(UnitUtils.getWeightUnitValue(context, data.getData1())), UnitUtils.getWeightUnitString(context));
            default:
                return "";
        }
    }

    public static String getDateString(Context context, long startTime) {
        // Both calendars start at the current time in the default zone. The target is then moved
        // to `startTime`, so the year and day-difference comparisons use local dates.
        Calendar today = (Calendar) Calendar.getInstance().clone();
        Calendar targetCal = (Calendar) Calendar.getInstance().clone();
        targetCal.setTimeInMillis(startTime);
        boolean isSameYear = today.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR);
        String dateStr;
        int distance = UtilDateTime.getDiffDates(targetCal, today);

        // When `getDiffDates` reports zero, only the time of day is shown.
        if (distance == 0) {
            dateStr = DateUtils.formatDateRange(context, startTime, startTime,
                    DateUtils.FORMAT_SHOW_TIME);
        } else if (!isSameYear) {
            // When the year differs, the locale's numeric short date is used, which includes the
            // year.
            java.text.DateFormat df = DateFormat.getDateFormat(context);
            dateStr = df.format(startTime);
        } else {
            long time = targetCal.getTimeInMillis();
            // Within the same year, the date is shown as abbreviated month and day with no year,
            // formatted in the default time zone.
            int flag = DateUtils.FORMAT_ABBREV_MONTH
                    | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_NO_YEAR;

            dateStr = DateUtils.formatDateRange(context,
                    new Formatter(new StringBuilder(50), Locale.getDefault()),
                    time, time, flag, TimeZone.getDefault().getID()).toString();
        }

        return dateStr;
    }

    public static String getDateTalkbackString(Context context, long startTime) {
        Calendar today = (Calendar) Calendar.getInstance().clone();
        Calendar targetCal = (Calendar) Calendar.getInstance().clone();
        targetCal.setTimeInMillis(startTime);
        boolean isSameYear = today.get(Calendar.YEAR) == targetCal.get(Calendar.YEAR);
        String dateTalkbackStr;
        int distance = UtilDateTime.getDiffDates(targetCal, today);

        if (distance == 0) {
            dateTalkbackStr = DateUtils.formatDateRange(context, startTime, startTime,
                    DateUtils.FORMAT_SHOW_TIME);
        } else {
            // Days other than today are spoken through `getSelectedDay`, which is asked to include
            // the year only when it differs from the current year.
            dateTalkbackStr = UtilDateTime.getSelectedDay(context, !isSameYear, targetCal);
        }

        return dateTalkbackStr;
    }

    public static String getTypeString(Context context, int type, int unit) {
        switch (type) {
            case 9: // heart rate
                return context.getString(R.string.lt_units_pulse_bpm);
            case 4: // weight
                // A unit of 0 selects kilograms; any other value selects pounds.
                return unit == 0 ? context.getString(R.string.profile_edit_kg) :
                        context.getString(R.string.profile_edit_lb);
            default:
                return "";
        }
    }

    public static String getAxisString(Context context, int type, int weightUnit) {
        switch (type) {
            case 9: // heart rate
                return context.getString(R.string.lt_units_pulse_bpm);
            case 16: // stress
                // Stress is plotted on a percent axis, so its label is a literal "%" rather than a
                // string resource.
                return "%";
            case 17: // counter
                return context.getString(R.string.lt_drawer_list_item_counter);
            case 4: // weight
                return weightUnit == 0 ? context.getString(R.string.profile_edit_kg) : context.getString(R.string.profile_edit_lb);
            default:
                return "";
        }
    }

    public static double getRound(double d) {
        // Rounds to one decimal place: 72.46 × 10 = 724.6, which rounds to 725, giving 72.5.
        // `Math.round` rounds halves upward, so -0.05 gives -0.5, which rounds to 0, giving 0.0.
        return Math.round(d * 10)/10.0;
    }

    public static double getTypeValue(Context context, int type, double value) {
        switch (type) {
            case 9: // heart rate
            case 16: // stress
            case 17: // counter
                return getRound(value);
            case 4: // weight
                // Only weight is converted to the user's unit before rounding. All other types are
                // rounded as given.
                return getRound(UnitUtils.getWeightUnitValue(context, value));
            default:
                return getRound(value);
        }
    }

    public static String getAccTypeStringString(Context context, int type) {
        switch (type) {
            case 9: // heart rate
                return context.getString(R.string.lt_drawer_list_item_heart_rate);
            case 16: // stress
                return context.getString(R.string.lt_drawer_list_item_stress);
            case 17: // counter
                return context.getString(R.string.lt_drawer_list_item_counter);
            case 4: // weight
                return context.getString(R.string.lt_accessory_popup_weight);
            default:
                return "";
        }
    }

    public static int getHeartRateExerciseTypeImage(int workoutType) {
        // Any `workoutType` not matched below, including 1, gets the "others" icon.
        int imageId = R.drawable.ic_lghealth_sub_others;
        switch(workoutType) {
            case 0: // resting
                imageId = R.drawable.ic_lghealth_sub_nomove;
                break;

            case 2: // walk
                imageId = R.drawable.ic_lghealth_sub_walk;
                break;

            case 3: // run
                imageId = R.drawable.ic_lghealth_sub_running;
                break;

            case 4: // cycle
                imageId = R.drawable.ic_lghealth_sub_cycling;
                break;

            case 1: // other or unknown
            default:
                imageId = R.drawable.ic_lghealth_sub_others;
                break;
        }

        return imageId;
    }

    public static int getHeartRateExerciseTypeString(int exerciseType) {
        int resId = R.string.exercisetype_other;
        // There is no default case, so any unmatched value keeps the initial "other" string.
        switch (exerciseType) {
            case 0: // resting
                resId = R.string.exercisetype_rest;
                break;
            case 2: // walk
                resId = R.string.exercisetype_Walking;
                break;
            case 3: // run
                resId = R.string.exercisetype_running;
                break;
            case 4: // cycle
                resId = R.string.exercisetype_cycling;
                break;
            case 1: // other or unknown
                resId = R.string.exercisetype_other;
                break;
        }
        return resId;
    }

    public static int getMotionTypeString(int type) {
        // Any type other than 0, 1 or 2 keeps the dumbbell string set here.
        int resId = R.string.lt_motion_type_dumbbell;
        switch (type) {
            case 0: // jumping
                resId = R.string.lt_motion_type_jumprope;
                break;
            case 1: // sit-up
                resId = R.string.lt_motion_type_situp;
                break;
            case 2: // squats
                resId = R.string.lt_motion_type_squat;
                break;
        }
        return resId;
    }

    public static int getStressLevelString(int stressLevel) {
        // Level 3 and any unmatched value keep this medium string. Levels 1 and 2 map one step
        // higher than their labels, to very high and high.
        int resId = R.string.lt_stress_level_medium;

        switch(stressLevel) {
            case 1: // high
                resId = R.string.lt_stress_level_veryhigh;
                break;
            case 2: // middle high
                resId = R.string.lt_stress_level_high;
                break;

            case 3: // middle low
                //do nothing
                break;

            case 4: // low
                resId = R.string.lt_stress_level_low;
                break;
        }
        return resId;
    }

    /**
     * The unit argument does not affect the result. Weight and every unmatched type, 17 included,
     * return the same weight graph icon.
     */
    public static int getTypeImage(int type, int unit) {
        switch (type) {
            case 9: // heart rate
                return R.drawable.ic_lghealth_graph_heartrate;

            case 16: // stress
                return R.drawable.ic_lghealth_graph_counter_stress;

            case 4: // weight
                return R.drawable.ic_lghealth_graph_weight;

            default:
                return R.drawable.ic_lghealth_graph_weight;
        }
    }
}
