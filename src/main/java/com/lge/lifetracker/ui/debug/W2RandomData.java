/*
 * Holds the settings for one random W2 test event and turns them into codes. A zero in mType or
 * mStatus means the value is picked at random, and a measure_01 of -1 means the measurement is
 * drawn at random. getType records its random pick in mRandomType, and getMeasure01 uses that to
 * choose the value range, so getType should be called first.
 */
package com.lge.lifetracker.ui.debug;

import java.util.Random;

class W2RandomData {
    int mNumberOfEvents;
    private int mRandomType;
    int mType;
    int mStatus;
    int mSensorId;
    int measure_01;

    // Maps the configured (or a random 1..3) type to a pattern type code
    public int getType() {
        int type;
        if(mType == 0) {
            Random random = new Random();
            type = random.nextInt(3) + 1;
            // Kept so that a later getMeasure01 draws from the matching range. For example, a pick
            // of 2 maps to code 9 and to the range 10..80.
            mRandomType = type;
        }else{
            type = mType;
        }

        switch(type) {
            case 1:
                return 17;
            case 2:
                return 9;
            case 3:
                return 16;
            default:
                return 17;
        }
    }

    // Maps the configured (or a random 1..4) status to a motion type code
    public int getMotionType() {
        int status;
        if(mStatus == 0) {
            Random random = new Random();
            status = random.nextInt(4) + 1;
        }else{
            status = mStatus;
        }

        switch (status) {
        case 1:
            return 3;
        case 2:
            return 0;
        case 3:
            return 1;
        case 4:
            return 2;
        default:
            return 3;
        }
    }

    public int getMeasure01() {
        // An unset int field is 0, not -1, so the random path runs only after measure_01 has been
        // set to -1.
        if(measure_01 != -1) {
            return measure_01;
        } else {
            return  getReandomValue();
        }
    }

    private int getReandomValue() {
        if (mRandomType == 1 || mType == 1) {
            return (new ExtendedRandom().getReandomData(0, 100));
        }
        if (mRandomType == 2 || mType == 2) {
            return (new ExtendedRandom().getReandomData(10, 80));
        }
        if (mRandomType == 3 || mType == 3) {
            return (new ExtendedRandom().getReandomData(0, 100));
        }
        // Reached only when neither type field is 1..3; nextInt(100) returns 0..99.
        Random random = new Random();
        return (random.nextInt(100));
    }
}
