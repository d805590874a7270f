/*
 * Specializes ChallengeUpdater for the rope-jumping challenge: it reads from the motion-counter
 * content URI, tracks only the rope challenge and only once it has been started, and writes
 * progress back to the status table. syncLastSteps persists one challenge's totals, and finish
 * releases everything the updater holds.
 */
package com.lge.cic.challenge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.cic.challenge.data.Challenge;
import com.lge.cic.challenge.database.StatusDBOpenHelper;
import com.lge.cic.challenge.visitor.ChallengeVisitor;

import java.sql.SQLException;

public class RopeChallengeUpdater extends ChallengeUpdater {
    public RopeChallengeUpdater(Context context) {
        super(context);
        // Replaces the base class's data source with the motion-counter provider URI.
        mUri = BioDataContract.MotionCounter.CONTENT_URI;
    }

    @Override
    protected void initSortedChallengeList() {
        Challenge ropeChallengeData = getChallengeInstance(ChallengeType.Type.ROPE);
        // Adds nothing when no instance exists or the rope challenge is not started, leaving
        // mChallengeList without a rope entry.
        if (ropeChallengeData != null && PreferenceUtils.IsStarted(mContext, ChallengeType.Type.ROPE)) {
            mChallengeList.add(ropeChallengeData);
        }
    }

    public void sendMessage() {
        executeAsyncTask();
    }

    public void syncLastSteps(Challenge challenge) {
        ContentValues values = new ContentValues();
        String where;
        StatusDBOpenHelper statusDBOpenHelper = new StatusDBOpenHelper(mContext);
        Cursor cursor = null;

        try {
            statusDBOpenHelper.open();
            where = "name = '" + challenge.getType().getName() + "'";
            cursor = statusDBOpenHelper.query(null, where, null, null);

            if (cursor != null && cursor.moveToNext()) {
                values.put("calories", challenge.getCalories());
                values.put("time", challenge.getTime());
                values.put("nextsync", challenge.getNextSyncTimestamp() + 1);
                values.put("steps", challenge.getSteps());

                // The half-achieved flag is set at most once, when the percentage is 50 or more,
                // and is saved to preferences before the row update runs.
                if (challenge.getPercentage() >= 50 && !PreferenceUtils.LoadHalfAchieved(mContext, challenge.getType())) {
                    PreferenceUtils.SaveHalfAchieved(mContext, challenge.getType(), true);
                }

                int updateCount = statusDBOpenHelper.update(values, where, null);
                ChallengeLog.Debug(mContext, "[UpdateChallenge][syncLastSteps] count=" + updateCount);
            }
        } catch (SQLException se) {
            se.printStackTrace();
        } finally {
            // The cursor and helper are closed on every path, including after an exception.
            if (cursor != null) {
                cursor.close();
            }

            statusDBOpenHelper.close();
        }
    }

    /**
     * Detaches each challenge's context and finishes each visitor, then nulls both lists and
     * mContext; afterwards methods that read these fields, such as syncLastSteps, need a new
     * instance.
     */
    public void finish() {
        if (mChallengeList != null) {
            for (Challenge challenge : mChallengeList) {
                challenge.setContext(null);
            }
        }

        if (mVisitorList != null) {
            for (ChallengeVisitor visitor : mVisitorList) {
                visitor.finish();
            }
        }

        mChallengeList = null;
        mVisitorList = null;
        mContext = null;
    }
}
