/*
 * Reads wind speed, rain and snow amounts from a day or night forecast block and returns them as
 * plain numbers, using each value's UnitType code to choose a conversion helper from UnitType.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DayNightType;

public class WeatherDayNightParser {
    
    /**
     * Codes 10 and 24, or no code, are returned as is; 9 goes through convertMph2Mps and 7 through
     * convertKph2Mps. Missing wind data or any other code gives null.
     */
    public static Double getWindSpeed(DayNightType dayNight) {
        if(dayNight.getWind() != null && dayNight.getWind().Speed != null && dayNight.getWind().Speed.Value != null) {
            if(dayNight.getWind().Speed.UnitType == null || dayNight.getWind().Speed.UnitType.equals(10) ||  dayNight.getWind().Speed.UnitType.equals(24) ) {
                return dayNight.getWind().Speed.Value;
            }
            else if(dayNight.getWind().Speed.UnitType.equals(9)) {
                return UnitType.convertMph2Mps(dayNight.getWind().Speed.Value);
            }
            else if(dayNight.getWind().Speed.UnitType.equals(7)) {
                return UnitType.convertKph2Mps(dayNight.getWind().Speed.Value);
            }
        }
        return null;
    }
    
    /**
     * A missing rain block or value reads as 0.0, while a present value with an unrecognised code
     * gives null. A null Unit or code 3 passes the value through; code 4 uses convertCm2Mm and
     * code 1 uses convertInch2Mm.
     */
    public static Double getRainFall(DayNightType dayNight) {
        if(dayNight.getRain() != null && dayNight.getRain().Value != null) {
            if(dayNight.getRain().Unit == null || dayNight.getRain().UnitType.equals(3)) {
                return dayNight.getRain().Value;
            }
            else if(dayNight.getRain().UnitType.equals(4)) {
                return UnitType.convertCm2Mm(dayNight.getRain().Value);
            }
            else if(dayNight.getRain().UnitType.equals(1)) {
                return UnitType.convertInch2Mm(dayNight.getRain().Value);
            }
        }
        else {
            return 0.0d;
        }
        return null;
    }
    
    /**
     * The default differs from getRainFall: a null Unit is treated like code 4 and converted with
     * convertCm2Mm, while code 3 is passed through.
     */
    public static Double getSnowFall(DayNightType dayNight) {
        if(dayNight.getSnow() != null && dayNight.getSnow().Value != null) {
            if(dayNight.getSnow().Unit == null || dayNight.getSnow().UnitType.equals(4) ) {
                return UnitType.convertCm2Mm(dayNight.getSnow().Value);
            }
            else if(dayNight.getSnow().UnitType.equals(3)) {
                return dayNight.getSnow().Value;
            }
            else if(dayNight.getSnow().UnitType.equals(1)) {
                return UnitType.convertInch2Mm(dayNight.getSnow().Value);
            }
        }
        else {
            return 0.0d;
        }
        return null;
    }
}
