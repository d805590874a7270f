/*
 * Static, stateless helpers that turn steps, distance, speed, duration and body data into
 * calories, targets, stride, speed and pace, and pick the dominant activity pattern from an
 * ActivityDuration. Pattern codes follow the inline labels: 0 still, 1 low intensity, 2 walking, 3
 * running, 4 bike, 5 climb up, 6 climb down, 7 inline skate, 8 hiking. Most calorie paths compute
 * MET * 3.5 * weightKG * minutes / 200 in kcal, then multiply by 1000, so results are in cal.
 * Heights below 130 cm are raised to 130, and most step/distance helpers treat any type other than
 * 3 as walking (2).
 */
package com.lge.bioitplatform.sdservice.algorithm.activity;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class ActivityUtils {
    /**
     * Prefix for DataLogger debug output, used only by the bike branch of getActivityCalorie.
     */
    private static final String TAG = ActivityUtils.class.getSimpleName() + "::";

    public static final int MINUTE_IN_SECOND = 60;
    private static final long SECOND_IN_MILLIS = 1000;
    private static final long HOUR_IN_SECOND = 60 * MINUTE_IN_SECOND;

    /**
     * Speed multipliers in the MET helpers: MET = (k * speed + 3.5) / 3.5. At the default walking
     * speed 83.333 m/min, 0.1 * 83.333 + 3.5 = 11.833. At the default running speed 166.667 m/min,
     * 0.2 * 166.667 + 3.5 = 36.833. These are the literals used in getStepsForCalorie and
     * getDistanceForCalorie.
     */
    private static final float RUN_KCAL_COEFFICIENT01 = 0.2f;
    private static final float WALK_KCAL_COEFFICIENT01 = 0.1f;
    /**
     * Divisor of the MET-to-kcal formula: kcal = MET * 3.5 * kg * minutes / 200.
     */
    private static final int KCAL_COEFFICIENT02 = 200;
    private static final float KCAL_COEFFICIENT01 = 3.5f;
    private static final int SKATE_KCAL_MET = 11;
    /**
     * Fixed kcal per step for the single-argument getStepsForCalorie. For example, 3000 cal is 3
     * kcal, and 3 / 0.03 gives 100 steps.
     */
    private static final float KCAL_STEP_CONVERT_VALUE = 0.03f;

    /**
     * Cubic polynomial in bike speed (km/h): 0.000005383 * v^3 - 0.0001848264 * v^2 + 0.0064611687
     * * v. The result is multiplied by rider weight plus the bike weight and by minutes.
     */
    private static final double CYCLE_KCAL_COEFFICIENT01 = 0.000005383;
    private static final double CYCLE_KCAL_COEFFICIENT02 = 0.0001848264;
    private static final double CYCLE_KCAL_COEFFICIENT03 = 0.0064611687;

    private static final int STEP_EXERCISE_KCAL_DENOMINATOR = 200;
    private static final float NORMAL_BIKE_WEIGHT = 12.5f;

    /**
     * Every public calorie result is scaled by this factor, so callers pass and receive cal rather
     * than kcal.
     */
    private static final int KCAL_TO_CAL = 1000;

    /**
     * Multiplied by the square of height in meters in getTargetWeight. For a 170 cm male this
     * gives 22 * 2.89 = 63.58 kg. The female value 21 is also the MET used by getCaloriesForBike.
     */
    private static final int MALE_AVERAGE_MET = 22;
    private static final int FEMALE_AVERAGE_MET = 21;

    /**
     * Floor applied to height before stride math. Once height is at least 130, stride (height -
     * 100 or - 96) stays positive.
     */
    private static final int DEFAULT_HEIGHT = 130;
    private static final int DEFAULT_STRIDE = 30;

    /**
     * getPaceForSec caps its result below 1000 minutes, at 59999 seconds.
     */
    private static final int MAX_PACE_MINUTE = 1000;

    private static final float MIN_KILOMETERS_IN_PACE = 0.01f;

    /**
     * Subtracted from height in cm to give stride in cm. A 170 cm male gets 70 cm, a 170 cm female
     * gets 74 cm.
     */
    private static final int HEIGHT_FACTOR_MALE = 100;
    private static final int HEIGHT_FACTOR_FEMALE = 96;

    private static final float PERCENTAGE_UNIT = 100;

    //Default speed for bike
    private static final double ACTIVITY_BIKE_SPEED_DEFAULT = 352.7833251953125; //m/min

    //Default speed for running
    private static final double ACTIVITY_RUN_SPEED_DEFAULT = 166.6666717529297; //m/min

    //Default speed for walking
    private static final double ACTIVITY_WALK_SPEED_DEFAULT = 83.33333587646484; //m/min

    /**
     * Recommended target of MET 4 for 60 minutes. getTargetCalorie and getTargetDuration both use
     * these factors and are inverses of each other.
     */
    private static final int RECOMMEND_TARGET_MET = 4;
    private static final int RECOMMEND_TARGET_DURATION = 60;
    private static final float RECOMMEND_TARGET_FACTOR1 = 3.5f;
    private static final int RECOMMEND_TARGET_FACTOR2 = 200;
    private static final float RECOMMEND_TARGET_FACTOR3 = 0.1f;
    private static final int RECOMMEND_TARGET_FACTOR4 = 1000;
    private static final int RECOMMEND_TARGET_FACTOR5 = 100;

    //Hiking
    private static final float HIKING_KCAL_COEFFICIENT01 = 0.10f;    //0.1
    private static final float HIKING_KCAL_COEFFICIENT02 = 1.80f;    //1.8
    private static final float HIKING_KCAL_GRADIENT = 0.0875f;


    /**
     * returns major activity pattern
     *
     * @param activityDuration a struct that has durations per each activity
     * @return activity pattern
     */
    public static int getMajorActivityPattern(ActivityDuration activityDuration) {
        int adl = activityDuration.adl;
        int walking = activityDuration.walk;
        int running = activityDuration.run;
        int down = activityDuration.climb_down;
        int up = activityDuration.climb_up;
        int bike = activityDuration.bike;
        int active = adl + walking + running + down + up + bike;
        int still = activityDuration.total - active;

        // An empty record (all zeros) or one with only idle time lands here.
        if (active <= 0) {
            // It has not determined its pattern.
            return 0;

        } else if (still > active) {
            // Mostly still
            return 0;

        } else if (adl > (active - adl)) {
            return 1;

        } else if (bike > walking + running + down + up) {
            return 4;
        }

        // Ties resolve toward the later choice. If walking + running equals down + up, climbing is
        // chosen. Walk 10 with run 10 gives 3, and down equal to up gives 5.
        if (walking + running > down + up) {
            if (walking > running) {
                return 2;
            } else {
                return 3;
            }
        } else {
            if (down > up) {
                return 6;
            } else {
                return 5;
            }
        }
    }

    /**
     * Walking distance for the calories divided by stride in meters, always with the male factor.
     * At 170 cm the stride is 0.70 m, so 2012 m needs 2875 steps after ceil. Heights under 130 use
     * a 0.30 m stride.
     */
    public static int getTargetSteps(float heightCM, float weightKG, double caloriesInCAL) {
        if (heightCM < DEFAULT_HEIGHT) {
            heightCM = DEFAULT_HEIGHT;
        }
        heightCM -= HEIGHT_FACTOR_MALE;
        heightCM /= PERCENTAGE_UNIT;
        return (int) Math.ceil(getTargetDistance(weightKG, caloriesInCAL) / heightCM);
    }

    /**
     * get target distance from target calorie
     * @param floatWeight weight
     * @param calculateCal calorie to cal
     * @return target distance
     */
    public static double getTargetDistance(float floatWeight, double calculateCal) {
        return getDistanceForCalorie(floatWeight, calculateCal, 2);
    }

    /**
     * Returns 0 for non-positive height and also for any gender other than 0 or 1. When unit is 1
     * the kg value is converted to pounds.
     */
    public static float getTargetWeight(float heightCM, int gender, int unit) {
        float targetWeightKG = 0f;

        if (heightCM <= 0.0f)
            return 0f;

        if (gender == 0)
            targetWeightKG = (MALE_AVERAGE_MET * ((heightCM / 100.0f) * (heightCM / 100.0f)));

        if (gender == 1)
            targetWeightKG = (FEMALE_AVERAGE_MET * ((heightCM / 100.0f) * (heightCM / 100.0f)));

        if (unit == 1)
            return UnitUtils.convertKGtoLB(targetWeightKG);
        else
            return targetWeightKG;
    }

    public static int getStepsForCalorie(double calCal) {
        if (calCal <= 0.0) {
            return 0;
        }

        // Zero or negative calories return 0 before the division.
        return (int) Math.ceil((calCal / KCAL_TO_CAL / KCAL_STEP_CONVERT_VALUE));
    }

    /**
     * Returns 0 when weight or calories are not positive, so the division by weight is never
     * reached with zero weight.
     */
    public static int getStepsForCalorie(float heightCM, float weightKG, double calCal, int type) {
        double resultNum = 0.0;

        if (weightKG <= 0.0f || calCal <= 0.0) {
            return 0;
        }

        if (heightCM < DEFAULT_HEIGHT) {
            heightCM = DEFAULT_HEIGHT;
        }

        // Any type other than 2 or 3 becomes walking, so the switch always takes one of its two
        // cases.
        if (type != 3 && type != 2) {
            type = 2;
        }

        switch (type) {
            // Calories give exercise minutes at walking MET, then meters at 83.333 m/min, then
            // steps by stride. For 70 kg and 100000 cal: 20000 / 828.33 = 24.15 min, which is 2012
            // m, divided by 0.70 and rounded up gives 2875.
            case 2: // walking
                // steps = distance for calorie / stride
                resultNum = ((calCal * KCAL_COEFFICIENT02) / KCAL_TO_CAL) / (11.833333634212615 * weightKG);
                resultNum *= ACTIVITY_WALK_SPEED_DEFAULT;
                resultNum /=  ((heightCM - HEIGHT_FACTOR_MALE) / PERCENTAGE_UNIT);
                break;

            // Running stops at meters at 166.667 m/min, with no stride division, so the result
            // equals the running distance for those calories.
            case 3: // running
                // steps = distance for calorie
                resultNum = ((calCal * KCAL_COEFFICIENT02) / KCAL_TO_CAL) / (36.83333453685046 * weightKG);
                resultNum *= ACTIVITY_RUN_SPEED_DEFAULT;

                break;
        }

        return (int) Math.ceil(resultNum);
    }


    /**
     * The distance argument is used as a speed in m/min: it feeds the same MET-style expressions
     * as the helpers, written out inline. Pattern 1 and unknown patterns give 0.
     */
    @Deprecated
    public static double getActivityCalorie(float weightKG, long durationInMillis, double distanceInMeters, double aerobicMET, int pattern) {
        double resultCalories = 0.0;

        if (weightKG <= 0.0f || durationInMillis <= 0 || pattern <= 0) {
            return 0;
        }

        double durationInMinutes = (double) durationInMillis / MINUTE_IN_SECOND / SECOND_IN_MILLIS;

        switch (pattern) {

            case 2: // walking
                double walkingKmH = distanceInMeters * WALK_KCAL_COEFFICIENT01;
                resultCalories = (KCAL_COEFFICIENT01 + walkingKmH) / KCAL_COEFFICIENT01 * KCAL_COEFFICIENT01 * weightKG * durationInMinutes / KCAL_COEFFICIENT02;
                break;

            case 3: // running
                double runningKmH = distanceInMeters * RUN_KCAL_COEFFICIENT01;
                resultCalories = (KCAL_COEFFICIENT01 + runningKmH) / KCAL_COEFFICIENT01 * KCAL_COEFFICIENT01 * weightKG * durationInMinutes / KCAL_COEFFICIENT02;
                break;

            case 4: // bike
                double exercise_speed_kmh = UnitUtils.convertMMtoKMH(distanceInMeters);
                DataLogger.debug(TAG + "[getActivityCalorie] cycle calorie, exercise_speed:" + exercise_speed_kmh);
                // Only a positive polynomial value is used; otherwise resultCalories stays 0.
                double preCalorie = Math.pow(exercise_speed_kmh, 3f) * CYCLE_KCAL_COEFFICIENT01 - Math.pow(exercise_speed_kmh, 2f) * CYCLE_KCAL_COEFFICIENT02 + exercise_speed_kmh * CYCLE_KCAL_COEFFICIENT03;
                if (preCalorie > 0) {
                    resultCalories = preCalorie * (weightKG + NORMAL_BIKE_WEIGHT) * durationInMinutes;
                }
                break;

            case 5: // climb up
            case 6: // climb down
            case 8: // hiking
                double kCoefficient01 = distanceInMeters * HIKING_KCAL_COEFFICIENT01;
                double kCoefficient02 = distanceInMeters * HIKING_KCAL_COEFFICIENT02;
                resultCalories = (KCAL_COEFFICIENT01 + kCoefficient01 + (kCoefficient02 * HIKING_KCAL_GRADIENT)) / KCAL_COEFFICIENT01 * KCAL_COEFFICIENT01 * weightKG * durationInMinutes / KCAL_COEFFICIENT02;
                break;

            case 7: // inline skate
                // Inline skating ignores distance: 11 MET * 3.5 * kg * minutes / 200.
                resultCalories = weightKG * (SKATE_KCAL_MET * KCAL_COEFFICIENT01) * durationInMinutes / STEP_EXERCISE_KCAL_DENOMINATOR;
                break;

            default:
                resultCalories = 0.0;
                break;
        }

        resultCalories *= KCAL_TO_CAL;

        return resultCalories;
    }

    /**
     * Same dispatch as getActivityCalorie, routed through the MET helpers. Example: running at
     * 166.667 m/min for 30 min at 70 kg gives MET 10.524, which is 386.75 kcal, returned as 386750
     * cal. Non-positive weight, duration or pattern returns 0.
     */
    public static double getActivityCalories(float weightKG, long durationInMillis, double distanceInMeters, int pattern) {
        double resultCalories = 0.0;

        if (weightKG <= 0.0f || durationInMillis <= 0 || pattern <= 0) {
            return 0;
        }

        double durationInMinutes = (double) durationInMillis / MINUTE_IN_SECOND / SECOND_IN_MILLIS;

        switch (pattern) {
            case 3: // running
                resultCalories = getMETCalories(getRunningMET(distanceInMeters), weightKG, durationInMinutes);
                break;

            case 2: // walking
                resultCalories = getMETCalories(getWalkingMET(distanceInMeters), weightKG, durationInMinutes);
                break;

            case 4: // bike
                resultCalories = getBikeCalories(weightKG, durationInMinutes, distanceInMeters);
                break;

            case 8: // hiking
            case 5: // climb up
            case 6: // climb down
                resultCalories = getMETCalories(getHikingMET(distanceInMeters), weightKG, durationInMinutes);
                break;

            case 7: // inline skate
                resultCalories = getMETCalories(getInlineSkatingMET(distanceInMeters), weightKG, durationInMinutes);
                break;

            default:
                resultCalories = 0.0;
                break;
        }

        resultCalories *= KCAL_TO_CAL;

        return resultCalories;
    }

    static double getMETCalories(double MET, float weightKG, double durationInMinutes) {
        return (MET * 3.5 * weightKG * durationInMinutes) / 200.0;

    }

    /**
     * At 83.333 m/min this gives (8.333 + 3.5) / 3.5 = 3.381 MET. Running at 166.667 m/min gives
     * 10.524.
     */
    static double getWalkingMET(double speedMeterPerMinute) {
        return (WALK_KCAL_COEFFICIENT01 * speedMeterPerMinute + KCAL_COEFFICIENT01) / KCAL_COEFFICIENT01;
    }

    static double getRunningMET(double speedMaaterPerMinute) {
        return (RUN_KCAL_COEFFICIENT01 * speedMaaterPerMinute + KCAL_COEFFICIENT01) / KCAL_COEFFICIENT01;
    }

    /**
     * Combined, the speed term is 0.1 + 1.8 * 0.0875 = 0.2575 per m/min. At 50 m/min: (3.5 + 5 +
     * 7.875) / 3.5 = 4.68 MET.
     */
    static double getHikingMET(double speedMeterPerMinute) {
        double speedKmPerHour = speedMeterPerMinute * HIKING_KCAL_COEFFICIENT01; //0.1
        double calculatedSpeed = speedMeterPerMinute * HIKING_KCAL_COEFFICIENT02 * HIKING_KCAL_GRADIENT;

        return (KCAL_COEFFICIENT01 + speedKmPerHour + calculatedSpeed) / KCAL_COEFFICIENT01;
    }

    static double getInlineSkatingMET(double speedMeterPerMinute) {
        //speed input parameter will not be a factor on the calorie consumption for inline skating.
        return SKATE_KCAL_MET;
    }

    /**
     * The distance argument goes through UnitUtils.convertMMtoKMH as the bike speed. The
     * polynomial product is returned in kcal with no check on its sign, and getActivityCalories
     * then scales it to cal.
     */
    static double getBikeCalories(float weightKG, double durationInMinutes, double distanceInMeters) {
        double exercise_speed_kmh = UnitUtils.convertMMtoKMH(distanceInMeters);
        double preCalorie = Math.pow(exercise_speed_kmh, 3f) * CYCLE_KCAL_COEFFICIENT01 - Math.pow(exercise_speed_kmh, 2f) * CYCLE_KCAL_COEFFICIENT02 + exercise_speed_kmh * CYCLE_KCAL_COEFFICIENT03;
        return preCalorie * (weightKG + NORMAL_BIKE_WEIGHT) * durationInMinutes;
    }

    /**
     * Bike calories are converted to steps through the walking branch of getStepsForCalorie.
     */
    public static int getStepsForBike(float heightCM, float weightKG, double caloriesInCAL) {
        return getStepsForCalorie(heightCM, weightKG, caloriesInCAL, 2);
    }

    /**
     * get distance by steps
     *
     * @param gender    gender
     * @param steps    steps
     * @param heightCM height to cm(above 130 is valid)
     * @return distance meter
     */
    public static double getDistanceForSteps(int gender, int steps, float heightCM) {
        if (steps <= 0) {
            return 0.0;
        }

        if (heightCM < DEFAULT_HEIGHT) {
            heightCM = DEFAULT_HEIGHT;
        }

        double distance;

        // The result is in km before the final scaling: (height - factor) / 100000 * steps. A 170
        // cm male taking 1000 steps gives 0.7 km, returned as 700 m. Gender other than 0 or 1
        // gives 0.
        if (gender == 0) { //Male
            distance = (heightCM - HEIGHT_FACTOR_MALE) / 100000.0f * steps;
        } else if (gender == 1) { //Female
            distance = (heightCM - HEIGHT_FACTOR_FEMALE) / 100000.0f * steps;
        } else {
            distance = 0.0;
        }

        if (distance < 0.0) {
            distance = Math.abs(distance);
        }

        return distance * 1000;
    }

    public static int getStepsForDistance(double distance, float heightCM, int type) {
        if (distance <= 0.0) {
            return 0;
        }

        if (heightCM < DEFAULT_HEIGHT) {
            heightCM = DEFAULT_HEIGHT;
        }

        if (type != 3 && type != 2) {
            type = 2;
        }

        double calculatedSteps = 0.0;
        switch (type) {

            case 3: // running
                // Multiplying and dividing by 100 cancels out, so running returns the distance
                // rounded up.
                calculatedSteps = Math.ceil(distance * PERCENTAGE_UNIT / PERCENTAGE_UNIT);
                break;

            case 2: // walking
                // Walking divides centimeters by stride in cm, always with the male factor. 700 m
                // at 170 cm gives 70000 / 70 = 1000 steps.
                calculatedSteps = Math.ceil((distance * PERCENTAGE_UNIT) / (heightCM - HEIGHT_FACTOR_MALE));
                break;

            default:
                calculatedSteps = 0.0;
        }

        return (int) calculatedSteps;
    }

    /**
     * return average speed per hour
     *
     * @param duration timestamp difference
     * @param distance distance
     * @return average speed rounded to two decimals
     */
    public static double getAvgSpeed(long duration, double distance) {
        // Duration is truncated to whole seconds, so anything under 1000 ms returns 0. For
        // 1,800,000 ms and distance 5, the speed is 5 / 0.5 = 10.0, rounded to two decimals.
        long durationSecond = duration / SECOND_IN_MILLIS;
        if (durationSecond > 0) {
            double durationHour = (double) durationSecond / HOUR_IN_SECOND;
            double average = Math.round(distance / durationHour * PERCENTAGE_UNIT) / 100.0;

            return average;
        }
        return 0.0;
    }

    public static int getAvgPace(long duration, double distance) {
        long durationSec = duration / SECOND_IN_MILLIS;

        // Distances under 0.01 return 0 so very short distances never produce huge values. 1800 s
        // over 5 gives 360.
        if (distance >= MIN_KILOMETERS_IN_PACE)
            return (int) (durationSec / distance);

        return  0;
    }

    public static double getPaceForSpeed(double kph) {
        if (kph <= 0) {
            return 0.0;
        }
        // 60 / speed gives minutes per unit distance; 10 kph gives 6.0.
        return MINUTE_IN_SECOND / kph;
    }

    public static int getPaceForSec(int sec) {
        int caledPace = sec;
        if (caledPace >= MAX_PACE_MINUTE * MINUTE_IN_SECOND) {
            caledPace = MAX_PACE_MINUTE * MINUTE_IN_SECOND - 1;
        }
        return caledPace;
    }

    /**
     * get stride as cm
     *
     * @param gender gender
     * @param heightCM height cm
     * @return cm
     */
    public static float getStride(int gender, float heightCM) {
        if (heightCM < DEFAULT_HEIGHT) {
            heightCM = DEFAULT_HEIGHT;
        }

        float resultStride = heightCM - (gender == 0 ? HEIGHT_FACTOR_MALE : HEIGHT_FACTOR_FEMALE);
        // Stride is never below 30 cm. A 160 cm female gets 64 cm.
        return resultStride > DEFAULT_STRIDE ? resultStride : DEFAULT_STRIDE;
    }

    //distance = min * m/min
    public static double getDistanceForBike(long activePeriod) {
        // Milliseconds to minutes, times the default bike speed. 30 minutes gives 10583.5 m.
        double minute = (double) activePeriod / (SECOND_IN_MILLIS * MINUTE_IN_SECOND);
        return minute * ACTIVITY_BIKE_SPEED_DEFAULT;
    }

    public static double getTargetCalorie(float weightLB) {
        if (weightLB <= 0) {
            return 0.0;
        }
        // Reduces to weight * 240 * 0.0175 * 1000 = weight * 4200. A value of 150 gives 630000
        // cal.
        return weightLB * (RECOMMEND_TARGET_MET * RECOMMEND_TARGET_DURATION) * (RECOMMEND_TARGET_FACTOR1 / RECOMMEND_TARGET_FACTOR2) * (double) KCAL_TO_CAL;
    }

    public static long getTargetDuration(double targetCalorie, float weightLB) {
        if (targetCalorie <= 0.0)
            return 0;

        // Inverse of getTargetCalorie, returned in milliseconds. 630000 cal at 150 gives 126 /
        // 2100 * 1000... that is 126000 / 2100 = 60 minutes, which is 3,600,000 ms.
        return ((long) ((targetCalorie * RECOMMEND_TARGET_FACTOR2 / KCAL_TO_CAL) / (weightLB * (RECOMMEND_TARGET_MET * RECOMMEND_TARGET_FACTOR1)) * (MINUTE_IN_SECOND * SECOND_IN_MILLIS)));
    }

    public static double getTargetSpeed() {
        return 105.0;
    }

    public static double getCaloriesForBike(float weightKG, long durationInMillis) {
        // Fixed MET 21 regardless of speed. 60 kg for 30 minutes gives 60 * 21 * 30 / 200 = 189
        // kcal, returned as 189000 cal.
        return weightKG * (double) FEMALE_AVERAGE_MET * (durationInMillis / 60000.0)  / STEP_EXERCISE_KCAL_DENOMINATOR * 1000.0;

    }

    public static double getCaloriesForDistance(float heightCM, float weightKG, double distance, int type) {
        int height = 0;
        if (Float.compare(heightCM, (float) DEFAULT_HEIGHT) < 0) {
            height = -1;
        } else if (Float.compare(heightCM, (float) DEFAULT_HEIGHT) == 0) {
            height = 0;
        } else {
            height = 1;
        }

        // Any type other than 2 or 3 becomes walking, so the final else branch is never taken.
        if (type != 3 && type != 2) {
            type = 2;
        }

        double c = 0.0;
        double speed = 0.0;
        if (type == 3) {
            double expValue = 10.52380986767156; // MET at default running speed

            // c is kcal per minute at the fixed MET. Dividing the distance by the default speed
            // gives minutes. At 70 kg walking, c = 4.142 kcal/min, so 1000 m takes 12 minutes,
            // giving 49.7 kcal or 49700 cal.
            c = weightKG * (double) KCAL_COEFFICIENT01 * expValue / RECOMMEND_TARGET_FACTOR2;
            speed = ACTIVITY_RUN_SPEED_DEFAULT;
        } else if (type == 2) {
            double expValue = 3.38095246691789; // MET at default walking speed

            c = weightKG * (double) KCAL_COEFFICIENT01 * expValue / RECOMMEND_TARGET_FACTOR2;
            speed = ACTIVITY_WALK_SPEED_DEFAULT;
        } else {
            return 0.0;
        }

        return (distance / speed) * c * KCAL_TO_CAL;
    }

    /**
     * Distance is steps times stride in meters (height - 100, always the male factor), then
     * handled as in getCaloriesForDistance. 1000 steps at 170 cm is 700 m, which is 8.4 minutes of
     * walking, giving 34.79 kcal or 34790 cal at 70 kg.
     */
    public static double getCaloriesForSteps(float heightCM, float weightKG, int steps, int type) {
        if (heightCM < 130.0f) {
            heightCM = 130.0f;
        }

        if (type != 3 && type != 2) {
            type = 2;
        }

        double c = 0.0;
        double distance = 0.0;
        double speed = 0.0;
        if (type == 3) {
            c = weightKG * 3.5 * 10.52380986767156 / 200;
            distance = steps * (heightCM - PERCENTAGE_UNIT) / PERCENTAGE_UNIT;
            speed = 166.6666717529297;
        } else if (type == 2) {
            c = weightKG * 3.5 * 3.38095246691789 / 200;
            distance = steps * (heightCM - PERCENTAGE_UNIT) / PERCENTAGE_UNIT;
            speed = 83.33333587646484;
        } else {
            return 0.0;
        }

        return (distance / speed) * c * 1000.0d;
    }

    /**
     * Inverse of getCaloriesForDistance. The divisor is 3.5 * MET at the default speed times
     * weight. 49700 cal at 70 kg walking: 9940 / 828.33 = 12 minutes, times 83.333 gives 1000 m.
     * Zero weight is not guarded here.
     */
    public static double getDistanceForCalorie(float weightKG, double calorie, int patternType) {

        if (patternType != 3 && patternType != 2) {
            patternType = 2;
        }

        // minutes of exercise needed for the calorie, multiplied by default speed
        double exerciseMinutes = 0.0;
        double speed = 0.0;
        if (patternType == 2) {
            exerciseMinutes = calorie * KCAL_COEFFICIENT02 / KCAL_TO_CAL / (11.833333634212615 * weightKG);
            speed = ACTIVITY_WALK_SPEED_DEFAULT;
        } else if (patternType == 3) {
            exerciseMinutes = calorie * KCAL_COEFFICIENT02 / KCAL_TO_CAL / (36.83333453685046 * weightKG);
            speed = ACTIVITY_RUN_SPEED_DEFAULT;
        } else {
            return 0.0;
        }

        return (exerciseMinutes * speed);
    }

}
