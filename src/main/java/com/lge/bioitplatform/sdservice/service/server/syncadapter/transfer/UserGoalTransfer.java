/*
 * Uploads the user's goal records in batches of up to 200 through SyncInterface.sendGoal. Whether
 * to upload depends only on the first option returned by Database.getSyncOption(0). Goals come
 * from the whole range from time 0 to now; when that range is empty, the most recent unsynced goal
 * is sent alone. Every goal carries the person's target weight and the fixed service code SVC708.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.UserGoalTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class UserGoalTransfer {

    private static final String TAG = UserGoalTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;
    private Context context;
    private Database mDB;
    private SyncInterface syncInterface;

    public UserGoalTransfer(Context context, Database database, SyncInterface syncInterface) {

        this.context = context;
        this.mDB = database;
        this.syncInterface = syncInterface;
    }

    /**
     * The sensor ID of the first sync option selects which goals are read. Once the goal list is
     * non-empty, at least one sendGoal call follows.
     */
    public void sendUserGoalDataIfNecessary() {
        SyncOption[] sync_options = mDB.getSyncOption(0);
        if (sync_options == null || sync_options.length == 0) {
            return;
        }

        // Only an interval of exactly 0 stops the upload; a negative interval proceeds.
        if (sync_options[0].getInterval() == 0) {
            return;
        }

        long start_time = 0;

        long end_time = Calendar.getInstance().getTimeInMillis();

        Goal[] goalList = mDB.getGoal(start_time, end_time, sync_options[0].getSensorID(),
                                      0);

        if (goalList == null || goalList.length <= 0) {
            if (D) DataLogger
                    .info(TAG + "[sendUserGoalDataIfNecessary] goalList is null");
            // The method returns early only when this fallback is null as well; otherwise the
            // single goal is sent as a one-element list.
            Goal toSend = mDB.getUnsyncRecentGoal(0);
            if (toSend == null) {
                if (D) DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] no unsynced goal data");
                return;
            } else {
                goalList = new Goal[1];
                goalList[0] = toSend;
            }
        }
        if (D) {
            DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] Start Time: " +
                            CalendarUtils.convertTimestampToString(start_time));
            DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] end Time: " +
                            CalendarUtils.convertTimestampToString(end_time));
            DataLogger.info(TAG + "[sendUserGoalDataIfNecessary] goal size: " +
                            goalList.length);
        }

        List<UserGoalTO> goalTOList = new ArrayList<UserGoalTO>();

        int count = 0;
        // Target weight comes from the person record, not from each goal, so every uploaded goal
        // carries the same value, or 0 when no person record exists.
        float weightGoal = 0f;
        Person pi = mDB.getPersonInfo();
        if (pi != null) {
            weightGoal = pi.getTargetWeight();
            DataLogger.debug(TAG + "[sendUserGoalDataIfNecessary] weightGoal = " + weightGoal);
        }
        for (int i = 0; i < goalList.length; i++) {
            String dateTime = CalendarUtils.convertTimestampToString(goalList[i].getFromWhen());
            UserGoalTO goalTO = new UserGoalTO(dateTime,
                                               goalList[i].getCalories(),
                                               weightGoal,
                                               goalList[i].getStep(),
                                               goalList[i].getDistance(),
                                               Integer.toString(goalList[i].getGoalType()),
                                               Integer.toString(goalList[i].getSensorID()),
                                               "SVC708");
            goalTOList.add(goalTO);

            count++;
            // goals are uploaded in chunks of 200
            if (count % 200 == 0) {
                if (D) DataLogger.debug(
                        TAG + "[sendUserGoalDataIfNecessary] send 200" +
                        " count (" + count + ")");

                // A full batch goes out at each multiple of 200 and a new list starts; for 450
                // goals this happens at 200 and 400.
                UserGoalTOArray array = new UserGoalTOArray();
                array.setGoalList(goalTOList);
                syncInterface.sendGoal(array);

                goalTOList = new ArrayList<UserGoalTO>();
            }
        }
        // Sends what is left: 450 goals leave 50 here, while exactly 400 leave none and skip this
        // block.
        if (count % 200 != 0) {
            if (D) DataLogger
                    .debug(TAG + "[sendUserGoalData] send 200 count (" +
                           count + ")");

            UserGoalTOArray array = new UserGoalTOArray();
            array.setGoalList(goalTOList);
            syncInterface.sendGoal(array);
        }
    }

    /**
     * Builds one UserGoalTO from the most recent unsynced goal, using the same field mapping as
     * the upload loop; returns null when there is no such goal.
     */
    private UserGoalTO getMyUserGoalData() {
        Goal goal = mDB.getUnsyncRecentGoal(0);
        if (goal == null) {
            return null;
        }
        String goalFromWhen = CalendarUtils.convertTimestampToString(goal.getFromWhen());
        Person personInfo = mDB.getPersonInfo();
        float targetWeight = 0;
        if (personInfo != null) {
            targetWeight = personInfo.getTargetWeight();
        }

        return new UserGoalTO(goalFromWhen, goal.getCalories(), targetWeight, goal.getStep(), goal.getDistance(),
                Integer.toString(goal.getGoalType()), Integer.toString(goal.getSensorID()), "SVC708");
    }
}
