/*
 * Holds one challenge record: id, start and pause timestamps, goal, status and a count of days
 * without progress, with plain accessors and a toString that prints every field.
 */
package com.lge.ia.drg.healthtip.proto.dataset.ChallengeData;

public class ChallengeDataSet {
    /**
     * Has no initializer, so Java's field default of 0 applies until setId is called.
     */
    int mId; // challenge_id
    /**
     * Both timestamps default to -1, which keeps "never set" distinct from an explicit 0.
     */
    long mStarttimestamp = -1;
    long mPausetimestamp = -1;
    /**
     * Goal, status and unprogress days default to 0, which can't be told apart from an explicit 0.
     */
    long mGoal = 0;
    long mStatus = 0;
    int mUnprogressDays = 0;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public long getStarttimestamp() {
        return mStarttimestamp;
    }

    public void setStarttimestamp(long starttimestamp) {
        mStarttimestamp = starttimestamp;
    }

    public long getPausetimestamp() {
        return mPausetimestamp;
    }

    public void setPausetimestamp(long pausetimestamp) {
        mPausetimestamp = pausetimestamp;
    }

    public long getGoal() {
        return mGoal;
    }

    public void setGoal(long goal) {
        mGoal = goal;
    }

    public long getStatus() {
        return mStatus;
    }

    public void setStatus(long status) {
        mStatus = status;
    }

    public int getUnprogressDays() {
        return mUnprogressDays;
    }

    public void setUnprogressDays(int unprogressDays) {
        mUnprogressDays = unprogressDays;
    }

    @Override
    public String toString() {
        // Every field is printed in declaration order. A fresh object gives ChallengeDataSet{id=0,
        // starttimestamp=-1, pausetimestamp=-1, goal=0, status=0, unprogressDays=0}.
        return "ChallengeDataSet{" +
                "id=" + mId +
                ", starttimestamp=" + mStarttimestamp +
                ", pausetimestamp=" + mPausetimestamp +
                ", goal=" + mGoal +
                ", status=" + mStatus +
                ", unprogressDays=" + mUnprogressDays +
                '}';
    }
}
