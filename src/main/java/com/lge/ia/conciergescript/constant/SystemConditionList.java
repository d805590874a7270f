package com.lge.ia.conciergescript.constant;

import com.lge.ia.conciergescript.advance.detector.solarterm.KoreanSolarTermList;

import java.util.ArrayList;

/**
 * The condition values that the detectors derive from the date, the time and the weather, and
 * that corpus entries are matched against by name.
 */
public class SystemConditionList {

    /** Air and weather alert conditions; getText is the key of the alert event JSON. */
    public enum Air {
        AQIForecast("AqiForecast"), AQIForecastType("AqiForecastType"), AQIPresent("Aqi"),
        AQIPresentType("AqiType"), PMForecast("PMForecast"), PMPresent("PMPresent"),
        UVForecast("UvForecast"), HEATPresent("Heat"), DISPresent("Discomport"), none("none");

        private final String text;

        Air(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    /** Turns the colon-separated AQI types and levels into air alert names. */
    public static class AqiDust {
        private static final int ALERT_LEVEL = 5;

        public static ArrayList<String> saveAQI(String types, String values, boolean present) {
            ArrayList<String> alerts = new ArrayList<String>();
            String[] typeList = types.split(":");
            String[] valueList = values.split(":");
            for (int i = 0; i < typeList.length && i < valueList.length; i++) {
                if (Integer.parseInt(valueList[i].trim()) != ALERT_LEVEL) {
                    continue;
                }
                String alert;
                if (typeList[i].startsWith("PM") || "YELLOWDUST".equals(typeList[i])) {
                    alert = present ? Air.PMPresent.name() : Air.PMForecast.name();
                } else {
                    alert = present ? Air.AQIPresent.name() : Air.AQIForecast.name();
                }
                if (!alerts.contains(alert)) {
                    alerts.add(alert);
                }
            }
            return alerts;
        }
    }

    /** Activities that the weather answer recommends, by concept id (1-based). */
    public enum Activities {
        Running, Hiking, Cycling, Golf, Fishing, Picnic, Beach, Skiing, Camping, Walking;

        public static String toResult(int conceptId) {
            if (conceptId < 1 || conceptId > values().length) {
                return null;
            }
            return values()[conceptId - 1].name();
        }
    }

    public enum Season {
        Earlyspring, Spring, Earlysummer, Summer, Latesummer, Autumn, Lateautumn, Winter, none;

        public static boolean fromInt(int month) {
            return month >= 1 && month <= 12;
        }

        /**
         * The season of a month (1-based), by the month alone; the callers give Earlyspring from
         * 15 February to 15 March before they ask.
         */
        public static String toResult(KoreanSolarTermList solarTermList, int month) {
            switch (month) {
                case 3:
                case 4:
                    return Spring.name();
                case 5:
                    return Earlysummer.name();
                case 6:
                case 7:
                    return Summer.name();
                case 8:
                    return Latesummer.name();
                case 9:
                case 10:
                    return Autumn.name();
                case 11:
                    return Lateautumn.name();
                default:
                    return Winter.name();
            }
        }
    }

    /** Days of the week in java.util.Calendar order (Sunday = 1); 8 wraps to Sunday. */
    public enum Days {
        Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday;

        public static Days fromInt(int dayOfWeek) {
            return values()[(dayOfWeek - 1 + 7) % 7];
        }
    }

    public enum Week {
        Weekday, Weekend, Dayoff
    }

    public enum Time {
        MorningCommute, EveningCommute, BeforeSunSet, AfterSunSet, none
    }

    public enum Moon {
        Crescent, Half, Full, none
    }

    public enum EveningNight {
        Evening, Night
    }

    /** Weather compared with earlier days: hotter/colder than usual, hotter today, cloudy. */
    public enum HistoricalWeather {
        HoC, CoC, HoT, CoT, ClD, RaT, SnT, SuT, none;

        public String getText() {
            return name();
        }

        /** The condition of a checked key; an unknown key gives none. */
        public static String toResult(String key, int value) {
            for (HistoricalWeather weather : values()) {
                if (weather.name().equals(key)) {
                    return weather.getText();
                }
            }
            return none.getText();
        }
    }

    /** Lunar-calendar events; the detectors set today's event while reasoning. */
    public enum LunarEvent {
        LunarNewYear, FirstFullMoon, Dano, Buddha, Chuseok, none;

        private static String sLunarDay = null;

        public static void setLunarDay(String lunarDay) {
            sLunarDay = lunarDay;
        }

        public static String getLunarDay() {
            return sLunarDay;
        }

        public static String fromString(String text) {
            for (LunarEvent event : values()) {
                if (event.name().equalsIgnoreCase(text)) {
                    return event.name();
                }
            }
            return none.name();
        }

        public static void finish() {
            sLunarDay = null;
        }
    }

    /** Whether today is a holiday, as the detectors found. */
    public static class Event {
        private static boolean sHolliday = false;

        public static boolean isHolliday() {
            return sHolliday;
        }

        public static void setHolliday(boolean holliday) {
            sHolliday = holliday;
        }

        public static void finish() {
            sHolliday = false;
        }
    }
}
