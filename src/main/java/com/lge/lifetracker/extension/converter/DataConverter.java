/*
 * Copies extension-API measurements into the platform's bio data objects, with one static overload
 * per measurement type. Each record is stamped with the caller's sensor ID and the source's time.
 * Activity and heart-rate patterns pass through ActivityPatternConverter to become integer codes.
 * The one conversion in the other direction builds a user profile from a Person. No method checks
 * its input for null, so callers must pass a non-null object.
 */
package com.lge.lifetracker.extension.converter;

import com.lge.bioitplatform.sdservice.data.bio.ActivityData;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.lifetracker.extensionapi.data.BodyComposition;
import com.lge.lifetracker.extensionapi.data.HeartRate;
import com.lge.lifetracker.extensionapi.data.HeartRateVariance;
import com.lge.lifetracker.extensionapi.data.UserProfile;

public class DataConverter {

    public static ActivityData convert(int sensorId, com.lge.lifetracker.extensionapi.data.ActivityData orig) {
        ActivityData activityData = new ActivityData();
        activityData.setCalories(orig.getCalories());
        activityData.setDistance(orig.getDistance());
        activityData.setStep((int) orig.getStep());
        // Duration is end minus start in ms, and the timestamp is the start. For example, start
        // 1000 and end 61000 give duration 60000 at timestamp 1000.
        activityData.setDuration(orig.getEndMS() - orig.getStartMS());
        activityData.setTimestamp(orig.getStartMS());
        activityData.setSensorID(sensorId);
        // Unknown patterns become code 2, by ActivityPatternConverter's fallback.
        activityData.setPatternType(ActivityPatternConverter.convert(orig.getPattern()));
        return activityData;
    }

    public static HeartRateData convert(int sensorId, HeartRate orig) {
        HeartRateData heartRateData = new HeartRateData();
        heartRateData.setSensorID(sensorId);
        heartRateData.setHeartRate(orig.heartrate());
        // The heart rate's pattern is stored as its exercise type, using the same code table as
        // activity data.
        heartRateData.setExerciseType(ActivityPatternConverter.convert(orig.pattern()));
        heartRateData.setTimestamp(orig.measuredTime());
        return heartRateData;
    }

    public static StressData convert(int sensorId, HeartRateVariance orig) {
        StressData stressData = new StressData();
        stressData.setSensorID(sensorId);
        stressData.setTimestamp(orig.measuredTime());
        // The SDNN value is stored unscaled as the stress index. Casting a floating value to int
        // drops the fraction.
        stressData.setStressIndex((int)orig.sdnn());
        return stressData;
    }

    public static BodyCompositionData convert(int sensorId, BodyComposition orig) {
        BodyCompositionData bodyCompositionData = new BodyCompositionData();
        bodyCompositionData.setSensorID(sensorId);
        bodyCompositionData.setTimestamp(orig.measuredTime());
        bodyCompositionData.setWeight((float)orig.weight());
        bodyCompositionData.setBodyFat((float)orig.bodyfat());
        bodyCompositionData.setMuscleMass((float)orig.muscle());
        bodyCompositionData.setBMI((float)orig.bmi());
        // The unit is fixed at 0 for every record, and the source's unit is not read.
        bodyCompositionData.setWeightUnit(0);
        return bodyCompositionData;
    }

    public static UserProfile convert(Person orig) {
        // Gender 0 maps to MALE, and any other value maps to FEMALE.
        return UserProfile.builder()
                .gender(orig.getGender() ==
                        0 ? UserProfile.Gender.MALE : UserProfile.Gender.FEMALE)
                .height(orig.getHeight())
                .weight(orig.getWeight())
                .birthYear(orig.getBirthYear())
                .isDefault(orig.isDefault())
                .build();
    }

}
