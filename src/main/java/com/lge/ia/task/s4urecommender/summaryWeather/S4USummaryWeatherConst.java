/*
 * Holds shared constants for a weather summary feature: content-provider URIs, string keys for
 * weather and caching database fields, intent and rule database keys, and integer command codes,
 * distance thresholds and JSON indices. Every member is public static final and the class has no
 * methods or state, so other classes read the values directly. The command codes and JSON indices
 * are derived from a base constant, so changing that base moves every value built on it. The Uri
 * fields are parsed once, when the class is first initialized.
 */
package com.lge.ia.task.s4urecommender.summaryWeather;

import android.net.Uri;

/**
 * No constructor is declared, so Java supplies a public default one; an instance would carry
 * nothing, because every member is static.
 */
public class S4USummaryWeatherConst {
    /**
     * Reused as the authority base for both platform provider URIs below, so changing it retargets
     * WEATHER_PLATFORM_URI and CLWEATHER_URI together.
     */
    public static final String weatherPkgName = "com.lge.sizechangable.weather.platform";
    /**
     * The provider identifiers are lowercase literals; String.equals is case-sensitive, so a value
     * arriving in any other case would not match them.
     */
    public static final String ACCUWEATHER_CP = "accuweather";
    public static final String WEATHERNEWS_CP = "weathernews";
    public static final String KWEATHER_CP = "kweather";
    public static final String summaryWeatherVersion = "1.5.4";

    /**
     * The first threshold is twenty times the second (100000 against 5000); no unit is stated
     * here, so any distance compared against them must be in whatever unit the callers use.
     */
    public static final int DifferentPlaceDistanceThres = 100000;
    public static final int SamePlaceDistanceThres = 5000;

    public static final String ASYNC_CMD_TYPE_KEY = "commandType";
    public static final String ASYNC_CMD_RESULT_KEY = "result";
    /**
     * Base for the caching database command codes: with 1000 here, insert, select, delete and
     * history insert come out as 1001, 1002, 1003 and 1004.
     */
    public static final int COMMNAD_CACHING_DB_OFFSET = 1000;
    /**
     * These are static final ints built from constant expressions, so javac inlines them where
     * they are used; after editing the base, recompile every class that reads the codes.
     */
    public static final int COMMAND_CACHING_DB_DATA_INSERT = COMMNAD_CACHING_DB_OFFSET + 1;
    public static final int COMMAND_CACHING_DB_DATA_SELECT = COMMNAD_CACHING_DB_OFFSET + 2;
    public static final int COMMAND_CACHING_DB_DATA_DELETE = COMMNAD_CACHING_DB_OFFSET + 3;
    public static final int COMMAND_CACHING_DB_HISTORY_DATA_INSERT = COMMNAD_CACHING_DB_OFFSET + 4;

    /**
     * Initialization reuses the base itself, 1000, so it stays just below the four caching
     * commands and distinct from them, while the test offset at 8000 sits far above that range.
     */
    public static final int COMMNAD_CACHING_DB_INITIALIZE = COMMNAD_CACHING_DB_OFFSET;
    public static final int COMMAND_TEST_OFFSET = 8000;


    public static final String mAlertModeKey = "AlertMode";
    public static final String mSrcModeKey = "srcMode";
    public static final String mWeatherModeKey = "WeatherMode";
    public static final String mSrcModeMatchKey = "KYJ_";
    public static final String mSrcModeAlert = "_Alert";
    public static final String mSrcModeWeather = "_Weather";

    public static final String ROAMING_COUNTRY_US = "US";
    public static final String ROAMING_COUNTRY_IGNORE = "IgnoreRoamingCountry";
    public static final String ROAMING_COUNTRY_IGNORE_FAKE = "IgnoreRoamingCountryFake";
    public static final String ROAMING_COUNTRY_KR = "KR";
    public static final String ROAMING_COUNTRY_NULL = "";

    /**
     * The authority is the package name with ".provider" appended, followed by the WeatherPlatform
     * path segment; CLWEATHER_URI differs only in its final segment.
     */
    public static final Uri WEATHER_PLATFORM_URI = Uri.parse("content://" + weatherPkgName + ".provider/WeatherPlatform");
    public static final Uri CLWEATHER_URI = Uri.parse("content://" + weatherPkgName + ".provider/clweather");

