/*
 * Day cell for the current date that paints its number in the today color and fills its progress
 * circle, clickability and spoken description from the cached challenge list. setChallengeType
 * must run before initPercentage, which compares cache entries against that type and builds the
 * adaptor that setLogViewAdaptor later keeps.
 */
package com.lge.cic.challenge.view.log;

import android.content.Context;
import android.util.AttributeSet;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.fragment.ListFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TodayView extends DayView {

    private ChallengeType.Type mChallengeType;

    public TodayView(Context context, AttributeSet attr) {
        super(context, attr);
    }

    /**
     * Ignores the date and always uses the today color; a dimmed cell keeps that color but drops
     * to 20% opacity.
     */
    protected void setColor(CalendarDay date) {
        mTitleColor = getResources().getColor(R.color.calendar_today);
        mDayView.setTextColor(mTitleColor);
        if (mDimmed) mDayView.setAlpha(0.2F);
    }

    public void setChallengeType(ChallengeType.Type type) {
        mChallengeType = type;
    }

    /**
     * Unstarted challenges reset the cell to an empty, unclickable circle. Otherwise the cache is
     * walked from last entry to first, and each entry of the same type redraws the circle and
     * rebuilds the adaptor for today's midnight; the loop does not stop at a match, so the
     * lowest-index match sets the final state.
     */
    public void initPercentage() {

        if (!PreferenceUtils.IsStarted(getContext(), mChallengeType)) {

            this.setClickable(false);

            updateSimpleCircleView(0f);

            mSimpleCircleView.postInvalidate();

            return;
        }


        ArrayList<Challenge> cache = ListFragment.gCache;
        if (cache == null) return;
        for (int i = cache.size() - 1; i >= 0; i--) {
            Challenge cachedChallenge = ListFragment.gCache.get(i);
            if (cachedChallenge.getType().getOrdinal() == mChallengeType.getOrdinal()) {
                updateSimpleCircleView(cachedChallenge.getPercentage());
                mSimpleCircleView.postInvalidate();
                mAdaptor = new LogViewAdaptor(getContext(), mChallengeType, cachedChallenge.getDistances(), cachedChallenge.getCalories(), cachedChallenge.getGoal(), cachedChallenge.getSteps(),
                        cachedChallenge.getTime(), UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis()
                );

                if (cachedChallenge.getPercentage() > 0)
                    this.setClickable(true);
                else
                    this.setClickable(false);
                String date = new SimpleDateFormat(getResources().getString(R.string.calendar_year_talkback), getResources().getConfiguration().locale).format(getDate().getDate());

                // Only describe the day when it has a recorded value (steps for climb-up, time otherwise)
                if (!(mAdaptor.getType() == ChallengeType.Type.CLIMBUP) && !(mAdaptor.getTime() == 0L) || (mAdaptor.getType() == ChallengeType.Type.CLIMBUP) && !(mAdaptor.getSteps() == 0L))

                    mDayView.setContentDescription(date + mAdaptor.getPopupText());
                // Water and rope replace any description set above, even for a zero value, with
                // the popup text before its first "/" plus a space and a unit string.
                if (mAdaptor.getType() == ChallengeType.Type.WATER) {
                    String temp = mAdaptor.getPopupText().split("/")[0];
                    mDayView.setContentDescription(date + " " + temp + getResources().getString(WaterChallenge.GetUnitOZStringResID(getContext())));
                } else if (mAdaptor.getType() == ChallengeType.Type.ROPE) {
                    String temp = mAdaptor.getPopupText().split("/")[0];
                    mDayView.setContentDescription(date + " " + temp + getResources().getString(R.string.unit_jumps));
                }
            }
        }
    }

    /**
     * Delegates only while no adaptor is held, so the one built by initPercentage survives later
     * assignments.
     */
    public void setLogViewAdaptor(LogViewAdaptor mAdaptor) {
        if (null == this.mAdaptor) {
            super.setLogViewAdaptor(mAdaptor);
        }
    }

    public void setTextAppearance(Context context, int resid) {

    }
}
