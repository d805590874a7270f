/*
 * Uploads a weekly activity summary only when it has changed since the last upload.
 * sendWorkoutDataIfNecessary builds the summary from the Database and compares a key of steps plus
 * ranking comment with the key stored under preference_latest_upload_workout_data. When they
 * differ, it sends the summary via SyncInterface.sendWorkout and stores the new key. That stored
 * key is the only state carried between runs.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;
import android.text.TextUtils;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.WorkoutTO;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;

import java.util.Calendar;

public class WorkoutTransfer {

    private static final String TAG = WorkoutTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;
    /**
     * Needed for the ranking comment and for reading and writing the last-upload key.
     */
    private Context context;
    private Database mDB;
    private SyncInterface syncInterface;

    public WorkoutTransfer(Context context, Database database, SyncInterface syncInterface) {

        this.context = context;
        this.mDB = database;
        this.syncInterface = syncInterface;
    }

    /**
     * A null summary ends the call. sendWorkout returns nothing, so the key is stored as soon as
     * the call returns, and an unchanged key suppresses the upload on the next run.
     */
    public void sendWorkoutDataIfNecessary() {
        WorkoutTO workoutData = getMyWorkoutData();
        if (workoutData == null) {
            return;
        }
        if (shouldUpload(workoutData)) {
            if (D) DataLogger.info(TAG + "[sendWorkoutDataIfNecessary] upload " + workoutData);
            syncInterface.sendWorkout(workoutData);
            RankingPreferenceUtils.setLatestUploadData(context,
                                                       "preference_latest_upload_workout_data",
                                                       getCurrentUploadData(workoutData));
        } else {
            if (D) DataLogger.info(
                    TAG + "[sendWorkoutDataIfNecessary] no need to upload my data. it's not changed!");
        }
    }

    /**
     * Sums activity over the week that contains now, then divides distance and calories by 1000,
     * so 5300 becomes 5.3. Returns null when the Database has no summary.
     */
    private WorkoutTO getMyWorkoutData() {
        Calendar calendar = Calendar.getInstance();
        ActivityViewData viewData = mDB.getSumActivityView(
                CalendarUtils.getWeekStartCalendar(calendar).getTimeInMillis(),
                CalendarUtils.getWeekEndCalendar(calendar).getTimeInMillis());
        if (viewData == null) {
            return null;
        }
        int totalSteps = viewData.getStep();
        double totalDistance = viewData.getDistance() / 1000.0;//m to km
        double totalCalories = viewData.getCalories() / 1000.0; //cal to kcal

        // Detailed weekly values are logged only when Config.SECURITY is set.
        if (Config.SECURITY) {
            DataLogger.info(TAG + "[getMyWorkoutData] Weekly Start Time: " +
                            CalendarUtils.getWeekStartCalendar(calendar).getTime());
            DataLogger.info(TAG + "[getMyWorkoutData] Weekly End Time: " +
                            CalendarUtils.getWeekEndCalendar(calendar).getTime());
            DataLogger.info(TAG + "[getMyWorkoutData] Weekly steps: " + totalSteps);
            DataLogger.info(TAG + "[getMyWorkoutData] Weekly distance: " + totalDistance);
            DataLogger.info(TAG + "[getMyWorkoutData] Weekly calories: " + totalCalories);
        }

        String rankingComment = SyncMetaDataUtils.getRankingComment(context);
        // Without this, concatenating a null comment would put the text null into the upload key.
        if (rankingComment == null) {
            rankingComment = "";
        }

        // The timestamp is the current time as a string, not a week bound.
        return new WorkoutTO(totalSteps,
                             totalCalories,
                             totalDistance,
                             rankingComment,
                             CalendarUtils.convertTimestampToString(calendar.getTimeInMillis()));
    }

    private boolean shouldUpload(WorkoutTO workoutData) {
        String lastData = RankingPreferenceUtils
                .getLatestUploadData(context, "preference_latest_upload_workout_data");
        String currentData = getCurrentUploadData(workoutData);
        if (Config.SECURITY) {
            DataLogger.info(TAG + "[shouldUpload] latestData: " + lastData + ", currentData: " +
                            currentData);
        }
        // TextUtils.equals treats two nulls as equal and null against text as different;
        // currentData is never null, so a null stored value always counts as a change.
        return !(TextUtils.equals(lastData, currentData));
    }

    /**
     * Joins steps and comment into one string, so 1234 steps with comment hi give 1234hi.
     * Distance, calories and the timestamp are not part of the key, so a change in them alone
     * triggers no upload.
     */
    private String getCurrentUploadData(WorkoutTO workoutData) {
        return workoutData.getSteps() + workoutData.getComments();
    }
}
