/*
 * Stores and reads goal achievement rows through the inherited cr against
 * BioDataContract.GoalAchievement.CONTENT_URI, turning each cursor row into a GoalAchievement by
 * fixed column position. Writes go through set, update and updateGoalNotified. Reads filter by
 * time range, sensor and sync flag using the where clauses and argument arrays built by the base
 * class helpers. The range delete first reads the matching rows and then deletes them by _id.
 * getToday narrows a day's rows further with CalendarUtils and the device's current time zone, and
 * every read returns null rather than an empty array when nothing matches.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.GoalAchievement;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DB_GoalAchievement extends ISQLDML<GoalAchievement>
{
    /**
     * Column positions for rows from queries made with a null projection, so they depend on the
     * table's column order; every reader below uses them, and adding or reordering table columns
     * changes what each getter reads.
     */
    private static final int INDEX_ID = 0;
    private static final int INDEX_GOAL_ID = 1;
    private static final int INDEX_GOAL_ACHIEVEMENT_TIME = 2;
    private static final int INDEX_GOAL_NOTIFIED = 3;
    private static final int INDEX_SENSOR_ID = 4;
    private static final int INDEX_TIMEZONE = 5;

    private static final String TAG = DB_GoalAchievement.class.getSimpleName()
                                      + "::";

    public DB_GoalAchievement(Context context)
    {
        super(context);
    }

    /**
     * Returns the row id parsed from the URI that the insert hands back; a null URI, a negative id
     * or an exception all fall through to the lookup below, which then decides the result.
     * syncFlag is stored with the fields but is never read back by this class.
     */
    @Override
    public long set(GoalAchievement data, int syncFlag)
    {
        ContentValues cv = new ContentValues();
        cv.put("goalID", data.getGoalID());
        cv.put("goal_achievement_time",
               data.getGoalAchievementTime());
        cv.put("goal_notified",
               data.getGoalNotified());
        cv.put("sensorID", data.getSensorID());
        cv.put("timezone", data.getTimezone());
        cv.put("syncFlag", syncFlag);

        long recordId = -1;
        try
        {
            Uri res = cr
                .insert(BioDataContract.GoalAchievement.CONTENT_URI,
                        cv);
            if (res != null)
            {
                recordId = ContentUris.parseId(res);
            }
            if (recordId >= 0) return recordId;
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[set] " + e.toString());
        }
        // no row id from the insert; look the row up by time and sensor
        recordId = getRowID(
            BioDataContract.GoalAchievement.CONTENT_URI,
            data.getGoalAchievementTime(), data.getSensorID());
        return recordId;
    }

    /**
     * Deletes in two steps: the rows in range are read with get (syncFlag -1), then removed by
     * _id, so the deleted set is exactly what that get returns. With no match get returns null and
     * nothing is sent to the provider.
     */
    @Override
    public int delete(long startTime, long endTime, int sensorId)
    {
        String where = "";

        int numDeleted = 0;

        GoalAchievement[] deletedData = get(startTime, endTime, sensorId,
                                            -1);
        if (deletedData == null)
        {
            DataLogger.debug(TAG + "[delete] no data");
            return 0;
        }

        try
        {
            String[] whereArgs = new String[deletedData.length];
            // Builds one placeholder per row, joined by or; for ids 5, 7 and 9 the clause becomes
            // "_id = ? or _id = ? or _id = ?" with args {"5","7","9"}. get returns null instead of
            // an empty array, so the clause here is never empty.
            for (int i = 0; i < deletedData.length; i++)
            {
                where = where + "_id = ?";
                if (i < deletedData.length - 1)
                    where = where + " or ";

                whereArgs[i] = String.valueOf(deletedData[i].getID());
            }

            numDeleted = cr.delete(
                BioDataContract.GoalAchievement.CONTENT_URI, where,
                whereArgs);
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return numDeleted;
    }

    /**
     * Deletes a single row by _id and returns the provider's count, which is 0 when the id is
     * absent or the call throws.
     */
    public int delete(long id)
    {
        int numDeleted = 0;
        String where = null;
        try
        {
            where = String.format(Locale.US, "_id = %d", id);
            numDeleted = cr.delete(
                BioDataContract.GoalAchievement.CONTENT_URI, where,
                null);
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return numDeleted;
    }

    /**
     * The where clause is built from the start of startTime's day and endTime, while the values
     * bound to it are startTime itself, then endTime when the bounds differ, then sensorId only
     * when positive, then two sync flag values from makeSyncFlags, in that order.
     */
    @Override
    public GoalAchievement[] get(long startTime, long endTime,
            int sensorId, int syncFlag)
    {
        long arrAnchorTime[] = new long[2];
        arrAnchorTime[0] = CalendarUtils.getStartTimeOfDayInMillis(startTime);

        String where = makeWhereClauseBySync(
            BioDataContract.GoalAchievement.CONTENT_URI,
            arrAnchorTime[0], endTime, sensorId, syncFlag);

        int[] originSyncFlag = makeSyncFlags(syncFlag);

        String[] whereArgs = null;
        if (startTime == endTime)
        {
            if (sensorId > 0)
            {
                whereArgs = makeWhereArgs(where, startTime, sensorId,
                                          originSyncFlag[0],
                                          originSyncFlag[1]);
            } else
            {
                whereArgs = makeWhereArgs(where, startTime,
                                          originSyncFlag[0],
                                          originSyncFlag[1]);
            }
        } else
        {
            if (sensorId > 0)
            {
                whereArgs = makeWhereArgs(where, startTime, endTime,
                                          sensorId, originSyncFlag[0],
                                          originSyncFlag[1]);
            } else
            {
                whereArgs = makeWhereArgs(where, startTime, endTime,
                                          originSyncFlag[0],
                                          originSyncFlag[1]);
            }
        }

        GoalAchievement[] resultList = null;

        String orderByTimestamp = makeOrderByTimestamp(
            BioDataContract.GoalAchievement.CONTENT_URI,
            2);

        Cursor c = cr.query(
            BioDataContract.GoalAchievement.CONTENT_URI, null, where,
            whereArgs, orderByTimestamp);
        // A null cursor and an empty one both yield null, so callers must test for null rather
        // than for length 0; the empty cursor is closed before returning.
        if (c == null)
        {
            DataLogger.debug(TAG + "[get] null");
            return null;
        } else if (c.getCount() == 0)
        {
            c.close();
            return null;
        }

        // The array is sized from getCount and filled in cursor order, which is the order
        // requested through makeOrderByTimestamp.
        resultList = new GoalAchievement[c.getCount()];

        int index = 0;
        while (c.moveToNext())
        {
            resultList[index] = new GoalAchievement();
            resultList[index].setID(c.getLong(INDEX_ID));
            resultList[index].setGoalID(c.getLong(INDEX_GOAL_ID));
            resultList[index].setGoalAchievementTime(c
                .getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
            resultList[index].setGoalNotified(c.getInt(INDEX_GOAL_NOTIFIED));
            resultList[index].setSensorID(c.getInt(INDEX_SENSOR_ID));
            resultList[index].setTimezone(c.getString(INDEX_TIMEZONE));
            ++index;
        }

        if (c != null)
        {
            c.close();
            c = null;
        }

        return resultList;
    }

    /**
     * Finds at most one row for the day containing localTimestamp: the query covers that day's
     * start up to localTimestamp, then rows are checked in order and the first that passes both
     * tests below is returned, or null if none does.
     */
    public GoalAchievement getToday(long localTimestamp, long goalId,
            int sensorId)
    {
        long arrAnchorTime[] = new long[2];
        arrAnchorTime[0] = CalendarUtils.getStartTimeOfDayInMillis(localTimestamp);

        String where = makeWhereClause(
            BioDataContract.GoalAchievement.CONTENT_URI,
            arrAnchorTime[0], localTimestamp, sensorId);

        String[] whereArgs = null;
        // When localTimestamp is itself the start of its day, the range collapses to one instant
        // and sensorId is passed whatever its sign; otherwise it is appended only when positive.
        if (arrAnchorTime[0] == localTimestamp)
        {
            whereArgs = makeWhereArgs(where, arrAnchorTime[0], sensorId);
        } else
        {
            if (sensorId > 0)
            {
                whereArgs = makeWhereArgs(where, arrAnchorTime[0],
                                          localTimestamp, sensorId);
            } else
            {
                whereArgs = makeWhereArgs(where, arrAnchorTime[0],
                                          localTimestamp);
            }
        }

        GoalAchievement result = null;

        String orderByTimestamp = makeOrderByTimestamp(
            BioDataContract.GoalAchievement.CONTENT_URI,
            2);

        Cursor c = cr.query(
            BioDataContract.GoalAchievement.CONTENT_URI, null, where,
            whereArgs, orderByTimestamp);
        if (c == null)
        {
            DataLogger.debug(TAG + "[getToday] null");
            return null;
        } else if (c.getCount() == 0)
        {
            c.close();
            return null;
        }

        while (c.moveToNext())
        {
            // The same-day test uses the timezone stored with the row, so a row written under
            // another zone can be skipped even though the query matched its time.
            String targetTimeZone = c.getString(INDEX_TIMEZONE);

            if (!CalendarUtils.isSameDay(localTimestamp,
                                         c.getLong(INDEX_GOAL_ACHIEVEMENT_TIME),
                                         targetTimeZone))
            {
                DataLogger.debug(TAG
                                 + "[getToday] isNotSameDay => localTimestamp: "
                                 + CalendarUtils.convertTimestampToString(localTimestamp)
                                 + "targetTimestamp: "
                                 + CalendarUtils.convertTimestampToString(c
                                     .getLong(INDEX_GOAL_ACHIEVEMENT_TIME)));
                continue;
            }

            // A row is taken if its goal matches or if its stored timezone ID equals the device's
            // current default zone; with the device in Asia/Seoul, a same-day row for goal 4
            // stored with Asia/Seoul is returned even when goalId is 7.
            if (c.getLong(INDEX_GOAL_ID) == goalId
                    || Calendar.getInstance().getTimeZone().getID()
                        .equals(targetTimeZone))
            {
                result = new GoalAchievement();

                result.setID(c.getLong(INDEX_ID));
                result.setGoalID(c.getLong(INDEX_GOAL_ID));
                result.setGoalAchievementTime(c.getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
                result.setGoalNotified(c.getInt(INDEX_GOAL_NOTIFIED));
                result.setSensorID(c.getInt(INDEX_SENSOR_ID));
                result.setTimezone(c.getString(INDEX_TIMEZONE));
                break;
            }
        }

        if (c != null)
        {
            c.close();
            c = null;
        }

        return result;
    }

    /**
     * The interval arguments are ignored; this returns the plain range read, with no bucketing.
     */
    @Override
    public GoalAchievement[] get(long startTime, long endTime,
            ArrayList<Long> arrStartTimes, int timeInterval, int sensorId,
            int syncFlag)
    {
        return get(startTime, endTime, sensorId, syncFlag);
    }

    /**
     * Returns every row whose achievement time lies between the start of localTimestamp's day and
     * localTimestamp, both ends inclusive under SQL BETWEEN. There is no sensor or sync filter and
     * no sort order, so rows come in whatever order the provider gives; null when none match.
     */
    public GoalAchievement[] getTodayGoalAchievement(long localTimestamp)
    {
        String endTime = Long.toString(localTimestamp);
        String startTime = Long.toString(CalendarUtils.getStartTimeOfDayInMillis(localTimestamp));
        String where = "goal_achievement_time BETWEEN ? AND ?";
        String[] whereArgs = new String[]
            { startTime, endTime };

        GoalAchievement[] resultList = null;

        Cursor c = cr.query(
            BioDataContract.GoalAchievement.CONTENT_URI, null, where,
            whereArgs, null);
        if (c == null)
        {
            DataLogger.debug(TAG + "[getTodayGoalAchievement] null");
            return null;
        } else if (c.getCount() == 0)
        {
            c.close();
            return null;
        }

        resultList = new GoalAchievement[c.getCount()];

        int index = 0;
        while (c.moveToNext())
        {
            resultList[index] = new GoalAchievement();
            resultList[index].setID(c.getLong(INDEX_ID));
            resultList[index].setGoalID(c.getLong(INDEX_GOAL_ID));
            resultList[index].setGoalAchievementTime(c
                .getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
            resultList[index].setGoalNotified(c.getInt(INDEX_GOAL_NOTIFIED));
            resultList[index].setSensorID(c.getInt(INDEX_SENSOR_ID));
            resultList[index].setTimezone(c.getString(INDEX_TIMEZONE));
            index++;
        }

        if (c != null)
        {
            c.close();
            c = null;
        }

        return resultList;
    }

    /**
     * Reads only the first row of a query whose sort argument comes from chooseLimitByTimestamp,
     * so that string decides which row counts as last; returns null when the cursor is null or
     * yields no row.
     */
    public GoalAchievement getLastGoalAchievement()
    {
        GoalAchievement result = null;
        String limitByTimestamp = chooseLimitByTimestamp(
            BioDataContract.GoalAchievement.CONTENT_URI,
            2, 1);
        Cursor c = cr.query(
            BioDataContract.GoalAchievement.CONTENT_URI, null, null,
            null, limitByTimestamp);

        if (c != null && c.moveToNext())
        {
            result = new GoalAchievement();

            result.setID(c.getLong(INDEX_ID));
            result.setGoalID(c.getLong(INDEX_GOAL_ID));
            result.setGoalAchievementTime(c
                .getLong(INDEX_GOAL_ACHIEVEMENT_TIME));
            result.setGoalNotified(c.getInt(INDEX_GOAL_NOTIFIED));
            result.setSensorID(c.getInt(INDEX_SENSOR_ID));
            result.setTimezone(c.getString(INDEX_TIMEZONE));
        }

        if (c != null)
        {
            c.close();
        }

        return result;
    }

    /**
     * Rewrites every stored field except syncFlag on the row whose _id equals data.getID().
     * recordId holds the number of rows updated, 0 on no match or exception, not a row id.
     */
    public int update(GoalAchievement data)
    {
        ContentValues cv = new ContentValues();
        cv.put("goalID", data.getGoalID());
        cv.put("goal_achievement_time",
               data.getGoalAchievementTime());
        cv.put("goal_notified",
               data.getGoalNotified());
        cv.put("sensorID", data.getSensorID());
        cv.put("timezone", data.getTimezone());

        int recordId = 0;
        String where = "_id = ?";
        String[] whereArgs = null;
        try
        {
            whereArgs = new String[]
                { String.valueOf(data.getID()) };

            recordId = cr
                .update(BioDataContract.GoalAchievement.CONTENT_URI,
                        cv, where, whereArgs);
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[update] " + e.toString());
        }
        return recordId;
    }

    /**
     * Sets goal_notified to 1 on one row by _id and returns the updated row count, 0 if the id is
     * absent or the update throws; calling it again leaves the row unchanged.
     */
    public int updateGoalNotified(long id)
    {
        int rowCount = 0;
        ContentValues cv = new ContentValues();
        cv.put("goal_notified", 1);
        String where = "_id = ?";
        String[] whereArgs = null;
        try
        {
            whereArgs = new String[]
                { String.valueOf(id) };
            rowCount = cr
                .update(BioDataContract.GoalAchievement.CONTENT_URI,
                        cv, where, whereArgs);
        } catch (Exception e)
        {
            DataLogger.error(TAG + "[updateGoalNotified] " + e.toString());
        }
        return rowCount;
    }
}
