/*
 * Builds a DailyForecastType from one daily-forecast JSON object, including sun times, the
 * temperature range, day and night blocks, and a filtered air-and-pollen list. Each private helper
 * returns null for a null input and catches its own exceptions, logging a warning and returning
 * null, so a failure inside a helper blanks only that field. getMinMaxTemperatureAccuweatherDaily
 * then reads a parsed forecast back as a Celsius minimum and maximum.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.AirAndPolutionType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DailyForecastType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DayNightType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MinMaxType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.SunType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeatherDailyParser {
    
    static final String TAG = WeatherDailyParser.class.getSimpleName();
    
    /**
     * Returns null for null input, or when an exception escapes the top-level field reads. Helper
     * failures already come back as null fields, so one malformed nested block does not discard
     * the whole day.
     */
    public static DailyForecastType getDailyWeatherData(JSONObject jo) {
        if(jo == null) {
            return null;
        }
        
        try {
            DailyForecastType dailyData = new DailyForecastType();
            dailyData.Date = PrimitiveTypeParser.getStringFromJson(jo, "Date");
            dailyData.EpochDate = PrimitiveTypeParser.getLongFromJson(jo, "EpochDate");
            dailyData.Sun = getSunType(PrimitiveTypeParser.getJsonFromJson(jo, "Sun"));
            dailyData.Temperature = PrimitiveTypeParser.getMinMaxType(PrimitiveTypeParser.getJsonFromJson(jo, "Temperature"));
            dailyData.HoursOfSun = PrimitiveTypeParser.getDoubleFromJson(jo, "HoursOfSun");
            dailyData.AirAndPollen = getEssentialAirPollutionList(PrimitiveTypeParser.getJsonArrayFromJson(jo, "AirAndPollen"));
            dailyData.Day = getDayNightType(PrimitiveTypeParser.getJsonFromJson(jo, "Day"));
            dailyData.Night = getDayNightType(PrimitiveTypeParser.getJsonFromJson(jo, "Night"));
            return dailyData;
        }
        catch(Exception e) {
            Log.w(TAG, "Dailyforecast converting error!!");
            return null;
        }
    }
    
    /**
     * Only the epoch rise and set times are read; any other sun fields in the JSON are ignored.
     */
    private static SunType getSunType(JSONObject jo) {
        if(jo == null) {
            return null;
        }
        
        try {
            SunType sunData = new SunType();
            sunData.EpochRise = PrimitiveTypeParser.getLongFromJson(jo, "EpochRise");
            sunData.EpochSet = PrimitiveTypeParser.getLongFromJson(jo, "EpochSet");
            return sunData;
        }
        catch(Exception e) {
            Log.w(TAG, "SunType converting error!!");
            return null;
        }
    }
    
    /**
     * Null and empty arrays both give null, whereas an array whose entries are all filtered out
     * gives an empty list. getJSONObject throws JSONException for an element that is not an
     * object, which makes the whole list null instead of skipping that element. For example,
     * entries named AirQuality, Grass and UVIndex yield a two-element list.
     */
    private static ArrayList<AirAndPolutionType> getEssentialAirPollutionList(JSONArray jArray) {
        if(jArray == null || jArray.length() == 0) {
            return null;
        }
        
        try {
            int arraySize = jArray.length();
            JSONObject jo;
            // Capacity is the input size, which is an upper bound because filtered entries are
            // dropped.
            ArrayList<AirAndPolutionType> airPollutionList = new ArrayList<AirAndPolutionType>(arraySize);
            AirAndPolutionType apPollution;
            for(int i=0;i<arraySize;i++) {
                jo = jArray.getJSONObject(i);
                if(jo == null) {
                    continue;
                }
                apPollution = getAirPollutionType(jo);
                if(apPollution != null) {
                    airPollutionList.add(apPollution);
                }
            }
            return airPollutionList;
        }
        catch(Exception e) {
            Log.w(TAG, "AirAndPolutionType List converting error!!");
            return null;
        }
    }
    
    /**
     * The name is checked before any other field is read. Only AirQuality and UVIndex entries are
     * kept; any other name, including a missing one, returns null, and the list builder skips it.
     */
    private static AirAndPolutionType getAirPollutionType(JSONObject jo) {
        if(jo == null) {
            return null;
        }
        
        try {
            AirAndPolutionType apPollution = new AirAndPolutionType();
            apPollution.Name = PrimitiveTypeParser.getStringFromJson(jo, "Name");
            if(!"AirQuality".equals(apPollution.Name) && !"UVIndex".equals(apPollution.Name)) {
                return null;
            }
            apPollution.Value = PrimitiveTypeParser.getDoubleFromJson(jo, "Value");
            apPollution.Category = PrimitiveTypeParser.getStringFromJson(jo, "Category");
            apPollution.CategoryValue = PrimitiveTypeParser.getIntegerFromJson(jo, "CategoryValue");
            apPollution.Type = PrimitiveTypeParser.getStringFromJson(jo, "Type");
            return apPollution;
        }
        catch(Exception e) {
            Log.w(TAG, "AirAndPolutionType converting error!!");
            return null;
        }
    }
    
    /**
     * Fills one day or night half: icon and phrases, rain and snow probabilities, wind through
     * getWindType, rain and snow amounts as VUpair values, and hour and cloud-cover figures. The
     * amounts keep their source units; WeatherDayNightParser's getters convert them.
     */
    private static DayNightType getDayNightType(JSONObject jo) {
        if(jo == null) {
            return null;
        }
        
        try {
            DayNightType dayNightDat = new DayNightType();
            dayNightDat.Icon = PrimitiveTypeParser.getStringFromJson(jo, "Icon");
            dayNightDat.ShortPhrase = PrimitiveTypeParser.getStringFromJson(jo, "ShortPhrase");
            dayNightDat.LongPhrase = PrimitiveTypeParser.getStringFromJson(jo, "LongPhrase");
            dayNightDat.RainProbability = PrimitiveTypeParser.getIntegerFromJson(jo, "RainProbability");
            dayNightDat.SnowProbability = PrimitiveTypeParser.getIntegerFromJson(jo, "SnowProbability");
            dayNightDat.Wind = getWindType(PrimitiveTypeParser.getJsonFromJson(jo, "Wind"));
            dayNightDat.Rain = PrimitiveTypeParser.getVuPairType(PrimitiveTypeParser.getJsonFromJson(jo, "Rain"));
            dayNightDat.Snow = PrimitiveTypeParser.getVuPairType(PrimitiveTypeParser.getJsonFromJson(jo, "Snow"));
            dayNightDat.HoursOfPrecipitation = PrimitiveTypeParser.getDoubleFromJson(jo, "HoursOfPrecipitation");
            dayNightDat.HoursOfRain = PrimitiveTypeParser.getDoubleFromJson(jo, "HoursOfRain");
            dayNightDat.CloudCover = PrimitiveTypeParser.getDoubleFromJson(jo, "CloudCover");
            return dayNightDat;
        }
        catch(Exception e) {
            Log.w(TAG, "DayNightType converting error!!");
            return null;
        }
    }
    
    /**
     * Only the speed pair is read into the WindType.
     */
    private static WindType getWindType(JSONObject jo) {
        if(jo == null) {
            return null;
        }
        
        try {
            WindType wind = new WindType();
            wind.Speed = PrimitiveTypeParser.getVuPairType(PrimitiveTypeParser.getJsonFromJson(jo, "Speed"));
            return wind;
        }
        catch(Exception e) {
            Log.w(TAG, "WindType converting error!!");
            return null;
        }
    }
    
    /**
     * Returns a two-element array with the minimum first and the maximum second. A slot is null
     * when the forecast has no temperature, or that bound or its value is missing. Unit type 18 is
     * converted with (x - 32) / 1.8, so 50 becomes 10.0, and every other unit type is returned
     * unchanged. The forecast argument must be non-null.
     */
    public static Double[] getMinMaxTemperatureAccuweatherDaily(DailyForecastType dailyForecast) {
        Double minTemp = null;
        Double maxTemp = null;

        MinMaxType accuForeCastTempInfo = dailyForecast.getTemperature();
        if (accuForeCastTempInfo != null) {
            if (dailyForecast.getTemperature().getMinimum() != null) {
                minTemp = dailyForecast.getTemperature().getMinimum().Value;
                // unit type 18: Fahrenheit, converted to Celsius
                if (dailyForecast.getTemperature().getMinimum().UnitType != null && dailyForecast.getTemperature().getMinimum().UnitType.intValue() == 18 && minTemp != null) {
                    minTemp = (minTemp - 32.0) / 1.8;
                }
            }
            if (dailyForecast.getTemperature().getMaximum() != null) {
                maxTemp = dailyForecast.getTemperature().getMaximum().Value;
                if (dailyForecast.getTemperature().getMaximum().UnitType != null && dailyForecast.getTemperature().getMaximum().UnitType.intValue() == 18 && maxTemp != null) {
                    maxTemp = (maxTemp - 32.0) / 1.8;
                }
            }
        }

        return new Double[] {minTemp, maxTemp};
    }
}
