/*
 * Marks the days of one month on which a challenge's logged time reached its goal, so that a
 * calendar can highlight them. setChallengeType picks which log table the query reads.
 * setDecorateDecision then reads that month's rows into a 31-slot flag array, indexed by day of
 * month minus one. shouldDecorate reads that array, and decorate applies a fixed colour and the
 * checked state. setDecorateDecision must run before shouldDecorate, because until then every flag
 * is false.
 */
package com.lge.cic.challenge.view.log;

import android.content.Context;
import android.database.Cursor;

import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.database.LogDBOpenHelper;

import java.util.Arrays;
import java.util.Calendar;

public class ChallengeDecorator implements DayViewDecorator {
    private static final boolean DEBUG = false;

    private ChallengeType.Type mChallengeType = null;
    private boolean[] mDecorateDecision = null;
    private Context mContext = null;

    public ChallengeDecorator(Context context) {
        mContext = context;

        // One slot for each possible day of the month: day 1 maps to index 0 and day 31 to index
        // 30.
        mDecorateDecision = new boolean[31];
        for (int i = mDecorateDecision.length - 1; i >= 0; i--) {
            mDecorateDecision[i] = false;
        }
    }

    public ChallengeDecorator setChallengeType(ChallengeType.Type challengeType) {
        mChallengeType = challengeType;
        return this;
    }

    public ChallengeDecorator setDecorateDecision(CalendarDay date) {
        // Clears the flags left by an earlier month, so days with no log rows in this month stay
        // undecorated.
        Arrays.fill(mDecorateDecision, false);
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, date.getYear());
        calendar.set(Calendar.MONTH, date.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, date.getDay());

        LogDBOpenHelper dbHelper = new LogDBOpenHelper(mContext);

        // The query window starts at the calendar's time after moveToFirstDay and ends exactly one
        // month later, with the end excluded, so a date in March reads rows from the start of
        // March up to but not including the start of April.
        calendar = UtilDateTime.moveToFirstDay(calendar);
        long fromDate = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        long toDate = calendar.getTimeInMillis();
        String selection = "timestamp >= " + fromDate + " AND timestamp < " + toDate;

        try {
            Calendar currentDate = Calendar.getInstance();
            dbHelper.open();

            Cursor cursor = dbHelper.query(mChallengeType, null, selection, null, null);
            while (cursor.moveToNext()) {
                int goalIndex = cursor.getColumnIndexOrThrow("goal");
                int timeIndex = cursor.getColumnIndexOrThrow("time");
                int timestampIndex = cursor.getColumnIndexOrThrow("timestamp");
                long goal = cursor.getLong(goalIndex);
                long time = cursor.getLong(timeIndex);
                long timestamp = cursor.getLong(timestampIndex);

                currentDate.setTimeInMillis(timestamp);
                // When several rows fall on the same day, each one overwrites the flag, so the
                // last row the cursor returns decides that day.
                if (time >= goal) {
                    mDecorateDecision[currentDate.get(Calendar.DAY_OF_MONTH) - 1] = true;
                } else {
                    mDecorateDecision[currentDate.get(Calendar.DAY_OF_MONTH) - 1] = false;
                }
            }
            cursor.close();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            dbHelper.close();
        }

        return this;
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // Only the day of month is looked up, so the answer matches the month last passed to
        // setDecorateDecision, whatever month the given day belongs to.
        return mDecorateDecision[day.getDay() - 1];
    }

    @Override
    public void decorate(DayViewFacade view) {
        view.setSelectionColor(mContext.getResources().getColor(R.color.color_powerwalking));
        view.setChecked(true);
    }
}
