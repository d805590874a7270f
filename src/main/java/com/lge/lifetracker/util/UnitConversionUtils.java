/*
 * Converts between units and derives step, distance, calorie, pace and target figures, mostly by
 * handing the work to one shared IUnitConversion held in a static field. The ProfileData overloads
 * first convert the profile's height to centimetres and its weight to kilograms, so the delegate
 * gets those fixed units whatever units the profile stores. Pace text, one-decimal rounding and
 * the right-to-left language checks are worked out locally from the default Locale.
 */
package com.lge.lifetracker.util;

import android.content.Context;

import com.lge.lifetracker.converter.GenderConverter;
import com.lge.lifetracker.layer.proxy.providers.ProfileProvider;
import com.lge.lifetracker.layer.util.UnitConversionSDK;
import com.lge.lifetracker.repository.data.ProfileData;
import com.lge.lifetracker.repository.data.base.LengthUnit;
import com.lge.lifetracker.repository.data.base.MassUnit;
import com.lge.lifetracker.ui.settings.SettingUtils;

import java.util.Locale;

public class UnitConversionUtils {

    private static final double KM_TO_M = 1000d;
    public static final double M_TO_KM = 0.001;

    /**
     * Fetched once when the class loads; every delegating method below calls through this same
     * instance.
     */
    private static final IUnitConversion sInstance = UnitConversionSDK.getInstance();

    public static int getFtFromCm(float value) {
        return sInstance.getFtFromCm(value);
    }

    public static double getMiFromKm(double value) {
        return sInstance.getMiFromKm(value);
    }

    public static double getKMHFromMS(double value) {
        return sInstance.getKMHFromMS(value);
    }

    public static double getMSFromKMH(double value) {
        return sInstance.getMSFromKMH(value);
    }

    public static String getStringForDisplay(float value) {
        return sInstance.getStringForDisplay(value);
    }

    public static String getDistanceForDisplay(double distanceMeter) {
        return sInstance.getDistanceForDisplay(distanceMeter);
    }

    public static boolean useMetricUnits() {
        return sInstance.useMetricUnits();
    }

    /**
     * The delegate takes bare doubles with no unit attached, so height and weight are converted to
     * centimetres and kilograms here; the other profile-based methods follow the same pattern.
     */
    public static int stepFromCalorie(double calorieBurned, ProfileData profileData) {
        final double heightCm = profileData.height().convert(LengthUnit.CM).value();
        final double weightKg = profileData.weight().convert(MassUnit.KG).value();
        return sInstance.stepFromCalorie(calorieBurned, heightCm, weightKg);
    }

    public static double distanceFromStep(int totalStep, ProfileData profileData) {
        final double heightCm = profileData.height().convert(LengthUnit.CM).value();
        return sInstance.distanceFromStep(totalStep, heightCm);
    }

    public static double calorieFromStep(int totalStep, ProfileData profileData) {
        final double heightCm = profileData.height().convert(LengthUnit.CM).value();
        final double weightKg = profileData.weight().convert(MassUnit.KG).value();
        return sInstance.calorieFromStep(totalStep, heightCm, weightKg);
    }

    public static int stepFromDistance(double distanceMeter, ProfileData profileData) {
        final double heightCm = profileData.height().convert(LengthUnit.CM).value();
        return sInstance.stepFromDistance(distanceMeter, heightCm);
    }

    /**
     * Unlike the other targets, the weight unit is not normalized: the profile's current weight
     * unit is turned into its settings position and passed along with the centimetre height and an
     * int gender from GenderConverter. The float result is widened to double.
     */
    public static double targetWeight(ProfileData profileData) {
        final float heightCm = (float) profileData.height().convert(LengthUnit.CM).value();
        final int gender = GenderConverter.convert(profileData.gender());
        final int currentWeightUnitType = SettingUtils.positionOfWeight(profileData.weight().unit());
        return targetWeight(heightCm, gender, currentWeightUnitType);
    }

