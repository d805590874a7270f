/*
 * Turns daily and per-slot weather values into event flags and short summary codes for a weather
 * summary. The temperature checks widen the given high and low with today's recorded extremes
 * through getMax and getMin, then compare them with thresholds from a WeatherRuleResource.
 * chkDiffHT and chkDiffLT produce the day-over-day differences that chkDifftempEvent classifies.
 * getWeatherDesc builds a continuation letter plus a detail letter, mergeWeatherCode folds a new
 * summary into a cached day record, and getHistoricalWeatherCode walks cached days, newest first,
 * to emit at most one streak or transition code. The class's methods are static and keep no state
 * of their own.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.reasoner;

import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherStatusCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherFieldCode;

import java.util.ArrayList;
import java.util.List;

public class SummaryReasonerSub {
    static final String TAG = "SummaryReasonerSub";
    
    /**
     * Reports a big daily temperature gap. month must be 1 to 12 because it indexes
     * bigTempGapThresholdArray. Before the gap test, the given high and low are widened with
     * today's recorded extremes, so a gap already seen earlier in the day still counts. For
     * example, a forecast of 20 and 8 with a recorded low of 6 gives a gap of 14, which fires if
     * the month's threshold is at most 14 and 6 is below bigTempGapLowtempMaxThreshold.
     */
    public static boolean chkTempgapEvent(Double highTemp, Double lowTemp, int month, int hour, DSWeatherInfo todayWeatherInfo,
            int locIndex, WeatherRuleResource ruleResource, String daily_source) {
        // For the first location: skip before the KWEATHER daily update hour and from the afternoon on
        if (locIndex == 0
                && (("kweather".equals(daily_source) && hour < ruleResource.kweatherDailyUpdateHour)
                        || hour >= ruleResource.sAfternoon)) {
            return false;
        }
        
        Double lowTempTodaySum = todayWeatherInfo.lowTempOfDay;
        if (lowTempTodaySum != null) {
            lowTemp = getMin(lowTemp, lowTempTodaySum);
        }
        Double highTempTodaySum = todayWeatherInfo.highTempOfDay;
        if (highTempTodaySum != null) {
            highTemp = getMax(highTemp,highTempTodaySum);
        }

        //1. BigTempGap
        //1-1. Calculate scale of temperature difference
        //1-2. chk BigTempGap (threshold dependent on the month)

        if (null == highTemp || null == lowTemp) {
            // Reached only when neither the argument nor today's record supplies a value for one
            // end of the range.
            return false;
        }

        Log.d(TAG, "tempgap : month :" + month + " th : " + ruleResource.bigTempGapThresholdArray[month - 1] + " highTemp : " + highTemp
                + " lowTemp : " + lowTemp);
        // Both conditions are needed: the spread must reach the month's threshold and the low must
        // stay under the maximum low, so a wide spread on a warm day does not fire.
        if ((highTemp - lowTemp) >= ruleResource.bigTempGapThresholdArray[month - 1] && lowTemp < ruleResource.bigTempGapLowtempMaxThreshold) {
            return true;
        }
        
        return false;
    }

    /**
     * Returns today's high minus the previous day's high, or null when either is missing. Today's
     * high is the larger of the argument and the recorded high. The exception is the first
     * location with KWEATHER before kweatherDailyUpdateHour, when only the argument is used.
     * Example: argument 25, recorded 27 and previous day 22 give 27 - 22 = 5.
     */
    public static Double chkDiffHT(Double highTemp, int hour, DSWeatherInfo todayWeatherInfo, int locIndex, boolean isKweather, WeatherRuleResource ruleResource) {
        // For KWEATHER at the first location, today's data is used only after the daily update hour
        if (!(locIndex == 0 && isKweather
                && hour < ruleResource.kweatherDailyUpdateHour)) {
            Double highTempTodaySum = todayWeatherInfo.highTempOfDay;
            if (highTempTodaySum != null) {
                highTemp = getMax(highTemp, highTempTodaySum);
            }
        }
        Double diffHT = null;
        if ((highTemp != null) && (null != todayWeatherInfo.highTempOfBeforeDay)) {
            diffHT = highTemp - todayWeatherInfo.highTempOfBeforeDay;
        }
        
        return diffHT;
    }

    /**
     * Mirror of chkDiffHT for lows: takes the smaller of the argument and today's recorded low,
     * under the same KWEATHER first-location rule, and subtracts the previous day's low. Example:
     * argument 4, recorded 6 and previous day 7 give 4 - 7 = -3; the result is null when either
     * side is missing.
     */
    public static Double chkDiffLT(Double lowTemp, int hour, DSWeatherInfo todayWeatherInfo, int locIndex, boolean isKweather, WeatherRuleResource ruleResource) {
        // For KWEATHER at the first location, today's data is used only after the daily update hour
        if (!(locIndex == 0 && isKweather
                && hour < ruleResource.kweatherDailyUpdateHour)) {
            Double lowTempTodaySum = todayWeatherInfo.lowTempOfDay;
            if (lowTempTodaySum != null) {
                lowTemp = getMin(lowTemp, lowTempTodaySum);
            }
        }
        Double diffLT = null;
        if ((lowTemp != null) && (null != todayWeatherInfo.lowTempOfBeforeDay)) {
            diffLT = lowTemp - todayWeatherInfo.lowTempOfBeforeDay;
        }
        return diffLT;
    }

    /**
     * Classifies today against yesterday as Hotter, Warmer, Cooler, Colder or Null. A hot and a
     * cold flag are set from diffHT and diffLT and, as a fallback, from highTempDiff and
     * lowTempDiff. Only a result with exactly one flag set is mapped, and the mapping then depends
     * on which band today's high or low falls in. Null comes back when today's high or low is
     * missing, when both or neither flag is set, or when the temperature lies outside every band.
     */
    public static ComparableTemp chkDifftempEvent(Double diffHT, Double diffLT, Double highTempTodaySum, Double lowTempTodaySum, int locIndex,
            int locIndexCurrLoc, Double highTemp, Double highTempDiff, Double lowTempDiff, int hour, int phrase, WeatherRuleResource rule) {
        if ((highTempTodaySum == null) || (lowTempTodaySum == null)) {
            return ComparableTemp.Null;
        }

        boolean diffTempHot = false;
        boolean diffTempCold = false;


        Double diffHT_FinalTempcheck = diffHT;
        Double diffLT_FinalTempcheck = diffLT;

        // Both warmer and colder: keep only one of the differences
        if ((diffHT != null) && (diffLT != null)) {
            if ((diffHT >= rule.diffTempWarmerThreshold) && (diffLT <= rule.diffTempColderThreshold)) {
                // When the high rose and the low fell past their thresholds, a location index
                // above locIndexCurrLoc keeps the warmer signal and any other index keeps the
                // colder one. Zeroing the other difference stops both flags from firing.
                if (locIndex > locIndexCurrLoc) {
                    diffLT_FinalTempcheck = 0.0;
                } else {
                    diffHT_FinalTempcheck = 0.0;
                }
            }
        }

        // Hot when the high difference reaches diffTempWarmerThreshold. Failing that, it is also
        // hot when neither day difference is negative, the phrase is non-zero or the hour is
        // before sNight, and highTempDiff reaches diffHTWarmerThreshold. A null day difference
        // counts as not negative here.
        if (((diffHT_FinalTempcheck != null) && (diffHT_FinalTempcheck >= rule.diffTempWarmerThreshold))
                || (((diffHT_FinalTempcheck == null) || (diffHT_FinalTempcheck >= 0.0)) && ((0 != phrase) || (hour < rule.sNight))
                        && ((diffLT_FinalTempcheck == null) || (diffLT_FinalTempcheck >= 0.0)) && (highTempDiff != null)
                        && (highTempDiff >= rule.diffHTWarmerThreshold))) {
            diffTempHot = true;
        }

        // Cold is the mirror test: the low difference is at or below diffTempColderThreshold.
        // Otherwise it needs neither day difference positive, the same phrase-or-hour gate, and
        // either highTempDiff at or below diffHTColderThreshold or, before sAfternoon only,
        // lowTempDiff at or below that same threshold.
        if (((diffLT_FinalTempcheck != null) && (diffLT_FinalTempcheck <= rule.diffTempColderThreshold))
                || (((diffLT_FinalTempcheck == null) || (diffLT_FinalTempcheck <= 0.0)) && ((0 != phrase) || (hour < rule.sNight))
                        && ((diffHT_FinalTempcheck == null) || (diffHT_FinalTempcheck <= 0.0))
                        && (((highTempDiff != null) && (highTempDiff <= rule.diffHTColderThreshold))
                                || ((lowTempDiff != null) && (lowTempDiff <= rule.diffHTColderThreshold) && (hour < rule.sAfternoon))))) {
            diffTempCold = true;
        }

        // Hotter is tested before Warmer, so a high inside both bands yields Hotter, and Warmer
        // also needs the low above thresholdFrigid. On the cold side Cooler is tested first and
        // needs the high below thresholdBlazing.
        if (diffTempHot && !diffTempCold) {
            if (ReasonerUtil.isBetween(highTempTodaySum, rule.lowerthresholdHotter, rule.higherthresholdHotter)) {
                return ComparableTemp.Hotter;
            } else if (ReasonerUtil.isBetween(highTempTodaySum, rule.lowerthresholdWarmer, rule.higherthresholdWarmer)
                    && ReasonerUtil.isGreater(lowTempTodaySum, rule.thresholdFrigid)) {
                return ComparableTemp.Warmer;
            }
        } else if ((diffTempCold && !diffTempHot)) {
            if (ReasonerUtil.isBetween(lowTempTodaySum, rule.lowerthresholdCooler, rule.higherthresholdCooler)
                    && ReasonerUtil.isSmaller(highTempTodaySum, rule.thresholdBlazing)) {
                return ComparableTemp.Cooler;
            } else if (ReasonerUtil.isBetween(lowTempTodaySum, rule.lowerthresholdColder, rule.higherthresholdColder)) {
                return ComparableTemp.Colder;
            }
        }
        return ComparableTemp.Null;

    }

    /**
     * Returns true when the humidity, smoothed over earlier samples, is at or below the dry limit.
     * chkHumidityDry selects humidityDryThreshold; otherwise minHumidityDryThreshold is used. A
     * null current humidity always gives false.
     */
    public static boolean chkHumidityEvent(Double humidity, Double[] previousHumidity, WeatherRuleResource rule,
            boolean chkHumidityDry) {
        int humindex = 0;

        int decisionHumidityValue = (chkHumidityDry) ? rule.humidityDryThreshold : rule.minHumidityDryThreshold;

        if (humidity != null) {
            double weightedHumSum = humidity;
            double weight = 1;
            double ratio = 0.7;

            // With history, the current value has weight 1, sample i has weight 0.7 to the power
            // i+1, and the sum is scaled by 0.3. Example: current 40 with history [50, null] gives
            // 40 + 50*0.7 + 40*0.49 = 94.6, and times 0.3 that is 28.38. The scaled weights add up
            // to 1 - 0.7^(n+1) for n samples, so the result is that fraction of a weighted
            // average; with two samples the fraction is 0.657.
            if ((previousHumidity != null) && (previousHumidity.length > 0)) {
                int nPrevSampleCount = previousHumidity.length;
              
                double nSumHumudity = weightedHumSum;
                for (int i = 0; i < nPrevSampleCount; i++) {
                    // Missing samples fall back to the current humidity
                    double prevHmidity = ((previousHumidity[i] == null) ? humidity : previousHumidity[i]);
                    weight *= ratio;
                    nSumHumudity += prevHmidity * weight;
                }
               
                weightedHumSum = (nSumHumudity * (1 - ratio));
            } else {
                // Without history the raw value is compared; the later check on weightedHumSum,
                // which still holds the raw value, gives the same answer.
                if (humidity <= decisionHumidityValue) {
                    humindex = 1;
                }
            }

            if (weightedHumSum <= decisionHumidityValue) {
                humindex = 1;
            }
        }

        return (humindex == 1) ? true : false;
    }

    /**
     * Strong wind when the speed reaches strongWindSpeedThreshold, inclusive; a null speed gives
     * false. chkRainEvent and chkSnowEvent follow the same pattern with their heavy-fall
     * thresholds.
     */
    public static boolean chkWindEvent(Double windSpeed, WeatherRuleResource rule) {
        if ((windSpeed != null) && (windSpeed >= rule.strongWindSpeedThreshold)) {
            return true;
        }
        return false;
    }

    public static boolean chkRainEvent(Double rainfall, WeatherRuleResource rule) {
        if ((rainfall != null) && (rainfall >= rule.heavyRainFallThreshold)) {
            return true;
        }
        return false;
    }

    public static boolean chkSnowEvent(Double snowfall, WeatherRuleResource rule) {
        if ((snowfall != null) && (snowfall >= rule.heavySnowFallThreshold)) {
            return true;
        }
        return false;
    }

    /**
     * Null-tolerant maximum: returns the second value when the first is null or smaller, otherwise
     * the first. Both null gives null, and a tie returns the first. getMin is the same with the
     * comparison reversed, so getMin(8.0, 6.0) is 6.0.
     */
    public static Double getMax(Double highTempGL, Double highTempNGL) {
        if (null != highTempNGL) {
            if ((null == highTempGL) || highTempGL < highTempNGL) {
                return highTempNGL;
            }
        }
        return highTempGL;
    }

    public static Double getMin(Double lowTempGL, Double lowTempNGL) {
        if (null != lowTempNGL) {
            if ((null == lowTempGL) || lowTempNGL < lowTempGL) {
                return lowTempNGL;
            }
        }
        return lowTempGL;
    }

    /**
     * Builds a two-part code: a continuation letter from getContcode followed by a detail letter
     * chosen by the weather type. Sunny compares sum against 20, Cloudy compares sum against 80,
     * and Rainy and Snowy grade the fall amount. Any other code leaves the detail empty, so only
     * the continuation letter is returned. Example: rain after a different non-none code, with a
     * fall at or above heavyRainFallThreshold, gives S + H = SH.
     */
    public static String getWeatherDesc(WeatherFieldCode weather, WeatherFieldCode preWeather, double sum, Double rainFallSum, Double snowFallSum, WeatherRuleResource rule) {

        // 1. get Contcode
        String contcode = getContcode(weather, preWeather);

        // 2. get details detail
        String forcastdetail = "";
        if (WeatherFieldCode.Sunny.equals(weather)) {
            // 'S' If index < 20
            // 'P' In the other case
            forcastdetail = getSunnyDesc(sum);
        } else if (WeatherFieldCode.Cloudy.equals(weather)) {
            // 'M' If index < 80
            // 'C' In the other case
            forcastdetail = getCloudDesc(sum);
        } else if (WeatherFieldCode.Rainy.equals(weather)) {
            // Rain
            forcastdetail = getRainySnowyDesc(rainFallSum, rule.heavyRainFallThreshold, rule.lightRainFallThreshold);
        } else if (WeatherFieldCode.Snowy.equals(weather)) {
            if((snowFallSum == null) && (rainFallSum != null)) {
                //If summaryWeather has only RainFall, set up SnowFall by RainFall value.
                forcastdetail = getRainySnowyDesc(rainFallSum, rule.heavySnowFallThreshold, rule.lightSnowFallThreshold);
            } else {
                forcastdetail = getRainySnowyDesc(snowFallSum, rule.heavySnowFallThreshold, rule.lightSnowFallThreshold);
            }
        }
        return contcode + forcastdetail;
    }

    /**
     * Grades a fall amount: H at or above the heavy threshold, L below the light one, M in
     * between. A null or zero amount, or a missing threshold, gives N. Example: with heavy 10 and
     * light 3, a fall of 5 gives M, 10 gives H and 2.5 gives L.
     */
    public static String getRainySnowyDesc(Double fallSum, Integer heavyFallThreshold, Integer lightFallThreshold) {
        if ((fallSum != null) && (fallSum != 0.0) && (heavyFallThreshold != null) && (lightFallThreshold != null)) {
            if(fallSum >= heavyFallThreshold) {
                return "H";
            } else if(fallSum < lightFallThreshold) {
                return "L";
            } else {
                return "M";
            }
        } else {
            return "N";
        }
    }

    /**
     * Returns N when there is no previous code or it is none, C when the code repeats, and S when
     * it changes. Enum constants are compared by identity, which is exact for enums.
     */
    private static String getContcode(WeatherFieldCode weather, WeatherFieldCode preWeather) {
        String contcode;
        if ((preWeather == null) || (WeatherFieldCode.none.equals(preWeather))) {
            contcode = Contcode.NA.getCode();
        } else if (weather == preWeather) {
            contcode = Contcode.Continuous.getCode();
        } else {
            contcode = Contcode.Start.getCode();
        }
        return contcode;
    }

    public static String getCloudDesc(double cloud) {
        return (cloud < 80.0 ? "M" : "C");
    }

    /**
     * Returns a two-element list, discomfort level first and heat level second, graded from the
     * worst hour in the series; the result is null when tempC is null or empty. humidity is read
     * at the same indexes, so it needs at least as many entries as tempC. Hours where either value
     * is null are skipped; if all are skipped, both maxima stay 0.0 and are graded from there.
     */
    public static List<Integer> getDiscomportHeatLevel(List<Double> tempC, List<Double> humidity) {
        Integer nDiscomfortLevel;
        Integer nHeatLevel;

        if (tempC == null || tempC.size() == 0) {
            return null;
        }
        final int sCount = tempC.size();
        double maxDiscomfort = 0.0;
        double maxHeat = 0.0;
        for (int idx = 0; idx < sCount; idx++) {
            if (tempC.get(idx) == null || humidity.get(idx) == null) {
                continue;
            }

            //Convert hourly temperature from Celsius to Fahrenheit.
            double tempF = tempC.get(idx) * 1.8 + 32.;
            //Calculate tempF Discomfort Index
            double discomport = getDiscomportValue(tempF, humidity.get(idx));
            // getHeatindexValue returns Celsius while getDiscomportValue stays on the Fahrenheit
            // scale, so the two maxima are graded against their own threshold sets in different
            // units.
            double heat = getHeatindexValue(tempF, humidity.get(idx));
            if (maxDiscomfort < discomport) {
                maxDiscomfort = discomport;
            }
            if (maxHeat < heat) {
                maxHeat = heat;
            }
        }
        List<Integer> alertLevels = new ArrayList<Integer>(2);
        // Calcurate level from DIComport Index
        if (maxDiscomfort > WeatherReasonerResource.DiscomportQuitehighThreshold) {
            nDiscomfortLevel = WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (maxDiscomfort > WeatherReasonerResource.DiscomportHighThreshold) {
            nDiscomfortLevel = WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (maxDiscomfort > WeatherReasonerResource.DiscomportNormalThreshold) {
            nDiscomfortLevel = WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            nDiscomfortLevel = WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
        alertLevels.add(nDiscomfortLevel);

        // Calculate level from Heat Index
        if (maxHeat > WeatherReasonerResource.HeatQuitehighThreshold) {
            nHeatLevel = WeatherReasonerResource.AlertLevelEnum.QUITEBAD.getLevel();
        } else if (maxHeat > WeatherReasonerResource.HeatHighThreshold) {
            nHeatLevel = WeatherReasonerResource.AlertLevelEnum.BAD.getLevel();
        } else if (maxHeat > WeatherReasonerResource.HeatNormalThreshold) {
            nHeatLevel = WeatherReasonerResource.AlertLevelEnum.NORMAL.getLevel();
        } else {
            nHeatLevel = WeatherReasonerResource.AlertLevelEnum.GOOD.getLevel();
        }
        alertLevels.add(nHeatLevel);

        return alertLevels;
    }

    // Heat index from Fahrenheit temperature and relative humidity, returned in Celsius
    private static double getHeatindexValue(double nTemp, double nHumidity) {
        double T = nTemp;
        double R = nHumidity;
        double c1 = -42.379;
        double c2 = 2.04901523;
        double c3 = 10.14333127;
        double c4 = -0.22475541;
        double c5 = -6.83783 * 0.001;
        double c6 = -5.481717 * 0.01;
        double c7 = 1.22874 * 0.001;
        double c8 = 8.5282 * 0.0001;
        double c9 = -1.99 * 0.000001;

        // Polynomial in Fahrenheit temperature and percent humidity. Below 80 °F it is replaced by
        // the temperature itself. Very dry air between 80 and 112 °F lowers it, and humidity above
        // 85% between 80 and 87 °F raises it.
        double hi = c1 + c2 * T + c3 * R + c4 * T * R + c5 * T * T + c6 * R * R + c7 * T * T * R + c8 * T * R * R + c9 * T * T * R * R;

        double adj = 0;
        if (R < 13 && (T >= 80 && T <= 112)) {
            // Example of the dry adjustment: R 5 and T 95 give -(8 * 0.25 * sqrt(1 - 0)) = -2.
            adj = -((13 - R) * 0.25 * Math.sqrt(1.0 - Math.abs(T - 95) / 17.0));
        }
        double hi3 = hi + adj;

        if (T < 80) {
            hi3 = T;
        } else if (R > 85 && (T >= 80 && T < 87)) {
            hi3 += (R - 85) / 10.0 * (87 - T) / 5.0;
        }

        // Converted back to Celsius. Example: 25 °C is 77 °F, which is below 80, so the value
        // stays 77 °F and comes back as 25 °C.
        hi3 = (hi3 - 32) / 1.8;
        return hi3;
    }

    /**
     * Discomfort value on the Fahrenheit scale. Example: 30 °C is 86 °F, and at 60% humidity the
     * value is 86 - 40 * 0.0055 * 28 = 79.84.
     */
    private static double getDiscomportValue(double nTemp, double nHumidity) {
        return nTemp - (100 - nHumidity) * 0.0055 * (nTemp - 58);
    }

    public static String getSunnyDesc(double sunny) {
        return (sunny < 20 ? "S" : "P");
    }

    /**
     * Joins two slot codes as name:name and returns null when neither is set. Only a null code is
     * replaced by the other, so a none code on one side stays in the output when the other side is
     * set.
     */
    public static String getEveningNight(WeatherFieldCode firstCode, WeatherFieldCode secondCode) {
        if (!(firstCode != null && firstCode != WeatherFieldCode.none) && !(secondCode != null && secondCode != WeatherFieldCode.none)) {
            return null;
        }
        
        if(firstCode == null) {
            firstCode = secondCode;
        } else if(secondCode == null) {
            secondCode = firstCode;
        }
        return firstCode.name + ":" + secondCode.name;
    }

    /**
     * Folds a new summary into the cached record for a day and returns that same record, or null
     * when either input is null. A non-null high or low overwrites the cached value. Each slot
     * with a non-empty code either replaces the cached code or is merged so the higher-valued code
     * is kept, depending on hour and nCurrentHour.
     */
    public static WeatherStatusCaching mergeWeatherCode(DSSummaryWeather sumWeather, WeatherStatusCaching data, int nCurrentHour, int hour) {
        if (sumWeather == null) {
            Log.d(TAG, "Current SummaryWeather Information is wrong!");
            return null;
        }

        if (data == null) {
            Log.d(TAG, "Merged Statis Caching should not be empty!!");
            return null;
        }

        if (sumWeather.getHighTemp() != null) {
            data.setHighTemp(sumWeather.getHighTemp());
        }
        if (sumWeather.getLowTemp() != null) {
            data.setLowTemp(sumWeather.getLowTemp());
        }
        
        if ((sumWeather.getMorning() != null) && (sumWeather.getMorning().length() > 0)) {
            // Morning codes are merged when hour is 6 or later or nCurrentHour is past 9;
            // otherwise the new code replaces the cached one. Example: hour 3 with nCurrentHour 7
            // replaces, while hour 8 merges.
            if (hour >= 6) {
                data.setMorningStatus(mergeWeatherCode(sumWeather.getMorning(), data.getMorningStatus()));
            } else if (nCurrentHour < 6) {
                data.setMorningStatus(sumWeather.getMorning());
            } else if (nCurrentHour <= 9) {
                data.setMorningStatus(sumWeather.getMorning());
            } else {
                data.setMorningStatus(mergeWeatherCode(sumWeather.getMorning(), data.getMorningStatus()));
            }
        }

        if ((sumWeather.getAfternoon() != null) && (sumWeather.getAfternoon().length() > 0)) {
            // Same pattern as the morning slot, using 12 for hour and 15 for nCurrentHour.
            if (hour >= 12) {
                data.setAfternoonStatus(mergeWeatherCode(sumWeather.getAfternoon(), data.getAfternoonStatus()));
            } else if (nCurrentHour < 12) {
                data.setAfternoonStatus(sumWeather.getAfternoon());
            } else if (nCurrentHour <= 15) {
                data.setAfternoonStatus(sumWeather.getAfternoon());
            } else {
                data.setAfternoonStatus(mergeWeatherCode(sumWeather.getAfternoon(), data.getAfternoonStatus()));
            }
        }

        if ((sumWeather.getNight() != null) && (sumWeather.getNight().length() > 0)) {
            // The night code is merged from hour 18 on, or when nCurrentHour is past 21; otherwise
            // it replaces the cached code.
            if (hour >= 18) {
                data.setNightStatus(mergeWeatherCode(sumWeather.getNight(), data.getNightStatus()));
            } else if (nCurrentHour < 21) {
                data.setNightStatus(sumWeather.getNight());
            } else if (nCurrentHour <= 21) {
                data.setNightStatus(sumWeather.getNight());
            } else {
                data.setNightStatus(mergeWeatherCode(sumWeather.getNight(), data.getNightStatus()));
            }
        }
        
        return data;
    }

    // Keeps the weather code with the higher value
    private static String mergeWeatherCode(String orignalValue, String targetValue) {

        if (orignalValue == null) {
            return targetValue;
        }

        // Looks up both names in WeatherFieldCode. An unknown original keeps the target, and an
        // unknown target takes the original. Otherwise the original wins only when its value is
        // strictly higher, so a tie keeps the target. A null original returns the target as is.
        WeatherFieldCode[] weatherCode = WeatherFieldCode.values();
        Integer originValue = null;
        Integer prevValue = null;

        int index = 0;
        for (index = 0; index < weatherCode.length; index++) {
            if (weatherCode[index].name.equals(orignalValue)) {
                originValue = weatherCode[index].value;
            }
            if (weatherCode[index].name.equals(targetValue)) {
                prevValue = weatherCode[index].value;
            }
        }

        String mergeValue = targetValue;
        if (originValue != null) {
            if (prevValue == null || prevValue < originValue) {
                mergeValue = orignalValue;
            }
        }
        return mergeValue;
    }

    /**
     * Looks back over cached days, newest at index 0, and returns one code followed by a day
     * count. It returns null when nothing qualifies, when the list is null or empty, or when the
     * first entry is null. Streak counters count matching days from the newest day backwards.
     * Transition counters count earlier days that lacked the weather seen on the newest day.
     */
    public static String getHistoricalWeatherCode(List<WeatherStatusCaching> data, WeatherRuleResource rule,
        int hour, Double todayTemp) {
        if ((data == null) || (data.size() <= 0)) {
            Log.d(TAG, "Not Sufficient Previous Data!!");
            return null;
        }

        // The entry at index 0 is treated as the newest day; its hot, cold, all-sunny, rainy and
        // snowy results start each streak counter at 1 or 0.
        WeatherStatusCaching latestData = data.get(0);
        if (latestData == null) {
            Log.d(TAG, "Lastest data is wrong!!");
            return null;
        }

        // Check contHot and contCold only lastest data
        int nContHot = 0;
        int nContCold = 0;
        if (checkHotDay(latestData, rule )) {
            nContHot = 1;
        }
        if (checkColdDay(latestData, rule)) {
            nContCold = 1;
        }

        // check SunnyDay
        int nContSunny = 0;
        int nTransSunny = 0;
        if (checkSunnyAllDay(latestData)) {
            nContSunny = 1;
        }

        // check RaindDay
        int nContRainy = 0;
        int nTransRainy = 0;
        if (checkRainyDay(latestData)) {
            nContRainy = 1;
        }

        // check SnowDay
        int nContSnowy = 0;
        int nTransSnowy = 0;
        if (checkSnowyDay(latestData)) {
            nContSnowy = 1;
        }

        int nCount = data.size();

        // A counter equal to nDayIdx means every day so far matched, so each streak stops growing
        // at its first miss. A null entry ends the scan for all counters.
        for (int nDayIdx = 1; nDayIdx < nCount; nDayIdx++) {
            WeatherStatusCaching dailyData = data.get(nDayIdx);

            if (dailyData == null) {
                break;
            }

            boolean bSunnySample = checkSunnyDay(dailyData);
            boolean bAllSunnySample = checkSunnyAllDay(dailyData);
            boolean bRainSample = checkRainyDay(dailyData);
            boolean bSnowSample = checkSnowyDay(dailyData);
            // Case ContHot
            if (nContHot == nDayIdx && checkHotDay(dailyData, rule)) {
                nContHot++;
            }

            // Case ContCold
            if (nContCold == nDayIdx && checkColdDay(dailyData, rule)) {
                nContCold++;
            }

            // Case ContSunny
            if (nContSunny == nDayIdx && bAllSunnySample) {
                nContSunny++;
            }

            // Case ContRainy

            if (nContRainy == nDayIdx && bRainSample) {
                nContRainy++;
            }

            // Case ContSnowy
            if (nContSnowy == nDayIdx && bSnowSample) {
                nContSnowy++;
            }

            // Case Sunny Transition
            if ((nContSunny == 1) && (nTransSunny == (nDayIdx - 1)) && !bSunnySample) {
                // Counts earlier days in a row with no sunny slot, but only when the newest day is
                // all-sunny and the day before it was not.
                nTransSunny++;
            }

            // Case Rainy Transition
            if ((nContRainy == 1) && (nTransRainy == (nDayIdx - 1)) && !bRainSample && !bSnowSample) {
                // An earlier day without rain or snow counts only if it had a sunny slot, until
                // three such days are counted; after that any such day counts. Example: newest
                // rainy, then sunny, sunny, sunny, cloudy gives nTransRainy 4.
                if (nTransRainy >= 3 || bSunnySample) {
                    nTransRainy++;
                }
            }

            // Case Snowy Transition
            if ((nContSnowy == 1) && (nTransSnowy == (nDayIdx - 1)) && !bSnowSample) {
                nTransSnowy++;
            }
        }

        StringBuffer bufferData = new StringBuffer();
        /* HotCont: enough hot days in a row and today's temperature at or above the blazing threshold.
         ColdCont: enough cold days in a row and today's temperature at or below the frigid threshold. */
        Log.d(TAG, "Hour : " + hour + " Temp : " + todayTemp + " th:" + rule.thresholdBlazing + "/" + rule.thresholdFrigid);
        // Only the first matching rule writes, because each test needs an empty buffer. The order
        // is hot, cold, sunny streak, sunny transition, rainy streak, rainy transition, snowy
        // streak, snowy transition. Example: nContSunny 3, when it meets contSunnyThreshold, gives
        // SuC3.
        if ((nContHot >= rule.contHotThreshold) && (hour < 10) && (todayTemp != null) && (todayTemp >= rule.thresholdBlazing) &&
                (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.HotCont.getCode());
            bufferData.append(nContHot);
        }

        if ((nContCold >= rule.contColdThreshold) && (hour < 16) && (todayTemp != null) && (todayTemp <= rule.thresholdFrigid) &&
                (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.ColdCont.getCode());
            bufferData.append(nContCold);
        }

        if ((nContSunny >= rule.contSunnyThreshold) && (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.SunnyCont.getCode());
            bufferData.append(nContSunny);
        }
        // Transition thresholds are compared minus one because the newest day is not in the
        // transition count, and the appended number adds it back: nTransSunny 2 with nContSunny 1
        // gives SuT3.
        if (nTransSunny >= (rule.transSunnyThreshold - 1) && (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.SunnyTran.getCode());
            bufferData.append(nTransSunny + nContSunny);
        }

        if ((nContRainy >= rule.contRainyThreshold) && (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.RainyCont.getCode());
            bufferData.append(nContRainy);
        }
        if (nTransRainy >= (rule.transRainyThreshold - 1) && (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.RainyTran.getCode());
            bufferData.append(nTransRainy + nContRainy);
        }

        if ((nContSnowy >= rule.contSnowyThreshold) && (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.SnowyCont.getCode());
            bufferData.append(nContSnowy);
        }
        if (nTransSnowy >= (rule.transSnowyThreshold - 1) && (bufferData.length() == 0)) {
            bufferData.append(HistoricalWeatherCode.SnowyTran.getCode());
            bufferData.append(nTransSnowy + nContSnowy);
        }

        if (bufferData.length() > 0) {
            return bufferData.toString();
        }
        return null;
    }

    /**
     * True when any slot is sunny, unlike checkSunnyAllDay, which needs all three; the rainy and
     * snowy checks below also use the any-slot form.
     */
    private static boolean checkSunnyDay(WeatherStatusCaching data) {
        return ((WeatherFieldCode.Sunny.name.equals(data.getMorningStatus())) ||
                (WeatherFieldCode.Sunny.name.equals(data.getAfternoonStatus())) ||
                (WeatherFieldCode.Sunny.name.equals(data.getNightStatus())));
    }

    private static boolean checkSunnyAllDay(WeatherStatusCaching data) {
        return ((WeatherFieldCode.Sunny.name.equals(data.getMorningStatus())) && (WeatherFieldCode.Sunny.name.equals(data.getAfternoonStatus())) && (WeatherFieldCode.Sunny.name.equals(data.getNightStatus())));
    }

    private static boolean checkRainyDay(WeatherStatusCaching data) {
        return ((WeatherFieldCode.Rainy.name.equals(data.getMorningStatus())) ||
                (WeatherFieldCode.Rainy.name.equals(data.getAfternoonStatus())) ||
                (WeatherFieldCode.Rainy.name.equals(data.getNightStatus())));
    }

    private static boolean checkSnowyDay(WeatherStatusCaching data) {
        return ((WeatherFieldCode.Snowy.name.equals(data.getMorningStatus())) ||
                (WeatherFieldCode.Snowy.name.equals(data.getAfternoonStatus())) ||
                (WeatherFieldCode.Snowy.name.equals(data.getNightStatus())));
    }

    /**
     * Hot and cold days test the cached high and low against the same blazing and frigid
     * thresholds that gate the HotCont and ColdCont codes.
     */
    private static boolean checkHotDay(WeatherStatusCaching data, WeatherRuleResource rule) {
        return ((data.getHighTemp() != null) && (data.getHighTemp() >= rule.thresholdBlazing));
    }

    private static boolean checkColdDay(WeatherStatusCaching data, WeatherRuleResource rule) {
        return ((data.getLowTemp() != null) && (data.getLowTemp() <= rule.thresholdFrigid));
    }

    /**
     * Prefixes for the getHistoricalWeatherCode result, which appends a day count after the code.
     */
    public enum HistoricalWeatherCode {
        Null(""), SunnyCont("SuC"), SunnyTran("SuT"), RainyCont("RaC"), RainyTran("RaT"), SnowyCont("SnC"), SnowyTran("SnT"), HotCont("HoC"), ColdCont("CoC");

        String code;

        HistoricalWeatherCode(String code) {
            this.code = code;
        }

        String getCode() {
            return this.code;
        }
    }

    /**
     * Result of chkDifftempEvent; Null means no comparison applies.
     */
    public enum ComparableTemp {
        Null(""), Warmer("Warmer"), Colder("Colder"), Hotter("Hotter"), Cooler("Cooler");

        ComparableTemp(String comp) {
        }
    }

    /**
     * First letter of the getWeatherDesc result, chosen by getContcode.
     */
    public enum Contcode {
        NA("N"), Start("S"), Continuous("C");

        String code;

        Contcode(String code) {
            this.code = code;
        }

        String getCode() {
            return code;
        }
    }
}
