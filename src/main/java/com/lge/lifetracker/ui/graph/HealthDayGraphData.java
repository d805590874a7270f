/*
 * Groups health readings by hour of day for a 24-slot graph labeled "1" to "24". Each reading is
 * keyed by its hour + 1, and an hour's Y value is the latest reading in that hour.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;

import com.lge.lifetracker.layer.data.HealthData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class HealthDayGraphData extends HealthGraphData {
    private static final int DAY_COUNT = 24;

    public HealthDayGraphData(Context context, int deviceType, List<HealthData> healthDatas) {
        super(context, deviceType, healthDatas);
    }

    @Override
    int toElementKey(HealthData healthData) {
        return getHourWeightsIndex(healthData.getTime());
    }

    @Override
    protected Double toCustomYValue(List<GraphElement> timeElements) {
        // Readings are sorted by time before grouping, so the last element is the latest reading
        // of that hour rather than an average.
        return timeElements.get(timeElements.size() - 1).getYValue();
    }

    private int getHourWeightsIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Keys run 1..24 (00:xx gives 1, 23:xx gives 24), so key k matches label k - 1 in the
        // engine's 1-based X labels. The hour is read in the default time zone.
        return calendar.get(Calendar.HOUR_OF_DAY) + 1;
    }

    @Override
    public List<String> getXLabel() {
        return getStringTimeOfDay();
    }

    private ArrayList<String> getStringTimeOfDay() {
        ArrayList<String> listOfLabels = new ArrayList<>();
        for (int i = 0; i < DAY_COUNT; i++) {
            listOfLabels.add(String.format("%d", i + 1));
        }
        return listOfLabels;
    }
}
