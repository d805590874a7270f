/*
 * Fetches challenge records from a collector, runs them through ChallengeAnalysis, logs the result
 * and copies each computed value into a fresh ChallengeAnalyzedDataSet. The collector is chosen
 * once in the constructor, while each analyze() call reads that collector's current data, so
 * results reflect whatever it holds at that moment. Values pass through unchanged as the strings
 * ChallengeAnalysis produced, including the "null" sentinel text.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.ChallengeAnalyzer;

import android.content.Context;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.dataanalyzer.DataAnalyzer;
import com.lge.ia.drg.healthtip.proto.datacollector.Challengecollector.ChallengeDataCollector;
import com.lge.ia.drg.healthtip.proto.datacollector.DataCollector;
import com.lge.ia.drg.healthtip.proto.dataset.ChallengeData.ChallengeAnalyzedDataSet;
import com.lge.ia.drg.healthtip.proto.dataset.ChallengeData.ChallengeCollectedDataSet;

import java.util.ArrayList;

public class ChallengeAnalyzer extends DataAnalyzer {
    /**
     * Log tag taken from the simple class name.
     */
    private static final String TAG = ChallengeAnalyzer.class.getSimpleName();
    /**
     * Resolved once in the constructor; analyze() reads from it on every call.
     */
    private ChallengeDataCollector mChallengeDataCollector;
    /**
     * Replaced by a new instance on each analyze() call; the returned object is the one stored
     * here.
     */
    private ChallengeAnalyzedDataSet mChallengeAnalyzedDataSet;
    private ChallengeCollectedDataSet mChallengeCollectedDataSet;
    private Context mContext;

    public ChallengeAnalyzer(ArrayList<DataCollector> mDataCollectors, Context context) {
        // Takes the collector at position 1 and casts it. The list must hold at least two entries
        // and that slot must be a ChallengeDataCollector, otherwise construction throws
        // IndexOutOfBoundsException or ClassCastException.
        mChallengeDataCollector = (ChallengeDataCollector) mDataCollectors.get(1);
        mContext = context;
    }

    @Override
    public ChallengeAnalyzedDataSet analyze() {

        // ChallengeAnalysis computes everything in its constructor, so its getters can be read
        // right after it is built.
        mChallengeCollectedDataSet = mChallengeDataCollector.getCollectedDataSet();
        ChallengeAnalysis mChallengeAnalysis = new ChallengeAnalysis(
                mChallengeCollectedDataSet.getChallengeDataSets());
        // Logs the full field dump at debug level before the values are copied.
        Log.d(TAG, mChallengeAnalysis.toString());

        // A new output object per call means objects returned by earlier calls are not changed by
        // later ones.
        mChallengeAnalyzedDataSet = new ChallengeAnalyzedDataSet();

        // Copies the four issue conditions: "first", "reissue" or "null".
        mChallengeAnalyzedDataSet
                .setChallenge_powerwalking_issue_condition(mChallengeAnalysis
                        .getChallenge_powerwalking_issue_condition());
        mChallengeAnalyzedDataSet
                .setChallenge_stairs_issue_condition(mChallengeAnalysis
                        .getChallenge_stairs_issue_condition());
        mChallengeAnalyzedDataSet
                .setChallenge_bike_issue_condition(mChallengeAnalysis
                        .getChallenge_bike_issue_condition());
        mChallengeAnalyzedDataSet
                .setChallenge_run_issue_condition(mChallengeAnalysis
                        .getChallenge_run_issue_condition());
        // Condition flags are lowercase "true" or "null".
        mChallengeAnalyzedDataSet
                .setChallenge_powerwalking_condition(mChallengeAnalysis.getChallenge_powerwalking_condition());
        mChallengeAnalyzedDataSet
                .setChallenge_stairs_condition(mChallengeAnalysis.getChallenge_stairs_condition());
        mChallengeAnalyzedDataSet
                .setChallenge_bike_condition(mChallengeAnalysis.getChallenge_bike_condition());
        mChallengeAnalyzedDataSet
                .setChallenge_run_condition(mChallengeAnalysis.getChallenge_run_condition());
        // Unprogress day counts arrive as integer text.
        mChallengeAnalyzedDataSet
                .setChallenge_powerwalking_unprogress_days(mChallengeAnalysis
                        .getChallenge_powerwalking_unprogress_days());
        mChallengeAnalyzedDataSet
                .setChallenge_stairs_unprogress_days(mChallengeAnalysis
                        .getChallenge_stairs_unprogress_days());
        mChallengeAnalyzedDataSet
                .setChallenge_bike_unprogress_days(mChallengeAnalysis
                        .getChallenge_bike_unprogress_days());
        mChallengeAnalyzedDataSet
                .setChallenge_run_unprogress_days(mChallengeAnalysis
                        .getChallenge_run_unprogress_days());
        // The Compare_ values equal the plain unprogress values, because ChallengeAnalysis fills
        // both from the same record.
        mChallengeAnalyzedDataSet
                .setCompare_challenge_powerwalking_unprogress_days(mChallengeAnalysis
                        .getCompare_challenge_powerwalking_unprogress_days());
        mChallengeAnalyzedDataSet
                .setCompare_challenge_stairs_unprogress_days(mChallengeAnalysis
                        .getCompare_challenge_stairs_unprogress_days());
        mChallengeAnalyzedDataSet
                .setCompare_challenge_bike_unprogress_days(mChallengeAnalysis
                        .getCompare_challenge_bike_unprogress_days());
        mChallengeAnalyzedDataSet
                .setCompare_challenge_run_unprogress_days(mChallengeAnalysis
                        .getCompare_challenge_run_unprogress_days());
        // Goals arrive as Double.toString text such as "30.0", or as "null" for a goal of 99 or an
        // empty list.
        mChallengeAnalyzedDataSet
                .setChallenge_powerwalking_goal(mChallengeAnalysis.getChallenge_powerwalking_goal());
        mChallengeAnalyzedDataSet
                .setChallenge_stairs_goal(mChallengeAnalysis.getChallenge_stairs_goal());
        mChallengeAnalyzedDataSet
                .setChallenge_bike_goal(mChallengeAnalysis.getChallenge_bike_goal());
        mChallengeAnalyzedDataSet
                .setChallenge_run_goal(mChallengeAnalysis.getChallenge_run_goal());
        // Completion flags use uppercase "TRUE"/"FALSE", unlike the condition flags.
        mChallengeAnalyzedDataSet
                .setChallenge_powerwalking_complete(mChallengeAnalysis
                        .getChallenge_powerwalking_complete());
        mChallengeAnalyzedDataSet
                .setChallenge_stairs_complete(mChallengeAnalysis
                        .getChallenge_stairs_complete());
        mChallengeAnalyzedDataSet
                .setChallenge_bike_complete(mChallengeAnalysis
                        .getChallenge_bike_complete());
        mChallengeAnalyzedDataSet
                .setChallenge_run_complete(mChallengeAnalysis
                        .getChallenge_run_complete());
        // Today's power-walking duration is text only when the status reached 20; otherwise it is
        // "null".
        mChallengeAnalyzedDataSet
                .setPower_walking_duration_today(mChallengeAnalysis
                        .getPower_walking_duration_today());

        // Returns the same object now held in mChallengeAnalyzedDataSet.
        return mChallengeAnalyzedDataSet;
    }
}
