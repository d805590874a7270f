/*
 * Turns one row of a weather cursor from the "weathernews" provider into a DSWeatherInfo and then
 * a SummaryWeatherStatus. getSummaryWeather is the entry point: it reads location, unit and time
 * columns, sets the shared curTime field, calls ReadWeatherData, stores the result through the
 * caching interface, passes it to the callback if one is given, and hands it to
 * WeatherSummaryReasoner. ReadWeatherData fills current, hourly and daily values through the Read*
 * helpers, then merges cached hourly temperatures from ReadCachingWeatherData. Day windows are
 * compared as yyyyMMddHH "scores" parsed to int. Temperatures and wind speeds are converted to
 * Celsius and m/s before use.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.common.ExportWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherCurrentParser;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.EmbeddedWeatherCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.model.SummaryWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.SummaryReasonerSub;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherSummaryReasoner;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.GetMatchedRuleLocation;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.TimeStringUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherIconHashTable;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.HourlyWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MetricImperial;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindTypeCurrent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Keeps per-request state in curTime, so getSummaryWeather must run before the Read* methods that
 * use it, and each call on the same instance overwrites that value.
 */
public class WeatherNewsSummaryWorker3 {
    private static final String TAG = WeatherNewsSummaryWorker3.class.getSimpleName();
    /**
     * Provider name passed to WeatherSummaryReasoner, and to WeatherCurrentParser when current
     * data is turned into an hourly entry.
     */
    String contentProvider = "weathernews";

    /**
     * Observation hour built in getSummaryWeather from the formatted timestamp, with minutes at 0;
     * cleared there before it is rebuilt, and left null if that parsing fails.
     */
    Calendar curTime;
    /**
     * Source mode compared against "real" and "fake" when deciding which air-pollution parsers run
     * for Korean locations.
     */
    String mSrcMode;

    public WeatherNewsSummaryWorker3(String srcMode) {
        mSrcMode = srcMode;
    }

