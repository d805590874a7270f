/*
 * Static helpers turn raw weather-provider text fields into the app's typed weather values:
 * condition labels by code, temperatures, wind speeds, humidity, rain probability, rainfall,
 * snowfall and PM10. Each parser returns null for null, empty or unparseable input instead of
 * throwing. Parse failures are logged as warnings. Temperature and wind helpers normalize to
 * Celsius and metres per second when told the input is "F" or "mi/h". Rain and snow strings pass
 * through parseKWeatherRainSnow, which picks one half of a colon-separated value and reduces a
 * "x~y" range to its larger end through getMax. Apart from the constant label table there is no
 * shared state, so the methods can be called in any order.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MetricImperial;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindTypeCurrent;

public class KWeatherDataParser {
    /**
     * Tag passed to Log for every warning this class writes.
     */
    private final static String TAG = KWeatherDataParser.class.getSimpleName();
    /**
     * Condition labels indexed by weather type code minus one. Each entry pairs Korean text with
     * English text. getWeatherText is the only reader in this class.
     */
    private final static String[] kWeatherIconText = new String[] { "맑음/Fair", "구름 조금/Partly Cloudy",
            "구름 많음/Mostly Cloudy", "흐림/Cloudy", "흐린후 차차 갬/Cloudy to Clear", "맑은후 차차 흐려짐/Gradual Cloudly",
            "소나기/Cloudy with Shower", "(새벽/아침/오전)소나기/Cloudy with Shower",
            "(낮/오후/밤)소나기/Cloudy with Shower", "흐리고 비/Cloudy with Rain", "(새벽/아침/오전)비/Cloudy with Rain",
            "(낮/오후/밤)비/Cloudy with Rain", "차차 흐려져 비/Gradual Cloudy with Rain",
            "차차 흐려져 낮/오후/밤 비/Gradual Cloudy with Rain", "비온후 갬/Rain to Clear",
            "(새벽/아침/오전)비온 후 갬/Shower to Clear", "(낮/오후/밤)비온후 갬/Shower to Clear",
            "흐리고 눈/Cloudy with Snow", "(새벽/아침/오전)눈/Cloudy with Snow",
            "(낮/오후/밤)눈/Cloudy with Snow", "차차 흐려저 (새벽/아침/오전) 눈/Gradual Cloudy with Snow",
            "차차 흐려져 (낮/오후/밤) 눈/Gradual Cloudy with Snow", "눈온후 갬/Snow to Clear",
            "(새벽/아침/오전)눈 온후 갬/Snow to Clear", "(낮/오후/밤)눈온후 갬/Snow to Clear",
            "비 또는 눈/Rain or Snow", "(새벽/아침/오전)비 또는 눈/Rain or Snow",
            "(낮/오후/밤)비 또는 눈/Rain or Snow", "차차 흐려져 비 또는 눈/Gradual Cloudy with Rain or Snow",
            "차차 흐려져 (낮/오후/밤)비 또는 눈/Gradual Cloudy with Rain or Snow", "눈 또는 비/Snow or Rain",
            "(새벽/아침/오전)눈 또는 비/Snow or Rain", "(낮/오후/밤)눈 또는 비/Snow or Rain",
            "차차 흐려져 눈 또는 비/Gradual Cloudy with Rain or Snow",
            "차차 흐려져 (낮/오후/밤)눈 또는 비/Gradual Cloudy with Rain or Snow", "비 또는 눈/눈 또는 비 온 후 갬/Rain or Snow to Clear",
            "(새벽/아침/오전)비 또는 눈/눈 또는 비 온 후 갬//Rain or Snow to Clear",
            "(낮/오후/밤)비 또는 눈/눈 또는 비 온 후 갬", "천둥번개/Thunderstorm", "안개/Foggy" };

    /**
     * Maps a 1-based code to its label: code 1 gives the first entry and the highest valid code
     * equals the array length. Zero, negative codes or codes past the end return null rather than
     * throwing an index error.
     */
    public static String getWeatherText(int weatherTypeCode) {
        String weatherText = null;
        if (weatherTypeCode >= 1 && weatherTypeCode <= kWeatherIconText.length) {
            weatherText = kWeatherIconText[weatherTypeCode - 1];
        }
        return weatherText;
    }

    /**
     * Parses a Celsius reading into a MetricImperial with only its Metric half assigned here. Null
     * or empty input returns null without a log line. Text such as "abc" makes Double.valueOf
     * throw; that is caught, logged and also turned into null. For "21.5" the result holds Value
     * 21.5, Unit "C" and UnitType 17.
     */
    public static MetricImperial getTemperatureMetric(String strTemperature) {
        MetricImperial temperature = null;
        Double doubleTemp = null;
        if (strTemperature != null && strTemperature.length() > 0) {
            try {
                VUpair metric = null;
                temperature = new MetricImperial();
                metric = new VUpair();
                doubleTemp = Double.valueOf(strTemperature);
                if (doubleTemp != null) {

                    metric.Value = doubleTemp;
                    metric.UnitType = 17;
                    metric.Unit = "C";
                    temperature.Metric = metric;
                } else {
                    temperature = null;
                }
            } catch (NumberFormatException e) {
                temperature = null;
                Log.w(TAG, "temperature Parse Error!!");
            }
        }
        return temperature;
    }
    
    /**
     * Same parsing and null rules as the one-argument getTemperatureMetric, but returns the bare
     * VUpair for callers that do not need the MetricImperial wrapper.
     */
    public static VUpair getTemperatureVupair(String strTemperature) {
        VUpair metric = null;
        Double doubleTemp = null;
        if (strTemperature != null && strTemperature.length() > 0) {
            try {
                metric = new VUpair();
                doubleTemp = Double.valueOf(strTemperature);
                if (doubleTemp != null) {

                    metric.Value = doubleTemp;
                    metric.UnitType = 17;
                    metric.Unit = "C";
                } else {
                    metric = null;
                }
            } catch (NumberFormatException e) {
                metric = null;
                Log.w(TAG, "temperature Parse Error!!");
            }
        }
        return metric;
    }
    
    /**
     * Normalizes to Celsius before storing. Only the exact string "F" triggers
     * UnitType.convertFahrenheit2Celsius. A null unit, or any other unit, is stored as given. The
     * comparison is case-sensitive, so "f" is not converted. The stored Unit is always "C"
     * whichever branch ran.
     */
    public static MetricImperial getTemperatureMetric(String strTemperature, String unit) {
        MetricImperial temperature = null;
        Double doubleTemp = null;
        if (strTemperature != null && strTemperature.length() > 0) {
            try {
                VUpair metric = null;
                temperature = new MetricImperial();
                metric = new VUpair();
                doubleTemp = Double.valueOf(strTemperature);
                if (doubleTemp != null) {
                    if ("F".equals(unit)) {
                        doubleTemp = UnitType.convertFahrenheit2Celsius(doubleTemp);
                    }
                    metric.Value = doubleTemp;
                    metric.UnitType = 17;
                    metric.Unit = "C";
                    temperature.Metric = metric;
                } else {
                    temperature = null;
                }
            } catch (NumberFormatException e) {
                temperature = null;
                Log.w(TAG, "temperature Parse Error!!");
            }
        }
        return temperature;
    }

    /**
     * VUpair counterpart of the two-argument getTemperatureMetric, with the same "F" conversion
     * rule and the same null results on empty or non-numeric input.
     */
    public static VUpair getTemperatureVupair(String strTemperature, String unit) {
        VUpair metric = null;
        Double doubleTemp = null;
        if (strTemperature != null && strTemperature.length() > 0) {
            try {
                metric = new VUpair();
                doubleTemp = Double.valueOf(strTemperature);
                if (doubleTemp != null) {
                    if ("F".equals(unit)) {
                        doubleTemp = UnitType.convertFahrenheit2Celsius(doubleTemp);
                    }
                    metric.Value = doubleTemp;
                    metric.UnitType = 17;
                    metric.Unit = "C";
                } else {
                    metric = null;
                }
            } catch (NumberFormatException e) {
                metric = null;
                Log.w(TAG, "temperature Parse Error!!");
            }
        }
        return metric;
    }

    /**
     * Returns the text after a single colon, still unparsed, e.g. "NE:3.4" gives "3.4". Input with
     * no colon gives null. So does input that does not split into exactly two parts: "a:b:c" gives
     * three, and "a:" gives just ["a"] because split drops trailing empty strings.
     */
    public static String parseKWeatherWindSpeed(String field) {
        String strWindSpeed = null;
        try {
            if (field != null && !field.isEmpty()) {
                if (field.contains(":")) {
                    String windSpeedSplitArr[] = field.split(":");
                    if (windSpeedSplitArr != null && windSpeedSplitArr.length == 2) {
                        strWindSpeed = windSpeedSplitArr[1];
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "windSpeed Parse Error!!");
        }

        return strWindSpeed;
    }
    
    /**
     * Builds a WindTypeCurrent whose Speed is a MetricImperial holding the parsed number in its
     * Metric half, with Unit "m/s" and UnitType 10. The input is taken as already in metres per
     * second; no conversion is done. Any exception during parsing yields null.
     */
    public static WindTypeCurrent getWindSpeedCurrent(String strWindSpeed){
        WindTypeCurrent windSpeed = null;
        Double doubleWindSpeed = null;
        if (strWindSpeed != null && strWindSpeed.length() > 0) {
            try {
                windSpeed = new WindTypeCurrent();
                MetricImperial speed = new MetricImperial();
                VUpair metric = new VUpair();
                doubleWindSpeed = Double.valueOf(strWindSpeed);
                if (doubleWindSpeed != null) {
                    metric.Value = doubleWindSpeed;
                    metric.UnitType = 10;
                    metric.Unit = "m/s";
                    speed.Metric = metric;
                    windSpeed.Speed = speed;
                } else {
                    windSpeed = null;
                }
            } catch (Exception e) {
                windSpeed = null;
                Log.w(TAG, "Current Wind Speed Parse Error!!");
            }
        }
        return windSpeed;
    }
    
    /**
     * Same as the one-argument getWindSpeedCurrent, except that a unit of exactly "mi/h" first
     * converts the value through UnitType.convertMph2Mps. Other units are stored unchanged, still
     * labeled "m/s".
     */
    public static WindTypeCurrent getWindSpeedCurrent(String strWindSpeed, String unit){
        WindTypeCurrent windSpeed = null;
        Double doubleWindSpeed = null;
        if (strWindSpeed != null && strWindSpeed.length() > 0) {
            try {
                windSpeed = new WindTypeCurrent();
                MetricImperial speed = new MetricImperial();
                VUpair metric = new VUpair();
                doubleWindSpeed = Double.valueOf(strWindSpeed);
                if (doubleWindSpeed != null) {
                    if ("mi/h".equals(unit)) {
                        doubleWindSpeed = UnitType.convertMph2Mps(doubleWindSpeed);
                    }

                    metric.Value = doubleWindSpeed;
                    metric.UnitType = 10;
                    metric.Unit = "m/s";
                    speed.Metric = metric;
                    windSpeed.Speed = speed;
                } else {
                    windSpeed = null;
                }
            } catch (Exception e) {
                windSpeed = null;
                Log.w(TAG, "Current Wind Speed Parse Error!!");
            }
        }
        return windSpeed;
    }
    
    /**
     * Unlike getWindSpeedCurrent, WindType.Speed takes the VUpair directly, with no MetricImperial
     * layer. The "mi/h" conversion rule and the null-on-failure behaviour are the same.
     */
    public static WindType getWindSpeed(String strWindSpeed, String unit){
        WindType windSpeed = null;
        Double doubleWindSpeed = null;
        if (strWindSpeed != null && strWindSpeed.length() > 0) {
            try {
                windSpeed = new WindType();
                VUpair metric = new VUpair();
                doubleWindSpeed = Double.valueOf(strWindSpeed);
                if (doubleWindSpeed != null) {
                    if ("mi/h".equals(unit)) {
                        doubleWindSpeed = UnitType.convertMph2Mps(doubleWindSpeed);
                    }

                    metric.Value = doubleWindSpeed;
                    metric.UnitType = 10;
                    metric.Unit = "m/s";
                    windSpeed.Speed = metric;
                } else {
                    windSpeed = null;
                }
            } catch (Exception e) {
                windSpeed = null;
                Log.w(TAG, "Wind Speed Parse Error!!");
            }
        }
        return windSpeed;
    }

    /**
     * Null, empty or non-numeric text gives null. Parsed values are not range-checked, so "120"
     * comes back as 120.0.
     */
    public static Double getHumidity(String strHumidity) {
        Double humidity = null;
        if (strHumidity != null && strHumidity.length() > 0) {
            try {
                humidity = Double.valueOf(strHumidity);
            } catch (Exception e) {
                Log.w(TAG, "Humidity Parse Error!!");
            }
        }
        return humidity;
    }

    /**
     * Integer.valueOf accepts only whole-number text. "30" gives 30, while "30.0" or " 30" throws;
     * the exception is caught and logged, and the method returns null.
     */
    public static Integer getRainprob(String strRainprob) {
        Integer rainProb = null;
        if (strRainprob != null && strRainprob.length() > 0) {
            try {
                rainProb = Integer.valueOf(strRainprob);
            } catch (Exception e) {
                Log.w(TAG, "Humidity Parse Error!!");
            }
        }
        return rainProb;
    }

    /**
     * "NA" in any letter case counts as no data and returns null without logging. isCurrent
     * chooses which half of a colon-separated value parseKWeatherRainSnow reads. When isKr is
     * false the parsed number is multiplied by 10 before being labeled "mm", so "0.5" becomes 5.0.
     * When isKr is true it is stored as parsed. If nothing parses, rainfall stays null.
     */
    public static MetricImperial getRainfallMetric(String strRainfall, boolean isKr, boolean isCurrent) {
        MetricImperial rainfall = null;
        if (strRainfall != null && strRainfall.length() > 0 && !"NA".equalsIgnoreCase(strRainfall)) {
            try {
                final Double doubleRainfall = parseKWeatherRainSnow(strRainfall, isCurrent);
                if (doubleRainfall != null) {
                    rainfall = new MetricImperial();
                    VUpair metric = new VUpair();
                    metric.Value = isKr ? doubleRainfall : doubleRainfall * 10;
                    metric.UnitType = 3;
                    metric.Unit = "mm";
                    rainfall.Metric = metric;
                }

            } catch (Exception e) {
                Log.w(TAG, "Rainfall Metric Parse Error!!");
            }
        }
        return rainfall;
    }

    /**
     * VUpair counterpart of getRainfallMetric, with the same "NA" handling, the same isKr scaling
     * by 10 and the same "mm" label.
     */
    public static VUpair getRainfallVupair(String strRainfall, boolean isKr, boolean isCurrent) {
        VUpair metric = null;
        if (strRainfall != null && strRainfall.length() > 0 && !"NA".equalsIgnoreCase(strRainfall)) {
            try {
                final Double doubleRainfall = parseKWeatherRainSnow(strRainfall, isCurrent);
                if (doubleRainfall != null) {
                    metric = new VUpair();
                    metric.Value = isKr ? doubleRainfall : doubleRainfall * 10;
                    metric.UnitType = 3;
                    metric.Unit = "mm";
                }

            } catch (Exception e) {
                Log.w(TAG, "Rainfall Vupair Parse Error!!");
            }
        }
        return metric;
    }

    /**
     * Snowfall is labeled "cm" with UnitType 4. The parsed value is stored unchanged whether isKr
     * is true or false, e.g. "2~4" is stored as 4.0.
     */
    public static MetricImperial getSnowfallMetric(String strSnowfall, boolean isKr, boolean isCurrent) {
        MetricImperial snowfall = null;
        if (strSnowfall != null && strSnowfall.length() > 0 && !"NA".equalsIgnoreCase(strSnowfall)) {
            try {
                final Double doubleSnowfall = parseKWeatherRainSnow(strSnowfall, isCurrent);
                if (doubleSnowfall != null) {
                    snowfall = new MetricImperial();
                    VUpair metric = new VUpair();
                    metric.Value = isKr ? doubleSnowfall : doubleSnowfall * 1;
                    metric.UnitType = 4;
                    metric.Unit = "cm";
                    snowfall.Metric = metric;
                }
            } catch (Exception e) {
                Log.w(TAG, "Snowfall Metric Parse Error!!");
            }
        }
        return snowfall;
    }

    /**
     * VUpair counterpart of getSnowfallMetric, with the same "NA" handling and unchanged value.
     */
    public static VUpair getSnowfallVupair(String strSnowfall, boolean isKr, boolean isCurrent) {
        VUpair metric = null;
        if (strSnowfall != null && strSnowfall.length() > 0 && !"NA".equalsIgnoreCase(strSnowfall)) {
            try {
                final Double doubleSnowfall = parseKWeatherRainSnow(strSnowfall, isCurrent);
                if (doubleSnowfall != null) {
                    metric = new VUpair();
                    metric.Value = isKr ? doubleSnowfall : doubleSnowfall * 1;
                    metric.UnitType = 4;
                    metric.Unit = "cm";
                }
            } catch (Exception e) {
                Log.w(TAG, "Snowfall Vupair Parse Error!!");
            }
        }
        return metric;
    }
    
    /**
     * Only Value is assigned here; Unit and UnitType are not set by this method. Non-numeric text
     * makes Double.valueOf throw, which turns the already created pair back into null.
     */
    public static VUpair getPm10Vupair(String strPm10){
        VUpair metric = null;
        if (strPm10 != null && strPm10.length() > 0) {
            try {
                metric = new VUpair();
                metric.Value = Double.valueOf(strPm10);
            } catch (Exception e) {
                metric = null;
                Log.w(TAG, "current pm10 Parse Error!!");
            }
        }
        return metric;
    }

    /**
     * Picks one part of a colon-separated field, then reduces a "~" range to its larger parsable
     * end. For example, "3:5~10" gives 3.0 when isCurrent is true; with isCurrent false it gives
     * 10.0, the maximum of 5 and 10.
     */
    public static Double parseKWeatherRainSnow(String field, boolean isCurrent) {

        Double rainFall = null;
        String rainFallField = field;
        try {
            if (field.contains(":")) {
                String rainFall_SnowFallSpiltArr[] = field.split(":");
                // Any split other than exactly two parts leaves the whole field in place. It then
                // fails to parse as a number and yields null.
                if (rainFall_SnowFallSpiltArr.length == 2) {
                    if (isCurrent) {
                        rainFallField = rainFall_SnowFallSpiltArr[0];
                    } else {
                        rainFallField = rainFall_SnowFallSpiltArr[1];
                    }
                }
            }

            if (rainFallField != null && !rainFallField.isEmpty()) {
                // Each piece is parsed separately, and empty or bad pieces are skipped. So "~5"
                // gives 5.0 and "abc~4" gives 4.0. If no piece parses, rainFall stays null.
                if (rainFallField.contains("~")) {
                    String rainfallArr[] = rainFallField.split("~");
                    Double temp = 0.0;
                    for (String rainFall_piece : rainfallArr) {
                        try {

                            if (rainFall_piece != null && !rainFall_piece.isEmpty()) {
                                temp = Double.parseDouble(rainFall_piece);
                                rainFall = getMax(rainFall, temp);
                            }
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "current Rain/SnowFall Parse Error 1!!");
                        }
                    }
                } else {
                    try {

                        // getMax with a null first argument simply returns the parsed value, so
                        // this branch yields that single number.
                        rainFall = getMax(null, Double.parseDouble(rainFallField));
                    } catch (NumberFormatException e) {
                        Log.w(TAG, "current Rain/SnowFall Parse Error 2!!");
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "current Rain/SnowFall Parse Error 3!!", e);
        }
        return rainFall;
    }

    /**
     * Wraps an already-Celsius number with no parsing or conversion. A null temperature is stored
     * as a null Value.
     */
    public static VUpair generateTempVUpair(Double temperature) {
        VUpair metric = new VUpair();
        metric.Value = temperature;
        metric.Unit = "C";
        metric.UnitType = 17;
        return metric;
    }

    /**
     * Returns the larger value, treating null as missing. getMax(null, 2.0) is 2.0 and getMax(3.0,
     * 2.0) is 3.0. Ties return num1, and two nulls return null.
     */
    public static Double getMax(Double num1, Double num2) {
        if (num2 != null && (num1 == null || num1 < num2)) {
            return num2;
        } else {
            return num1;
        }
    }
}
