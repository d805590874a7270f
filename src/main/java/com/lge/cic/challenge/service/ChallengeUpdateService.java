/*
 * Runs as a queued background job that writes daily challenge logs and restores related
 * preferences. onHandleWork dispatches on the intent action. Restore replays logs for a time range
 * through ChallengeLogger and then resets stored bests. Make-log writes one daily log for each
 * missing day of each active challenge, resuming from the "last" column of the status database.
 * Specific-type logs one challenge type over a given range. The static helpers are called
 * directly; each opens its own StatusDBOpenHelper or provider cursor and closes it before
 * returning.
 */
package com.lge.cic.challenge.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import androidx.core.app.ChallengeServiceImpl;
import androidx.core.app.JobIntentService;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.ChallengeLog;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.ChallengeUpdater;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.database.StatusDBOpenHelper;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChallengeUpdateService extends ChallengeServiceImpl {

    /**
     * Action strings compared in onHandleWork; an intent whose action matches no branch there is
     * logged and otherwise ignored.
     */
    public static String ACTION_RESTORE_LOG = "com.lge.challenge.service.intent.action.RESTORE";
    public static String ACTION_MAKE_LOG = "com.lge.challenge.service.intent.action.MAKE_LOG";
    public static String ACTION_MAKE_SPECIFIC_TYPE_LOG = "com.lge.challenge.service.intent.action.MAKE_SPECIFIC_TYPE_LOG";
    public static String ACTION_UPDATE_TODAY_STATUS = "com.lge.challenge.service.intent.action.UPDATE_TODAY_STATUS";

    /**
     * Extra keys: start and end carry epoch milliseconds, and type carries an int that the
     * specific-type branch passes to makeSpecificChallengeLog.
     */
    public static String KEY_START_TIMESTAMP = "start";
    public static String KEY_END_TIMESTAMP = "end";
    public static String KEY_CHALLENGE_TYPE = "type";

    public static String BROADCAST_UPDATE_TODAY_DONE = "com.lge.challenge.broadcast.intent.UPDATE_DONE";

    /**
     * Fixed job id passed to JobIntentService.enqueueWork, so all work queued through enqueueWork
     * runs in this service under one id.
     */
    private static final int BACKUP_JOB_ID = 1008;

    /**
     * Callers set the intent's action and extras here; onHandleWork reads them later on the job's
     * worker thread.
     */
    public static void enqueueWork(Context context, Intent work) {
        JobIntentService.enqueueWork(context, ChallengeUpdateService.class, BACKUP_JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // The worker thread id is logged so that overlapping jobs can be told apart in the log.
        ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent][" + Thread.currentThread().getId() + "] intent=" + intent);
        final String action = intent.getAction();
        if (action == null)
            return;

        if (action.equals(ACTION_RESTORE_LOG)) {
            // Restore runs only when the "force" extra is true or restoration is enabled in
            // preferences.
            if ((!intent.getBooleanExtra("force", false) && !PreferenceUtils.IsRestorationEnabled())) {
                return;
            }

            // Missing start or end extras default to now, but an explicitly negative value rejects
            // the whole request.
            final long currentTimestamp = Calendar.getInstance().getTimeInMillis();
            long start_timestamp = intent.getLongExtra(KEY_START_TIMESTAMP, currentTimestamp);
            long end_timestamp = intent.getLongExtra(KEY_END_TIMESTAMP, currentTimestamp);
            if (start_timestamp <= -1 || end_timestamp <= -1) {
                ChallengeLog.Debug(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent] wrong arguments!!");
                return;
            }

            Calendar startCalendar = Calendar.getInstance();
            startCalendar.setTimeInMillis(start_timestamp);
            // Starts before 2015 are clamped to 1 October 2015 at 00:00, because Calendar months
            // are zero based (9 is October). Seconds and milliseconds keep the input's values.
            if (startCalendar.get(Calendar.YEAR) < 2015) {
                ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent][RESTORE] start from first Oct 2015");
                startCalendar.set(Calendar.YEAR, 2015);
                startCalendar.set(Calendar.MONTH, 9);
                startCalendar.set(Calendar.DAY_OF_MONTH, 1);
                startCalendar.set(Calendar.HOUR_OF_DAY, 0);
                startCalendar.set(Calendar.MINUTE, 0);
            }

            ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent][RESTORE] start=" + startCalendar.getTimeInMillis() + ", end=" + end_timestamp);
            ChallengeLogger logger = new ChallengeLogger(getApplicationContext());
            logger.restoreLogs(startCalendar.getTimeInMillis(), end_timestamp);

            // Bests are reset and rechecked only after restoreLogs has rebuilt the logs they are
            // derived from.
            RestoreBestPreference(getApplicationContext());
        } else if (action.equals(ACTION_MAKE_LOG)) {
            ChallengeLogger cl = new ChallengeLogger(getApplicationContext());
            StatusDBOpenHelper mStatusDBOpenHelper = new StatusDBOpenHelper(getApplicationContext());

            // Midnight boundary from UtilDateTime.moveToMidnight; a day is logged only while its
            // start is before this value.
            final long tonightTimestamp = UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis();

            try {
                mStatusDBOpenHelper.open();

                final List<ChallengeType.Type> typeList = PreferenceUtils.GetActiveChallengeList(getApplicationContext());

                // Active types are walked in reverse list order. A type without a status row whose
                // name matches is skipped silently.
                for (int i = typeList.size() - 1; i >= 0; --i) {
                    final ChallengeType.Type type = typeList.get(i);
                    Cursor c = mStatusDBOpenHelper.query(null, "name = '" + type.getName() + "'", null, null);
                    // A null cursor ends the whole action, so later types are not processed and
                    // logUpdated and the Monday best check below are skipped.
                    if (c == null) {
                        ChallengeLog.Debug(getApplicationContext(), "[ChallengeUpdateService][ACTION_MAKE_LOG] cursor is null");
                        mStatusDBOpenHelper.close();
                        return;
                    }

                    if (c.moveToNext()) {
                        long lastTime = c.getLong(c.getColumnIndexOrThrow("last"));

                        // Catch up at most 30 days of missing logs
                        if (tonightTimestamp - lastTime > 30 * 86400000L) {
                            ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent][ACTION_MAKE_LOG] wrong last log day=" + lastTime);
                            // Example: if last is 45 days before tonight, it becomes tonight minus
                            // 30 days, and the loop below writes exactly 30 one-day logs.
                            lastTime = tonightTimestamp - 30 * 86400000L;
                        }

                        // Each pass covers the window [start, end) of 86,400,000 ms. The step is a
                        // fixed millisecond count, not a calendar day.
                        long start = lastTime;
                        long end = lastTime + 86400000L;

                        ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][ACTION_MAKE_LOG] tonight=" + new Timestamp(tonightTimestamp) + ", start=" + start + ", end=" + end);

                        // If lastTime is already at or after tonight, nothing is logged. Example:
                        // last = tonight - 2 days writes two logs, [t-2d, t-1d) and [t-1d, t).
                        // Daily preferences for the type are reset after each day's log.
                        while (start < tonightTimestamp) {
                            cl.makeSpecificChallengeLog(type.getOrdinal(), start, end);
                            PreferenceUtils.ResetDailyPreferences(getApplicationContext(), type);

                            start = end;
                            end += 86400000L;
                        }

                        ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][ACTION_MAKE_LOG] type=" + type.getName() + " done to make a log");
                    }
                    c.close();
                }

                // Runs once, after every type has been processed: the updater is told the logs
                // changed, then the weekly best check runs with false.
                ChallengeUpdater cu = ChallengeUpdater.getInstance(getApplicationContext());
                cu.logUpdated(getApplicationContext());
                ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent][ACTION_MAKE_LOG] reset challenge list done..");
                ChallengeLogger.CheckMondayForBest(getApplicationContext(), false);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mStatusDBOpenHelper.close();
            }
        } else if (action.equals(ACTION_MAKE_SPECIFIC_TYPE_LOG)) {
            // All three extras are required. A default of -1 marks a missing value and sends the
            // request to the error log below.
            final int type = intent.getIntExtra(KEY_CHALLENGE_TYPE, -1);
            long start_timestamp = intent.getLongExtra(KEY_START_TIMESTAMP, -1);
            long end_timestamp = intent.getLongExtra(KEY_END_TIMESTAMP, -1);
            // The first window is [start, start + 1 day). It is computed before validation but
            // only used when the arguments are valid.
            long end = start_timestamp + 86400000L;

            if (start_timestamp > -1 && end_timestamp > -1 && type != -1) {
                Calendar start_calendar = Calendar.getInstance();
                Calendar end_calendar = Calendar.getInstance();

                start_calendar.setTimeInMillis(start_timestamp);
                end_calendar.setTimeInMillis(end_timestamp);

                ChallengeLog.Essential(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent][SPECIFIC] type=" + type + ", start=" + start_timestamp + ", end=" + end_timestamp + ", next=" + end);

                // Only whole days that end at or before end_timestamp are logged, and a shorter
                // remainder is dropped. Example: start 0 and end 2.5 days give [0, 1d) and [1d,
                // 2d). If end is less than one day after start, nothing is written.
                while (end <= end_timestamp) {
                    ChallengeLogger cl = new ChallengeLogger(getApplicationContext());
                    cl.makeSpecificChallengeLog(type, start_timestamp, end);
                    start_timestamp = end;
                    end += 86400000L;
                }
            } else {
                ChallengeLog.Debug(getApplicationContext(), "[ChallengeUpdateService][onHandleIntent] wrong arguments!! type=" + type + ", start=" + start_timestamp + ", end=" + end_timestamp);
            }
        }
    }


    /**
     * Synchronizes challenges through a new ChallengeUpdater, then emits one "name, start, pause,
     * goal, displayValue" row for each challenge that has a status row. The goal comes from
     * preferences, while Challenge.getGoal is only logged. On an exception, the rows collected so
     * far are returned, and the list may be empty.
     */
    public static ArrayList<String> UpdateTodayStatus(Context context) {


        ChallengeUpdater cu = new ChallengeUpdater(context);
        ArrayList<Challenge> list = cu.syncronize();
        ArrayList<String> vList = new ArrayList<>();
        StatusDBOpenHelper mStatusDBOpenHelper = new StatusDBOpenHelper(context);
        try {
            ChallengeLog.Debug(context, "[ChallengeUpdateService][onHandleIntent] open db");
            mStatusDBOpenHelper.open();
            ChallengeLog.Debug(context, "[ChallengeUpdateService][onHandleIntent] list size=" + list.size());

            // The reverse loop puts rows in the opposite order to the list returned by syncronize.
            for (int i = list.size() - 1; i >= 0; --i) {
                Challenge challenge = list.get(i);
                ChallengeLog.Debug(context, "[ChallengeUpdateService][onHandleIntent] type=" + challenge.getType().getName() + ", time=" + challenge.getTime() + ", goal=" + challenge.getGoal());
                Cursor c = mStatusDBOpenHelper.query(null, "name = '" + challenge.getType().getName() + "'", null, null);
                if (c != null) {
                    if (c.moveToNext()) {
                        int startCol = c.getColumnIndexOrThrow("start");
                        int pauseCol = c.getColumnIndexOrThrow("pause");
                        String value = String.format("%s, %d, %d, %d, %d", challenge.getType().getName(), c.getLong(startCol), c.getLong(pauseCol), PreferenceUtils.LoadGoal(context, challenge.getType()), challenge.getDisplayValue());
                        ChallengeLog.Debug(context, "[ChallengeUpdateService][onHandleIntent] value=" + value);
                        vList.add(value);
                    }
                    c.close();
                }
            }

            // When climb-up is disabled, a placeholder row with every number set to 99 is appended
            // after the real rows. It is skipped if an exception occurred earlier.
            if (!PreferenceUtils.IsClimbupEnabled(context)) {
                final String value = String.format("%s, %d, %d, %d, %d", ChallengeType.Type.CLIMBUP.getName(), 99, 99, 99, 99);
                ChallengeLog.Debug(context, "[ChallengeUpdateService][onHandleIntent] unsupported climbup=" + value);
                vList.add(value);
            }

        } catch (Exception e) {
            ChallengeLog.Debug(context, "[ChallengeUpdateService][onHandleIntent] ex=" + e);
            e.printStackTrace();
        } finally {
            mStatusDBOpenHelper.close();
        }

        ChallengeLog.Essential(context, "[ChallengeUpdateService][onHandleIntent][TODAY_STATUS] return " + vList.size());
        return vList;
    }


    /**
     * The goal table is queried only to test whether it has any row; restoreGoalPreference runs
     * only then. The cursor is closed whether or not a row was found.
     */
    public static void RestoreGoalPreference(Context context) {
        ChallengeLog.Essential(context, "[ChallengeUpdateService][RestoreGoalPreference] start");
        Cursor c = context.getContentResolver().query(BioDataContract.ChallengeGoal.CONTENT_URI, null, null, null, "_id ASC");

        if (c != null && c.moveToNext()) {
            ChallengeLogger cl = new ChallengeLogger(context);
            cl.restoreGoalPreference();
        }

        if (c != null)
            c.close();
        ChallengeLog.Essential(context, "[ChallengeUpdateService][RestoreGoalPreference] end");
    }

    /**
     * Stores -1 as the last best for every type except WATER, NOTYPE and ROPE, then runs the
     * weekly best check with true so the bests are recomputed.
     */
    public static void RestoreBestPreference(Context context) {
        final ChallengeType.Type[] types = ChallengeType.Type.values();
        for (ChallengeType.Type type : types) {
            if (type == ChallengeType.Type.WATER || type == ChallengeType.Type.NOTYPE || type == ChallengeType.Type.ROPE) {
                continue;
            }

            PreferenceUtils.SetLastBest(context, type, -1L);
        }

        ChallengeLogger.CheckMondayForBest(context, true);
    }

    /**
     * For each active POWERWALKING, RUN, CLIMBUP or BIKE challenge, finds the start of the newest
     * matching activity and raises the status row's nextsync to it. Other types are skipped.
     */
    public static void RestoreNextSyncTimestamp(Context context) {
        ChallengeLog.Essential(context, "[ChallengeUpdateService][RestoreNextSyncTimestamp] start");
        final List<ChallengeType.Type> supportedList = PreferenceUtils.GetActiveChallengeList(context);
        for (int i = supportedList.size() - 1; i >= 0; --i) {
            ChallengeType.Type type = supportedList.get(i);
            String where = null;

            // Power walking matches pattern types 2 and 3, so it also counts the activities that
            // running matches.
            if (type == ChallengeType.Type.POWERWALKING) {
                where = "patternType = 2 OR patternType = 3";
            } else if (type == ChallengeType.Type.RUN) {
                where = "patternType = 3";
            } else if (type == ChallengeType.Type.CLIMBUP) {
                where = "patternType = 5";
            } else if (type == ChallengeType.Type.BIKE) {
                where = "patternType = 4";
            } else
                continue;

            // Sorting by startTimestamp DESC makes the first row the most recent matching
            // activity.
            Cursor c = context.getContentResolver().query(BioDataContract.ActivityView.CONTENT_URI, null, where, null, "startTimestamp DESC");
            if (c != null && c.moveToNext()) {
                final long last_timestamp = c.getLong(c.getColumnIndexOrThrow("startTimestamp"));
                where = "name = '" + type.getName() + "'";

                ChallengeLog.Essential(context, "[ChallengeUpdateService][ResotreNextSyncTimestamp] timestamp=" + last_timestamp);

                // A timestamp of zero or less leaves the status table untouched.
                if (last_timestamp > 0) {
                    StatusDBOpenHelper helper = new StatusDBOpenHelper(context);
                    ContentValues cv = new ContentValues();
                    Cursor challengeCursor = null;
                    try {
                        helper.open();
                        challengeCursor = helper.query(null, where, null, null);
                        if (challengeCursor != null && challengeCursor.moveToNext()) {
                            final long nextSync = challengeCursor.getLong(challengeCursor.getColumnIndexOrThrow("nextsync"));
                            ChallengeLog.Essential(context, "[ChallengxeUpdateService][ResotreNextSyncTimestamp] current sync timestamp=" + nextSync);
                            // nextsync only moves forward. Example: a stored 1000 with a newest
                            // activity at 5000 becomes 5000, while a stored 6000 stays 6000.
                            if (nextSync < last_timestamp) {
                                cv.put("nextsync", last_timestamp);
                                helper.update(cv, where, null);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The status cursor and helper are opened and closed separately for each
                        // type, so none stays open across iterations.
                        if (challengeCursor != null)
                            challengeCursor.close();
                        helper.close();
                    }
                }

            }
            // The activity cursor is closed whether or not it returned a row.
            if (c != null) {
                c.close();
            }

        }

        ChallengeLog.Essential(context, "[ChallengeUpdateService][RestoreNextSyncTimestamp] end");
    }
}