    // for test.
    public static final Uri TEST_WEATHER_PLATFORM_URI = Uri.parse("content://" + "com.lge.ia.testportal.dailybriefing.embedded" + "/TestWeather");
    /**
     * Like the test URI above it, these test URIs share one authority written as a literal rather
     * than built from weatherPkgName, so renaming the platform package leaves them unchanged.
     */
    public static final Uri TEST_ALERT_PLATFORM_URI = Uri.parse("content://" + "com.lge.ia.testportal.dailybriefing.embedded" + "/TestAlert");
    public static final Uri TEST_PAST_WEATHER_URI = Uri.parse("content://" + "com.lge.ia.testportal.dailybriefing.embedded" + "/SummaryWeather_PastData");
    public static final Uri TEST_HISTORY_WEATHER_URI = Uri.parse("content://" + "com.lge.ia.testportal.dailybriefing.embedded" + "/SummaryWeather_HistoryData");
    public static final Uri TEST_LASTEST_WEATHER_URI = Uri.parse("content://" + "com.lge.ia.testportal.dailybriefing.embedded" + "/Lastest_SummaryWeather");

    /**
     * @note for daily
     */
    public static final int newWeatherAppStartVersion = 405000001;

    public static final String WEATHER_LIS_MSG_KEY = "lismsg";

    /***
     * @note location
     */
    public static final String WEATHER_LOC_KEY = "locKey";

    /***
     * @note Weather CP
     */
    public static final String WEATHER_CP_KEY = "cp";


    /**
     * @note weather Intent
     */
    public final static String WEATHER_IDX_KEY = "index";

    /**
     * The two prefixes differ only in the capitalization of the ID part; since startsWith and
     * equals are case-sensitive, a check that accepts both spellings has to test each.
     */
    public final static String WEATHER_INTENT_CityID_PREFIX1 = "cityID:";
    public final static String WEATHER_INTENT_CityID_PREFIX2 = "cityid:";

    /**
     * @note weather info
     */
    public static final String WEATHER_DB_ObservationTime = "observationTime";
    public static final String WEATHER_DB_LocID = "locationID";
    public static final String WEATHER_DB_CPName = "CPName";
    public static final String WEATHER_DB_CityName = "cityName";

    public static final String WEATHER_DB_District = "district";
    public static final String WEATHER_DB_CurrentTemp = "currentTemp";
    public static final String WEATHER_DB_CurrentRealTemp = "currentRealTemp";

    public static final String WEATHER_DB_CurrentHumidity = "currentHumidity";
    public static final String WEATHER_DB_CurrentRainFall = "currentRainFall";
    public static final String WEATHER_DB_CurrentSnowFall = "currentSnowFall";
    public static final String WEATHER_DB_CurrentWindSpeed = "currentWindSpeed";
    public static final String WEATHER_DB_CurrentMaxTemp = "currentMaxTemp";
    public static final String WEATHER_DB_CurrentMinTemp = "currentMinTemp";
    public static final String WEATHER_DB_Gmtoffset = "GMTOffset";
    public static final String WEATHER_DB_GmtoffsetRaw = "GMTOffset_raw";

    public static final String WEATHER_DB_Adminarea = "adminArea";
    public static final String WEATHER_DB_Country = "country";
    public static final String WEATHER_DB_CityIndex = "cityIndex";
    public static final String WEATHER_DB_CreateTime = "createdTime";
    public static final String WEATHER_DB_CurrentCityFlag = "currentLocation";

    /**
     * The day, hour and postfix strings are fragments rather than complete keys; each is a leading
     * or trailing piece, not a full field name.
     */
    public static final String WEATHER_DB_Day_Prefix = "day";
    public static final String WEATHER_DB_Day_MinTemp_Postfix = "_minTemp";
    public static final String WEATHER_DB_Day_MaxTemp_Postfix = "_maxTemp";
    public static final String WEATHER_DB_Icon_Postfix = "_iconFromCP";
    public static final String WEATHER_DB_WeatherText_Postfix = "_weatherText";
    public static final String WEATHER_DB_Date_Postfix = "_date";
    public static final String WEATHER_DB_Hour_Prefix = "hour";
    public static final String WEATHER_DB_Hour_Temp_Postfix = "_temp";
    public static final String WEATHER_DB_Hour_Humidity_Postfix = "_humidity";
    public static final String WEATHER_DB_Hour_RainProbability_Postfix = "_rainProb";
    public static final String WEATHER_DB_Hour_Rainfall_Postfix = "_rainfall";
    public static final String WEATHER_DB_Hour_Snowfall_Postfix = "_snowfall";
    public static final String WEATHER_DB_Hour_WindSpeed_Postfix = "_windSpeed";
    public static final String WEATHER_DB_Hour_Time_Postfix = "_time";

