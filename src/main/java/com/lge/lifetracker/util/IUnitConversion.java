/*
 * Declares the unit conversions between metric and imperial, and the estimates linking steps,
 * distance, calories and daily goals, that an implementation must supply. No behaviour is defined
 * here; the units and formulas belong to each implementation.
 */
package com.lge.lifetracker.util;

public interface IUnitConversion {
    boolean useMetricUnits();
    int getFtFromCm(final float cm);
    // Distance interface
    String getDistanceForDisplay(final double distanceInMeter);
    public String getStringForDisplay(float value);
    double getMiFromKm(final double kiloMeter);
    public double getKMHFromMS(double speedMS);
    public double getMSFromKMH(double speedKMH);
    public double getTargetCalorie(float weight);
    public double getLbFromKg(double weightKg);
    public double getKgFromLb(double weightLb);

    // Calorie interface
    double calorieFromStep(int step, double stride, double weight);
    /**
     * Takes the same three inputs as `stepFromCalorie` and also returns a whole number of steps.
     */
    int getConversionFromCalorieToStep(double calorie, double stride, double weight);
    // Step Interface
    int stepFromCalorie(double calorie, double stride, double weight);
    double distanceFromStep(int step, double stride);
    int stepFromDistance(double distance, double stride);
    /**
     * Goal methods take the daily goal as a float. `targetStep` also needs the weight, while the
     * distance and calorie targets need only the goal.
     */
    int targetStep(float dailygoal, float weight);
    double targetDistance(float dailygoal);
    double targetCalorie(float dailygoal);
    float targetWeight(float height, int age, int gender);

}
