/*
 * Carries a list of ChallengeDataSet records as a CollectedDataSet; the list starts empty.
 */
package com.lge.ia.drg.healthtip.proto.dataset.ChallengeData;

import com.lge.ia.drg.healthtip.proto.dataset.CollectedDataSet;

import java.util.ArrayList;

public class ChallengeCollectedDataSet extends CollectedDataSet {

    private ArrayList<ChallengeDataSet> mChallengeDataSets;

    public ChallengeCollectedDataSet() {
        mChallengeDataSets = new ArrayList<>();
    }

    /**
     * Returns the live list, so adding to it changes this object's contents.
     */
    public ArrayList<ChallengeDataSet> getChallengeDataSets() {
        return mChallengeDataSets;
    }

    /**
     * Stores the reference without copying. A null argument makes the getter return null.
     */
    public void setChallengeDataSets(ArrayList<ChallengeDataSet> challengeDataSets) {
        mChallengeDataSets = challengeDataSets;
    }
}
