/*
 * Holds the static constants used to classify weather and air-quality readings: pollution kind
 * enums, an ordered alert-level enum with labels, numeric thresholds for UV, wind, rain, snow,
 * temperature, air quality, ozone, particulates, humidity, discomfort and heat, plus hour ranges,
 * provider identifiers and summary formatting values. Every field is static and final, so no setup
 * is needed before reading them. Changing one value changes every comparison made against it.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.reasoner;

public class WeatherReasonerResource {

    /**
     * The current set lists PM10, OZONE and KHAI; the forecast set below lists PM10, PM25,
     * YELLOWDUST and OZONE.
     */
    public enum CurrentPollutionType {
        PM10, OZONE, KHAI
    }

    public enum ForecastPollutionType {
        PM10, PM25, YELLOWDUST, OZONE
    }

    /**
     * Grades run from GOOD at 1 to QUITEBAD at 5, each with a Korean and an English label;
     * UNDEFINED uses -1, which lies outside the 1 to 5 range of real grades.
     */
    public enum AlertLevelEnum {

        UNDEFINED(-1, "값없음", "Not Available"),

        GOOD(1, "좋음", "Good"),

        NORMAL(2, "보통", "Normal"),

        LITTLEBAD(3, "약간 나쁨", "Little Bad"),

        BAD(4, "나쁨", "Bad"),

        QUITEBAD(5, "매우나쁨", "Quite Bad");

        int lvl;

        String krText;

        String enText;

        AlertLevelEnum(int lvl, String krText, String enText) {
            this.lvl = lvl;
            this.krText = krText;
            this.enText = enText;
        }

        public int getLevel() {
            return this.lvl;
        }

        @Override
        public String toString() {
            // Level plus English label, for example GOOD gives "1. Good" and UNDEFINED gives "-1.
            // Not Available".
            return this.lvl + ". " + this.enText;
        }
    }

    /**
     * The two UV values are ordered, 7 below 9.
     */
    public static final int uvIndexHighThreshold = 7;

    public static final int uvIndexQuiteHighThreshold = 9;

    public static final int strongWindSpeedThreshold = 8;

    /**
     * Each trans/cont pair belongs to one weather kind: sunny 7 and 3, rainy 10 and 3, snowy 30
     * and 3.
     */
    public static final int transSunnyThreshold = 7;

    public static final int contSunnyThreshold = 3;

    public static final int transRainyThreshold = 10;

    public static final int contRainyThreshold = 3;

    public static final int transSnowyThreshold = 30;

    public static final int contSnowyThreshold = 3;

    /**
     * Light and heavy values come in ordered pairs: rain 2 and 40, snow 5 and 50.
     */
    public static final int lightRainFallThreshold = 2;

    public static final int heavyRainFallThreshold = 40;

    public static final int lightSnowFallThreshold = 5;

    public static final int heavySnowFallThreshold = 50;

    /**
     * Paired by suffix, the lower and higher values are Warmer 10 and 25, Hotter 25 and 35, Cooler
     * 15 and 25, Colder -8 and 15.
     */
    public static final int higherthresholdWarmer = 25;

    public static final int higherthresholdHotter = 35;

    public static final int higherthresholdCooler = 25;

    public static final int higherthresholdColder = 15;

    public static final int lowerthresholdWarmer = 10;

    public static final int lowerthresholdHotter = 25;

    public static final int lowerthresholdCooler = 15;

    public static final int lowerthresholdColder = -8;

    /**
     * Warmer and colder differences mirror each other in sign: plus or minus 7 for temperature, 5
     * for HT and 3 for the average difference further down.
     */
    public static final int diffTempWarmerThreshold = 7;

    public static final int diffHTWarmerThreshold =  5;

    public static final int diffHTColderThreshold = -5;

    public static final int diffTempColderThreshold = -7;

    /**
     * AQI steps rise 50, 100, 250, and the ozone steps rise 0.03, 0.09, 0.15, so each normal value
     * sits below its bad value and each bad value below its quite-bad value.
     */
    public static final int aqiBadThreshold = 100;

    public static final int aqiNormalThreshold = 50;

    public static final int aqiQuiteBadThreshold = 250;

    /**
     * These two ozone categories are integers, unlike the fractional ozone values that follow.
     */
    public static final int ozonCategoryVeryHighAccuWeather = 5;

    public static final int ozonCategoryHighAccuWeather = 4;

    public static final double ozonBadThreshold = 0.09d;

    public static final double ozoneQuiteBadThreshold = 0.15d;

    public static final double ozonNormalThreshold = 0.03d;

    /**
     * PM10 steps rise 30, 80, 150, 400 and PM25 steps rise 50, 100.
     */
    public static final int pm10BadThreshold = 80;

    public static final int pm10NormalThreshold = 30;

    public static final int pm25BadThreshold = 50;

    public static final int pm10QuiteBadThreshold = 150;

    public static final int pm25QuiteBadThreshold = 100;

    public static final int pm10WarningThreshold = 400;

    public static final int humidityDryThreshold = 30;

    public static final int minHumidityDryThreshold = 20;

    public static final int avgTempDiffWarmerThresghold = 3;

    public static final int avgTempDiffColderThresghold = -3;

    public static final int thresholdBlazing = 33;

    public static final int thresholdFrigid = -8;

    /**
     * The three pairs cover 6 to 11, 12 to 17 and 18 to 23 with no gap and no overlap between
     * them.
     */
    public static final int sMorning = 6;

    public static final int eMorning = 11;

    public static final int sAfternoon = 12;

    public static final int eAfternoon = 17;

    public static final int sNight = 18;

    public static final int eNight = 23;

    public static final int sHourTomorrowWeather = 21;

    public static final int contColdThreshold = 1;

    public static final int contHotThreshold = 1;

    public static final int kweatherDailyUpdateHour = 6;

    public static final int hourlyWeatherForecastHourGap = 3;

    /**
     * Provider identifiers as lowercase strings.
     */
    public static final String CP_AccuWeather = "accuweather";

    public static final String CP_KWeather = "kweather";

    public static final String CP_WeatherNews = "weathernews";

    /**
     * Index 0 is a placeholder entry; indexes 1 to 4 hold the four labels.
     */
    public static final String[] cloudSummaryStatus = {"", "Sunny", "Cloudy", "Rainy", "Snowy"};

    public static final int bigTempGapThreshold = 10;

    public static final int bigTempGapLowtempMaxThreshold = 20;

    public static final String COUNTRY_US = "US";

    public static final String COUNTRY_KR = "KR";

    /**
     * Twelve entries: 11 at indexes 2, 3, 4 and 9, and bigTempGapThreshold (10) at every other
     * index.
     */
    public static final int[] bigTempGapThresholdArray =  {bigTempGapThreshold, bigTempGapThreshold, 11, 11, 11, bigTempGapThreshold,
        bigTempGapThreshold, bigTempGapThreshold, bigTempGapThreshold, 11, bigTempGapThreshold, bigTempGapThreshold};

    public static final Integer SummaryReservedDate = 4;


    public static final String SummaryDiscriminator = ":";


    /**
     * 3 * 60 * 60 * 1000 is 10,800,000 milliseconds, three hours, which fits in an Integer.
     */
    public static final Integer AllowedPM10MilliGap = 3 * 60 * 60 * 1000;


    /**
     * Discomfort steps rise 68, 75, 80 and the heat steps below rise 32, 41, 54; both are boxed
     * Integers, so comparisons against them unbox.
     */
    public static final Integer DiscomportNormalThreshold = 68;
    public static final Integer DiscomportHighThreshold = 75;
    public static final Integer DiscomportQuitehighThreshold = 80;

    public static final Integer HeatNormalThreshold = 32;
    public static final Integer HeatHighThreshold = 41;
    public static final Integer HeatQuitehighThreshold = 54;

}
