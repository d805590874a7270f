/*
 * Keeps a per-day log table for each challenge type, plus a status row per type, and reads them
 * back. A live entry goes from makeSpecificChallengeLog through ChallengeUpdater.accumulateForLog
 * into insertLogToTable, which updates or inserts the row keyed by its start timestamp;
 * updateNextLogDay then clears that type's status counters. restoreLogs makes the same writes one
 * day at a time and leaves today's record alone. requestLogAdaptorList answers calendar queries on
 * a background thread, restoreGoalPreference replays stored goal history into preferences, and
 * CheckMondayForBest finds each type's best value over the previous week.
 */
package com.lge.cic.challenge.service;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeUpdater;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.data.WaterChallenge;
import com.lge.cic.challenge.database.LogDBOpenHelper;
import com.lge.cic.challenge.database.StatusDBOpenHelper;
import com.lge.cic.challenge.view.log.CustomCalendarView;
import com.lge.cic.challenge.view.log.LogViewAdaptor;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChallengeLogger {
    private static final boolean DEBUG = false;

    Context mContext;

    /**
     * Returns local midnight, in the default time zone, of the day that contains millis; for
     * example 14:35:10.250 on a day becomes 00:00:00.000 of that same day.
     */
    private static long GetMidnightInMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public ChallengeLogger(Context context) {
        mContext = context;
    }

    /**
     * Builds one live log entry for the type between start and last. Climb-up and jump-rope
     * requests return at once when their preference is off. The goal comes from the current
     * preference, not from the goal history that restoreLogs uses. When the entry reports isNull,
     * nothing is written and the status row is kept.
     */
    public synchronized void makeSpecificChallengeLog(int ChallengeTypeInt, long start, long last) {
        if( (ChallengeTypeInt == ChallengeType.Type.CLIMBUP.getOrdinal()) && !PreferenceUtils.IsClimbupEnabled(mContext)) return;
        if( (ChallengeTypeInt == ChallengeType.Type.ROPE.getOrdinal()) && !PreferenceUtils.isJumpRopeEnabled(mContext)) return;

        Challenge logElement = new ChallengeUpdater(mContext).accumulateForLog(ChallengeTypeInt, start, last);
        logElement.setGoal(PreferenceUtils.LoadGoal(mContext, logElement.getType()));

        if(!logElement.isNull()) {
            ArrayList<Challenge> log = new ArrayList<>();
            log.add(logElement);

            insertLogToTable(log, false);
            // insertLogToTable catches its own exceptions, so the status row is reset even if the
            // log write threw.
            updateNextLogDay(ChallengeTypeInt, last);
        }
    }

    private void updateTodayRecord(Challenge log) {
        PreferenceUtils.UpdateTodayRecord(mContext, log.getType(), log.getDisplayValue());
    }

    /**
     * Resets the status row whose name column equals the type's name. last takes the given value,
     * the four counters become zero and nextsync takes moveToMidnight of the current time. Any
     * exception is printed and dropped, and the helper is closed in finally whether or not open or
     * update threw.
     */
    private void updateNextLogDay(int challengeTypeInt, long last) {
        StatusDBOpenHelper statusDB = new StatusDBOpenHelper(mContext);
        ContentValues values = new ContentValues();
        String name = ChallengeType.GetType(challengeTypeInt).getName();
        try {
            statusDB.open();

            values.put("last", last);
            values.put("calories", 0);
            values.put("distances", 0);
            values.put("time", 0);
            values.put("steps", 0);
            values.put("nextsync", UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis());

            statusDB.update(values, "name = " + "'" + name + "'", null);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            statusDB.close();
        }
    }

    /**
     * Rebuilds log rows day by day between the two bounds, which are first passed through
     * UtilDateTime.moveToMidnight. Each pass asks ChallengeUpdater.restoreLogs for the window from
     * start to the next midnight. It writes the result with restored set, so today's record is
     * left alone, then moves start to next so that consecutive windows meet exactly.
     */
    public void restoreLogs(long start, long last) {
        Calendar calendar = Calendar.getInstance();

        calendar.setTimeInMillis(start);
        start = UtilDateTime.moveToMidnight(calendar).getTimeInMillis();
        calendar.setTimeInMillis(last);
        last = UtilDateTime.moveToMidnight(calendar).getTimeInMillis();

        // Restore one day at a time
        long mid = GetMidnightInMillis(start);
        calendar.setTimeInMillis(mid);
        calendar.add(Calendar.DATE, 1);
        // One iteration per calendar day, 23 to 25 hours long where daylight saving changes. The
        // day starting at last is never included: with mid at day D and last at D+2, days D and
        // D+1 are restored.
        while(calendar.getTimeInMillis() <= last) {
            long next = calendar.getTimeInMillis();
            ArrayList<Challenge> log = new ChallengeUpdater(mContext).restoreLogs(start, next);

            for(int n = log.size() - 1; n >= 0; n--) {
                Challenge curChallenge = log.get(n);
                // The goal is read as it stood at next - 1, the last millisecond of the restored
                // day: for the window from 00:00 on day D to 00:00 on D+1, that is 23:59:59.999 on
                // D.
                curChallenge.setGoal(PreferenceUtils.ReadGoalHistory(mContext, curChallenge.getType(), next - 1));
            }

            insertLogToTable(log, true);

            start = next;
            calendar.add(Calendar.DATE, 1);
        }
    }

    /**
     * Queues restoration from oldest to last on ChallengeUpdateService, with ACTION_RESTORE_LOG
     * and force set. Equal or reversed bounds queue nothing.
     */
    public void requestAsyncRestoration(long oldest, long last) {
        if(!(oldest < last))
            return;

        Intent intent = new Intent(mContext, ChallengeUpdateService.class);
        intent.setAction(ChallengeUpdateService.ACTION_RESTORE_LOG);
        intent.putExtra(ChallengeUpdateService.KEY_START_TIMESTAMP, oldest);
        intent.putExtra(ChallengeUpdateService.KEY_END_TIMESTAMP, last);
        intent.putExtra("force", true);
        ChallengeUpdateService.enqueueWork(mContext, intent);
    }


    /**
     * Walks the list from its end and writes each entry to the table for its type. It updates the
     * row whose timestamp equals the entry's start and inserts one otherwise, so a day logged
     * twice keeps a single row. achieve is the achieved timestamp currently saved for the type,
     * not a value per entry. Only live entries update today's record. An exception stops the
     * remaining entries, but rows already written stay.
     */
    private void insertLogToTable(ArrayList<Challenge> log, boolean restored) {
        LogDBOpenHelper logDB = new LogDBOpenHelper(mContext);
        try {
            logDB.open();

            for (int n = log.size() - 1; n >= 0; n--) {
                Challenge curChallenge = log.get(n);
                ContentValues values = new ContentValues();

                values.put("calories", curChallenge.getCalories());
                values.put("distances", curChallenge.getDistances());
                values.put("time", curChallenge.getTime());
                values.put("timestamp", curChallenge.getTimestampRange().getStart());
                values.put("steps", curChallenge.getSteps());
                values.put("goal", curChallenge.getGoal());
                values.put("achieve", PreferenceUtils.LoadAchievedTimestamp(mContext, curChallenge.getType()));

                if(isLogAlreadyExisted(logDB, curChallenge)) {
                    logDB.update(curChallenge.getType(), values, curChallenge.getTimestampRange().getStart());
                } else {
                    logDB.insert(curChallenge.getType(), values);
                }

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(curChallenge.getTimestampRange().getStart());
                if(!restored) updateTodayRecord(curChallenge);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            logDB.close();
        }
    }

    /**
     * Looks for an exact match on the start timestamp in the entry's type table. A null cursor
     * counts as not found, and on both paths the cursor is closed before returning.
     */
    private boolean isLogAlreadyExisted(LogDBOpenHelper logDB, Challenge curChallenge) {

        String selection = "timestamp" + " = " + curChallenge.getTimestampRange().getStart();

        Cursor cursor = logDB.query(curChallenge.getType(), null,
                selection, null, null);

        if(cursor != null && cursor.getCount() > 0) {
            cursor.close(); return true;
        } else if(cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Reads the rows matching selection into LogViewAdaptor objects, in cursor order, and returns
     * an empty list for a null cursor. Because the method is synchronized on this logger,
     * concurrent request threads read one at a time. Only java.sql.SQLException is caught, so an
     * IllegalArgumentException from getColumnIndexOrThrow escapes after finally closes the helper.
     */
    private synchronized ArrayList<LogViewAdaptor> getLogAdaptorList(ChallengeType.Type type, String selection) {
        LogDBOpenHelper logDB = new LogDBOpenHelper(mContext);
        ArrayList<LogViewAdaptor> list = new ArrayList<>();

        try {
            logDB.open();
            Cursor cursor = logDB.query(type.getName(), null,
                    selection, null, null);

            if (cursor != null) {
                int dist, cal, step, time, goal, stamp;
                double distValue, calValue;
                long timeValue, stepValue, goalValue, stampValue;
                LogViewAdaptor logViewAdaptor;

                while(cursor.moveToNext()) {
                    dist = cursor.getColumnIndexOrThrow("distances");
                    cal = cursor.getColumnIndexOrThrow("calories");
                    step = cursor.getColumnIndexOrThrow("steps");
                    time = cursor.getColumnIndexOrThrow("time");
                    goal = cursor.getColumnIndexOrThrow("goal");
                    stamp = cursor.getColumnIndexOrThrow("timestamp");

                    distValue = cursor.getDouble(dist);
                    calValue = cursor.getDouble(cal);
                    stepValue = cursor.getLong(step);
                    timeValue = cursor.getLong(time);
                    goalValue = cursor.getLong(goal);
                    stampValue = cursor.getLong(stamp);

                    // Only water rows pass the time column through WaterChallenge.ConvertMLtoOZ;
                    // every other type keeps the stored value.
                    if(type == ChallengeType.Type.WATER)
                        timeValue = WaterChallenge.ConvertMLtoOZ(mContext, (int)timeValue);

                    logViewAdaptor = new LogViewAdaptor(mContext, type, distValue, calValue, goalValue, stepValue, timeValue, stampValue);
                    list.add(logViewAdaptor);
                }
                cursor.close();
            }
        } catch (final SQLException e) {
            e.printStackTrace();
        } finally {
            logDB.close();
        }

        return list;
    }

    /**
     * Queries the half-open range from start (included) to last (excluded), so requests for
     * adjacent ranges never return the same row. Both the query and callback.reply run on a new
     * plain thread, not the main thread.
     */
    public void requestLogAdaptorList(final ChallengeType.Type type, final long start, final long last, final CustomCalendarView.OnRequestLogCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String selection = "timestamp" + " >= " + start + " AND " +
                        "timestamp" + " < " + last;

                callback.reply(type, start, last, getLogAdaptorList(type, selection));
            }
        }).start();
    }

    /**
     * For each active challenge, replays its goal history from the ChallengeGoal provider into
     * preferences, oldest row first. timeValue holds the start of the current run of goals, and a
     * goal of -1 ends that run. For rows (t1,100), (t2,200), (t3,-1), (t4,150): row one restores
     * (t1,100), row two restores (t1,200), row three pauses at t3 if the challenge is started and
     * otherwise restores (-1,-1), and row four starts a new run with (t4,150).
     */
    public void restoreGoalPreference() {
        ContentResolver resolver = mContext.getContentResolver();
        List<ChallengeType.Type> list = PreferenceUtils.GetActiveChallengeList(mContext);

        for(int n = list.size() - 1; n >= 0; n--) {
            int idx_goal, idx_stamp;
            String selection = "challenge_type" + " = " + list.get(n).getOrdinal();

            Cursor cursor = resolver.query(BioDataContract.ChallengeGoal.CONTENT_URI, null,
                    selection, null, "timestamp" + " ASC");

            long stampValue, timeValue = -1, goalValue = -1;
            ChallengeType.Type type = list.get(n);

            if(cursor != null) {
                while(cursor.moveToNext()) {
                    idx_goal = cursor.getColumnIndexOrThrow("challenge_goal");
                    idx_stamp = cursor.getColumnIndexOrThrow("timestamp");

                    // The goal is stored as a double and truncated to long here.
                    goalValue = (long) cursor.getDouble(idx_goal);
                    stampValue = cursor.getLong(idx_stamp);

                    if(timeValue == -1)
                        timeValue = stampValue;

                    if(goalValue == -1)
                        timeValue = -1;

                    if(goalValue == -1 && PreferenceUtils.IsStarted(mContext, type)) {
                        PreferenceUtils.RestoreGoalPausePreference(mContext, type, stampValue);
                    } else {
                        PreferenceUtils.RestoreGoalPreference(mContext, type, timeValue, goalValue);
                    }
                }

                cursor.close();
            }
        }
    }

    /**
     * Saves each active type's best value over a week-long window as its last best. With done
     * false, it returns unless today is Monday, and the window runs from midnight seven days back
     * to moveToMidnight of now. With done true, it first aligns to this week's Monday: on
     * Wednesday DAY_OF_WEEK is 4 and MONDAY is 2, so gap is 2, offset becomes -9 and calendar
     * moves back two days, covering the previous Monday up to this Monday.
     */
    public static void CheckMondayForBest(Context context, boolean done) {
        Calendar calendar = Calendar.getInstance();

        int today = calendar.get(Calendar.DAY_OF_WEEK);

        if(done == false && !(today == Calendar.MONDAY)) return;

        LogDBOpenHelper logDB = new LogDBOpenHelper(context);
        try {
            logDB.open();

            int offset = -7, gap;
            Calendar lastMonday = Calendar.getInstance();

            if(done) {
                gap = today - Calendar.MONDAY;
                offset -= gap;
                calendar.add(Calendar.DATE, -gap);
                ChallengeLog.Essential(context, "[ChallengeLogger][CheckMondayForBest] offset=" + offset + ", gap=" + gap);
            }
            lastMonday.add(Calendar.DATE, offset);
            lastMonday.set(Calendar.HOUR_OF_DAY, 0);
            lastMonday.set(Calendar.MINUTE, 0);
            lastMonday.set(Calendar.SECOND, 0);
            lastMonday.set(Calendar.MILLISECOND, 0);

            String selection = "timestamp" + " >= " + lastMonday.getTimeInMillis() + " AND " +
                    "timestamp" + " < " + UtilDateTime.moveToMidnight(calendar).getTimeInMillis();
            ChallengeLog.Essential(context, "[ChallengeLogger][CheckMondayForBest] selection=" + selection);

            Cursor cursor;

            int dur, steps, goal;
            long durValue, stepValue, goalValue;
            List<ChallengeType.Type> challengeList = PreferenceUtils.GetActiveChallengeList(context);

            for(ChallengeType.Type type : challengeList) {
                // Walk and NOTYPE are never scored. The best is the largest time among rows with a
                // positive goal, or the largest step count for climb-up. It is saved only when
                // above zero, so a week without such rows keeps the previous best.
                if(type != ChallengeType.Type.WALK && type != ChallengeType.Type.NOTYPE) {
                    cursor = logDB.query(type, null,
                            selection, null, null);

                    if (cursor != null) {
                        dur = cursor.getColumnIndexOrThrow("time");
                        steps = cursor.getColumnIndexOrThrow("steps");
                        goal = cursor.getColumnIndexOrThrow("goal");

                        durValue = 0;

                        while (cursor.moveToNext()) {
                            goalValue = cursor.getLong(goal);

                            if(goalValue > 0) {
                                if(type != ChallengeType.Type.CLIMBUP) {
                                    if(durValue < cursor.getLong(dur)) durValue = cursor.getLong(dur);
                                } else {
                                    stepValue = cursor.getLong(steps);
                                    if (durValue < stepValue) durValue = stepValue;
                                }
                            }

                        }

                        if(durValue > 0) PreferenceUtils.SetLastBest(context, type, durValue);
                        // A Monday run with done false also sets today's record to -1 for each
                        // scored type; a done run leaves it unchanged.
                        if (!done) PreferenceUtils.SetTodayRecord(context, type, -1L);
                        cursor.close();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            logDB.close();
        }
    }

    /**
     * Resets the type's status row through updateNextLogDay, with last set to moveToMidnight of
     * now; the counters are zeroed and no log row is written.
     */
    public static void ResetStatusDB(Context context, ChallengeType.Type type) {
        ChallengeLogger logger = new ChallengeLogger(context);

        logger.updateNextLogDay(type.getOrdinal(), UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis());
    }
}
