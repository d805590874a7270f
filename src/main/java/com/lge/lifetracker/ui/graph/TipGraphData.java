/*
 * Feeds a tip's statistics graph. The constructor turns parallel value and target arrays into
 * graph elements, and getXLabel picks axis labels by the tip's statistic type. Weekly tips get
 * day-of-week names. Monthly tips get numbered labels counted by getTotalWeekNum for the month
 * before the tip. Yearly tips get the numbers 1 to 12.
 */
package com.lge.lifetracker.ui.graph;

import android.content.Context;

import com.lge.lifetracker.R;
import com.lge.lifetracker.data.TipData;
import com.lge.lifetracker.util.UtilDateTime;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class TipGraphData extends ExerciseGraphData {

	private Context mContext;
    private TipData mTipData;

    public TipGraphData(Context context, TipData tipData, double[] elementValue, int[] target) {
        mContext = context;
        mTipData = tipData;

        setElementValue(elementValue, target);
    }

    /**
     * Replaces the inherited list, and target must be at least as long as elementValue. For values
     * {5.0, 7.0}, the elements get 1 and 2 as their second argument and target[0] and target[1] as
     * their third.
     */
    private void setElementValue(double[] elementValue, int[] target) {
        mDataList.clear();

        for (int index = 0; index < elementValue.length; index++)
            mDataList.add(new GraphElement(elementValue[index], index + 1, target[index]));
    }
    
    @Override
    public List<String> getXLabel() {

		List<String> xLabel = new ArrayList<>();
        switch (mTipData.type()) {
            case STATISTIC_WEEKLY: {
                List days = UtilDateTime.getStringDayOfWeek(false, false);
                xLabel.addAll(days);
                break;
            }

            case STATISTIC_MONTHLY: {
                // The count comes from getTotalWeekNum for the date one month before the tip's
                // timestamp. If it returns 5, five labels are formatted with the numbers 1 to 5.
                int daysOfMonth = UtilDateTime.getTotalWeekNum(new DateTime(mTipData.timestamp()).minusMonths(1).toLocalDate());
                for(int days = 1; days <= daysOfMonth; days++)
                    xLabel.add(mContext.getString(R.string.lt_tip_statistical_graph_month_xaxis, days));
                break;
            }

            case STATISTIC_YEARLY:
                for(int month = 0; month < 12; month++)
                    xLabel.add(String.valueOf(month + 1));
                break;
        }

        // Types other than the three handled give an empty list.
        return xLabel;
    }
}
