/*
 * Collects which forecast pollutants are at or above the BAD alert level, or have no usable level.
 * getWorstAirpollutionData checks PM10, PM2.5, yellow dust and ozone in that order. It substitutes
 * the UNDEFINED level for a null or non-positive value and feeds each through getWorsePollution,
 * which appends level and type together. The result lists pollutants in check order, and uvLevel
 * is never read here.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.common;

import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;

import java.util.ArrayList;
import java.util.List;

public class AirPollutionForecast {
    /**
     * Raw per-pollutant levels, where null means the value was not provided.
     */
    public class PollutionForecastLevel {
        public Integer pm10Level;
        public Integer pm25Level;
        public Integer yellowdustLevel;
        public Integer ozoneLevel;
        public Integer uvLevel;
    }

    /**
     * levelList and typeList are parallel: index i in each describes the same pollutant, because
     * entries are only ever appended to both together.
     */
    public class PollutionForecastData {
        public List<Integer> levelList;
        public List<WeatherReasonerResource.ForecastPollutionType> typeList;

        public PollutionForecastData() {
            levelList = new ArrayList<Integer>();
            typeList = new ArrayList<WeatherReasonerResource.ForecastPollutionType>();
        }
    }


    /**
     * Keeps a pollutant when its level is at least BAD's level or equals UNDEFINED's level. A
     * defined level below BAD is dropped. target is mutated in place and also returned.
     */
    protected PollutionForecastData getWorsePollution(PollutionForecastData target, int level, WeatherReasonerResource.ForecastPollutionType type) {
        if (level >= WeatherReasonerResource.AlertLevelEnum.BAD.getLevel() ||
                level == WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel()) {
            target.levelList.add(level);
            target.typeList.add(type);
        }
        return target;
    }


    protected PollutionForecastData getWorstAirpollutionData(PollutionForecastLevel forecastLevel) {
        PollutionForecastData pollutionData = new PollutionForecastData();

        // pm10
        if (forecastLevel.pm10Level != null && forecastLevel.pm10Level > 0) {
            pollutionData = getWorsePollution(pollutionData, forecastLevel.pm10Level, WeatherReasonerResource.ForecastPollutionType.PM10);
        } else {
            pollutionData = getWorsePollution(pollutionData, WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel(), WeatherReasonerResource.ForecastPollutionType.PM10);
        }

        // pm25
        if (forecastLevel.pm25Level != null && forecastLevel.pm25Level > 0) {
            pollutionData = getWorsePollution(pollutionData, forecastLevel.pm25Level, WeatherReasonerResource.ForecastPollutionType.PM25);
        } else {
            pollutionData = getWorsePollution(pollutionData, WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel(), WeatherReasonerResource.ForecastPollutionType.PM25);
        }

        // ydLevel
        if (forecastLevel.yellowdustLevel != null && forecastLevel.yellowdustLevel > 0) {
            pollutionData = getWorsePollution(pollutionData, forecastLevel.yellowdustLevel, WeatherReasonerResource.ForecastPollutionType.YELLOWDUST);
        } else {
            pollutionData = getWorsePollution(pollutionData, WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel(), WeatherReasonerResource.ForecastPollutionType.YELLOWDUST);
        }

        // ozone: No alert for UV yet.
        if (forecastLevel.ozoneLevel != null && forecastLevel.ozoneLevel > 0) {
            pollutionData = getWorsePollution(pollutionData, forecastLevel.ozoneLevel, WeatherReasonerResource.ForecastPollutionType.OZONE);
        } else {
            pollutionData = getWorsePollution(pollutionData, WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel(), WeatherReasonerResource.ForecastPollutionType.OZONE);
        }
        return pollutionData;
    }
}
