/*
 * Maps an integer activity pattern code to a calorie constant, and rescales that constant to an
 * integer level. For some patterns a second sub-code chooses between constants. getPatternLevel
 * calls getActivityCalValue and places the result on a 0..100 scale between ACTIVITY_CAL_VALUE_MIN
 * and ACTIVITY_CAL_VALUE_MAX, logging the level when Config.DEBUG_MODE is set. The class holds no
 * state: every member is static. The lookup table is the switch itself, and the constants supply
 * its values.
 */
package com.lge.bioitplatform.sdservice.util;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class PatternUtils {
    private static final String TAG = PatternUtils.class.getSimpleName() + "::";

    /**
     * These are the bounds of the level scale. MIN equals the smallest constant below
     * (PARAGLIDING, 26.25). MAX equals the largest (SQUASH, CANOEING_RACE, JUMP_ROPE_FAST and
     * BOXING_MATCH are all 210.0). So every mapped pattern lands in 0..100. A new constant below
     * MIN would give a negative level that gets clamped to 0, and one above MAX would give a level
     * over 100, which nothing clamps.
     */
    public static final double ACTIVITY_CAL_VALUE_MIN = 26.25;
    public static final double ACTIVITY_CAL_VALUE_MAX = 210.0;

    /**
     * These are the values returned by getActivityCalValue. Several activities share a value:
     * 157.5 is used for RUNNING, CROSS_COUNTRY_RUNNING, STEPPER, BOXING_SPARRING and
     * CLIMBING_STAIRS. So different patterns can end up with the same level.
     */
    public static final double ACTIVITY_CAL_VALUE_TREADMILL_WALKING = 59.15;
    public static final double ACTIVITY_CAL_VALUE_WALKING = 66.5;
    public static final double ACTIVITY_CAL_VALUE_RUNNING = 157.5;
    public static final double ACTIVITY_CAL_VALUE_CROSS_COUNTRY_RUNNING = 157.5;
    public static final double ACTIVITY_CAL_VALUE_STEPPER = 157.5;
    public static final double ACTIVITY_CAL_VALUE_ELLIPTICAL_MACHINE = 140.0;
    public static final double ACTIVITY_CAL_VALUE_BASEBALL = 87.5;
    public static final double ACTIVITY_CAL_VALUE_BOWLING = 52.5;
    public static final double ACTIVITY_CAL_VALUE_BASKETBALL = 78.75;
    public static final double ACTIVITY_CAL_VALUE_FIELD_HOCKEY = 140.0;
    public static final double ACTIVITY_CAL_VALUE_ICE_HOCKEY = 140.0;
    public static final double ACTIVITY_CAL_VALUE_INLINE_SKATING = 192.5;
    public static final double ACTIVITY_CAL_VALUE_TREADMILL_RUNNING = 183.75;
    public static final double ACTIVITY_CAL_VALUE_BASKETBALL_GAME = 140.0;
    public static final double ACTIVITY_CAL_VALUE_GYMNASTICS = 43.75;
    public static final double ACTIVITY_CAL_VALUE_BADMINTON = 78.75; // badminton, light
    public static final double ACTIVITY_CAL_VALUE_BADMINTON_MATCH = 122.5; // badminton, competitive
    public static final double ACTIVITY_CAL_VALUE_SOCCER_GAME = 175.0;
    public static final double ACTIVITY_CAL_VALUE_SOCCER = 122.5;
    public static final double ACTIVITY_CAL_VALUE_SQUASH = 210.0;
    public static final double ACTIVITY_CAL_VALUE_BEACH_VOLLEYBALL = 140.0;
    public static final double ACTIVITY_CAL_VALUE_DANCING_FAST = 78.75;
    public static final double ACTIVITY_CAL_VALUE_DANCING_SLOW = 52.5;
    public static final double ACTIVITY_CAL_VALUE_GOLF_DRIVING = 52.5;
    public static final double ACTIVITY_CAL_VALUE_GOLF_WALKING = 78.75;
    public static final double ACTIVITY_CAL_VALUE_BALLET = 84.0;
    public static final double ACTIVITY_CAL_VALUE_HANDBALL = 140.0;
    public static final double ACTIVITY_CAL_VALUE_BASEBALL_GAME = 140.0;
    public static final double ACTIVITY_CAL_VALUE_VOLLEYBALL = 52.5;
    public static final double ACTIVITY_CAL_VALUE_VOLLEYBALL_MATCH = 140.0;
    public static final double ACTIVITY_CAL_VALUE_HIKING = 105.00;
    public static final double ACTIVITY_CAL_VALUE_FISHING = 35.00;
    public static final double ACTIVITY_CAL_VALUE_BOXING_SPARRING = 157.5;
    public static final double ACTIVITY_CAL_VALUE_CANOEING = 52.5;
    public static final double ACTIVITY_CAL_VALUE_CANOEING_RACE = 210.0;
    public static final double ACTIVITY_CAL_VALUE_ROCK_CLIMBING = 166.25;
    public static final double ACTIVITY_CAL_VALUE_ROWING_MACHINE_NORMAL = 122.5;
    public static final double ACTIVITY_CAL_VALUE_ROWING_MACHINE_VIGOROUS = 148.75;
    public static final double ACTIVITY_CAL_VALUE_SKIING_MACHINE = 166.25;
    public static final double ACTIVITY_CAL_VALUE_SKI_LIGHT = 87.5;
    public static final double ACTIVITY_CAL_VALUE_SKI_MODERATE = 105.0;
    public static final double ACTIVITY_CAL_VALUE_SKI_VIGOROUS = 140.0;
    public static final double ACTIVITY_CAL_VALUE_JUMP_ROPE = 175.0;
    public static final double ACTIVITY_CAL_VALUE_JUMP_ROPE_FAST = 210.0;
    public static final double ACTIVITY_CAL_VALUE_WEIGHT_TRAINING = 52.5;
    public static final double ACTIVITY_CAL_VALUE_WEIGHT_TRAINING_INTENSIVE = 105.0;
    public static final double ACTIVITY_CAL_VALUE_YOGA = 43.75;
    public static final double ACTIVITY_CAL_VALUE_PILATES = 43.75;
    public static final double ACTIVITY_CAL_VALUE_STRETCHING = 43.75;
    public static final double ACTIVITY_CAL_VALUE_AEROBICS = 87.5;
    public static final double ACTIVITY_CAL_VALUE_AEROBICS_INTENSIVE = 122.5;
    public static final double ACTIVITY_CAL_VALUE_ARCHERY = 61.25;
    public static final double ACTIVITY_CAL_VALUE_BILLIARDS = 43.75;
    public static final double ACTIVITY_CAL_VALUE_WATER_SKIING = 105.0;
    public static final double ACTIVITY_CAL_VALUE_RACQUET_BALL = 122.5;
    public static final double ACTIVITY_CAL_VALUE_RACQUET_BALL_GAME = 175.0;
    public static final double ACTIVITY_CAL_VALUE_PUSH_UPS = 61.25;
    public static final double ACTIVITY_CAL_VALUE_SIT_UPS = 61.25;
    public static final double ACTIVITY_CAL_VALUE_SCUBA_DIVING = 122.5;
    public static final double ACTIVITY_CAL_VALUE_SNORKELING = 87.5;
    public static final double ACTIVITY_CAL_VALUE_PARAGLIDING = 26.25;
    public static final double ACTIVITY_CAL_VALUE_SNOWBOARDING = 87.5;
    public static final double ACTIVITY_CAL_VALUE_SKATEBOARD = 87.5;
    public static final double ACTIVITY_CAL_VALUE_KICKBOXING = 175.0;
    public static final double ACTIVITY_CAL_VALUE_CLIMBING_STAIRS = 157.5;
    public static final double ACTIVITY_CAL_VALUE_CLIMBING_MACHINE = 193.6;
    public static final double ACTIVITY_CAL_VALUE_EXERCISE_BICYCLE = 105.0;
    public static final double ACTIVITY_CAL_VALUE_CYCLING_LIGHT = 96.25;
    public static final double ACTIVITY_CAL_VALUE_CYCLING_MODERATE = 122.5;
    public static final double ACTIVITY_CAL_VALUE_CYCLING_VIGOROUS = 183.75;
    public static final double ACTIVITY_CAL_VALUE_SWIMMING_FREESTYLE_FAST = 192.5;
    public static final double ACTIVITY_CAL_VALUE_SWIMMING_FREESTYLE_SLOW = 140.0;
    public static final double ACTIVITY_CAL_VALUE_SWIMMING_BACKSTROKE = 122.5;
    public static final double ACTIVITY_CAL_VALUE_SWIMMING_BREASTSTROKE = 192.5;
    public static final double ACTIVITY_CAL_VALUE_SWIMMING_BUTTERFLY = 175.0;
    public static final double ACTIVITY_CAL_VALUE_SWIMMING_TREADING_WATER = 70.0;
    public static final double ACTIVITY_CAL_VALUE_TENNIS = 122.5;
    public static final double ACTIVITY_CAL_VALUE_TABLE_TENNIS = 70.0;
    public static final double ACTIVITY_CAL_VALUE_SKYDIVING = 61.25;
    public static final double ACTIVITY_CAL_VALUE_SURFING = 52.5;
    public static final double ACTIVITY_CAL_VALUE_JUJITSU = 175.0;
    public static final double ACTIVITY_CAL_VALUE_JUDO = 175.0;
    public static final double ACTIVITY_CAL_VALUE_BOXING_MATCH = 210.0;
    public static final double ACTIVITY_CAL_VALUE_TAE_KWON_DO = 175.0;
    public static final double ACTIVITY_CAL_VALUE_RIDING = 70.0;
    public static final double ACTIVITY_CAL_VALUE_SQUAT = 122.5;

    // Scales the calorie value of the pattern between MIN and MAX to a 0..100 level
    public static int getPatternLevel(int pattern, int sub) {
        // Pattern 0 returns 0 before any lookup or logging. Any other code without a case in
        // getActivityCalValue yields 0.0, which scales to about -14.28, truncates to -14 and is
        // clamped to 0 on return.
        if (pattern == 0) {
            return 0;
        }

        // Worked example: pattern 3 gives RUNNING 157.5, so (157.5 - 26.25) / (210.0 - 26.25) *
        // 100 = 131.25 / 183.75 * 100 ≈ 71.43. The int cast truncates toward zero, giving 71.
        // Pattern 48 (SQUASH, 210.0) gives exactly 100, and pattern 35 (PARAGLIDING, 26.25) gives
        // 0.
        int level = (int)((getActivityCalValue(pattern, sub) - ACTIVITY_CAL_VALUE_MIN) / (ACTIVITY_CAL_VALUE_MAX - ACTIVITY_CAL_VALUE_MIN) * 100.0);
        // The logged level is taken before clamping, so it can be negative for codes the lookup
        // does not map.
        if (Config.DEBUG_MODE) {
            DataLogger.info(TAG + "[getPatternLevel] pattern :" + pattern + " / " + sub + ", Level : " + level);
        }
        // Only the lower bound is clamped. The upper bound holds because no constant exceeds
        // ACTIVITY_CAL_VALUE_MAX.
        return Math.max(0, level);
    }

    /**
     * Returns the constant for a pattern code. sub is read only in the cases that branch on it and
     * is ignored elsewhere. Codes without a case fall to default and return 0.0: these are 0, 1,
     * 9, negatives and anything above 67. Every mapped constant is non-zero, so a zero result
     * always means an unmapped code.
     */
    public static double getActivityCalValue(int pattern, int sub) {
        // Starting at 0.0 lets the default branch return zero without assigning anything.
        double value = 0.0;
        switch (pattern) {
            // Codes 2 and 3 give levels of (66.5 - 26.25) / 183.75 * 100 ≈ 21.9, truncated to 21,
            // and 71.
            case 2:
                value = ACTIVITY_CAL_VALUE_WALKING;
                break;
            case 3:
                value = ACTIVITY_CAL_VALUE_RUNNING;
                break;
            // sub 1 selects light and sub 2 vigorous. Both sub 0 and any other value fall to
            // moderate, so the explicit sub == 0 branch and the final else give the same result.
            case 4:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_CYCLING_LIGHT;
                } else if (sub == 0) {
                    value = ACTIVITY_CAL_VALUE_CYCLING_MODERATE;
                } else if (sub == 2) {
                    value = ACTIVITY_CAL_VALUE_CYCLING_VIGOROUS;
                } else {
                    value = ACTIVITY_CAL_VALUE_CYCLING_MODERATE;
                }
                break;
            // Codes 5, 6 and 22 share RUNNING with code 3, so all four produce level 71.
            case 5:
            case 6:
            case 22:
                value = ACTIVITY_CAL_VALUE_RUNNING;
                break;
            case 7:
                value = ACTIVITY_CAL_VALUE_INLINE_SKATING;
                break;
            case 8:
                value = ACTIVITY_CAL_VALUE_HIKING;
                break;
            // sub 1 and 2 choose the light and vigorous values; 0 and every other sub default to
            // moderate.
            case 10:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_SKI_LIGHT;
                } else if (sub == 2) {
                    value = ACTIVITY_CAL_VALUE_SKI_VIGOROUS;
                } else {
                    value = ACTIVITY_CAL_VALUE_SKI_MODERATE;
                }
                break;
            // In this and the other two-way cases below, only sub == 1 selects the first constant.
            // 0 and any other value, including out-of-range ones, take the else branch.
            case 11:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_AEROBICS_INTENSIVE;
                } else {
                    value = ACTIVITY_CAL_VALUE_AEROBICS;
                }
                break;
            case 12:
                value = ACTIVITY_CAL_VALUE_ARCHERY;
                break;
            case 13:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_BADMINTON_MATCH;
                } else {
                    value = ACTIVITY_CAL_VALUE_BADMINTON;
                }
                break;
            case 14:
                value = ACTIVITY_CAL_VALUE_BALLET;
                break;
            case 15:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_BASEBALL_GAME;
                } else {
                    value = ACTIVITY_CAL_VALUE_BASEBALL;
                }
                break;
            case 16:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_BASKETBALL_GAME;
                } else {
                    value = ACTIVITY_CAL_VALUE_BASKETBALL;
                }
                break;
            case 17:
                value = ACTIVITY_CAL_VALUE_BEACH_VOLLEYBALL;
                break;
            case 18:
                value = ACTIVITY_CAL_VALUE_BILLIARDS;
                break;
            case 19:
                value = ACTIVITY_CAL_VALUE_BOWLING;
                break;
            // As in case 27, the else branch here takes the larger value: sub 1 gives 157.5, and
            // every other sub gives 210.0. In the remaining two-way cases, sub 1 gives the larger
            // value.
            case 20:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_BOXING_SPARRING;
                } else {
                    value = ACTIVITY_CAL_VALUE_BOXING_MATCH;
                }
                break;
            case 21:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_CANOEING_RACE;
                } else {
                    value = ACTIVITY_CAL_VALUE_CANOEING;
                }
                break;
            case 23:
                value = ACTIVITY_CAL_VALUE_CLIMBING_STAIRS;
                break;
            case 24:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_DANCING_FAST;
                } else {
                    value = ACTIVITY_CAL_VALUE_DANCING_SLOW;
                }
                break;
            case 25:
                value = ACTIVITY_CAL_VALUE_ELLIPTICAL_MACHINE;
                break;
            case 26:
                value = ACTIVITY_CAL_VALUE_FISHING;
                break;
            case 27:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_GOLF_DRIVING;
                } else {
                    value = ACTIVITY_CAL_VALUE_GOLF_WALKING;
                }
                break;
            case 28:
                value = ACTIVITY_CAL_VALUE_GYMNASTICS;
                break;
            // Codes 29 and 30 share the handball value. Likewise 31 and 32 share judo, and 45 and
            // 46 share snowboarding.
            case 29:
            case 30:
                value = ACTIVITY_CAL_VALUE_HANDBALL;
                break;
            // Case 33 is placed before 31 and 32. The order has no effect because each case ends
            // in break.
            case 33:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_JUMP_ROPE_FAST;
                } else {
                    value = ACTIVITY_CAL_VALUE_JUMP_ROPE;
                }
                break;
            case 31:
            case 32:
                value = ACTIVITY_CAL_VALUE_JUDO;
                break;
            case 34:
                value = ACTIVITY_CAL_VALUE_KICKBOXING;
                break;
            case 35:
                value = ACTIVITY_CAL_VALUE_PARAGLIDING;
                break;
            case 36:
                value = ACTIVITY_CAL_VALUE_PILATES;
                break;
            case 37:
                value = ACTIVITY_CAL_VALUE_PUSH_UPS;
                break;
            case 38:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_RACQUET_BALL_GAME;
                } else {
                    value = ACTIVITY_CAL_VALUE_RACQUET_BALL;
                }
                break;
            case 39:
                value = ACTIVITY_CAL_VALUE_RIDING;
                break;
            case 40:
                value = ACTIVITY_CAL_VALUE_ROCK_CLIMBING;
                break;
            case 41:
                value = ACTIVITY_CAL_VALUE_SCUBA_DIVING;
                break;
            case 42:
                value = ACTIVITY_CAL_VALUE_SIT_UPS;
                break;
            case 43:
                value = ACTIVITY_CAL_VALUE_SKATEBOARD;
                break;
            case 44:
                value = ACTIVITY_CAL_VALUE_SKYDIVING;
                break;
            case 45:
            case 46:
                value = ACTIVITY_CAL_VALUE_SNOWBOARDING;
                break;
            case 47:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_SOCCER_GAME;
                } else {
                    value = ACTIVITY_CAL_VALUE_SOCCER;
                }
                break;
            case 48:
                value = ACTIVITY_CAL_VALUE_SQUASH;
                break;
            case 49:
                value = ACTIVITY_CAL_VALUE_STRETCHING;
                break;
            case 50:
                value = ACTIVITY_CAL_VALUE_SURFING;
                break;
            // This is the only case with more than three sub values: 1 is freestyle fast, 2
            // butterfly, 3 breaststroke, 4 backstroke and 5 treading water. 0 or anything else
            // gives freestyle slow. The chain tests 3, 4, 2, 1, 5 in that order, which does not
            // matter because the tests are exclusive.
            case 51:
                if (sub == 3) {
                    value = ACTIVITY_CAL_VALUE_SWIMMING_BREASTSTROKE;
                } else if (sub == 4) {
                    value = ACTIVITY_CAL_VALUE_SWIMMING_BACKSTROKE;
                } else if (sub == 2) {
                    value = ACTIVITY_CAL_VALUE_SWIMMING_BUTTERFLY;
                } else if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_SWIMMING_FREESTYLE_FAST;
                } else if (sub == 5) {
                    value = ACTIVITY_CAL_VALUE_SWIMMING_TREADING_WATER;
                } else {
                    value = ACTIVITY_CAL_VALUE_SWIMMING_FREESTYLE_SLOW;
                }
                break;
            case 52:
                value = ACTIVITY_CAL_VALUE_TABLE_TENNIS;
                break;
            case 53:
                value = ACTIVITY_CAL_VALUE_TAE_KWON_DO;
                break;
            case 54:
                value = ACTIVITY_CAL_VALUE_TENNIS;
                break;
            case 55:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_VOLLEYBALL_MATCH;
                } else {
                    value = ACTIVITY_CAL_VALUE_VOLLEYBALL;
                }
                break;
            case 56:
                value = ACTIVITY_CAL_VALUE_WATER_SKIING;
                break;
            case 57:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_WEIGHT_TRAINING_INTENSIVE;
                } else {
                    value = ACTIVITY_CAL_VALUE_WEIGHT_TRAINING;
                }
                break;
            case 58:
                value = ACTIVITY_CAL_VALUE_YOGA;
                break;
            case 59:
                // Code 59 gives (59.15 - 26.25) / 183.75 * 100 ≈ 17.9, truncated to 17, so it
                // ranks below code 2 at 21.
                value = ACTIVITY_CAL_VALUE_TREADMILL_WALKING;
                break;
            case 60:
                // Code 60 gives (183.75 - 26.25) / 183.75 * 100 ≈ 85.7, truncated to 85.
                value = ACTIVITY_CAL_VALUE_TREADMILL_RUNNING;
                break;
            case 61:
                if (sub == 1) {
                    value = ACTIVITY_CAL_VALUE_ROWING_MACHINE_VIGOROUS;
                } else {
                    value = ACTIVITY_CAL_VALUE_ROWING_MACHINE_NORMAL;
                }
                break;
            case 62:
                value = ACTIVITY_CAL_VALUE_EXERCISE_BICYCLE;
                break;
            // Codes 25 and 63 both map to ELLIPTICAL_MACHINE.
            case 63:
                value = ACTIVITY_CAL_VALUE_ELLIPTICAL_MACHINE;
                break;
            case 64:
                // 193.6 gives 167.35 / 183.75 * 100 ≈ 91.07, which truncates to level 91.
                value = ACTIVITY_CAL_VALUE_CLIMBING_MACHINE;
                break;
            case 65:
                value = ACTIVITY_CAL_VALUE_SKIING_MACHINE;
                break;
            case 66:
                value = ACTIVITY_CAL_VALUE_STEPPER;
                break;
            case 67:
                value = ACTIVITY_CAL_VALUE_SQUAT;
                break;
            // Unmapped codes keep the initial 0.0.
            default:
                break;
        }
        return value;
    }
}
