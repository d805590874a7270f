/*
 * Reads health data synchronously, on the calling thread, from the health data provider singleton,
 * which is looked up afresh for the stored context on every call. It offers today's goal, totals
 * since local midnight, and the pattern or converted data of the latest activity, and keeps no
 * state beyond the context. A null reply from the provider becomes zero totals, the NO_MOVEMENT
 * pattern, or ActivityData.EMPTY.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.lifetracker.common.model.GoalModel;
import com.lge.lifetracker.converter.ActivityConverter;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.util.UtilDateTime;
import com.lge.lifetracker.widgets.PedometerData;

import java.util.Calendar;

public class DataQuerySync {
    private final Context mContext;

    public DataQuerySync(Context context) {
        mContext = context;
    }

    public GoalModel getTodayGoal() {
        return GoalModel.from(HealthDataProvider.getInstance(mContext).getTodayGoal());
    }

    /**
     * Fills the caller's object in place and returns that same instance; the window runs from
     * today's midnight to the current moment.
     */
    public PedometerData getTodaySummary(PedometerData data) {
        Calendar startTime = Calendar.getInstance();
        startTime = UtilDateTime.moveToMidnight(startTime);
        long from = startTime.getTimeInMillis();
        long to = System.currentTimeMillis();
        ActivityViewData activityViewData = HealthDataProvider.getInstance(mContext).getSumActivityView(from, to);

        if (activityViewData != null) {
            // Calories and distance are both multiplied by 0.001, so a distance of 2500 is stored
            // as 2.5; steps pass through unchanged.
            double m2km = 0.001;
            data.setTotalValue(activityViewData.getStep(), m2km * activityViewData.getCalories(),
                    m2km * activityViewData.getDistance());
        } else {
            data.setTotalValue(0, 0, 0);
        }

        return data;
    }

    public int getLastPattern() {
        // Asks for the last activity view up to now, and the converter maps its converted pattern
        // to a title type int.
        ActivityViewData activityData = HealthDataProvider.getInstance(mContext).getLastActivityView(Calendar.getInstance().getTimeInMillis());
        ActivityData.ActivityType pattern = activityData != null
                ? ActivityConverter.getActivityData(activityData, LengthUnit.KM).pattern()
                : ActivityData.ActivityType.NO_MOVEMENT;

        return ActivityConverter.getActivityTitleType(pattern);
    }

    public ActivityData getLastActivityView() {
        ActivityViewData activityData = HealthDataProvider.getInstance(mContext).
                getLastActivityView(Calendar.getInstance().getTimeInMillis());

        return activityData != null ?
                ActivityConverter.getActivityData(activityData, LengthUnit.KM)
                : ActivityData.EMPTY;
    }
}
