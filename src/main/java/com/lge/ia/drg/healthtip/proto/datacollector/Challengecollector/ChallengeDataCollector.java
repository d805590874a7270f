/*
 * Gathers today's state for four challenges (powerwalking, stairs, bike and run) into a
 * ChallengeCollectedDataSet. collect() first reads status lines from ChallengeUpdateService into
 * four reusable ChallengeDataSet objects. Then, for each challenge, it counts how many log rows at
 * the front of the query result show a zero time. Finally it wraps the four objects in a new
 * collected set that getCollectedDataSet returns. setChallengeStatus must run before the counting
 * because it is the step that assigns the ContentResolver the queries use.
 */
package com.lge.ia.drg.healthtip.proto.datacollector.Challengecollector;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.lge.cic.challenge.database.ChallengeContract;
import com.lge.cic.challenge.service.ChallengeUpdateService;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.ChallengeData.ChallengeCollectedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.ChallengeData.ChallengeDataSet;

import java.util.ArrayList;

public class ChallengeDataCollector extends DataCollector {

    private static final String TAG = ChallengeDataCollector.class.getSimpleName();

    /**
     * collect() starts a new list on every call, so it holds each of the four objects once.
     */
    private ArrayList<ChallengeDataSet> mChallengeDataSets = new ArrayList<>();
    /**
     * Null until the first collect(); getCollectedDataSet returns it as it stands.
     */
    ChallengeCollectedDataSet mChallengeCollectedDataSet;

    /**
     * These four objects are created once and refilled by every collect(), so values from an
     * earlier call remain when today's status has no line for that challenge.
     */
    private ChallengeDataSet mPowerwalking = new ChallengeDataSet();
    private ChallengeDataSet mStairs = new ChallengeDataSet();
    private ChallengeDataSet mBike = new ChallengeDataSet();
    private ChallengeDataSet mRun = new ChallengeDataSet();
    /**
     * Assigned only at the end of setChallengeStatus; setUnprogressDays calls query on it, so it
     * must be set by then.
     */
    ContentResolver mCr;

    private Context mContext;

    public ChallengeDataCollector(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public boolean collect() {
//        get status data
        setChallengeStatus();

//        get days of day unprogressed
        mPowerwalking.setUnprogressDays(setUnprogressDays(0));
        // Type codes 0 to 3 stand for powerwalking, stairs, bike and run, matching the branches in
        // setUnprogressDays.
        mStairs.setUnprogressDays(setUnprogressDays(1));
        mBike.setUnprogressDays(setUnprogressDays(2));
        mRun.setUnprogressDays(setUnprogressDays(3));

        Log.d(TAG, mPowerwalking.toString());
        Log.d(TAG, mStairs.toString());
        Log.d(TAG, mBike.toString());
        Log.d(TAG, mRun.toString());

        mChallengeDataSets = new ArrayList<>();
        mChallengeDataSets.add(mPowerwalking);
        mChallengeDataSets.add(mStairs);
        mChallengeDataSets.add(mBike);
        mChallengeDataSets.add(mRun);

        mChallengeCollectedDataSet = new ChallengeCollectedDataSet();
        mChallengeCollectedDataSet.setChallengeDataSets(mChallengeDataSets);

        // The result is false on every call, whatever was collected.
        return false;
    }

    /**
     * Counts leading cursor rows whose time column is 0 and stops at the first nonzero one.
     * Example: times 0, 0, 300, 0 give 2. An empty or null cursor, or a type outside 0 to 3, gives
     * 0.
     */
    private int setUnprogressDays(int challengeType) {
        Cursor cursor = null;
        int unProgressDay = 0;

        if(challengeType == 0) {
             cursor = mCr.query(ChallengeContract.LOG_POWERWALKING_CONTENT_URI,
                    null,
                    null,
                    null,
                    "timestamp DESC");
        } else if(challengeType == 1) { //stairs
            // No sort order is passed here, unlike the other three queries, so rows come in the
            // provider's default order.
            cursor = mCr.query(ChallengeContract.LOG_CLIMBUP_CONTENT_URI,
                    null,
                    null,
                    null,
                    null);
        } else if(challengeType == 2) { //bike
            cursor = mCr.query(ChallengeContract.LOG_BIKE_CONTENT_URI,
                    null,
                    null,
                    null,
                    "timestamp DESC");
        } else if(challengeType == 3) { //run
            cursor = mCr.query(ChallengeContract.LOG_RUN_CONTENT_URI,
                    null,
                    null,
                    null,
                    "timestamp DESC");
        }

        if(null != cursor) { //set day until performed.
            while(cursor.moveToNext()) {
                if(cursor.getLong(cursor.getColumnIndex("time")) != 0) {
                    break;
                } else {
                    unProgressDay ++;
                }
            }
            cursor.close();
        }

        Log.d(TAG, "unProgressDay? " + unProgressDay);

        return unProgressDay;
    }

    private void setChallengeStatus() {
        ChallengeUpdateService cus = new ChallengeUpdateService();
        ArrayList<String> c = cus.UpdateTodayStatus(mContext);

        for (int i = 0; i < c.size(); i++) {
            // The first field names the activity and the next four are parsed as longs, so a
            // non-numeric field throws NumberFormatException.
            String[] splits = c.get(i).split(", ");
            // 0 : ACTIVITY 1 : 시작시간 2 : 종료 시각 3 : 목표 4 : 진행 상태  0 : INIT, 1, ON, 2: CLEAR
            int index = -1;

            // "climbup" fills the stairs object; any other unlisted activity leaves index at -1,
            // so the second switch skips it, though the line is still logged.
            switch(splits[0]) {
                case "powerwalking":
                    index = 0;
                    break;

                case "climbup":
                    index = 1;
                    break;

                case "bike":
                    index = 2;
                    break;

                case "run":
                    index = 3;
                    break;
            }

            switch (index) {
                case 0: {
                    mPowerwalking.setStarttimestamp(Long.parseLong(splits[1]));
                    mPowerwalking.setPausetimestamp(Long.parseLong(splits[2]));
                    mPowerwalking.setGoal(Long.parseLong(splits[3]));
                    mPowerwalking.setStatus(Long.parseLong(splits[4]));
                    break;
                }
                case 1: {
                    mStairs.setStarttimestamp(Long.parseLong(splits[1]));
                    mStairs.setPausetimestamp(Long.parseLong(splits[2]));
                    mStairs.setGoal(Long.parseLong(splits[3]));
                    mStairs.setStatus(Long.parseLong(splits[4]));
                    break;
                }
                case 2: {
                    mBike.setStarttimestamp(Long.parseLong(splits[1]));
                    mBike.setPausetimestamp(Long.parseLong(splits[2]));
                    mBike.setGoal(Long.parseLong(splits[3]));
                    mBike.setStatus(Long.parseLong(splits[4]));
                    break;
                }
                case 3: {
                    mRun.setStarttimestamp(Long.parseLong(splits[1]));
                    mRun.setPausetimestamp(Long.parseLong(splits[2]));
                    mRun.setGoal(Long.parseLong(splits[3]));
                    mRun.setStatus(Long.parseLong(splits[4]));
                    break;
                }
            }
            Log.d(TAG, c.get(i));

        }

        mCr = mContext.getContentResolver();
    }

    @Override
    public ChallengeCollectedDataSet getCollectedDataSet() {
        return mChallengeCollectedDataSet;
    }
}