    /**
     * Builds the current-conditions record from the cursor's current columns. The time fields come
     * from curTime, so it must already be set. Each numeric column is parsed inside its own try,
     * so a bad or "NA" value leaves only that field unset and the others are kept.
     */
    public CurrentWeatherData ReadWeatherCurrentData(Cursor cursor, String cu_temp,
            String cu_wind, String startDateTimeStr) throws ParseException {
        CurrentWeatherData curData = new CurrentWeatherData();
        curData.setCurrentYear(curTime.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so 1 is added to store months as 1 to 12.
        curData.setCurrentMonth(curTime.get(Calendar.MONTH)+1);
        curData.setCurrentDate(curTime.get(Calendar.DATE));
        curData.setCurrentHour(curTime.get(Calendar.HOUR_OF_DAY));
        // Stored as epoch seconds, not milliseconds.
        curData.setEpochTime(curTime.getTimeInMillis()/1000);

        // The time fields above are filled before this check, but a null observation time still
        // discards the record, and ReadWeatherData then returns null for the whole request.
        if(startDateTimeStr == null) {
            Log.w(TAG, "current weather observation time is null!! Return null!!");
            return null;
        }
        Log.d(TAG, "curObservationTime : " + startDateTimeStr);
        curData.setLocalObservationDateTime(startDateTimeStr);
        String icon = CursorUtil.getStringFromCursor(cursor, "iconNumberFromCP");
        String weatherText = CursorUtil.getStringFromCursor(cursor, "weatherText");
        String curTemp = CursorUtil.getStringFromCursor(cursor, "currentTemp");
        String curRealTemp = CursorUtil.getStringFromCursor(cursor, "currentRealTemp");
        String curMaxTemp = CursorUtil.getStringFromCursor(cursor, "currentMaxTemp");
        String curMinTemp = CursorUtil.getStringFromCursor(cursor, "currentMinTemp");
        String curWindSpeed = CursorUtil.getStringFromCursor(cursor, "currentWindSpeed");
        String curHumidity = CursorUtil.getStringFromCursor(cursor, "currentHumidity");
        String curRainFall = CursorUtil.getStringFromCursor(cursor, "currentRainFall");
        String curSnowFall = CursorUtil.getStringFromCursor(cursor, "currentSnowFall");
        String pm10Str = CursorUtil.getStringFromCursor(cursor, "pm10");

        Log.v(TAG, "icon : " + icon + " weatherText : " + weatherText + " curTemp :" + curTemp + " curRealTemp :" + curRealTemp + " curMaxTemp : " + curMaxTemp +
                " curMinTemp :" + curMinTemp + " curWindSpeed : " + curWindSpeed + " curHumidity :" + curHumidity +" curRainFall : " + curRainFall + " curSnowFall : " + curSnowFall + " pm10Str :" + pm10Str);
        curData.setWeatherIcon(icon);
        // The icon is parsed with Integer.parseInt outside any try, so a null or non-numeric icon
        // throws NumberFormatException out of this method. ReadWeatherData catches only
        // ParseException, so the exception reaches the catch in getSummaryWeather, which leaves
        // the result null.
        curData.setWeatherText(WeatherIconHashTable.weatherNewsKrIconText.get(Integer.parseInt(icon)));

        // An icon missing from the table gives null, which leaves bRain false and skips rainfall
        // below.
        String iconTxt = WeatherIconHashTable.weatherNewsIconWeather.get(Integer.parseInt(icon));
        boolean bRain = false;
        if(iconTxt != null && !iconTxt.isEmpty()){
            if(iconTxt.equals("rainy") || iconTxt.equals("rainsnowy") || iconTxt.equals("thunder")){
                bRain = true;
            }
        }

        if(curTemp != null && curTemp.length()>0 && !"NA".equalsIgnoreCase(curTemp)) {
            try {
                MetricImperial temp = new MetricImperial();
                VUpair vup = new VUpair();

                // Values arrive in the unit named by cu_temp. Only the exact string "F" triggers
                // conversion; any other unit is taken as already Celsius.
                Double rawTemp = Double.valueOf(curTemp);
                if(rawTemp != null && "F".equals(cu_temp))
                    rawTemp = UnitType.convertFahrenheit2Celsius(rawTemp);

                vup.Value = rawTemp;
                vup.UnitType = 17;
                vup.Unit = "C";
                temp.Metric = vup;
                curData.setTemperature(temp);
            } catch (Exception e) {
                Log.w(TAG, "current Temperature Parse Error!!");
            }
        }

        // Max and min follow the same rule as the current temperature, but are stored as bare
        // VUpair values rather than wrapped in MetricImperial.
        if(curMaxTemp != null && curMaxTemp.length()>0 && !"NA".equalsIgnoreCase(curMaxTemp)) {
            try {
                VUpair maxtemp = new VUpair();
                Double rawMaxTemp = Double.valueOf(curMaxTemp);
                if(rawMaxTemp != null && "F".equals(cu_temp))
                    rawMaxTemp = UnitType.convertFahrenheit2Celsius(rawMaxTemp);

                maxtemp.Value = rawMaxTemp;
                maxtemp.UnitType = 17;
                maxtemp.Unit = "C";
                curData.setMaxTemp(maxtemp);
            } catch (Exception e) {
                Log.w(TAG, "current Max Temperature Parse Error!!");
            }
        }

        if(curMinTemp != null && curMinTemp.length()>0 && !"NA".equalsIgnoreCase(curMinTemp)) {
            try {
                VUpair mintemp = new VUpair();
                Double rawMinTemp = Double.valueOf(curMinTemp);
                if(rawMinTemp != null && "F".equals(cu_temp))
                    rawMinTemp = UnitType.convertFahrenheit2Celsius(rawMinTemp);

                mintemp.Value = rawMinTemp;
                mintemp.UnitType = 17;
                mintemp.Unit = "C";
                curData.setMinTemp(mintemp);
            } catch (Exception e) {
                Log.w(TAG, "current Min Temperature Parse Error!!");
            }
        }

        if(curWindSpeed != null && curWindSpeed.length()>0 && !"NA".equalsIgnoreCase(curWindSpeed)) {
            try {
                WindTypeCurrent windType = new WindTypeCurrent();
                MetricImperial windSpeed = new MetricImperial();
                VUpair wind = new VUpair();
                
                Double rawWindSpeed = Double.valueOf(curWindSpeed);
                // Only the exact unit string "mi/h" is converted to m/s; other units are stored
                // unchanged under the "m/s" label.
                if(rawWindSpeed != null && "mi/h".equals(cu_wind))
                    rawWindSpeed = UnitType.convertMph2Mps(rawWindSpeed);

                wind.Value = rawWindSpeed;
                wind.UnitType = 10;
                wind.Unit = "m/s";
                windSpeed.Metric = wind;
                windType.Speed = windSpeed;
                curData.setWind(windType);
            } catch (Exception e) {
                Log.w(TAG, "current Wind Speed Parse Error!!");
            }
        }

        // Humidity is stored as the parsed number, with no range check or unit conversion.
        if(curHumidity != null && curHumidity.length()>0 && !"NA".equalsIgnoreCase(curHumidity)) {
            try {
                Double humidity = Double.valueOf(curHumidity);
                curData.setRelativeHumidity(humidity);
            } catch (Exception e) {
                Log.w(TAG, "current Humidity Parse Error!!");
            }
        }

        // Rainfall is recorded only when the icon maps to rainy, rainsnowy or thunder. For any
        // other icon the column is ignored, even if it holds a value.
        if(bRain && curRainFall != null && curRainFall.length()>0 && !"NA".equalsIgnoreCase(curRainFall)) {
            try {
                Double rainFall = Double.valueOf(curRainFall);
                if(rainFall != null) {
                    MetricImperial rainValue = new MetricImperial();
                    VUpair rainAmount = new VUpair();

                    rainAmount.Value = rainFall;
                    rainAmount.UnitType = 3;
                    rainAmount.Unit = "mm";
                    rainValue.Metric = rainAmount;
                    curData.setRainFall(rainValue);
                }
            } catch (Exception e) {
                Log.w(TAG, "current Rainfall Parse Error!!");
            }
        }

        // Unlike the other fields there is no "NA" check here; such a value fails Double.valueOf
        // and is only logged. Zero or negative readings are dropped, so a stored pm10 is always
        // positive.
        if(pm10Str != null && pm10Str.length() > 0) {
            try {
                VUpair pm10 = new VUpair();
                pm10.Value = Double.valueOf(pm10Str);
                if(pm10.Value != null && pm10.Value > 0.0) {
                    Log.d(TAG, "pm10 to current data : " + pm10Str + " " + pm10.Value);
                    curData.setPm10(pm10);
                }
            } catch (Exception e) {
                Log.w(TAG, "current pm10 Parse Error!!");
            }
        }

        return curData;
    }

    /**
     * Collects hourly forecasts whose yyyyMMddHH score lies in [startHour, endHour) and converts
     * temperature and wind to Celsius and m/s. startHour and endHour must be numeric strings, or
     * parseInt throws before any row is read.
     */
    public List<HourlyWeatherData> ReadWeatherHourlyData(Cursor cursor, String startHour, String endHour, String cu_temp, String cu_wind, TimeZone deviceLocalTimezone) throws ParseException
    {
        List<HourlyWeatherData> hwDataList = new ArrayList<HourlyWeatherData>();

        int startScore = Integer.parseInt(startHour); 
        int endScore = Integer.parseInt(endHour);

        // Scans at most 48 column groups, hour1 through hour48, in order.
        for(int i = 1; i <=48; i++){
            String date = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_date");
            String hour = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_time");
            // A missing or "NA" date or hour ends the scan, so later column groups are not read
            // even if they are filled.
            if(date == null || "NA".equals(date) || hour == null || "NA".equals(hour)) {
                break;
            }

            String icon = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_iconFromCP");
            String windSpeed = null;
            String rainFall = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_rainfall");
            String snowFall = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_snowfall");
            String rainProb = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_rainProb");
            String temperature = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_temp");
            windSpeed = CursorUtil.getStringFromCursor(cursor, "hour"+i+"_windSpeed");

            Log.v(TAG, "date : " + date + " hour : " + hour + " hIcon :" + icon + " hRain : " +
                    rainFall + " hSnow : " + snowFall + " hRainProb :" + rainProb + " hTemp : " + temperature);

            // Rows whose date is not eight characters, or whose hour is not one or two characters,
            // are skipped, and the scan continues.
            if(date == null || date.length() != 8 || hour == null || !(hour.length() == 1 || hour.length() == 2)) continue;

            // The hour is zero-padded so the ten-character string orders correctly: the date
            // digits followed by hour "7" end in 07, and hour "13" stays 13, before the string is
            // parsed as the comparison score.
            String hr = String.format(Locale.US, "%02d",Integer.valueOf(hour));
            int nHour = Integer.valueOf(hour);
            String forcastDate = date+hr;
            int score = Integer.parseInt(forcastDate);
            if (score < startScore) continue; // forecast date should be same with today.
            if (score >= endScore) continue; // ignore tomorrow transit o clock.

            // Builds the forecast instant in deviceLocalTimezone from the date digits and hour, so
            // the date, hour, ISO string and epoch seconds set below all describe the same moment.
            Calendar hc = TimeStringUtil.createCalendarInstance(Integer.parseInt(date.substring(0,4)), Integer.parseInt(date.substring(4,6)), Integer.parseInt(date.substring(6,8)), nHour, 0, deviceLocalTimezone, deviceLocalTimezone);
            Long hourlyEpochTime = hc.getTimeInMillis()/1000;

            HourlyWeatherData data = new HourlyWeatherData();
            data.setDate(hc.get(Calendar.DATE));
            data.setHour(hc.get(Calendar.HOUR_OF_DAY));
            data.setEffectiveDate(TimeStringUtil.convertCalendarToIsoString(hc, deviceLocalTimezone));
            data.setEpochTime(hourlyEpochTime);

            data.setWeatherIcon(icon);

            boolean bRain = false;
            boolean bSnow = false;
            
            // As with the current data, a non-numeric icon throws out of this method. Every row
            // collected so far is discarded, and the exception ends up in getSummaryWeather's
            // catch.
            String iconTxt = WeatherIconHashTable.weatherNewsIconWeather.get(Integer.parseInt(icon));
            if(iconTxt != null && !iconTxt.isEmpty()) {
                if(iconTxt.equals("rainy") || iconTxt.equals("rainsnowy") || iconTxt.equals("thunder")){
                    bRain = true;
                }

                // Snowy is checked separately from the rain names, and iconTxt equals only one
                // string, so an icon sets at most one of bRain and bSnow.
                if(iconTxt.equals("snowy")){
                    bSnow = true;
                }
            }
            
            if(temperature != null && temperature.length()>0 && !"NA".equalsIgnoreCase(temperature)) {
                try {
                    VUpair temp = new VUpair();
                    Double rawHourTemp = Double.parseDouble(temperature);

                    if(rawHourTemp != null && "F".equals(cu_temp))
                        rawHourTemp = UnitType.convertFahrenheit2Celsius(rawHourTemp);

                    temp.Value = rawHourTemp;
                    temp.UnitType = 17;
                    temp.Unit = "C";
                    data.setTemperature(temp);
                } catch (Exception e) {
                    Log.w(TAG, "houly Temperature Parse Error!!");
                }
            }

            if(windSpeed != null && windSpeed.length()>0 && !"NA".equalsIgnoreCase(windSpeed)) {
                try {
                    WindType ws = new WindType();
                    VUpair wind = new VUpair();

                    Double rawHourWind = Double.valueOf(windSpeed);
                    if(rawHourWind != null && "mi/h".equals(cu_wind))
                        rawHourWind = UnitType.convertMph2Mps(rawHourWind);

                    wind.Value = rawHourWind;
                    wind.UnitType = 10;
                    wind.Unit = "m/s";
                    ws.Speed = wind;
                    data.setWind(ws);
                } catch (Exception e) {
                    Log.w(TAG, "hourly Wind Speed Parse Error!!");
                }
            }

            // Only the rainfall column is used for precipitation: rain icons store it as mm of
            // rain, snowy icons store it as snow, and for other icons it is dropped.
            if(rainFall != null && rainFall.length()>0 && !"NA".equalsIgnoreCase(rainFall)) {
                if(bRain) {
                    try {
                        Double rainPrecipitation = Double.valueOf(rainFall);
                        if(rainPrecipitation != null) {
                            VUpair rain = new VUpair();

                            rain.Value = rainPrecipitation;
                            rain.UnitType = 3;
                            rain.Unit = "mm";
                            data.setRain(rain);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "hourly Rainfall Parse Error!!");
                    }

                } else if (bSnow) {
                    try {
                        // The snow value is the rainfall column scaled by 0.1, so a reading of 25
                        // becomes 2.5 with unit cm.
                        Double snowPrecipitation = Double.valueOf(rainFall);
                        if(snowPrecipitation != null) {
                            VUpair snow = new VUpair();

                            // precipitation value stored as snow depth in cm
                            snow.Value = snowPrecipitation * 0.1;
                            snow.UnitType = 4;
                            snow.Unit = "cm";
                            data.setSnow(snow);
                        }
                    } catch (Exception e) {
                        Log.w(TAG, "hourly Rainfall Parse Error!!");
                    }
                }
            }
            // A row is added once its score falls inside the window, even when every value failed
            // to parse, so an entry may carry only time and icon.
            hwDataList.add(data);
        }
        return hwDataList;
    }

    /**
     * Fills the before-day and day highs and lows from the daily columns. yestDyKey holds the
     * start scores for yesterday, today and tomorrow at indices 0, 1 and 2, and nOfDay shifts
     * which of them count. On a today request index 0 goes to the before-day fields and index 1 to
     * the day fields; on a tomorrow request index 1 goes to before-day and index 2 to day.
     */
    public DSWeatherInfo ReadWeatherDailyTempData(DSWeatherInfo wi, Cursor cursor, List<String> yestDyKey, String cu_temp, boolean isTodayRequest) {
        int nOfDay = !isTodayRequest ? 1 : 0;

        for(int i = 1; i <=6; i++){
            String date = CursorUtil.getStringFromCursor(cursor, "day"+i+"_date");
            Log.v(TAG, "date : " + date);
            if (date == null || date.length() != 8) continue;

            // Appending "00" turns the eight-digit date into a start-of-day score, so it can be
            // matched against the yyyyMMddHH keys in yestDyKey.
            date += "00";
            
            int index = matchOfDayIndex(date, yestDyKey);
            if (index < 0) continue;

            String maxTemperature = CursorUtil.getStringFromCursor(cursor, "day"+i+"_maxTemp");
            String minTemperature = CursorUtil.getStringFromCursor(cursor, "day"+i+"_minTemp");

            // A day is used only when both min and max are present. A value that then fails to
            // parse skips just that day.
            if(minTemperature == null || minTemperature.isEmpty()) 
                continue;

            if(maxTemperature == null || maxTemperature.isEmpty()) 
                continue;

            try{
                Double mindoubleTemp = Double.parseDouble(minTemperature);
                Double maxdoubleTemp = Double.parseDouble(maxTemperature);

                // Both values are converted together, so min and max always share the Celsius
                // scale.
                if("F".equals(cu_temp)){
                    mindoubleTemp = UnitType.convertFahrenheit2Celsius(mindoubleTemp);
                    maxdoubleTemp = UnitType.convertFahrenheit2Celsius(maxdoubleTemp);
                }

                // Any other index, including an unmatched date, leaves the fields untouched. A
                // later day column that matches the same index overwrites an earlier one.
                if(index == nOfDay) {
                    wi.lowTempOfBeforeDay = mindoubleTemp;
                    wi.highTempOfBeforeDay = maxdoubleTemp;
                } else if (index == nOfDay + 1) {
                    wi.lowTempOfDay = mindoubleTemp;
                    wi.highTempOfDay = maxdoubleTemp;
                }
            } catch(NumberFormatException e) {
                Log.w(TAG, "Weathernews Min/Max Temperature Data Parse Exception!!");
            }
        }
        return wi;
    }

    /**
     * Linear search that returns the position of the first exact match of key in dayScoreList, or
     * -1 when key is null or absent; dayScoreList must not be null.
     */
    private int matchOfDayIndex(String key, List<String> dayScoreList) {
        if(key == null) return -1;
        int score = 0;
        int listSize = dayScoreList.size();
        for(int i = 0; i < listSize; i++)  {
            score = i;
            if(key.equals(dayScoreList.get(i))) return score;
        }
        return -1;
    }

    /**
     * Rebuilds a 24-slot hourly temperature array for the before-day from cached entries, indexed
     * by each entry's hour. On a tomorrow request it keeps entries at or after
     * todayStartDateTimeStr, so today's cache becomes the before-day. On a today request it keeps
     * entries in [yesterday start, today start) and also merges the cached highs and lows.
     */
    public DSWeatherInfo ReadCachingWeatherData(DSWeatherInfo wi, List<EmbeddedWeatherCaching> embeddedWeatherCaching,
                                                String yesterdayStartDateTimeStr, String todayStartDateTimeStr, boolean isTodayRequest) {
        Double[] dayTem = new Double[24];
        Double highTemp = null;
        Double lowTemp = null;
        // A null list returns wi unchanged, leaving tempArrayOfBeforeDay as it was.
        if(embeddedWeatherCaching == null)
            return wi;

        final int size = embeddedWeatherCaching.size();
        // Any exception, such as a non-numeric score or an hour outside 0 to 23, is caught, and wi
        // is returned without the new array or merged extremes.
        try{
            int startScore = Integer.parseInt(yesterdayStartDateTimeStr);
            int endScore = Integer.parseInt(todayStartDateTimeStr);

            if(!isTodayRequest) {
                for(int i = 0; i < size; i++){
                    EmbeddedWeatherCaching data = embeddedWeatherCaching.get(i);
                    if(data == null || data.dateHour == null) continue;
                    int cachedScore = Integer.parseInt(data.dateHour);
                    // Later entries with the same hour overwrite earlier ones, so list order
                    // decides which value stays.
                    if(cachedScore < endScore) continue;
                    if(data.temperature != null && data.hour != null)
                        dayTem[data.hour] = data.temperature;
                }
                wi.tempArrayOfBeforeDay = dayTem;
                return wi;
            }

            for(int i = 0; i < size; i++){
                EmbeddedWeatherCaching data = embeddedWeatherCaching.get(i);
                if(data == null || data.dateHour == null) continue;
                int cachedScore = Integer.parseInt(data.dateHour);

                // Keep the past data highest and lowset value
                if(cachedScore < startScore) continue;
                if(cachedScore >= endScore) continue;

                if(data.temperature != null && data.hour != null)
                    dayTem[data.hour] = data.temperature;

                // The last non-null cached high and low in list order are kept, not the extremes
                // across all entries.
                if(data.highTemp != null)
                    highTemp = data.highTemp;

                if(data.lowTemp != null)
                    lowTemp = data.lowTemp;
            }

            wi.tempArrayOfBeforeDay = dayTem;
            // The cached values are merged, through getMax and getMin, with any value already
            // taken from the daily columns.
            wi.highTempOfBeforeDay = SummaryReasonerSub.getMax(wi.highTempOfBeforeDay, highTemp);
            wi.lowTempOfBeforeDay = SummaryReasonerSub.getMin(wi.lowTempOfBeforeDay, lowTemp);
            return wi;
        } catch(Exception e){
            Log.w(TAG, "Read past Weather Data error!");
            return wi;
        }
    }

    /**
     * Wraps a temperature already in Celsius in a VUpair with the same unit label and code used
     * for temperatures throughout this class.
     */
    public VUpair generateTempVUpair(Double t) {
        VUpair v = new VUpair();

        v.Value = t;
        v.Unit = "C";
        v.UnitType = 17;

        return v;
    }

    /**
     * Assembles a DSWeatherInfo in order: current data, then hourly and daily data for the
     * requested day, then cached past temperatures. It returns null only when current data is
     * missing. A ParseException in the hourly step is logged, and the partly filled object is
     * still returned, with hwDataList possibly null.
     */
    public DSWeatherInfo ReadWeatherData(Cursor cursor, int todayDate, boolean isTodayRequest, String cu_temp, String cu_wind,
                List<EmbeddedWeatherCaching> embeddedWeatherCaching, TimeZone deviceLocalTimezone,
                WeatherRuleResource resource, Calendar curTimeCal, String curObservationTime)
    {
        DSWeatherInfo wi = new DSWeatherInfo();

        try {
            wi.currentData = ReadWeatherCurrentData(cursor, cu_temp, cu_wind, curObservationTime);
        } catch (ParseException e) {
            Log.w(TAG, "KWeather Current Data Parse Exception!! ", e);
        }

        CurrentWeatherData c = wi.currentData;
        if(c == null) 
        {
            Log.w(TAG, "Weathernews Current Data is not available - return null");
            return null;
        }

        // Current data counts for the day only on a today request whose day-of-month matches the
        // observation date taken from curTime.
        if(todayDate == c.getCurrentDate() && isTodayRequest)
            wi.bAvailCw = true;
        else
            wi.bAvailCw = false;
        Log.d(TAG, "avail cw : " + wi.bAvailCw);

        List<String> yestDyDate;
        String todayStartDateTimeStr, yesterdayStartDateTimeStr;

        try {
            // localHour is the hour of curTimeCal in deviceLocalTimezone, and it sets how far back
            // to step to reach the start of the day.
            String localScore = TimeStringUtil.convertCalendarToScore(curTimeCal, deviceLocalTimezone);
            int localHour = curTimeCal.get(Calendar.HOUR_OF_DAY);
            if(localScore != null && localScore.length() == 10) {
                //hour information => idx 8~9
                localHour = Integer.parseInt(localScore.substring(8,10));
            } else {
                // Fallback when the score is not ten characters: subtracts the whole-hour
                // difference between the raw offsets of deviceLocalTimezone and the default zone,
                // and wraps a negative result by adding 24. getRawOffset leaves out daylight
                // saving.
                localHour -= (deviceLocalTimezone.getRawOffset() - TimeZone.getDefault().getRawOffset()) / 3600000;
                if(localHour < 0) {
                    localHour += 24;
                }
            }

            // Offsets are whole hours from curTimeCal. With localHour 14 they are -14 for today's
            // start, -38 for yesterday's, +34 for the day after tomorrow and +10 for tomorrow,
            // chosen so each lands on hour 00 of its day.
            todayStartDateTimeStr = TimeStringUtil.calendarToScoreWithOffset(curTimeCal, deviceLocalTimezone, (-1 * localHour));
            yesterdayStartDateTimeStr = TimeStringUtil.calendarToScoreWithOffset(curTimeCal, deviceLocalTimezone, (-24 - localHour));
            String dayAfterTomorrowStartDateTimeStr = TimeStringUtil.calendarToScoreWithOffset(curTimeCal, deviceLocalTimezone, (48-localHour));
            String tomorrowStartDateTimeStr = TimeStringUtil.calendarToScoreWithOffset(curTimeCal, deviceLocalTimezone, (24-localHour));

            Log.d(TAG, "Score : " + yesterdayStartDateTimeStr + ", " + todayStartDateTimeStr + ", , " + tomorrowStartDateTimeStr + ", " + dayAfterTomorrowStartDateTimeStr);
            // The order yesterday, today, tomorrow is the index contract that
            // ReadWeatherDailyTempData relies on.
            yestDyDate = new ArrayList<String>(3);
            yestDyDate.add(yesterdayStartDateTimeStr);
            yestDyDate.add(todayStartDateTimeStr);
            yestDyDate.add(tomorrowStartDateTimeStr);

            if(isTodayRequest) {
                wi.startDateScore = todayStartDateTimeStr;
                // Today's window runs from today's start up to, but not including, tomorrow's
                // start.
                wi.hwDataList = ReadWeatherHourlyData(cursor, todayStartDateTimeStr, tomorrowStartDateTimeStr, cu_temp, cu_wind, deviceLocalTimezone);
                wi = ReadWeatherDailyTempData(wi, cursor, yestDyDate, cu_temp, isTodayRequest);

                if(wi.bAvailCw){
                    // Daily highs and lows from the cursor take precedence. Current max and min
                    // fill only fields that are still null, and only when both exist.
                    if(wi.currentData.getMaxTemp() != null && wi.currentData.getMinTemp() != null) {
                        if(wi.highTempOfDay == null) {
                            wi.highTempOfDay = wi.currentData.getMaxTemp().Value;
                        }
                        if(wi.lowTempOfDay == null) {
                            wi.lowTempOfDay = wi.currentData.getMinTemp().Value;
                        }
                    }
                    // No hourly data left at night: use the current data as hourly data.
                    if(wi.hwDataList != null && wi.hwDataList.size() == 0 && curTime != null && curTime.get(Calendar.HOUR_OF_DAY) >= resource.sNight) {
                        wi.hwDataList.add(WeatherCurrentParser.convertHourlyWeatherData(wi.currentData, contentProvider));
                    }
                }
                // Called last in each branch, so cached values are merged after the daily columns
                // have been read.
                wi = ReadCachingWeatherData(wi, embeddedWeatherCaching, yesterdayStartDateTimeStr, todayStartDateTimeStr, isTodayRequest);
            } else {
                wi.startDateScore = tomorrowStartDateTimeStr;
                // A tomorrow request reads from tomorrow's start to the day after tomorrow's
                // start, and today's values become the before-day.
                wi.hwDataList = ReadWeatherHourlyData(cursor, tomorrowStartDateTimeStr, dayAfterTomorrowStartDateTimeStr, cu_temp, cu_wind, deviceLocalTimezone);
                wi = ReadWeatherDailyTempData(wi, cursor, yestDyDate, cu_temp, isTodayRequest);

                if(wi.bAvailCw && wi.currentData.getMaxTemp() != null && wi.currentData.getMinTemp() != null) {
                    if(wi.highTempOfBeforeDay == null) {
                        wi.highTempOfBeforeDay = wi.currentData.getMaxTemp().Value;
                    }
                    if(wi.lowTempOfBeforeDay == null) {
                        wi.lowTempOfBeforeDay = wi.currentData.getMinTemp().Value;
                    }
                }
                wi = ReadCachingWeatherData(wi, embeddedWeatherCaching, yesterdayStartDateTimeStr, todayStartDateTimeStr, isTodayRequest);
            }
        } catch (ParseException e){
            Log.w(TAG, "KWeather Hourly Data Parse Exception!! ", e);
        }

        return wi;
    }

    /**
     * Entry point for the cursor row at pos. Returns null when cursor, resource or cache interface
     * is null, when timeStamp is null, or when current or hourly data cannot be built. Otherwise
     * it caches the data, passes it to the callback if one is given, and returns the reasoner's
     * summary, which may itself be null.
     */
    public SummaryWeatherStatus getSummaryWeather(Cursor cursor, WeatherRuleResource resource, CachingWeatherDBInterface CacheWeatherDBInterface,
                int pos, Long timeStamp, TimeZone deviceLocalTimezone, JSONObject airPollutionCurrent, JSONObject airPollutionForecast, CallbackInterface.Callback4WeatherData callback)
    {
        WeatherRuleResource wrs = resource;
        CachingWeatherDBInterface cwdbi = CacheWeatherDBInterface;
        Calendar rc = Calendar.getInstance();
        int todayDate = rc.get(Calendar.DATE);

        if(cursor == null || wrs == null || cwdbi == null) return null;

        // Every column below is read from this row. The cursor is also passed on in this position
        // to ReadWeatherData and the air-pollution forecast parser.
        cursor.moveToPosition(pos);
        
        String temperatureUnit = CursorUtil.getStringFromCursor(cursor, "unitTemp");
        String windSpeedUnit = CursorUtil.getStringFromCursor(cursor, "unitSpeed");
        String LocationId = CursorUtil.getStringFromCursor(cursor, "locationID");
        Double lat = CursorUtil.getDoubleFromCursor(cursor, "latitude");
        Double lon = CursorUtil.getDoubleFromCursor(cursor, "longitude");
        String countryStr = CursorUtil.getStringFromCursor(cursor, "country");
        String country = GetMatchedRuleLocation.getMatchedCountry(countryStr);
        String city = CursorUtil.getStringFromCursor(cursor, "cityName");

        String district = CursorUtil.getStringFromCursor(cursor, "adminArea");
        // adminArea is preferred; the district column is the fallback when adminArea is null or
        // "NA".
        if(district == null || "NA".equals(district)) {
            district = CursorUtil.getStringFromCursor(cursor, "district");
        }

        String dayOrNight = CursorUtil.getStringFromCursor(cursor, "daynight");
        String sunrise = CursorUtil.getStringFromCursor(cursor, "sunRise");
        String sunset = CursorUtil.getStringFromCursor(cursor, "sunSet");

        Long updateTime = CursorUtil.getLongFromCursor(cursor, "createdTime");

        boolean bIconNight = false;
        String wIcon = CursorUtil.getStringFromCursor(cursor, "iconNumberFromCP");
        // bIconNight is set for any numeric icon below 40, and it later gates the Korean
        // air-pollution handling.
        if(wIcon != null) {
            try{
                if(Integer.parseInt(wIcon) < 40)
                    bIconNight = true;
            } catch (NumberFormatException e) {
                Log.w(TAG, "wIcon is null!");
            }
        }
        boolean bKrDomestic = false;
        boolean isTodayRequest = true;
        String localScore = null;
        // timeStamp is formatted in the JVM default zone, because the formatter's zone is not set.
        if(timeStamp != null) {
            SimpleDateFormat dateTimeFormatter = new SimpleDateFormat("yyyyMMddHH", Locale.US);
            localScore = dateTimeFormatter.format(new Date(timeStamp));
            Log.d(TAG, "isoFormat timezone info : " + localScore);
            rc.setTimeInMillis(timeStamp);
            int curHour = rc.get(Calendar.HOUR_OF_DAY);
            //Use after 9pm at night
            if(curHour >= 21){
                // From hour 21 the request switches to tomorrow: rc moves one day forward, so
                // todayDate becomes the next day-of-month and isTodayRequest turns false.
                rc.add(Calendar.DATE, 1);
                isTodayRequest = false;
            }
            todayDate = rc.get(Calendar.DATE);
        }

        // Both a night icon and the matched country "SouthKorea" are required.
        if(bIconNight && "SouthKorea".equals(country))
            bKrDomestic = true;
        
        Log.d(TAG, "unitTemp : " + temperatureUnit + " unitSpeed : " + windSpeedUnit + " updateMillis : " + timeStamp + " localized Time : " +
        localScore + " bKrDomestic : " + bKrDomestic);
        
        // A null timeStamp leaves localScore null, so the whole request ends here.
        if (localScore == null || localScore.length() < 10){
            Log.w(TAG, "Weathernews DB Current Observation Time is wrong!!");
            return null;
        }

        // Cleared before rebuilding, so a failed parse below cannot leave behind a value from an
        // earlier call.
        curTime = null;
        DSWeatherInfo w = null;
        try{
            int curYear = Integer.parseInt(localScore.substring(0, 4));
            int curMonth = Integer.parseInt(localScore.substring(4, 6));
            int curDate = Integer.parseInt(localScore.substring(6, 8));
            int curHour = Integer.parseInt(localScore.substring(8, 10));
            // The yyyyMMddHH digits from the default-zone string are reused as wall-clock fields
            // in deviceLocalTimezone.
            curTime = TimeStringUtil.createCalendarInstance(curYear, curMonth, curDate, curHour, 0, deviceLocalTimezone, deviceLocalTimezone);
            String curObservationTime = TimeStringUtil.convertCalendarToIsoString(curTime, deviceLocalTimezone);
            Log.d(TAG, "curTime : " + curObservationTime);

            Calendar deviceLocalOldTime = Calendar.getInstance();
            // updateTime is unboxed here, so a missing createdTime throws into the catch below and
            // w stays null.
            deviceLocalOldTime.setTimeInMillis(updateTime);
            String deviceLocalScore = TimeStringUtil.convertCalendarToScore(deviceLocalOldTime, deviceLocalTimezone);
            Log.d(TAG, "deviceLocalScore : " + deviceLocalScore);
            deviceLocalOldTime.setTimeZone(deviceLocalTimezone);
            // cwdbi.select supplies the cached entries for this location that
            // ReadCachingWeatherData merges.
            w = ReadWeatherData(cursor, todayDate, isTodayRequest, temperatureUnit, windSpeedUnit,
                        cwdbi.select(lat, lon, city, LocationId), deviceLocalTimezone, wrs, deviceLocalOldTime, curObservationTime);
        } catch (Exception e) {
            Log.w(TAG, "current time parsing error!! weather code set to null!!");
        }

        // hwDataList is null when the hourly step failed, and that rejects the request even though
        // current data exists.
        if(w == null || w.currentData == null || w.hwDataList == null)
        {
            Log.w(TAG, "Input weather data is wrong!! Return empty sws!");
            return null;
        }

        w.locationKey = LocationId;

        String locTime = null;
        try {
            // The cache key is the observation date as yyyyMMdd, with the hour passed separately.
            // deleteOldData runs after insert with the same date, and a failure in either is only
            // logged.
            locTime = String.format(Locale.US, "%04d%02d%02d", w.currentData.getCurrentYear(), w.currentData.getCurrentMonth(), w.currentData.getCurrentDate());
            
            Log.d(TAG, "cache local current : " + locTime);
            cwdbi.insert(w, locTime, String.valueOf(w.currentData.getCurrentHour()), lat, lon, city, LocationId, isTodayRequest);

            cwdbi.deleteOldData(locTime);
        } catch (Exception e) {
            Log.w(TAG, "Error durtion insert current data");
        }

        // Export happens before reasoning, so the callback sees the data even when the summary
        // later fails or comes back null.
        if(callback != null) {
            ExportWeatherData.exportCursorObject(cursor, pos, callback);
            ExportWeatherData.exportDSWeatherInfo(w, callback);
        }
    
        // The reasoner gets 1 for a tomorrow request and 0 for a today request, plus whether at
        // least one hourly entry exists.
        boolean bYestDay = isTodayRequest ? false : true;
        boolean bHasHrlyWeatherData = w.hwDataList.size() >= 1 ? true : false;
        SummaryWeatherStatus summaryRet = null;
        try{
            summaryRet = WeatherSummaryReasoner.getWeatherSummary(w, contentProvider, bYestDay ? 1 : 0, bHasHrlyWeatherData, wrs, CacheWeatherDBInterface);

            // Extra fields are set only when the reasoner returned a summary with a non-null inner
            // weather object.
            if(summaryRet != null && summaryRet.getSummaryWeather() != null) {
                summaryRet.setCityName(city);
                summaryRet.setLocationID(LocationId);
                summaryRet.setLocalTime(timeStamp);
                // Day or night is decided from the cursor's daynight, sunrise and sunset values at
                // the request timestamp.
                if(timeStamp != null) {
                    long timeStampToSet = (long)timeStamp;
                    summaryRet.getSummaryWeather().setDaytime(WeatherUtil.getDayNight(dayOrNight, sunrise, sunset, timeStampToSet));
                }
                if(bKrDomestic) {
                    // An existing alert event is extended; otherwise a new inner AlertEventData is
                    // created on the same summary.
                    DSSummaryWeather.AlertEventData al = summaryRet.getSummaryWeather().getAlertEvent();
                    if(al == null)
                        al = summaryRet.getSummaryWeather().new AlertEventData();
                    Double pm10 = null;
                    if(w.currentData != null && w.currentData.getPm10() != null) {
                        pm10 = w.currentData.getPm10().Value;
                        Log.d(TAG, "pm10 from current data : " + pm10);
                        // Only a positive pm10 is copied into the result. The same value, null or
                        // not, is passed to the current air-pollution parser.
                        if(pm10 != null && pm10 > 0.0)
                            summaryRet.setPm10(pm10);
                    }

                    Log.d(TAG, "mSrcMode : "  + mSrcMode +" reqToday :" + isTodayRequest);
                    // The current parser runs only when the forecast JSON is non-null, the mode is
                    // "real" and the request is for today.
                    if(airPollutionForecast != null && "real".equals(mSrcMode) && isTodayRequest) {
                        al = new WeathernewsAirPollutionCurrent().parseAirpollutionCurrentData(district, al, airPollutionCurrent, wrs, pm10);
                    }

                    // The alert event is written back only in this branch, so a result from the
                    // current parser is stored only when this condition also holds.
                    if (airPollutionForecast != null || "fake".equals(mSrcMode)) {
                        al = new WeathernewsAirPollutionForecast().parseAirpollutionForecast(todayDate, district, al, airPollutionForecast, String.valueOf(w.currentData.getCurrentHour()), mSrcMode, cursor);
                        summaryRet.getSummaryWeather().setAlertEvent(al);
                    }
                }
            }
        } catch (NumberFormatException e) {
            // Each exception is only logged, and summaryRet keeps whatever value it had, which is
            // null if the reasoner itself threw.
            Log.w(TAG, "WeatherNews getWeatherSummary NumberFormat Exception!! " + e);
        } catch (ParseException e) {
            Log.w(TAG, "WeatherNews getWeatherSummary Parse Exception!! " + e);
        } catch (Exception e) {
            Log.w(TAG, "KWeather getWeatherSummary Exception by other reason!! " + e);
        }

        return summaryRet;
    }
}
