/*
 * Moves buffered rows from the temporary activity table into permanent activity data, up to a
 * buffer timestamp kept in preferences. updateTempActivity runs both handlers one after the other
 * on a single background thread, patterns first and then steps. Each handler reads the same
 * "last_buffer_ts" preference, fetches its own sensor's temp rows in the range 1 to that value
 * plus one, walks them in array order, and then deletes that range. The pattern pass can turn
 * short climb patterns into pattern 2 and hold back a final climb row it cannot judge yet. The
 * step pass adds each step event to the stored activity it falls inside, or inserts a new row. The
 * stored last step count, the detected pattern type and the bike timestamp are state shared across
 * runs.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;

import com.lge.lifetracker.R;
import com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.TempActivityData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.PatternUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.util.TimeZone;

/**
 * Holds only static members. Both handlers are static synchronized, so they lock on the class
 * object and never overlap, even when several update threads are running.
 */
public class TempActivityHelper {

    private static final String TAG = TempActivityHelper.class.getSimpleName();

    /**
     * Cached value of the climb duration resource, where -1 means not loaded yet. After the first
     * successful read it is reused for the life of the process.
     */
    private static int sClimbDurationLowerLimit = -1;

    /**
     * Each call starts a fresh thread and returns at once. The Database instance is fetched inside
     * run(), and the step pass starts only after the pattern pass has returned.
     */
    public static void updateTempActivity(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                TempActivityHelper.handleTempActivityPattern(context);
                TempActivityHelper.handleTempActivitySteps(context, Database.getInstance(context));
            }
        }).start();
    }

    /**
     * Turns buffered activity-recognition rows into pattern changes. Every row in the range is
     * either saved as a pattern, skipped as unchanged, or held back and re-inserted for the next
     * run.
     */
    public synchronized static void handleTempActivityPattern(Context context) {
        // Test-mode trail only; it writes to a backup file and does not change what is processed.
        if (Config.ACTIVITY_TEST_MODE) {
            String insertLog = "[addActivityFromTempActivity] Start SCREEN ON JOB :"
                    + CalendarUtils.convertTimestampToString(System.currentTimeMillis());
            SysFileManager.getInstance().writeToBackupFile(insertLog, "/sdcard/activity.txt");
        }

        // Add activity data
        long lastBufferTs = Preference.getLong(context, "last_buffer_ts", 0) + 1;
        // The upper bound is the stored value plus one, and with no stored value it defaults to 1.
        // The same bound is used for the query below and for deleteTempActivity, so the delete
        // covers exactly the timestamp range that was read.
        DataLogger.info(TAG + "[addActivityFromTempActivity] Add activityView from tempActivity. lastBufferTS :" + lastBufferTs);

        Database dbHelper = Database.getInstance(context);
        // Reads only recognition-sensor rows. Step-counter rows in the same table are left for
        // handleTempActivitySteps.
        TempActivityData[] tempActivityView = dbHelper.getTempActivity(1L, lastBufferTs, Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);

        // With no rows the method returns before the delete, so nothing is removed and the
        // test-mode delete line is not logged.
        if (tempActivityView == null) {
            return;
        }

        DataLogger.debug(TAG + "[addActivityFromTempActivity] Pattern size:" + tempActivityView.length);

        // Holds at most one row, the last climb row that was too recent to decide on. It is
        // written back after the range delete so the next run sees it again.
        TempActivityData managedTempActivityData = null;

        for (int i = 0; i < tempActivityView.length; i++) {
            int activityPattern = tempActivityView[i].getValue();
            long startTime = tempActivityView[i].getTimestamp();

            // Climb handling applies only to patterns 5 and 6, and only when the
            // support_filter_out_climb resource is true. Every other pattern goes straight to the
            // change check.
            if (shouldFilterOutActivity(context, activityPattern)) {

                // The gap to the next row is compared with this limit, so the resource value must
                // be in the same units as the temp row timestamps.
                long climbDurationLowerLimit = getClimbDurationLowerLimit(context);
                /*
                 * Duration until the next pattern; the last pattern has no successor.
                 */
                long climbDurationFromNext = (i < tempActivityView.length - 1) ? tempActivityView[i + 1].getTimestamp()
                        - tempActivityView[i].getTimestamp() : Long.MAX_VALUE;

                // A climb that lasts no longer than the limit is rewritten as pattern 2 before the
                // change check. Example: with a limit of 60000 and rows at 1000 and 31000, the gap
                // is 30000, which is at most 60000, so the row is saved as 2.
                if (climbDurationFromNext <= climbDurationLowerLimit) {
                    DataLogger.debug(TAG + " change climb to walk");
                    activityPattern = 2;
                } else if (climbDurationFromNext == Long.MAX_VALUE) {
                    // Only the last row gets Long.MAX_VALUE, so at most one row can be held back.
                    // If it started less recently than the limit, there is no successor yet to
                    // measure against, so it is skipped without saving.
                    if (stayingTime(tempActivityView[i]) < climbDurationLowerLimit) {
                        DataLogger.debug(TAG + " can't change to walk... preserve this.");
                        managedTempActivityData = tempActivityView[i];
                        continue;
                    } else {
                        // The last row has waited at least the limit, so it is saved as a climb
                        // without a successor.
                        DataLogger.debug(TAG + " save lonely wolf :" + stayingTime(tempActivityView[i]));
                    }
                } else {
                    // A successor exists and the gap is longer than the limit, so the climb
                    // pattern stands as it is.
                    DataLogger.debug(TAG + " valid climb data " + climbDurationFromNext);
                }
            }

            // Saves only when the pattern differs from the stored detected pattern type. Runs of
            // the same pattern produce a single change at the first timestamp.
            if (activityChanged(context, activityPattern)) {
                AndroidSensorProviderUtils.setPatternType(context, startTime, activityPattern);
                DataLogger.debug(TAG + "[addActivityFromTempActivity] Save Pattern : " + activityPattern + " TS :"
                        + startTime);
                if (Config.ACTIVITY_TEST_MODE) {
                    String insertLog = "[PATTERN INSERT2] " + CalendarUtils.convertTimestampToString(startTime)
                            + ", activityType: " + activityPattern;
                    SysFileManager.getInstance().writeToBackupFile(insertLog, "/sdcard/activity.txt");
                }
            } else {
                DataLogger.debug(TAG + "[addActivityFromTempActivity] Same Pattern : " + activityPattern);
            }
        }
        // Removes every row in the range, the held-back row included. That is why the re-insert
        // must come after this delete; in the other order the row would be deleted again.
        dbHelper.deleteTempActivity(1L, lastBufferTs, Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION);

        if (managedTempActivityData != null) {
            // If MemoryException is thrown it is only printed, the held-back row is not written
            // back, and the method still finishes.
            try {
                dbHelper.setTempActivity(managedTempActivityData);
            } catch (MemoryException e) {
                e.printStackTrace();
            }
        }

        if (Config.ACTIVITY_TEST_MODE) {
            String insertLog = "[DELETE TEMP PATTERN] 0 ~ " + CalendarUtils.convertTimestampToString(lastBufferTs);
            SysFileManager.getInstance().writeToBackupFile(insertLog, "/sdcard/activity.txt");
        }
    }

    // Pattern types 5 and 6 are the climb patterns
    private static boolean shouldFilterOutActivity(final Context context, final int activityPattern) {
        // The resource flag is read on each call, unlike the duration limit, which is cached.
        return ((activityPattern == 5 || activityPattern == 6) && context
                .getResources().getBoolean(R.bool.support_filter_out_climb));
    }

    /**
     * Loaded lazily on first use because a Context is needed to reach the resources.
     */
    private static int getClimbDurationLowerLimit(final Context context) {
        if (sClimbDurationLowerLimit == -1) {
            sClimbDurationLowerLimit = context.getResources().getInteger(
                    R.integer.filter_out_climb_duration_limit);
            DataLogger.debug(TAG + "[getClimbDurationLowerLimit] " + sClimbDurationLowerLimit);
        }
        return sClimbDurationLowerLimit;
    }

    /**
     * Wall-clock time since the row's timestamp. It grows on each run, so a held-back row is
     * eventually saved as a lone climb once it passes the limit, unless a later row appears first
     * and decides it by the gap instead.
     */
    private static long stayingTime(TempActivityData data) {
        return System.currentTimeMillis() - data.getTimestamp();
    }

    private static boolean activityChanged(Context context, int activityPattern) {
        // Compares against the stored detected pattern type, not against the previous row in this
        // batch.
        return ActivitySensorPreferenceUtils.getDetectedPatternType(context) != activityPattern;
    }

    // Pattern type 4 (biking) gets no step based activity data.
    public synchronized static void handleTempActivitySteps(Context context, Database dbHelper) {
        // Read separately from the pattern pass, so this bound is taken from whatever the
        // preference holds when this method starts.
        long lastBufferTs = Preference.getLong(context, "last_buffer_ts", 0) + 1;
        DataLogger.info(TAG + "[addActivityFromTempActivity] Add activityView from tempActivity. lastBufferTS :" + lastBufferTs);

        TempActivityData[] tempActivityViewFromStepDetector = dbHelper.getTempActivity(1L, lastBufferTs, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);

        // A timestamp of 0 means nothing has been gathered yet, and every branch below tests for
        // that.
        ActivityData lastAddedInfo = new ActivityData();

        if (tempActivityViewFromStepDetector != null) {
            DataLogger.debug(TAG + "[addActivityFromTempActivity] TempActivity size:" + tempActivityViewFromStepDetector.length);
            // Branches that flush a pending record first advance the last step by step - 1, which
            // covers the events before this one, and set step to 1 so this event counts toward the
            // new record. Branches that insert a row directly advance it by step and reset step to
            // 0.
            int step = 0;
            stepLoop:
            for (int i = 0; i < tempActivityViewFromStepDetector.length; i++) {

                // Read fresh on each pass, so setLastStep calls made in earlier iterations are
                // included.
                int lastStep = ActivitySensorPreferenceUtils.getLastStep(context);

                // The row's value is used as the number of steps for the calorie, distance and
                // step totals.
                int events = tempActivityViewFromStepDetector[i].getValue();
                long eventTs = tempActivityViewFromStepDetector[i].getTimestamp();

                if (Config.ACTIVITY_TEST_MODE) {
                    String insertLog = "[STEP DETECTOR] " + CalendarUtils.convertTimestampToString(eventTs) + ", last: "
                            + lastStep + " , Event TS:" + eventTs;
                    SysFileManager.getInstance().writeToBackupFile(insertLog, "/sdcard/activity.txt");
                }

                // A negative stored last step or a non-positive event count stops the whole loop.
                // The final flush and the range delete below still run.
                if (lastStep < 0 || events <= 0) {
                    break;
                }

                // preTime is 300000 ms, five minutes, before intervalTimestamp. The lookup takes
                // stored step-counter activities between these two times, ascending by timestamp.
                final long intervalTimestamp = CalendarUtils.getEndTimeOfInterval(eventTs, 5);
                final long preTime = intervalTimestamp - 300000L;
                // Counted before the branch is chosen, so this event is already part of step in
                // each branch's last-step arithmetic.
                step++;
                Person user = AndroidSensorProviderUtils.getPerson(context);

                /* event 사이에 해당 timestamp의 activity data가 존재하는가? */
                ActivityData[] findActivityDatas = dbHelper.getAscActivity(preTime, intervalTimestamp, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);

                // With no stored activity in the window, control goes to the final else, which
                // inserts a new row the same way as case 1.
                if ((findActivityDatas != null) && (findActivityDatas.length > 0)) {
                    // index of the first activity that starts after the event
                    int findActivityIdx = 0;
                    // Counts the stored activities that start at or before the event. Example:
                    // activities at 100, 200 and 300 with the event at 250 gives index 2, so the
                    // event lies inside the activity at 200 (index - 1), which is case 2. An event
                    // at 50 gives 0, case 1. An event at 350 gives 3, equal to the length, which
                    // is case 3.
                    while (findActivityIdx < findActivityDatas.length
                            && findActivityDatas[findActivityIdx].getTimestamp() <= eventTs) {
                        findActivityIdx++;
                    }

                    // The event comes before every stored activity in the window, so there is no
                    // row to add it to and it gets its own row.
                    if (findActivityIdx == 0) {
                        /* 1.
                         * activity의 첫 시작 시간보다 이른 시간
                         */
                        if (lastAddedInfo.getTimestamp() != 0 && lastAddedInfo.getTimestamp() != eventTs
                                && lastAddedInfo.getPatternType() != 4) {
                            // Flushes the pending record before a separate row is inserted.
                            // lastAddedInfo is not cleared afterwards, so later events still
                            // compare against its timestamp.
                            try {
                                dbHelper.updateActivity(lastAddedInfo);
                                if (Config.ACTIVITY_TEST_MODE) {
                                    String string = "[ACTIVITY] UPDATE ACTIVITY => timestamp: " + lastAddedInfo.getTimestamp() +
                                            ", duration:" + lastAddedInfo.getDuration() + ", step:" + lastAddedInfo.getStep() + ", calorie: "
                                            + lastAddedInfo.getCalories() + ", distance: " + lastAddedInfo.getDistance();
                                    SysFileManager.getInstance().writeToBackupFile(string, "/sdcard/activity.txt");
                                    string = DataLogger.printActivity(lastAddedInfo);
                                    SysFileManager.getInstance().writeToBackupFile("[ACTIVITY] UPDATE ACTIVITY: " + string, "/sdcard/activity.txt");
                                }
                                // Covers the events gathered before this one; this event is
                                // counted again through step = 1.
                                ActivitySensorPreferenceUtils.setLastStep(context, lastStep + step - 1);
                                step = 1;
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }
                        }

                        // The pattern type is taken from the most recent activity in the five
                        // minutes before preTime, or 0 when there is none.
                        ActivityData dailyActivityData = dbHelper.getRecentActivity(preTime - 300000L, preTime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);

                        int patternType = (dailyActivityData != null) ? dailyActivityData.getPatternType() : 0;

                        // For pattern 4 no row is inserted, and neither step nor the last step is
                        // touched, so this event is carried forward in step.
                        if (patternType != 4) {
                            double cal = ActivityUtils.getCaloriesForSteps(user.getHeight(),
                                    user.getWeight(), events, patternType);
                            double dis = ActivityUtils.getDistanceForSteps(user.getGender(), events, user.getHeight());

                            // A new row starts at the event with duration 0 and detail 0. Its
                            // level is derived from the pattern type alone.
                            ActivityData activityData = new ActivityData();
                            activityData.setTimestamp(eventTs);
                            activityData.setStep(events);
                            activityData.setDistance(dis);
                            activityData.setCalories(cal);
                            activityData.setDuration(0);
                            activityData.setPatternType(patternType);
                            activityData.setPatternDetail(0);
                            activityData.setPatternLevel(PatternUtils.getPatternLevel(patternType, 0));
                            activityData.setTimezone(TimeZone.getDefault().getID());
                            activityData.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
                            try {
                                // A failed insert is only printed, and the last step below is
                                // advanced anyway.
                                dbHelper.setActivity(activityData, 0);
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }
                            // Advances by every event counted so far, this one included, and step
                            // returns to 0.
                            ActivitySensorPreferenceUtils.setLastStep(context, lastStep + step);
                            if (Config.ACTIVITY_TEST_MODE) {
                                String string = "[ACTIVITY] INSERT ACTIVITY, TIME CHANGE => timestamp: " + activityData.getTimestamp() +
                                        ", duration:" + activityData.getDuration() + ", step:" + activityData.getStep() + ", calorie: "
                                        + activityData.getCalories() + ", distance: " + activityData.getDistance();
                                SysFileManager.getInstance().writeToBackupFile(string, "/sdcard/activity.txt");
                                string = DataLogger.printActivity(activityData);
                                SysFileManager.getInstance().writeToBackupFile("[ACTIVITY] INSERT ACTIVITY: " + string, "/sdcard/activity.txt");
                            }
                            step = 0;
                        }
                    } else if (findActivityIdx < findActivityDatas.length) {
                        /*
                         * 2.
                         * 중간 sub activity들에서 데이터가 있는 시간
                         */
                        if (lastAddedInfo.getTimestamp() == 0) {
                            // first insert
                            lastAddedInfo.setTimestamp(findActivityDatas[findActivityIdx - 1].getTimestamp());
                            // The identity fields are copied from the enclosing activity, so
                            // lastAddedInfo mirrors that stored row until it is flushed.
                            lastAddedInfo.setPatternType(findActivityDatas[findActivityIdx - 1].getPatternType());
                            lastAddedInfo.setPatternLevel(findActivityDatas[findActivityIdx - 1].getPatternLevel());
                            lastAddedInfo.setPatternDetail(findActivityDatas[findActivityIdx - 1].getPatternDetail());

                            int patternType = findActivityDatas[findActivityIdx - 1].getPatternType();

                            // For pattern 4 the identity has already been copied, so lastAddedInfo
                            // is non-empty, but its pattern 4 keeps every later updateActivity for
                            // it from running.
                            if (patternType != 4) {
                                // data calculation
                                double cal = ActivityUtils.getCaloriesForSteps(
                                        user.getHeight(),
                                        user.getWeight(), events, patternType);
                                double dis = ActivityUtils.getDistanceForSteps(
                                        user.getGender(), events, user.getHeight());

                                // The totals are the stored row's values plus this event's share,
                                // and the duration runs from the activity start to the event.
                                // Example: a start at 200 and an event at 250 give a duration of
                                // 50.
                                long calTimeNow = eventTs - findActivityDatas[findActivityIdx - 1].getTimestamp();
                                lastAddedInfo.setCalories(findActivityDatas[findActivityIdx - 1].getCalories() + cal);
                                lastAddedInfo.setDistance(findActivityDatas[findActivityIdx - 1].getDistance() + dis);
                                lastAddedInfo.setStep(findActivityDatas[findActivityIdx - 1].getStep() + events);
                                lastAddedInfo.setDuration(calTimeNow);
                                lastAddedInfo.setSensorID(findActivityDatas[findActivityIdx - 1].getSensorID());
                                lastAddedInfo.setTimezone(findActivityDatas[findActivityIdx - 1].getTimezone());
                                lastAddedInfo.setInputTime(findActivityDatas[findActivityIdx - 1].getInputTime());
                            }
                        } else if (lastAddedInfo.getTimestamp() != findActivityDatas[findActivityIdx - 1].getTimestamp()) {
                            try {
                                // The enclosing activity has changed. If the pending record is
                                // pattern 4, this whole block is skipped and the event adds
                                // nothing.
                                if (lastAddedInfo.getPatternType() != 4) {
                                    dbHelper.updateActivity(lastAddedInfo);
                                    if (Config.ACTIVITY_TEST_MODE) {
                                        String string = "[ACTIVITY] UPDATE ACTIVITY => timestamp: " + lastAddedInfo.getTimestamp() +
                                                ", duration:" + lastAddedInfo.getDuration() + ", step:" + lastAddedInfo.getStep() + ", calorie: "
                                                + lastAddedInfo.getCalories() + ", distance: " + lastAddedInfo.getDistance();
                                        SysFileManager.getInstance().writeToBackupFile(string, "/sdcard/activity.txt");
                                        string = DataLogger.printActivity(lastAddedInfo);
                                        SysFileManager.getInstance().writeToBackupFile("[ACTIVITY] UPDATE ACTIVITY: " + string,
                                                "/sdcard/activity.txt");
                                    }

                                    // The pattern of the new enclosing activity. If it is 4, the
                                    // old record is flushed but lastAddedInfo is left pointing at
                                    // the old activity.
                                    int patternType = findActivityDatas[findActivityIdx - 1].getPatternType();
                                    if (patternType != 4) {
                                        // insert new
                                        lastAddedInfo.setTimestamp(findActivityDatas[findActivityIdx - 1].getTimestamp());
                                        lastAddedInfo.setPatternType(findActivityDatas[findActivityIdx - 1].getPatternType());
                                        lastAddedInfo.setPatternLevel(findActivityDatas[findActivityIdx - 1].getPatternLevel());
                                        lastAddedInfo.setPatternDetail(findActivityDatas[findActivityIdx - 1].getPatternDetail());

                                        // Counts the events that belonged to the record just
                                        // flushed; this event moves to the new record.
                                        ActivitySensorPreferenceUtils.setLastStep(context, lastStep + step - 1);
                                        step = 1;

                                        // data calculation
                                        double cal = ActivityUtils.getCaloriesForSteps(
                                                user.getHeight(),
                                                user.getWeight(), events, patternType);
                                        double dis = ActivityUtils.getDistanceForSteps(
                                                user.getGender(), events, user.getHeight());

                                        // Restarts the gathering from the new enclosing row's
                                        // stored totals plus this event.
                                        long calTimeNow = eventTs - findActivityDatas[findActivityIdx - 1].getTimestamp();
                                        lastAddedInfo.setCalories(findActivityDatas[findActivityIdx - 1].getCalories() + cal);
                                        lastAddedInfo.setDistance(findActivityDatas[findActivityIdx - 1].getDistance() + dis);
                                        lastAddedInfo.setStep(findActivityDatas[findActivityIdx - 1].getStep() + events);
                                        lastAddedInfo.setDuration(calTimeNow);
                                        lastAddedInfo.setSensorID(findActivityDatas[findActivityIdx - 1].getSensorID());
                                        lastAddedInfo.setTimezone(findActivityDatas[findActivityIdx - 1].getTimezone());
                                        lastAddedInfo.setInputTime(findActivityDatas[findActivityIdx - 1].getInputTime());
                                        step = 1;
                                    }
                                }
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Same enclosing activity as before, so this event's calories,
                            // distance and steps are added to the running totals. The duration
                            // stretches to this event, and the identity fields stay as they are.
                            int patternType = findActivityDatas[findActivityIdx - 1].getPatternType();

                            if (patternType != 4) {
                                double cal = ActivityUtils.getCaloriesForSteps(
                                        user.getHeight(),
                                        user.getWeight(), events, patternType);
                                double dis = ActivityUtils.getDistanceForSteps(
                                        user.getGender(), events, user.getHeight());

                                long calTimeNow = eventTs - findActivityDatas[findActivityIdx - 1].getTimestamp();
                                lastAddedInfo.setCalories(lastAddedInfo.getCalories() + cal);
                                lastAddedInfo.setDistance(lastAddedInfo.getDistance() + dis);
                                lastAddedInfo.setStep(lastAddedInfo.getStep() + events);
                                lastAddedInfo.setDuration(calTimeNow);
                            }
                        }
                    } else {
                        /*
                         * 3.
                         * event is after the start of the last activity
                         */
                        if (lastAddedInfo.getTimestamp() == 0) {
                            // Unlike case 2, nothing is copied when the pattern is 4, so
                            // lastAddedInfo stays empty and a later event can still start it.
                            int patternType = findActivityDatas[findActivityIdx - 1].getPatternType();

                            if (patternType != 4) {
                                lastAddedInfo.setTimestamp(findActivityDatas[findActivityIdx - 1].getTimestamp());
                                lastAddedInfo.setPatternType(findActivityDatas[findActivityIdx - 1].getPatternType());
                                lastAddedInfo.setPatternLevel(findActivityDatas[findActivityIdx - 1].getPatternLevel());
                                lastAddedInfo.setPatternDetail(findActivityDatas[findActivityIdx - 1].getPatternDetail());

                                // data calculation
                                double cal = ActivityUtils.getCaloriesForSteps(
                                        user.getHeight(),
                                        user.getWeight(), events, patternType);
                                double dis = ActivityUtils.getDistanceForSteps(
                                        user.getGender(), events, user.getHeight());

                                long calTimeNow = eventTs - findActivityDatas[findActivityIdx - 1].getTimestamp();
                                lastAddedInfo.setCalories(findActivityDatas[findActivityIdx - 1].getCalories() + cal);
                                lastAddedInfo.setDistance(findActivityDatas[findActivityIdx - 1].getDistance() + dis);
                                lastAddedInfo.setStep(findActivityDatas[findActivityIdx - 1].getStep() + events);
                                lastAddedInfo.setDuration(calTimeNow);
                                lastAddedInfo.setSensorID(findActivityDatas[findActivityIdx - 1].getSensorID());
                                lastAddedInfo.setTimezone(findActivityDatas[findActivityIdx - 1].getTimezone());
                                lastAddedInfo.setInputTime(findActivityDatas[findActivityIdx - 1].getInputTime());
                            }
                        } else if (lastAddedInfo.getTimestamp() != findActivityDatas[findActivityIdx - 1].getTimestamp()) {
                            try {
                                // The event lies after a different, later activity than the
                                // pending one, so the old totals are written back first.
                                if (lastAddedInfo.getPatternType() != 4) {
                                    dbHelper.updateActivity(lastAddedInfo);
                                    if (Config.ACTIVITY_TEST_MODE) {
                                        String string = "[ACTIVITY] UPDATE ACTIVITY => timestamp: " + lastAddedInfo.getTimestamp() +
                                                ", duration:" + lastAddedInfo.getDuration() + ", step:" + lastAddedInfo.getStep() + ", calorie: "
                                                + lastAddedInfo.getCalories() + ", distance: " + lastAddedInfo.getDistance();
                                        SysFileManager.getInstance().writeToBackupFile(string, "/sdcard/activity.txt");
                                        string = DataLogger.printActivity(lastAddedInfo);
                                        SysFileManager.getInstance().writeToBackupFile("[ACTIVITY] UPDATE ACTIVITY: " + string,
                                                "/sdcard/activity.txt");
                                    }

                                    int patternType = findActivityDatas[findActivityIdx - 1].getPatternType();
                                    // When the new enclosing activity is pattern 4, the labeled
                                    // break ends the whole step loop. The final flush, the delete
                                    // and the bike update below still run.
                                    if (patternType == 4) {
                                        break stepLoop;
                                    }

                                    // Unlike case 2, this advances by all of step, this event
                                    // included, and leaves step at 0.
                                    ActivitySensorPreferenceUtils.setLastStep(context, lastStep + step);
                                    step = 0;

                                    lastAddedInfo.setTimestamp(findActivityDatas[findActivityIdx - 1].getTimestamp());
                                    lastAddedInfo.setPatternType(findActivityDatas[findActivityIdx - 1].getPatternType());
                                    lastAddedInfo.setPatternLevel(findActivityDatas[findActivityIdx - 1].getPatternLevel());
                                    lastAddedInfo.setPatternDetail(findActivityDatas[findActivityIdx - 1].getPatternDetail());

                                    // data calculation
                                    double cal = ActivityUtils.getCaloriesForSteps(
                                            user.getHeight(),
                                            user.getWeight(), events, patternType);
                                    double dis = ActivityUtils.getDistanceForSteps(
                                            user.getGender(), events, user.getHeight());

                                    // The duration runs from the last activity's start to this
                                    // event, and the totals start from that row's stored values.
                                    long calTimeNow = eventTs - findActivityDatas[findActivityIdx - 1].getTimestamp();
                                    lastAddedInfo.setCalories(findActivityDatas[findActivityIdx - 1].getCalories() + cal);
                                    lastAddedInfo.setDistance(findActivityDatas[findActivityIdx - 1].getDistance() + dis);
                                    lastAddedInfo.setStep(findActivityDatas[findActivityIdx - 1].getStep() + events);
                                    lastAddedInfo.setDuration(calTimeNow);
                                    lastAddedInfo.setSensorID(findActivityDatas[findActivityIdx - 1].getSensorID());
                                    lastAddedInfo.setTimezone(findActivityDatas[findActivityIdx - 1].getTimezone());
                                    lastAddedInfo.setInputTime(findActivityDatas[findActivityIdx - 1].getInputTime());
                                    step = 0;
                                }
                            } catch (MemoryException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Same last activity as the pending record, so the running totals and
                            // the duration are extended.
                            int patternType = findActivityDatas[findActivityIdx - 1].getPatternType();

                            if (patternType != 4) {
                                double cal = ActivityUtils.getCaloriesForSteps(
                                        user.getHeight(),
                                        user.getWeight(), events, patternType);
                                double dis = ActivityUtils.getDistanceForSteps(
                                        user.getGender(), events, user.getHeight());

                                long calTimeNow = eventTs - findActivityDatas[findActivityIdx - 1].getTimestamp();
                                lastAddedInfo.setCalories(lastAddedInfo.getCalories() + cal);
                                lastAddedInfo.setDistance(lastAddedInfo.getDistance() + dis);
                                lastAddedInfo.setStep(lastAddedInfo.getStep() + events);
                                lastAddedInfo.setDuration(calTimeNow);
                            }
                        }
                    }
                } else {
                    // No stored activity in the window, so the pending record is flushed if it
                    // exists and did not start at this event. Pattern 4 skips the flush and the
                    // last-step change.
                    if (lastAddedInfo.getTimestamp() != 0 && lastAddedInfo.getTimestamp() != eventTs) {
                        try {
                            if (lastAddedInfo.getPatternType() != 4) {
                                dbHelper.updateActivity(lastAddedInfo);
                                if (Config.ACTIVITY_TEST_MODE) {
                                    String string = "[ACTIVITY] UPDATE ACTIVITY => timestamp: " + lastAddedInfo.getTimestamp() +
                                            ", duration:" + lastAddedInfo.getDuration() + ", step:" + lastAddedInfo.getStep() + ", calorie: "
                                            + lastAddedInfo.getCalories() + ", distance: " + lastAddedInfo.getDistance();
                                    SysFileManager.getInstance().writeToBackupFile(string, "/sdcard/activity.txt");
                                    string = DataLogger.printActivity(lastAddedInfo);
                                    SysFileManager.getInstance().writeToBackupFile("[ACTIVITY] UPDATE ACTIVITY: " + string, "/sdcard/activity.txt");
                                }
                                ActivitySensorPreferenceUtils.setLastStep(context, lastStep + step - 1);
                                step = 1;
                            }
                        } catch (MemoryException e) {
                            e.printStackTrace();
                        }
                    }

                    // The pattern type comes from the five minutes before preTime, the same way as
                    // case 1, and falls back to 0.
                    ActivityData dailyActivityData = dbHelper.getRecentActivity(preTime - 300000L, preTime, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);

                    int patternType = (dailyActivityData != null) ? dailyActivityData.getPatternType() : 0;

                    if (patternType != 4) {
                        double cal = ActivityUtils.getCaloriesForSteps(user.getHeight(),
                                user.getWeight(), events, patternType);
                        double dis = ActivityUtils.getDistanceForSteps(user.getGender(), events, user.getHeight());

                        ActivityData activityData = new ActivityData();
                        activityData.setTimestamp(eventTs);
                        activityData.setStep(events);
                        activityData.setDistance(dis);
                        activityData.setCalories(cal);
                        activityData.setDuration(0);
                        activityData.setPatternType(patternType);
                        activityData.setPatternDetail(0);
                        activityData.setPatternLevel(PatternUtils.getPatternLevel(patternType, 0));
                        activityData.setTimezone(TimeZone.getDefault().getID());
                        activityData.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
                        try {
                            // A failed insert is only printed, and the last step is still advanced
                            // below.
                            dbHelper.setActivity(activityData, 0);
                        } catch (MemoryException e) {
                            e.printStackTrace();
                        }
                        if (Config.ACTIVITY_TEST_MODE) {
                            String string = "[ACTIVITY] INSERT ACTIVITY, TIME CHANGE => timestamp: " + eventTs +
                                    ", duration:0, step:" + activityData.getStep() + ", calorie: "
                                    + activityData.getCalories() + ", distance: " + activityData.getDistance();
                            SysFileManager.getInstance().writeToBackupFile(string, "/sdcard/activity.txt");
                            string = DataLogger.printActivity(activityData);
                            SysFileManager.getInstance().writeToBackupFile("[ACTIVITY] UPDATE ACTIVITY: " + string, "/sdcard/activity.txt");
                        }
                        // Every counted event has now been assigned, so step returns to 0.
                        ActivitySensorPreferenceUtils.setLastStep(context, lastStep + step);
                        step = 0;
                    }
                }
            }

            // Writes the record that was still gathering when the loop ended, including after a
            // break.
            if (lastAddedInfo.getTimestamp() != 0) {
                try {
                    if (lastAddedInfo.getPatternType() != 4) {
                        dbHelper.updateActivity(lastAddedInfo);
                        if (Config.ACTIVITY_TEST_MODE) {
                            String string = "[ACTIVITY] UPDATE ACTIVITY => timestamp: " + lastAddedInfo.getTimestamp() +
                                    ", duration:" + lastAddedInfo.getDuration() + ", step:" + lastAddedInfo.getStep() + ", calorie: "
                                    + lastAddedInfo.getCalories() + ", distance: " + lastAddedInfo.getDistance();
                            SysFileManager.getInstance().writeToBackupFile(string, "/sdcard/activity.txt");
                            string = DataLogger.printActivity(lastAddedInfo);
                            SysFileManager.getInstance().writeToBackupFile("[ACTIVITY] UPDATE ACTIVITY: " + string, "/sdcard/activity.txt");

                        }
                        // Reads the preference fresh and adds step - 1. Example: a stored value of
                        // 40 and step 3 give 42.
                        ActivitySensorPreferenceUtils.setLastStep(context, ActivitySensorPreferenceUtils.getLastStep(context) + step - 1);
                    }
                } catch (MemoryException e) {
                    e.printStackTrace();
                }
            }

            // Runs after every loop exit, so the whole read range is removed even when the loop
            // stopped early.
            dbHelper.deleteTempActivity(1L, lastBufferTs, Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);

            if (Config.ACTIVITY_TEST_MODE) {
                String insertLog = "[DELETE TEMP ACTIVITY] 0 ~ " + CalendarUtils.convertTimestampToString(lastBufferTs);
                SysFileManager.getInstance().writeToBackupFile(insertLog, "/sdcard/activity.txt");
            }
        }

        // Checked on every call, even when there were no temp step rows.
        if (ActivitySensorPreferenceUtils.getDetectedPatternType(context) == 4) {
            long bikeStartTime = ActivitySensorPreferenceUtils.getBikeTimestamp(context);
            // Time from the stored bike start to the buffer bound. Example: a bike timestamp of
            // 1000 and lastBufferTs of 61001 give 60000.
            long bikeDuration = lastBufferTs - bikeStartTime;
            // With a non-positive duration nothing is updated and the bike timestamp stays where
            // it is.
            if (bikeDuration > 0) {
                if (Config.ACTIVITY_TEST_MODE) {
                    String insertLog = "[BIKE INSERT-biking-DetectoraddActivityFromTempActivity] "
                            + CalendarUtils.convertTimestampToString(bikeStartTime) + ", pretime: "
                            + CalendarUtils.convertTimestampToString(bikeStartTime) + ", duration: " + bikeDuration;
                    SysFileManager.getInstance().writeToBackupFile(insertLog, "/sdcard/activity.txt");
                }
                // update datapoint
                AndroidSensorProviderUtils.updateBikeData(context, bikeStartTime, bikeDuration);
                // Moves the bike start to the buffer bound, so the next call reports only the time
                // after this point.
                ActivitySensorPreferenceUtils.setBikeTimestamp(context, lastBufferTs);
            }

        }
    }
}
