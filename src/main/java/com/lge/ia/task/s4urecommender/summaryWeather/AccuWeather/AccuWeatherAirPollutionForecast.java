/*
 * Turns a list of AccuWeather air-quality and UV entries into per-pollutant category levels, then
 * writes the worst of them into an alert event record. parseAccuWeatherAirpollutionData fills a
 * PollutionForecastLevel, the inherited getWorstAirpollutionData picks the worst pollutants from
 * it, and parseAccuWeatherAirpollutionForecast joins their levels and types into colon-separated
 * strings and sets the UV forecast only when it reaches the BAD level or equals UNDEFINED.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

import com.lge.ia.task.s4urecommender.summaryWeather.common.AirPollutionForecast;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.AirAndPolutionType;

import java.util.ArrayList;

public class AccuWeatherAirPollutionForecast extends AirPollutionForecast {

    private static final String TAG = AccuWeatherAirPollutionForecast.class.getSimpleName();
    private static final String AirQualityName = "AirQuality";
    private static final String UvName = "UVIndex";
    private static final String OzonType = "Ozone";
    private static final String PmType = "Particle Pollution";

    /**
     * Reads only entries named AirQuality (Ozone or Particle Pollution type) and UVIndex, matched
     * case-insensitively; a later entry of the same kind overwrites an earlier one, and a null
     * list returns an empty level object.
     */
    private PollutionForecastLevel parseAccuWeatherAirpollutionData(ArrayList<AirAndPolutionType> weatherList) {

        PollutionForecastLevel level = new PollutionForecastLevel();
        if (weatherList == null) {
            return level;
        }

        try {
            for (AirAndPolutionType item : weatherList) {
                if (item == null) {
                    continue;
                }
                if (AirQualityName.equalsIgnoreCase(item.getName())) {
                    if (OzonType.equalsIgnoreCase(item.getType())) {
                        level.ozoneLevel = item.getCategoryValue();
                    } else if (PmType.equalsIgnoreCase(item.getType())) {
                        // One Particle Pollution category sets the PM10, PM2.5 and yellow dust
                        // levels alike.
                        level.pm10Level = item.getCategoryValue();
                        level.pm25Level = item.getCategoryValue();
                        level.yellowdustLevel = item.getCategoryValue();
                    }
                }

                if (UvName.equalsIgnoreCase(item.getName())) {
                    level.uvLevel = item.getCategoryValue();
                }
            }
        } catch (Exception e) {
        }

        // Any exception in the loop is swallowed, so the fields set before it are still returned.
        return level;
    }

    public DSSummaryWeather.AlertEventData parseAccuWeatherAirpollutionForecast(DSSummaryWeather.AlertEventData alertEventData,
            ArrayList<AirAndPolutionType> airandPullutionDataList) {
        Log.d(TAG, "parseAccuWeatherAirpollutionForecast entered");

        // Returns the same alertEventData it was given, with the AQI and UV fields possibly
        // changed.
        PollutionForecastLevel pollutionForecastLevel =
                parseAccuWeatherAirpollutionData(airandPullutionDataList);
        PollutionForecastData worstData = getWorstAirpollutionData(pollutionForecastLevel);

        if (worstData != null) {
            if (worstData.levelList.size() > 0) {
                StringBuffer levelBuffer = new StringBuffer();
                StringBuffer typeBuffer = new StringBuffer();
                // The size comes from typeList while the guard checks levelList, so both lists
                // must be the same length. For example, levels [3, 4] with two types give "3:4"
                // and "FIRST:SECOND" built from the enum names.
                int dataSize = worstData.typeList.size();
                levelBuffer.append("");
                typeBuffer.append("");
                // Appends every entry but the last with a trailing ":", then the last one alone,
                // so no separator ends the strings.
                for (int i = 0; i < dataSize - 1; i++) {
                    levelBuffer.append(worstData.levelList.get(i));
                    levelBuffer.append(":");
                    typeBuffer.append(worstData.typeList.get(i).name());
                    typeBuffer.append(":");
                }
                levelBuffer.append(worstData.levelList.get(dataSize - 1));
                typeBuffer.append(worstData.typeList.get(dataSize - 1).name());
                if (levelBuffer.length() > 0 && typeBuffer.length() > 0) {
                    alertEventData.setAqiForecast(levelBuffer.toString());
                    alertEventData.setAqiForecastType(typeBuffer.toString());
                }
            } else {
                // An empty worst list clears both AQI fields; a null worstData leaves them as they
                // were.
                alertEventData.setAqiForecast(null);
                alertEventData.setAqiForecastType(null);
            }
        }

        // A null UV level leaves the UV field untouched.
        if (pollutionForecastLevel.uvLevel != null) {
            // UV below BAD, other than UNDEFINED, clears the field instead of keeping a mild
            // value.
            if (pollutionForecastLevel.uvLevel >= WeatherReasonerResource.AlertLevelEnum.BAD
                    .getLevel()
                    || pollutionForecastLevel.uvLevel == WeatherReasonerResource.AlertLevelEnum.UNDEFINED
                            .getLevel()) {
                alertEventData.setUvForecast(pollutionForecastLevel.uvLevel);
            } else {
                alertEventData.setUvForecast(null);
            }
        }

        return alertEventData;
    }



}
