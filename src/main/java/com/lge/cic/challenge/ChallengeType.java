/*
 * Describes each challenge kind with a stable string key, a numeric id, a title string resource
 * and, for goals, a unit, an allowed range and default targets for beginner and advanced modes.
 * Callers pick a Type, read its limits through the getters, and pass MODE_BEGINNER or
 * MODE_ADVANCED to getDefault to seed a goal. GetType turns a stored number back into a Type.
 */
package com.lge.cic.challenge;

import android.content.Context;

public class ChallengeType {
    /**
     * Mode codes accepted by getDefault; any other value falls back to the beginner default.
     */
    public static final int MODE_BEGINNER = 1;
    public static final int MODE_ADVANCED = 2;

    public enum Type {
        /**
         * The three-argument constructor gives time-based kinds a minutes unit, a range of 5 to
         * 600 and defaults of 30 and 60; only CLIMBUP, WATER and ROPE pass their own units, limits
         * and defaults.
         */
        POWERWALKING("powerwalking", 0, R.string.powerwalking),
        RUN("run", 1, R.string.running),
        CLIMBUP("climbup", 2, R.string.stairclimbing, R.string.unit_floors, R.string.unit_floors, 3, 50, 10, 20),
        BIKE("bike", 3, R.string.cycling),
        WATER("water", 4, R.string.water, R.string.unit_ml, R.string.unit_ml, 50, 7000, 2000, 2000),
        ROPE("rope", 5, R.string.ropjumping, R.string.unit_jumps, R.string.unit_jumps, 1, 50000, 500, 500),
        EARTH("earth", 6, R.string.title),
        WALK("walk", 7, R.string.title),
        /**
         * NOTYPE is the fallback returned by GetType; its stored number is -1, while its
         * declaration position is 8.
         */
        NOTYPE("null", -1, R.string.title);

        private String mName;
        private int mOrdinal;
        private int mTitleRes;
        private int mUnitRes;
        private int mShortUnitRes;
        private int mMin;
        private int mMax;
        private int mBeginnerDefault;
        private int mAdvancedDefault;

        Type(String name, int ordinal, int titleRes, int milliliter, int millilunit, int min, int max, int beginner, int advanced) {
            mName = name;
            mOrdinal = ordinal;
            mTitleRes = titleRes;
            mUnitRes = milliliter;
            mShortUnitRes = millilunit;
            mMin = min;
            mMax = max;
            mBeginnerDefault = beginner;
            mAdvancedDefault = advanced;
        }

        Type(String name, int ordinal, int titleRes) {
            mName = name;
            mOrdinal = ordinal;
            mTitleRes = titleRes;
            mUnitRes = R.string.unit_minutes;
            mShortUnitRes = R.string.unit_min;
            mMin = 5;
            mMax = 600;
            mBeginnerDefault = 30;
            mAdvancedDefault = 60;
        }

        public String getName() {
            return mName;
        }

        public String getName(Context context) {
            return context.getResources().getString(mTitleRes);
        }

        public int getOrdinal() {
            return mOrdinal;
        }

        public int getTitleRes() {
            return mTitleRes;
        }

        public int getUnitRes() {
            return mUnitRes;
        }

        public int getShortUnitRes() {
            return mShortUnitRes;
        }

        public int getMin() {
            return mMin;
        }

        public int getMax() {
            return mMax;
        }

        public int getDefault(int modeType) {
            int defaultValue;

            switch (modeType) {
                case MODE_ADVANCED:
                    defaultValue = mAdvancedDefault;
                    break;
                case MODE_BEGINNER:
                default:
                    defaultValue = mBeginnerDefault;
                    break;
            }

            return defaultValue;
        }
    }

    /**
     * Matches on the enum's declaration position from Enum.ordinal(), not on the stored number
     * from getOrdinal(); for POWERWALKING through WALK the two agree, so GetType(5) gives ROPE,
     * and any number that matches nothing gives NOTYPE.
     */
    public static Type GetType(int ordinal) {
        for (Type type : Type.values()) {
            if (type.ordinal() == ordinal) {
                return type;
            }
        }

        return Type.NOTYPE;
    }
}
