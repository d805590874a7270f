/*
 * Turns a list of per-challenge records into string flags and values for four challenges, read by
 * position: index 0 power walking, 1 stairs, 2 bike, 3 run. The constructor runs five setters.
 * Each setter reads only the list and writes its own group of fields, so their order does not
 * change the result. Every string field starts as, and falls back to, the literal text "null" (not
 * a Java null) whenever the list is null or empty. Callers read the results through the getters,
 * and nothing recomputes them after construction.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.ChallengeAnalyzer;

import com.lge.ia.drg.healthtip.proto.dataset.ChallengeData.ChallengeDataSet;

import java.util.ArrayList;

public class ChallengeAnalysis {
    /**
     * Records in fixed slot order. The setters read get(0) through get(3), so a non-empty list
     * must hold at least four records, or construction throws IndexOutOfBoundsException.
     */
    private ArrayList<ChallengeDataSet> mChallengeDataSets = new ArrayList<ChallengeDataSet>();
    /**
     * Issue fields hold "first", "reissue" or "null"; setChallengeIssueTimeCondition picks which.
     */
    private String mChallenge_powerwalking_issue_condition = "null";
    private String mChallenge_stairs_issue_condition = "null";
    private String mChallenge_bike_issue_condition = "null";
    private String mChallenge_run_issue_condition = "null";
    /**
     * Condition fields hold lowercase "true" or "null", while the complete fields below use
     * uppercase "TRUE"/"FALSE", so a case-sensitive comparison downstream must use the matching
     * spelling.
     */
    private String mChallenge_powerwalking_condition = "null";
    private String mChallenge_stairs_condition = "null";
    private String mChallenge_bike_condition = "null";
    private String mChallenge_run_condition = "null";
    /**
     * Set only together with the power-walking condition: the status as text when it is at least
     * 20, else "null".
     */
    private String mPower_walking_duration_today = "null";
    /**
     * Each Compare_ field receives the same value, from the same record, as its plain counterpart.
     */
    private String mChallenge_powerwalking_unprogress_days = "null";
    private String mCompare_challenge_powerwalking_unprogress_days = "null";
    private String mChallenge_stairs_unprogress_days = "null";
    private String mCompare_challenge_stairs_unprogress_days = "null";
    private String mChallenge_bike_unprogress_days = "null";
    private String mCompare_challenge_bike_unprogress_days = "null";
    private String mChallenge_run_unprogress_days = "null";
    private String mCompare_challenge_run_unprogress_days = "null";
    /**
     * Goal fields hold the goal as Double.toString text, so a goal of 30 is stored as "30.0".
     */
    private String mChallenge_powerwalking_goal = "null";
    private String mChallenge_stairs_goal = "null";
    private String mChallenge_bike_goal = "null";
    private String mChallenge_run_goal = "null";
    /**
     * Complete fields hold "TRUE" or "FALSE", or "null" for a null or empty list.
     */
    private String mChallenge_powerwalking_complete = "null";
    private String mChallenge_stairs_complete = "null";
    private String mChallenge_bike_complete = "null";
    private String mChallenge_run_complete = "null";

    /**
     * Runs every setter here, so all results are ready once the constructor returns; the caller's
     * list reference is kept as given rather than copied.
     */
    public ChallengeAnalysis(ArrayList<ChallengeDataSet> mChallengeDataSets) {
        this.mChallengeDataSets = mChallengeDataSets;
        setChallengeIssueTimeCondition();
        setChallengeSpecificCondition();
        setChallengeGoal();
        setChallengeGoalComplete();
        setUnProgressDays();
    }

    /**
     * Copies each record's unprogress day count as Integer.toString text, so 4 becomes "4". The
     * size check only separates the empty case; a non-empty list still needs all four slots.
     */
    private void setUnProgressDays() {
        if (mChallengeDataSets != null && mChallengeDataSets.size() > 0) {
                mChallenge_powerwalking_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(0).getUnprogressDays());
                mCompare_challenge_powerwalking_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(0).getUnprogressDays());
                mChallenge_stairs_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(1).getUnprogressDays());
                mCompare_challenge_stairs_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(1).getUnprogressDays());
                mChallenge_bike_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(2).getUnprogressDays());
                mCompare_challenge_bike_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(2).getUnprogressDays());
                mChallenge_run_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(3).getUnprogressDays());
                mCompare_challenge_run_unprogress_days =
                        Integer.toString(mChallengeDataSets.get(3).getUnprogressDays());
        } else {
            // Null or empty list: all eight outputs reset to the sentinel text.
            mChallenge_powerwalking_unprogress_days = "null";
            mCompare_challenge_powerwalking_unprogress_days = "null";
            mChallenge_stairs_unprogress_days = "null";
            mCompare_challenge_stairs_unprogress_days = "null";
            mChallenge_bike_unprogress_days = "null";
            mCompare_challenge_bike_unprogress_days = "null";
            mChallenge_run_unprogress_days = "null";
            mCompare_challenge_run_unprogress_days = "null";
        }
    }

    /**
     * A challenge counts as complete only when a goal is set (not -1) and the status strictly
     * exceeds it. A goal of 20 with status 20 gives "FALSE", and status 21 gives "TRUE". A goal of
     * -1 always gives "FALSE", whatever the status.
     */
    private void setChallengeGoalComplete() {
        if (mChallengeDataSets != null && mChallengeDataSets.size() > 0) {
            if (mChallengeDataSets.get(0).getGoal() != -1
                    && mChallengeDataSets.get(0).getGoal() < mChallengeDataSets.get(0).getStatus())
                mChallenge_powerwalking_complete = "TRUE"; // complete
            else
                mChallenge_powerwalking_complete = "FALSE"; // not yet

            if (mChallengeDataSets.get(1).getGoal() != -1
                    && mChallengeDataSets.get(1).getGoal() < mChallengeDataSets.get(1).getStatus())
                mChallenge_stairs_complete = "TRUE"; // complete
            else
                mChallenge_stairs_complete = "FALSE"; // not yet

            if (mChallengeDataSets.get(2).getGoal() != -1
                    && mChallengeDataSets.get(2).getGoal() < mChallengeDataSets.get(2).getStatus())
                mChallenge_bike_complete = "TRUE"; // complete
            else
                mChallenge_bike_complete = "FALSE"; // not yet

            if (mChallengeDataSets.get(3).getGoal() != -1
                    && mChallengeDataSets.get(3).getGoal() < mChallengeDataSets.get(3).getStatus())
                mChallenge_run_complete = "TRUE"; // complete
            else
                mChallenge_run_complete = "FALSE"; // not yet
        } else {
            // Null or empty list: completion is unknown rather than "FALSE".
            mChallenge_powerwalking_complete = "null";
            mChallenge_stairs_complete = "null";
            mChallenge_bike_complete = "null";
            mChallenge_run_complete = "null";
        }
    }

    /**
     * Copies each goal as text and maps a goal of exactly 99 to "null". Any other value, including
     * -1, is converted, so -1 becomes "-1.0".
     */
    private void setChallengeGoal() {
        if (mChallengeDataSets != null && mChallengeDataSets.size() > 0) {
                if (mChallengeDataSets.get(0).getGoal() != 99)
                    mChallenge_powerwalking_goal = Double.toString(mChallengeDataSets.get(0).getGoal());
                else
                    mChallenge_powerwalking_goal = "null";

                if (mChallengeDataSets.get(1).getGoal() != 99)
                    mChallenge_stairs_goal = Double.toString(mChallengeDataSets.get(1).getGoal());
                else
                    mChallenge_stairs_goal = "null";

                if (mChallengeDataSets.get(2).getGoal() != 99)
                    mChallenge_bike_goal = Double.toString(mChallengeDataSets.get(2).getGoal());
                else
                    mChallenge_bike_goal = "null";

                if (mChallengeDataSets.get(3).getGoal() != 99)
                    mChallenge_run_goal = Double.toString(mChallengeDataSets.get(3).getGoal());
                else
                    mChallenge_run_goal = "null";
        } else {
            // Null or empty list leaves every goal at "null".
            mChallenge_powerwalking_goal = "null";
            mChallenge_stairs_goal = "null";
            mChallenge_bike_goal = "null";
            mChallenge_run_goal = "null";
        }
    }

    /**
     * Flags each challenge "true" when its status reaches that challenge's threshold: at least 20
     * for power walking, at least 3 for stairs, and at least 10 for bike and run. Anything below
     * gives "null".
     */
    private void setChallengeSpecificCondition() {
        if (mChallengeDataSets != null && mChallengeDataSets.size() > 0) {
            // Power walking also records its status as text. Status 25 gives condition "true" and
            // duration "25.0", while status 19 resets both to "null".
            if (mChallengeDataSets.get(0).getStatus() >= 20) {
                mChallenge_powerwalking_condition = "true";
                mPower_walking_duration_today = Double.toString(mChallengeDataSets.get(0).getStatus());
            } else {
                mChallenge_powerwalking_condition = "null";
                mPower_walking_duration_today = "null";
            }

            // Only stairs excludes a status of 99, which would otherwise pass the >= 3 test, so 99
            // yields "null" while 98 yields "true".
            if (mChallengeDataSets.get(1).getStatus() >= 3 && mChallengeDataSets.get(1).getStatus() != 99)
                mChallenge_stairs_condition = "true";
            else
                mChallenge_stairs_condition = "null";

            // Bike and run share the threshold of 10, and a status of exactly 10 passes.
            if (mChallengeDataSets.get(2).getStatus() >= 10)
                mChallenge_bike_condition = "true";
            else
                mChallenge_bike_condition = "null";

            if (mChallengeDataSets.get(3).getStatus() >= 10)
                mChallenge_run_condition = "true";
            else
                mChallenge_run_condition = "null";

        } else {
            // The duration resets here too, so it never keeps a value while the list is null or
            // empty.
            mChallenge_powerwalking_condition = "null";
            mChallenge_stairs_condition = "null";
            mChallenge_bike_condition = "null";
            mChallenge_run_condition = "null";
            mPower_walking_duration_today = "null";
        }
    }

    /**
     * Classifies each challenge from its start and pause timestamps. A start of -1 gives "first",
     * a start later than the pause gives "null", and otherwise the result is "reissue". Start 500
     * with pause 300 gives "null", while start 300 with pause 500 or pause 300 gives "reissue".
     */
    private void setChallengeIssueTimeCondition() {
        if (mChallengeDataSets != null && mChallengeDataSets.size() > 0) {
            // For power walking, bike and run, a start of 99 fails the != 99 test and so falls
            // through to "reissue".
            if (mChallengeDataSets.get(0).getStarttimestamp() == -1)
                mChallenge_powerwalking_issue_condition = "first";
            else if (mChallengeDataSets.get(0).getStarttimestamp() != 99
                    && mChallengeDataSets.get(0).getStarttimestamp() > mChallengeDataSets.get(0).getPausetimestamp())
                mChallenge_powerwalking_issue_condition = "null";
            else
                mChallenge_powerwalking_issue_condition = "reissue";

            // Stairs tests 99 in its own branch and maps it to "null", so a start of 99 gives
            // "null" here but "reissue" for the other three challenges.
            if (mChallengeDataSets.get(1).getStarttimestamp() == -1)
                mChallenge_stairs_issue_condition = "first";
            else if (mChallengeDataSets.get(1).getStarttimestamp() == 99)
                mChallenge_stairs_issue_condition = "null";
            else if (mChallengeDataSets.get(1).getStarttimestamp() > mChallengeDataSets.get(1).getPausetimestamp())
                mChallenge_stairs_issue_condition = "null";
            else
                mChallenge_stairs_issue_condition = "reissue";

            // Same rule as power walking, applied to the bike record.
            if (mChallengeDataSets.get(2).getStarttimestamp() == -1)
                mChallenge_bike_issue_condition = "first";
            else if (mChallengeDataSets.get(2).getStarttimestamp() != 99
                    && mChallengeDataSets.get(2).getStarttimestamp() > mChallengeDataSets.get(2).getPausetimestamp())
                mChallenge_bike_issue_condition = "null";
            else
                mChallenge_bike_issue_condition = "reissue";

            // Same rule again on the run record, the last slot the list must hold.
            if (mChallengeDataSets.get(3).getStarttimestamp() == -1)
                mChallenge_run_issue_condition = "first";
            else if (mChallengeDataSets.get(3).getStarttimestamp() != 99
                    && mChallengeDataSets.get(3).getStarttimestamp() > mChallengeDataSets.get(3).getPausetimestamp())
                mChallenge_run_issue_condition = "null";
            else
                mChallenge_run_issue_condition = "reissue";
        } else {
            // Null or empty list: every issue field stays at the sentinel "null".
            mChallenge_powerwalking_issue_condition = "null";
            mChallenge_stairs_issue_condition = "null";
            mChallenge_bike_issue_condition = "null";
            mChallenge_run_issue_condition = "null";
        }
    }

    /**
     * The getters return text fixed at construction and never recompute it.
     */
    public String getChallenge_powerwalking_issue_condition() {
        return mChallenge_powerwalking_issue_condition;
    }

    public String getChallenge_stairs_issue_condition() {
        return mChallenge_stairs_issue_condition;
    }

    public String getChallenge_bike_issue_condition() {
        return mChallenge_bike_issue_condition;
    }

    public String getChallenge_run_issue_condition() {
        return mChallenge_run_issue_condition;
    }

    public String getChallenge_powerwalking_condition() {
        return mChallenge_powerwalking_condition;
    }

    public String getChallenge_stairs_condition() {
        return mChallenge_stairs_condition;
    }

    public String getChallenge_bike_condition() {
        return mChallenge_bike_condition;
    }

    public String getChallenge_run_condition() {
        return mChallenge_run_condition;
    }

    /**
     * Holds text only when the power-walking condition is "true"; otherwise it is "null".
     */
    public String getPower_walking_duration_today() {
        return mPower_walking_duration_today;
    }

    public String getChallenge_powerwalking_unprogress_days() {
        return mChallenge_powerwalking_unprogress_days;
    }

    /**
     * Always equals getChallenge_powerwalking_unprogress_days, since both are filled from the same
     * record.
     */
    public String getCompare_challenge_powerwalking_unprogress_days() {
        return mCompare_challenge_powerwalking_unprogress_days;
    }

    public String getChallenge_stairs_unprogress_days() {
        return mChallenge_stairs_unprogress_days;
    }

    public String getCompare_challenge_stairs_unprogress_days() {
        return mCompare_challenge_stairs_unprogress_days;
    }

    public String getChallenge_bike_unprogress_days() {
        return mChallenge_bike_unprogress_days;
    }

    public String getCompare_challenge_bike_unprogress_days() {
        return mCompare_challenge_bike_unprogress_days;
    }

    public String getChallenge_run_unprogress_days() {
        return mChallenge_run_unprogress_days;
    }

    public String getCompare_challenge_run_unprogress_days() {
        return mCompare_challenge_run_unprogress_days;
    }

    public String getChallenge_powerwalking_goal() {
        return mChallenge_powerwalking_goal;
    }

    public String getChallenge_stairs_goal() {
        return mChallenge_stairs_goal;
    }

    public String getChallenge_bike_goal() {
        return mChallenge_bike_goal;
    }

    public String getChallenge_run_goal() {
        return mChallenge_run_goal;
    }

    /**
     * One of "TRUE", "FALSE" or "null", spelled in uppercase unlike the condition flags.
     */
    public String getChallenge_powerwalking_complete() {
        return mChallenge_powerwalking_complete;
    }

    public String getChallenge_stairs_complete() {
        return mChallenge_stairs_complete;
    }

    public String getChallenge_bike_complete() {
        return mChallenge_bike_complete;
    }

    public String getChallenge_run_complete() {
        return mChallenge_run_complete;
    }

    /**
     * Lists every computed string field under its name without the m prefix, each value in single
     * quotes. The analyzer logs this after each analysis.
     */
    @Override
    public String toString() {
        return "ChallengeAnalysis{" +
                "challenge_powerwalking_issue_condition='" + mChallenge_powerwalking_issue_condition + '\'' +
                ", challenge_stairs_issue_condition='" + mChallenge_stairs_issue_condition + '\'' +
                ", challenge_bike_issue_condition='" + mChallenge_bike_issue_condition + '\'' +
                ", challenge_run_issue_condition='" + mChallenge_run_issue_condition + '\'' +
                ", challenge_powerwalking_condition='" + mChallenge_powerwalking_condition + '\'' +
                ", challenge_stairs_condition='" + mChallenge_stairs_condition + '\'' +
                ", challenge_bike_condition='" + mChallenge_bike_condition + '\'' +
                ", challenge_run_condition='" + mChallenge_run_condition + '\'' +
                ", power_walking_duration_today='" + mPower_walking_duration_today + '\'' +
                ", challenge_powerwalking_unprogress_days='" + mChallenge_powerwalking_unprogress_days + '\'' +
                ", compare_challenge_powerwalking_unprogress_days='" +
                mCompare_challenge_powerwalking_unprogress_days + '\'' +
                ", challenge_stairs_unprogress_days='" + mChallenge_stairs_unprogress_days + '\'' +
                ", compare_challenge_stairs_unprogress_days='" +
                mCompare_challenge_stairs_unprogress_days + '\'' +
                ", challenge_bike_unprogress_days='" + mChallenge_bike_unprogress_days + '\'' +
                ", compare_challenge_bike_unprogress_days='" +
                mCompare_challenge_bike_unprogress_days + '\'' +
                ", challenge_run_unprogress_days='" + mChallenge_run_unprogress_days + '\'' +
                ", compare_challenge_run_unprogress_days='" +
                mCompare_challenge_run_unprogress_days + '\'' +
                ", challenge_powerwalking_goal='" + mChallenge_powerwalking_goal + '\'' +
                ", challenge_stairs_goal='" + mChallenge_stairs_goal + '\'' +
                ", challenge_bike_goal='" + mChallenge_bike_goal + '\'' +
                ", challenge_run_goal='" + mChallenge_run_goal + '\'' +
                ", challenge_powerwalking_complete='" + mChallenge_powerwalking_complete + '\'' +
                ", challenge_stairs_complete='" + mChallenge_stairs_complete + '\'' +
                ", challenge_bike_complete='" + mChallenge_bike_complete + '\'' +
                ", challenge_run_complete='" + mChallenge_run_complete + '\'' +
                '}';
    }
}
