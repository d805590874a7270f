/*
 * Groups health readings by day of week, keyed by Calendar.DAY_OF_WEEK, with day-name labels taken
 * from UtilDateTime.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;

import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.Calendar;
import java.util.List;

public class HealthWeekGraphData extends HealthGraphData {
    public HealthWeekGraphData(Context context, int deviceType, List<HealthData> healthDatas) {
        super(context, deviceType, healthDatas);
    }

    @Override
    int toElementKey(HealthData healthData) {
        return getWeekWeightsIndex(healthData.getTime());
    }

    private int getWeekWeightsIndex(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Sunday is 1 through Saturday 7, so key k matches label k - 1 in the engine's 1-based X
        // labels.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    @Override
    public List<String> getXLabel() {
        return UtilDateTime.getStringDayOfWeek(true, true);
    }
}
