/*
 * Suggests a weight as the square of the height in metres times a per-gender factor, 22 for male
 * and 21 for female, converted to pounds when the lb unit is chosen. Example: a male of 170 cm
 * gives 1.7 × 1.7 × 22, about 63.58 kg.
 */
package com.lge.lifetracker.util;

import com.lge.lifetracker.layer.ConstantsLifegram;

public class SettingUtils {
    private static final int MALE_AVERAGE_MET = 22;
    private static final int FEMALE_AVERAGE_MET = 21;
    private static final float PERCENTAGE_UNIT = 100.0f;

    /**
     * A height of zero or less returns 0 at once; a gender matching neither constant leaves
     * targetWeight at 0 before the unit step.
     */
    public static double getTargetWeight(float height, int gender, int weightUnit) {
        if (height <= 0) {
            return 0;
        }

        double targetWeight = 0;

        // gender 0: male
        if (gender == ConstantsLifegram.PROFILE_GENDER_TYPE_MALE) {
            targetWeight = ((height / PERCENTAGE_UNIT) * (height / PERCENTAGE_UNIT))
                    * MALE_AVERAGE_MET;
        }

        // gender 1: female
        if (gender == ConstantsLifegram.PROFILE_GENDER_TYPE_FEMALE) {
            targetWeight = ((height / PERCENTAGE_UNIT) * (height / PERCENTAGE_UNIT))
                    * FEMALE_AVERAGE_MET;
        }

        // weight unit 1: lbs
        if (weightUnit == ConstantsLifegram.WEIGHT_UNIT_TYPE_LB) {
            targetWeight = UnitConversionUtils.getLbFromKg(targetWeight);
        }

        return targetWeight;
    }
}
