/*
 * Summarises stress measurements into strings: the level band of the latest and the second-latest
 * measurement today, and counts for today, today without the latest, the last seven days, and high
 * readings in the last seven days. Index 0 of a list is treated as the latest measurement, so
 * lists are expected newest first. The constructor computes every value at once and logs them
 * through toString. Getters only return the stored results.
 */
package com.lge.ia.drg.healthtip.proto.dataanalyzer.BioITdataanalyzer;

import android.util.Log;

import com.lge.bioitplatform.sdservice.data.bio.StressList;

public class BioITStressAnalysis {
    /**
     * Used both as selectors for the helper methods and as array indices: 0 is the latest
     * measurement, 1 the one before it.
     */
    private static final int LAST_DATA = 0;
    private static final int SECOND_LAST_DATA = 1;

    /**
     * Level bands returned as text: index up to 25 is 1, up to 50 is 2, up to 75 is 3, up to 100
     * is 4.
     */
    private static final int STRESS_LOW = 1;
    private static final int STRESS_MID = 2;
    private static final int STRESS_HIGH = 3;
    private static final int STRESS_VERY_HIGH = 4;

    private static final String TAG = "BioITStressAnalysis";

    /**
     * Default is the text "null"; the constructor overwrites every field, possibly with a real
     * null from numberOfHighStressLevel.
     */
    private String mNumber_of_stress_measurement_today = "null";
    private String mStress_level_last = "null";
    private String mNumber_of_stress_measurement_today_except_last = "null";
    private String mStress_level_today_except_last = "null";
    private String mNumber_of_stress_measurement_recent_seven_days = "null";
    private String mNumber_of_stress_level_3_and_over_measurement_recent_seven_days = "null";

    /**
     * The six computations are independent of each other; the seven-day count uses LAST_DATA only
     * so that no entry is subtracted.
     */
    public BioITStressAnalysis(StressList todayStressList, StressList sevenDaysStressList) {

        Log.d(TAG, "===================Start Stress Analysis======================");

        mStress_level_last = retrieveStressIndex(todayStressList, LAST_DATA);
        mNumber_of_stress_measurement_today = cntStressMeasurement(todayStressList, LAST_DATA);
        mStress_level_today_except_last = retrieveStressIndex(todayStressList, SECOND_LAST_DATA);
        mNumber_of_stress_measurement_today_except_last
                = cntStressMeasurement(todayStressList, SECOND_LAST_DATA);
        mNumber_of_stress_measurement_recent_seven_days
                = cntStressMeasurement(sevenDaysStressList, LAST_DATA);
        mNumber_of_stress_level_3_and_over_measurement_recent_seven_days
                = numberOfHighStressLevel(sevenDaysStressList);

        Log.d(TAG, this.toString());

        Log.d(TAG, "===================Finish Stress Analysis======================");
    }

    public String getStress_level_last() {
        return mStress_level_last;
    }

    public String getStress_level_today_except_last() {
        return mStress_level_today_except_last;
    }

    public String getNumber_of_stress_measurement_today() {
        return mNumber_of_stress_measurement_today;
    }

    public String getNumber_of_stress_measurement_today_except_last() {
        return mNumber_of_stress_measurement_today_except_last;
    }

    public String getNumber_of_stress_measurement_recent_seven_days() {
        return mNumber_of_stress_measurement_recent_seven_days;
    }

    public String getNumber_of_stress_level_3_and_over_measurement_recent_seven_days() {
        return mNumber_of_stress_level_3_and_over_measurement_recent_seven_days;
    }

    /**
     * Counts entries with a stress index above 50, i.e. bands 3 and 4 plus anything over 100. For
     * a null or empty list the result is a null reference, not the "null" text the other values
     * use, so callers must handle both.
     */
    private String numberOfHighStressLevel(StressList stressList) {
        String cntNum = null;
        int tempCnt = 0;
        if (stressList != null && stressList.getSize() > 0) {
            for (int indexStress = 0; indexStress < stressList.getSize(); indexStress++) {
                if (stressList.getStressList()[indexStress].getStressIndex() > 50) {
                    tempCnt++;
                }
            }
            cntNum = Integer.toString(tempCnt);
        }
        return cntNum;
    }

    /**
     * Returns the list size as text, or one less for SECOND_LAST_DATA, never going below zero.
     * Example: size 3 gives "3" and "2"; size 0 gives "0" for both. A null list gives "null".
     */
    private String cntStressMeasurement(StressList stressList, int day) {
        String stressCnt = "null";

        if (stressList != null) {
            int cnt = stressList.getSize();
            if (day == SECOND_LAST_DATA) {
                if (cnt >= 1) {
                    cnt -= 1;
                } else {
                    cnt = 0;
                }
            }

            stressCnt = Integer.toString(cnt);
        }
        return stressCnt;
    }

    /**
     * Maps the chosen entry's stress index to a level band. Example: an index of 60 fails the 25
     * and 50 checks and returns "3".
     */
    private String retrieveStressIndex(StressList stressList, int day) {
        int dataIndex = 0;

        if (day == LAST_DATA) {
            dataIndex = 0;
        } else {
            if (day == SECOND_LAST_DATA) {
                dataIndex = 1;
            }
        }

        // The size check ensures the entry exists: a list with one measurement gives a level for
        // LAST_DATA but "null" for SECOND_LAST_DATA.
        if (stressList != null && stressList.getSize() > dataIndex) {
            if (stressList.getStressList()[dataIndex].getStressIndex() <= 25) {
                return Integer.toString(STRESS_LOW);
            } else if (stressList.getStressList()[dataIndex].getStressIndex() <= 50) {
                return Integer.toString(STRESS_MID);
            } else if (stressList.getStressList()[dataIndex].getStressIndex() <= 75) {
                return Integer.toString(STRESS_HIGH);
            } else if (stressList.getStressList()[dataIndex].getStressIndex() <= 100) {
                return Integer.toString(STRESS_VERY_HIGH);
            }
        }
        // Reached for a null list, a list too short for the requested index, or a stress index
        // above 100.
        return "null";
    }


    /**
     * Used by the constructor's debug log to dump all six results in one line.
     */
    @Override
    public String toString() {
        return "BioITStressAnalysis{"
                + "number_of_stress_measurement_today='"
                + mNumber_of_stress_measurement_today
                + '\''
                + ", number_of_stress_measurement_today_except_last='"
                + mNumber_of_stress_measurement_today_except_last
                + '\''
                + ", number_of_stress_measurement_recent_seven_days='"
                + mNumber_of_stress_measurement_recent_seven_days
                + '\''
                + ", number_of_stress_level_3_and_over_measurement_recent_seven_days='"
                + mNumber_of_stress_level_3_and_over_measurement_recent_seven_days
                + '\''
                + ", stress_level_today_except_last='"
                + mStress_level_today_except_last
                + '\''
                + ", stress_level_last='"
                + mStress_level_last
                + '\''
                + '}';
    }
}