    // add for default(not have)
    public static final String WEATHER_DB_WeatherText = "weatherText";
    public static final String WEATHER_DB_IconNumber = "iconNumberFromCP";
    public static final String WEATHER_DB_LOCALE = "locale";
    public static final String WEATHER_DB_Longitude = "longitude";
    public static final String WEATHER_DB_Latitude = "latitude";
    public static final String WEATHER_DB_DayNight = "daynight";
    public static final String WEATHER_DB_SunRise = "sunRise";
    public static final String WEATHER_DB_SunSet = "sunSet";
    public static final String WEATHER_DB_PM10 = "pm10";
    public static final String WEATHER_DB_Language = "language";
    public static final String WEATHER_DB_isDaylightSaving = "isDaylightSaving";

    // for kweather
    public static final String WEATHER_DB_KWEATHER_LOCALE_KMA = "kma";
    public static final String WEATHER_DB_KWEATHER_LOCALE_WORLD = "world";
    public static final String WEATHER_DB_KWEATHER_SouthKorea_EN = "SouthKorea";
    /**
     * Korean-language counterpart of the English country value on the line above; the source must
     * be compiled as UTF-8 for this literal to keep its characters.
     */
    public static final String WEATHER_DB_KWEATHER_SouthKorea_KR = "대한민국";
    /**
     * Kept as a string rather than an int, so a comparison against it has to use String equality
     * with "-1", not a numeric test.
     */
    public static final String WEATHER_DB_KWEATHER_Daylight_Saving = "-1";

    // temperature unit
    public static final String WEATHER_DB_UnitTemp_Matric = "C";
    /**
     * The first two lines hold unit values and the third holds a key name; a new unit value
     * belongs with the first two.
     */
    public static final String WEATHER_DB_UnitTemp_Imperial = "F";
    public static final String WEATHER_DB_UnitTemp = "unitTemp";

    // speed unit
    public static final String WEATHER_DB_UnitSpeed_Matric = "m/s";
    /**
     * Same split as the temperature group: two unit values, then the key name.
     */
    public static final String WEATHER_DB_UnitSpeed_Imperial = "mi/h";
    public static final String WEATHER_DB_UnitSpeed = "unitSpeed";


    /**
     * Plain int compile-time constants, so javac inlines them at each use site; a changed count
     * only reaches callers after they are recompiled.
     */
    public static final int WEATHER_DB_NUMBER_OF_HOUR = 48;
    public static final int WEATHER_DB_NUMBER_OF_DAY = 6;


    /**
     * Several caching keys repeat literals used elsewhere: cityName, longitude and latitude equal
     * the matching WEATHER_DB_ keys, and "hour" equals WEATHER_DB_Hour_Prefix, so editing one of
     * them does not change its twin.
     */
    public static final String WEATHER_CACHING_DB_LocationKey = "locationKey";
    public static final String WEATHER_CACHING_DB_WeatherCP = "weatherCP";
    public static final String WEATHER_CACHING_DB_UpdateHour = "updateHour";
    public static final String WEATHER_CACHING_DB_Date = "date";
    public static final String WEATHER_CACHING_DB_DateInMilli = "date_in_milli";
    public static final String WEATHER_CACHING_DB_CityName = "cityName";
    public static final String WEATHER_CACHING_DB_CurrentLoc = "is_current";
    public static final String WEATHER_CACHING_DB_Longitude = "longitude";
    public static final String WEATHER_CACHING_DB_Latitude = "latitude";
    public static final String WEATHER_CACHING_DB_Hour = "hour";
    public static final String WEATHER_CACHING_DB_Event = "event";
    public static final String WEATHER_CACHING_DB_Temperature = "temperature";
    public static final String WEATHER_CACHING_DB_Morning = "morning";
    public static final String WEATHER_CACHING_DB_Afternoon = "afternoon";
    public static final String WEATHER_CACHING_DB_Night = "night";
    public static final String WEATHER_CACHING_DB_HighTemperature = "highTemp";
    public static final String WEATHER_CACHING_DB_LowTemperature = "lowTemp";
    public static final String WEATHER_CACHING_DB_SW = "sw";



    /**
     * The indices chain from zero: location 0, current 1, daily 2, and the count is the daily
     * index plus one, giving 3; a new entry after daily has to be chained the same way, with the
     * count moved onto it.
     */
    public static final int INDEX_OF_LOCATION_ACCUWEATHER_JSON = 0;
    public static final int INDEX_OF_CURRENT_ACCUWEATHER_JSON = 1;
    public static final int INDEX_OF_DAILY_ACCUWEATHER_JSON = INDEX_OF_CURRENT_ACCUWEATHER_JSON + 1;
    public static final int NUM_OF_ACCUWEATHER_INPUT_JSON = INDEX_OF_DAILY_ACCUWEATHER_JSON + 1;


