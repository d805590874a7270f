/*
 * Implements IUnitConversion as a lazily created singleton that hands each conversion to the
 * health platform's activity and unit algorithms. Calorie, distance and target values are
 * multiplied by 1000 before they reach those algorithms, and their results are multiplied by
 * 0.001, so callers work on a scale 1000 times smaller than the library's. Heights and weights
 * arrive as double but are narrowed to float for the library.
 */
package com.lge.lifetracker.layer.util;

import com.lge.lifetracker.util.Feature;
import com.lge.lifetracker.util.IUnitConversion;

public class UnitConversionSDK implements IUnitConversion {

    private static UnitConversionSDK sSingleton;

    /**
     * Synchronized so that concurrent first calls create just one instance, which is then returned
     * on every later call.
     */
    public synchronized static UnitConversionSDK getInstance() {
        if (sSingleton == null) {
            sSingleton = new UnitConversionSDK();
        }
        return sSingleton;
    }

    @Override
    public int stepFromCalorie(double calorie, double height, double weight) {
        // Example: a calorie argument of 0.3 is passed to the library as 300; the trailing 2 is
        // forwarded unchanged.
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getStepsForCalorie((float) height, (float) weight,
                calorie * 1000, 2);
    }

    /**
     * The library's distance is multiplied by 0.001, so a library result of 1500 is returned as
     * 1.5.
     */
    @Override
    public double distanceFromStep(int step, double height) {
        // The interface carries no gender, so the stride of gender 0 (male) is used.
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getDistanceForSteps(0, step, (float) height) * 0.001;
    }

    @Override
    public double calorieFromStep(int step, double height, double weight) {
        // Scaled the same way as distance, so a library result of 250 is returned as 0.25.
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getCaloriesForSteps((float) height, (float) weight, step, 2)
                * 0.001;
    }

    @Override
    public int stepFromDistance(double distance, double height) {
        // Reverses the distanceFromStep scaling: a distance of 1.5 is passed to the library as
        // 1500.
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getStepsForDistance(distance * 1000, (float) height, 2);
    }

    @Override
    public float targetWeight(float mHeight, int mAge, int mGender) {
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getTargetWeight(mHeight, mAge, mGender);
    }

    @Override
    public double targetCalorie(float mWeight) {
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getTargetCalorie(mWeight) * 0.001;
    }

    @Override
    public int targetStep(float mHeight, float mWeight) {
        // getTargetCalorie divides the library's target by 1000 and this call multiplies it back,
        // so getTargetSteps receives the library's own target calorie value, apart from
        // floating-point rounding.
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getTargetSteps(mHeight, mWeight,
                getTargetCalorie(mWeight) * 1000);
    }

    @Override
    public double targetDistance(float mWeight) {
        // Uses the same round trip through getTargetCalorie as targetStep, then scales the
        // library's distance by 0.001.
        double targetDistance = com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getTargetDistance(mWeight,
                getTargetCalorie(mWeight) * 1000);
        return targetDistance * 0.001;
    }

    @Override
    public int getConversionFromCalorieToStep(double calorieValue, double mHeight, double mWeight) {
        // Performs the same computation as stepFromCalorie.
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getStepsForCalorie((float) mHeight, (float) mWeight,
                calorieValue * 1000, 2);
    }

    /**
     * Computes the same value as targetCalorie.
     */
    @Override
    public double getTargetCalorie(float mWeight) {
        return com.lge.bioitplatform.sdservice.algorithm.activity.ActivityUtils.getTargetCalorie(mWeight) * 0.001;
    }

    @Override
    public boolean useMetricUnits() {
        // Metric use is decided from the country that Feature reports, not from any stored unit
        // choice.
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.isMetricUnits(Feature.getCountry());
    }

    @Override
    public String getDistanceForDisplay(double distance) {
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.getDisplayStringForDistance(distance);
    }

    @Override
    public String getStringForDisplay(float heightCm) {
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.getDisplayStringForHeight(heightCm);
    }

    @Override
    public double getMSFromKMH(double speedKmh) {
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.convertKMHtoMM(speedKmh);
    }

    @Override
    public double getKMHFromMS(double speedMS) {
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.convertMStoKMH(speedMS);
    }

    @Override
    public double getMiFromKm(double valueKm) {
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.convertKMtoMI(valueKm);
    }

    @Override
    public double getKgFromLb(double valueLb) {
        // The pound value is narrowed to float before conversion, so digits beyond float precision
        // are lost.
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.convertLBtoKG((float) valueLb);
    }

    @Override
    public int getFtFromCm(float valueCm) {
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.getFTofCM(valueCm);
    }

    @Override
    public double getLbFromKg(double valueKg) {
        return com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils.convertKGtoLB((float) valueKg);
    }

}
