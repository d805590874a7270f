/*
 * Groups health readings by calendar month for a 12-slot graph labeled "1" to "12". Each month's Y
 * value is the base class average of its readings, since toCustomYValue is not overridden here.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;

import com.lge.lifetracker.layer.data.HealthData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HealthYearGraphData extends HealthGraphData {
    private static final int MONTH_COUNT = 12;

    public HealthYearGraphData(Context context, int deviceType, List<HealthData> healthDatas) {
        super(context, deviceType, healthDatas);
    }

    @Override
    int toElementKey(HealthData healthData) {
        return getYearWeightsIndex(healthData.getTime());
    }

    private ArrayList<String> getStringMonthOfYear() {
        ArrayList<String> listOfLabels = new ArrayList<>();
        for (int i = 0; i < MONTH_COUNT; i++) {
            listOfLabels.add(String.format("%d", i + 1));
        }
        return listOfLabels;
    }

    private int getYearWeightsIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Calendar.MONTH is 0-based, so adding 1 gives keys 1 (January) to 12 (December), matching
        // label k - 1.
        return calendar.get(Calendar.MONTH) + 1;
    }

    @Override
    public List<String> getXLabel() {
        return getStringMonthOfYear();
    }
}
