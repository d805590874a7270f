/*
 * Groups health readings by Sunday-started week of the month, and labels as many weeks as the
 * current custom month spans. Keys come from each reading's own timestamp, while the label count
 * comes from UtilDateTime's custom time.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;

import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HealthMonthGraphData extends HealthGraphData {
    private static final int WEEK_COUNT = 7;

    public HealthMonthGraphData(Context context, int deviceType, List<HealthData> healthDatas) {
        super(context, deviceType, healthDatas);
    }

    @Override
    int toElementKey(HealthData healthData) {
        return getMonthWeightsIndex(healthData.getTime());
    }

    private ArrayList<String> getStringWeekOfMonth() {
        int count = getWeekOfMonth();
        ArrayList<String> listOfLabels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            listOfLabels.add(String.format("%d", i + 1));
        }
        return listOfLabels;
    }

    private int getFirstWeekOfMonth() {
        // Works on a copy so that setting the day does not change the calendar getCustomTime
        // returns. The result is the number of days in the first Sunday-started week: a 1st on
        // Wednesday (4) gives 8 - 4 = 4.
        Calendar calendar = (Calendar) UtilDateTime.getCustomTime().clone();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return 8 - calendar.get(Calendar.DAY_OF_WEEK);
    }

    private int getDayOfMonth() {
        return ((Calendar) UtilDateTime.getCustomTime().clone()).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private int getWeekOfMonth() {
        // Counts the full or partial weeks after the first, plus the first: 31 days with a 4-day
        // first week gives ceil(27 / 7) + 1 = 5.
        return (int) Math.ceil((getDayOfMonth() - getFirstWeekOfMonth()) / (double) WEEK_COUNT) + 1;
    }

    private int getMonthWeightsIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        // A Sunday start and a 1-day minimal first week make the 1st always fall in week 1,
        // matching the week split used for the label count.
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.setTimeInMillis(time);
        return calendar.get(Calendar.WEEK_OF_MONTH);
    }

    @Override
    public List<String> getXLabel() {
        return getStringWeekOfMonth();
    }
}