    private static float targetWeight(final float heightCm, int gender, int currentWeightUnitType) {
        return sInstance.targetWeight(heightCm, gender, currentWeightUnitType);
    }

    public static double targetCalorie(ProfileData profileData) {
        return targetCalorie(profileData.weight().convert(MassUnit.KG).value());
    }

    /**
     * The kilogram value is narrowed to float because the delegate takes float.
     */
    private static double targetCalorie(double weightKg) {
        return sInstance.targetCalorie((float) weightKg);
    }

    public static int targetStep(ProfileData profileData) {
        final double heightCm = profileData.height().convert(LengthUnit.CM).value();
        final double weightKg = profileData.weight().convert(MassUnit.KG).value();
        return targetStep(heightCm, weightKg);
    }

     private static int targetStep(double heightCm, double weightKg) {
        return sInstance.targetStep((float) heightCm, (float) weightKg);
    }

    private static int getConversionFromCalorieToStep(double calorie, double height, double weight) {
        return sInstance.getConversionFromCalorieToStep(calorie, height, weight);
    }

    /**
     * Height and weight come from ProfileProvider rather than a ProfileData, through two separate
     * getInstance calls, and are passed to the delegate as returned.
     */
    public static int getConversionFromCalorieToStep(Context context, double calorie) {
        return getConversionFromCalorieToStep(calorie, ProfileProvider.getInstance(context).getHeight(), ProfileProvider.getInstance(context).getWeight());
    }

    /**
     * Pace is minutes per kilometre, 60 divided by the speed. For 7 km/h the pace is 8.571, giving
     * 8 minutes and round(0.571 * 60) = 34 seconds, so 8'34". Zero or negative speed skips the
     * division and yields 0'00".
     */
    public static String getPaceWithFormatFromSpeed(double speedInKmph) {
        double pace;
        if (speedInKmph <= 0d) {
            pace = 0;
        } else {
            pace = 60d / speedInKmph;
        }
        int m = (int)pace;
        int s = (int)Math.round((pace - m) * 60d);
        // Rounding the fraction can reach 60: at 12.001 km/h the pace is 4.9996, so m = 4 and s
        // rounds to 60; carrying gives 5'00" instead of 4'60".
        if (s == 60) {
            m++;
            s = 0;
        }
        // In the listed right-to-left languages the text is wrapped in U+202D (left-to-right
        // override) and U+202C (pop directional formatting) so minutes, apostrophe, seconds and
        // quote keep left-to-right order.
        if(isRtlLanguage()) {
            return (new StringBuilder()).append('\u202D').append(String.format(Locale.getDefault(), "%d\'%02d\"", m, s)).append('\u202C').toString();
        }
        return String.format(Locale.getDefault(), "%d\'%02d\"", m, s);
    }

    public static double targetDistance(ProfileData mProfileData) {
        return targetDistance(mProfileData.weight().convert(MassUnit.KG).value());
    }

    private static double targetDistance(double weightKg) {
        return sInstance.targetDistance((float) weightKg);
    }

    /**
     * Only the language part of the default Locale is compared; "iw" is the code Java reports for
     * Hebrew.
     */
    public static boolean isRtlLanguage() {
        String lang = Locale.getDefault().getLanguage();
        return (lang.equals("iw") || lang.equals("ku") || lang.equals("ar") || lang.equals("fa"));
    }

    public static boolean isHebrewLanguage() {
        String lang = Locale.getDefault().getLanguage();
        return (lang.equals("iw") || lang.equals("IL"));
    }

    /**
     * Rounds to one decimal place; Math.round breaks ties upward, so 2.25 gives 2.3 and -2.25
     * gives -2.2.
     */
    public static double getRound(double value) {
        return Math.round(value * 10d) / 10d;
    }

    public static double getLbFromKg(double value) {
        return sInstance.getLbFromKg(value);
    }

    public static double getKgFromLb(double value) {
        return sInstance.getKgFromLb(value);
    }
}