    public static final String SP_NAME = "ModeSP";

    // rule
    public static final String RULE_DB_VERSION = "loc_rule_ver";
    public static final String RULE_DB_SNOWY_CONT = "snowy_cont";
    public static final String RULE_DB_RAINY_CONT = "rainy_cont";
    public static final String RULE_DB_SUNNY_CONT = "sunny_cont";
    public static final String RULE_DB_LIGHT_RAIN = "rain_light";
    public static final String RULE_DB_RAINY_TRANS = "rainy_trans";
    public static final String RULE_DB_SUNNY_TRANS = "sunny_trans";
    public static final String RULE_DB_AVG_DRY = "dry_avg";

    /**
     * RULE_DB_COUNTRY holds the same literal as WEATHER_DB_Country, but the two are separate
     * constants.
     */
    public static final String RULE_DB_COUNTRY = "country";
    public static final String RULE_DB_LEVEL = "level";
    public static final String RULE_DB_STATE = "state";
    public static final String RULE_DB_LATITUDE_LOW = "latitude_low";
    public static final String RULE_DB_LATITUDE_HIGH = "latitude_high";
    public static final String RULE_DB_LONGITUDE_LOW = "longitude_low";
    public static final String RULE_DB_LONGITUDE_HIGH = "longitude_high";

    public static final String RULE_DB_HOT_CONT = "hot_cont";
    public static final String RULE_DB_COLD_CONT = "cold_cont";
    public static final String RULE_DB_LIGHT_SNOW = "snow_light";
    public static final String RULE_DB_MODERATE_SNOW = "snow_moderate";
    public static final String RULE_DB_HEAVY_SNOW = "snow_heavy";
    public static final String RULE_DB_MODERATE_RAIN = "rain_moderate";
    public static final String RULE_DB_HEAVY_RAIN = "rain_heavy";
    public static final String RULE_DB_FRIGID = "frigid";
    public static final String RULE_DB_BLAZING = "blazing";
    public static final String RULE_DB_MIN_DRY = "dry_min";

    /**
     * TEMPGAP_LOW begins with the exact text of TEMPGAP_PREFIX, so a startsWith test against the
     * prefix also matches "tempgap_low".
     */
    public static final String RULE_DB_TEMPGAP_PREFIX = "tempgap_";
    public static final String RULE_DB_TEMPGAP = "tempgap";
    public static final String RULE_DB_TEMPGAP_LOW = "tempgap_low";

    public static final String RULE_DB_WIND = "wind";

    /**
     * High and low keys for four bands, hot, cold, warm and cool, two keys each, eight in all.
     */
    public static final String RULE_DB_DIFF_HOT_HIGH = "hot_high";
    public static final String RULE_DB_DIFF_HOT_LOW = "hot_low";
    public static final String RULE_DB_DIFF_COLD_HIGH = "cold_high";
    public static final String RULE_DB_DIFF_COLD_LOW = "cold_low";
    public static final String RULE_DB_DIFF_WARM_HIGH = "warm_high";
    public static final String RULE_DB_DIFF_WARM_LOW = "warm_low";
    public static final String RULE_DB_DIFF_COOL_HIGH = "cool_high";
    public static final String RULE_DB_DIFF_COOL_LOW = "cool_low";

    /**
     * Gap keys exist only for cold and warm, each in high, low, current and average forms; hot and
     * cool have no gap keys here.
     */
    public static final String RULE_DB_DIFF_COLD_HIGH_GAP = "cold_high_gap";
    public static final String RULE_DB_DIFF_COLD_LOW_GAP = "cold_low_gap";
    public static final String RULE_DB_DIFF_WARM_HIGH_GAP = "warm_high_gap";
    public static final String RULE_DB_DIFF_WARM_LOW_GAP = "warm_low_gap";
    public static final String RULE_DB_DIFF_COLD_CUR_GAP = "cold_cur_gap";
    public static final String RULE_DB_DIFF_WARM_CUR_GAP = "warm_cur_gap";
    public static final String RULE_DB_DIFF_COLD_AVG_GAP = "cold_avg_gap";
    public static final String RULE_DB_DIFF_WARM_AVG_GAP = "warm_avg_gap";

}
