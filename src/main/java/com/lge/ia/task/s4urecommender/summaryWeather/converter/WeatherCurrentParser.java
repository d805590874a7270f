/*
 * Turns a current-conditions JSON object into a CurrentWeatherData and reads values back out of
 * it. getCurrentWeatherData fills the object field by field through PrimitiveTypeParser. When the
 * observation time string is long enough, it also splits that string into numeric year, month,
 * day, hour and minute. getTemperature reports a Celsius value from the parsed temperature.
 * convertHourlyWeatherData reshapes a parsed current record into an HourlyWeatherData, choosing
 * the rain and snow source by the forecast provider string and relying on WeatherDataConverter's
 * icon mapping to tell snow from rain.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.HourlyWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MetricImperial;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindType;

import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCurrentParser {

    private static final String TAG = WeatherCurrentParser.class.getSimpleName();

	/**
	 * Returns null for a null input and also for any exception raised while reading fields,
	 * because the outer catch takes every Exception and only logs a warning; callers therefore get
	 * null rather than the declared JSONException.
	 */
	public static CurrentWeatherData getCurrentWeatherData(JSONObject jo) throws JSONException {
	    if (jo == null) {
	        return null;
	    }

	    try {
	        CurrentWeatherData currentData = new CurrentWeatherData();
	        currentData.LocalObservationDateTime = PrimitiveTypeParser.getStringFromJson(jo, "LocalObservationDateTime");
	        currentData.EpochTime = PrimitiveTypeParser.getLongFromJson(jo, "EpochTime");
	        currentData.WeatherText = PrimitiveTypeParser.getStringFromJson(jo, "WeatherText");
	        currentData.WeatherIcon = PrimitiveTypeParser.getStringFromJson(jo, "WeatherIcon");
	        currentData.IsDayTime = PrimitiveTypeParser.getStringFromJson(jo, "IsDayTime");
	        currentData.Temperature = PrimitiveTypeParser.getMetricImperialType(PrimitiveTypeParser.getJsonFromJson(jo, "Temperature"));
	        currentData.RealFeelTemperature = PrimitiveTypeParser.getMetricImperialType(PrimitiveTypeParser.getJsonFromJson(jo, "RealFeelTemperature"));
	        currentData.RelativeHumidity = PrimitiveTypeParser.getDoubleFromJson(jo, "RelativeHumidity");
	        currentData.Wind = PrimitiveTypeParser.getWindTypeCurrent(PrimitiveTypeParser.getJsonFromJson(jo, "Wind"));
	        currentData.UVIndex = PrimitiveTypeParser.getIntegerFromJson(jo, "UVIndex");
	        currentData.UVIndexText = PrimitiveTypeParser.getStringFromJson(jo, "UVIndexText");
	        currentData.CloudCover = PrimitiveTypeParser.getDoubleFromJson(jo, "CloudCover");
	        currentData.Past24HourTemperatureDeparture = PrimitiveTypeParser.getMetricImperialType(PrimitiveTypeParser.getJsonFromJson(jo, "Past24HourTemperatureDeparture"));
	        currentData.Precip1hr = PrimitiveTypeParser.getMetricImperialType(PrimitiveTypeParser.getJsonFromJson(jo, "Precip1hr"));
	        currentData.Precipitation = PrimitiveTypeParser.getMetricImperialType(PrimitiveTypeParser.getJsonFromJson(jo, "Precipitation"));
	        currentData.PrecipitationSummary = PrimitiveTypeParser.getPrecipitationSummaryType(PrimitiveTypeParser.getJsonFromJson(jo, "PrecipitationSummary"));

	        // Date parts are cut at fixed offsets (year 0-4, month 5-7, day 8-10, hour 11-13,
	        // minute 14-16), so the string must follow that fixed layout; strings shorter than 25
	        // characters skip this step and the current* fields are not assigned here.
	        if (currentData.LocalObservationDateTime != null && currentData.LocalObservationDateTime.length() >= 25) {
	            // A separate try keeps a malformed time from discarding the whole record: parsing
	            // stops at the first bad part, parts parsed before it keep their values, and the
	            // record is still returned.
	            try {
    	            currentData.currentYear = Integer.parseInt(currentData.LocalObservationDateTime.substring(0, 4));
    	            currentData.currentMonth = Integer.parseInt(currentData.LocalObservationDateTime.substring(5, 7));
    	            currentData.currentDate = Integer.parseInt(currentData.LocalObservationDateTime.substring(8, 10));
    	            currentData.currentHour = Integer.parseInt(currentData.LocalObservationDateTime.substring(11, 13));
    	            currentData.currentMinute = Integer.parseInt(currentData.LocalObservationDateTime.substring(14, 16));
    	            Log.d(TAG, "localCurrent : " + currentData.currentMonth + currentData.currentDate + currentData.currentHour + currentData.currentMinute);
    	        }
                catch (Exception e) {
                    Log.w(TAG, "Abnormal observation time format!");
                }
	        }

	        return currentData;
	    }
	    catch (Exception e) {
	        Log.w(TAG, "Current Data converting error!!");
	        return null;
	    }
	}

	/**
	 * Gives the temperature in Celsius, or null. Metric is preferred whenever it has a value: unit
	 * type 17 or no unit is returned unchanged, and 18 goes through convertFahrenheit2Celsius.
	 * Because Imperial is an else-if branch, a Metric value with any other unit type yields null
	 * without trying Imperial. The argument must be non-null, since it is dereferenced at once.
	 */
	public static Double getTemperature(CurrentWeatherData current) {
        if (current.getTemperature() != null) {
            if (current.getTemperature().Metric != null && current.getTemperature().Metric.Value != null) {
                VUpair metric = current.getTemperature().Metric;
                Integer unitType = metric.UnitType;
                if (unitType == null || unitType.equals(17)) {
                    return metric.Value;
                }
                else if (metric.UnitType.equals(18)) {
                    return UnitType.convertFahrenheit2Celsius(metric.Value);
                }
            }
            else if (current.getTemperature().Imperial != null && current.getTemperature().Imperial.Value != null) {
                VUpair metric = current.getTemperature().Imperial;
                Integer unitType = metric.UnitType;
                if (unitType == null || unitType.equals(18)) {
                    return UnitType.convertFahrenheit2Celsius(metric.Value);
                }
                else if (metric.UnitType.equals(17)) {
                    return metric.Value;
                }
            }
        }
        return null;
    }

    /**
     * Icon, observation time, humidity and epoch time are copied straight across. forcastType then
     * picks the precipitation source; because equals is called on the literal, a null or unknown
     * forcastType simply leaves rain and snow unset.
     */
    public static HourlyWeatherData convertHourlyWeatherData(CurrentWeatherData currentData, String forcastType) {
        HourlyWeatherData hourlyData = new HourlyWeatherData();
        boolean isSnowy = false;

        hourlyData.setWeatherIcon(currentData.getWeatherIcon());
        hourlyData.setEffectiveDate(currentData.getLocalObservationDateTime());
        hourlyData.setRelativeHumidity(currentData.getRelativeHumidity());
        hourlyData.setEpochTime(currentData.getEpochTime());

        // AccuWeather data has a single precipitation amount, so the icon decides where it goes.
        // If the one-argument convertAccuWeatherIcon2Weather maps the icon to snowy or rainsnowy,
        // the amount becomes snow; otherwise it becomes rain. A non-numeric icon makes
        // Integer.parseInt throw NumberFormatException, which is not caught here.
        if ("accuweather".equals(forcastType)) {
            if (currentData.getPrecipitationSummary() != null && currentData.getPrecipitationSummary().getPrecipitation() != null) {
                MetricImperial precipitation = currentData.getPrecipitationSummary().getPrecipitation();

                if (currentData.getWeatherIcon() != null) {
                    String weather = WeatherDataConverter.convertAccuWeatherIcon2Weather(currentData.getWeatherIcon());
                    if (weather != null && weather.length() > 0) {
                        if (weather.equals("snowy") || weather.equals("rainsnowy")) {
                            isSnowy = true;
                        }
                    }
                }

                // Metric wins when it carries a value, and Imperial is only a fallback; the chosen
                // VUpair goes to the setter with its own unit, unconverted.
                if (precipitation.Metric != null && precipitation.Metric.Value != null) {
                    if (isSnowy) {
                        hourlyData.setSnow(precipitation.Metric);
                    }
                    else {
                        hourlyData.setRain(precipitation.Metric);
                    }
                }
                else if (precipitation.Imperial != null && precipitation.Imperial.Value != null) {
                    if (isSnowy) {
                        hourlyData.setSnow(precipitation.Imperial);
                    }
                    else {
                        hourlyData.setRain(precipitation.Imperial);
                    }
                }
            }
        }
        else if ("kweather".equals(forcastType)) {
            if (currentData.getRainFall() != null) {
                if (currentData.getRainFall().Metric != null && currentData.getRainFall().Metric.Value != null) {
                    hourlyData.setRain(currentData.getRainFall().Metric);
                }
                else if (currentData.getRainFall().Imperial != null && currentData.getRainFall().Imperial.Value != null) {
                    hourlyData.setRain(currentData.getRainFall().Imperial);
                }
            }
            if (currentData.getSnowFall() != null) {
                if (currentData.getSnowFall().Metric != null && currentData.getSnowFall().Metric.Value != null) {
                    hourlyData.setSnow(currentData.getSnowFall().Metric);
                }
                else if (currentData.getSnowFall().Imperial != null && currentData.getSnowFall().Imperial.Value != null) {
                    hourlyData.setSnow(currentData.getSnowFall().Imperial);
                }
            }
        }

        // Temperature is handed on as the raw VUpair in its own unit, unlike getTemperature, which
        // converts to Celsius.
        if (currentData.getTemperature() != null) {
            if (currentData.getTemperature().Metric != null && currentData.getTemperature().Metric.Value != null) {
                hourlyData.setTemperature(currentData.getTemperature().Metric);
            }
            else if (currentData.getTemperature().Imperial != null && currentData.getTemperature().Imperial.Value != null) {
                hourlyData.setTemperature(currentData.getTemperature().Imperial);
            }
        }

        // A WindType is always attached, even when the source has no wind. Speed takes the Metric
        // pair whenever that object exists, without checking its value; otherwise it takes the
        // Imperial pair, which may itself be null.
        WindType win = new WindType();
        if (currentData.getWind() != null && currentData.getWind().Speed != null) {
            if (currentData.getWind().Speed.Metric != null) {
                win.Speed = currentData.getWind().Speed.Metric;
            }
            else {
                win.Speed = currentData.getWind().Speed.Imperial;
            }
        }
        hourlyData.setWind(win);

        return hourlyData;
    }
}
