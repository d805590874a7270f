/*
 * Holds the values for one forecast entry with every field private, so the paired getters and
 * setters are the only way in and out. Each accessor is a direct read or write of a single field,
 * with no conversion or checking. The fields are independent of one another: setting EpochTime,
 * for example, leaves EpochDateTime untouched. Object-typed fields read null until set, while date
 * and hour are primitive ints that read 0.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data;

import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindType;

/**
 * Field declarations are interleaved with the accessors in no fixed order. Moving them changes
 * nothing, because Java resolves field names across the whole class body.
 */
public class HourlyWeatherData {
        private String DateTime;
        private Long EpochTime;
        private String WeatherIcon;
        /**
         * Temperature is a VUpair here, whereas CurrentWeatherData keeps its Temperature as
         * MetricImperial. Code moving values between the two classes therefore works with
         * different types for the same-named field.
         */
        private VUpair Temperature;
        private Double RelativeHumidity;
        public String getEffectiveDate() {
                return EffectiveDate;
        }

        public void setEffectiveDate(String effectiveDate) {
                EffectiveDate = effectiveDate;
        }

        /**
         * EffectiveDate is a String kept apart from DateTime. Neither is parsed or checked against
         * the other, so nothing here keeps the two consistent.
         */
        private String EffectiveDate;


        public String getWeatherIcon() {
                return WeatherIcon;
        }

        public void setWeatherIcon(String weatherIcon) {
                WeatherIcon = weatherIcon;
        }

        public VUpair getTemperature() {
                return Temperature;
        }

        /**
         * Stores the caller's VUpair reference, not a copy, so mutating that object afterwards
         * changes what getTemperature returns. Every object-typed setter in this class behaves the
         * same way.
         */
        public void setTemperature(VUpair temperature) {
                Temperature = temperature;
        }

        public Double getRelativeHumidity() {
                return RelativeHumidity;
        }

        public void setRelativeHumidity(Double relativeHumidity) {
                RelativeHumidity = relativeHumidity;
        }

        public WindType getWind() {
                return Wind;
        }

        public void setWind(WindType wind) {
                Wind = wind;
        }

        public VUpair getRain() {
                return Rain;
        }

        public void setRain(VUpair rain) {
                Rain = rain;
        }

        public VUpair getSnow() {
                return Snow;
        }

        public void setSnow(VUpair snow) {
                Snow = snow;
        }

        /**
         * The day and night rain and snow amounts are plain Strings, unlike Rain and Snow, which
         * are VUpair. Any numeric use needs the caller to parse the text, and null or empty
         * strings are accepted as is.
         */
        public String getDayRainFall() {
                return DayRainFall;
        }

        public void setDayRainFall(String dayRainFall) {
                DayRainFall = dayRainFall;
        }

        public String getNightRainFall() {
                return NightRainFall;
        }

        public void setNightRainFall(String nightRainFall) {
                NightRainFall = nightRainFall;
        }

        public String getDaySnowFall() {
                return DaySnowFall;
        }

        public void setDaySnowFall(String daySnowFall) {
                DaySnowFall = daySnowFall;
        }

        public String getNightSnowFall() {
                return NightSnowFall;
        }

        public void setNightSnowFall(String nightSnowFall) {
                NightSnowFall = nightSnowFall;
        }

        private WindType Wind;

        private VUpair Rain;

        private VUpair Snow;

        private String DayRainFall;
        private String NightRainFall;
        private String DaySnowFall;
        private String NightSnowFall;

        public VUpair getMaxTemp() {
                return MaxTemp;
        }

        public void setMaxTemp(VUpair maxTemp) {
                MaxTemp = maxTemp;
        }

        public VUpair getMinTemp() {
                return MinTemp;
        }

        public void setMinTemp(VUpair minTemp) {
                MinTemp = minTemp;
        }

        private VUpair MaxTemp;
        private VUpair MinTemp;


        public String getDateTime() {
                return DateTime;
        }

        public void setDateTime(String dateTime) {
                DateTime = dateTime;
        }

        public Long getEpochTime() {
                return EpochTime;
        }

        public void setEpochTime(Long epochTime) {
                EpochTime = epochTime;
        }

        public VUpair getRealFeelTemperature() {
                return RealFeelTemperature;
        }

        public void setRealFeelTemperature(VUpair realFeelTemperature) {
                RealFeelTemperature = realFeelTemperature;
        }

        public VUpair getWetBulbTemperature() {
                return WetBulbTemperature;
        }

        public void setWetBulbTemperature(VUpair wetBulbTemperature) {
                WetBulbTemperature = wetBulbTemperature;
        }


        private VUpair RealFeelTemperature;
        private VUpair WetBulbTemperature;

        public VUpair getDewPoint() {
                return DewPoint;
        }

        public void setDewPoint(VUpair dewPoint) {
                DewPoint = dewPoint;
        }

        public VUpair getVisibility() {
                return Visibility;
        }

        public void setVisibility(VUpair visibility) {
                Visibility = visibility;
        }

        public VUpair getCeiling() {
                return Ceiling;
        }

        public void setCeiling(VUpair ceiling) {
                Ceiling = ceiling;
        }

        private VUpair DewPoint;
        private VUpair Visibility;
        private VUpair Ceiling;

        public Integer getUVIndex() {
                return UVIndex;
        }

        public void setUVIndex(Integer UVIndex) {
                this.UVIndex = UVIndex;
        }

        public String getUVIndexText() {
                return UVIndexText;
        }

        public void setUVIndexText(String UVIndexText) {
                this.UVIndexText = UVIndexText;
        }

        private Integer UVIndex;
        private String UVIndexText;


        /**
         * The probabilities are boxed Integers with no range check, so any int value, or null, is
         * stored and returned unchanged.
         */
        private Integer RainProbability;
        private Integer SnowProbability;
        private Integer IceProbability;

        public Integer getRainProbability() {
                return RainProbability;
        }

        public void setRainProbability(Integer rainProbability) {
                RainProbability = rainProbability;
        }

        public Integer getSnowProbability() {
                return SnowProbability;
        }

        public void setSnowProbability(Integer snowProbability) {
                SnowProbability = snowProbability;
        }

        public Integer getIceProbability() {
                return IceProbability;
        }

        public void setIceProbability(Integer iceProbability) {
                IceProbability = iceProbability;
        }

        public VUpair getTotalLiquid() {
                return TotalLiquid;
        }

        public void setTotalLiquid(VUpair totalLiquid) {
                TotalLiquid = totalLiquid;
        }

        public VUpair getIce() {
                return Ice;
        }

        public void setIce(VUpair ice) {
                Ice = ice;
        }

        private VUpair TotalLiquid;
        private VUpair Ice;


        public Double getCloudCover() {
                return CloudCover;
        }

        public void setCloudCover(Double cloudCover) {
                CloudCover = cloudCover;
        }

        private Double CloudCover;


        /**
         * Both link strings are stored exactly as given, with no format check.
         */
        private String MobileLink;
        private String Link;
        /**
         * EpochDateTime is a separate field from EpochTime. The class never copies one into the
         * other, so callers must read whichever one was actually populated.
         */
        private Long EpochDateTime;

        public String getMobileLink() {
                return MobileLink;
        }

        public void setMobileLink(String mobileLink) {
                MobileLink = mobileLink;
        }

        public String getLink() {
                return Link;
        }

        public void setLink(String link) {
                Link = link;
        }

        public Long getEpochDateTime() {
                return EpochDateTime;
        }

        public void setEpochDateTime(Long epochDateTime) {
                EpochDateTime = epochDateTime;
        }

        /**
         * date and hour are primitive ints, so an entry whose date or hour was never set reads 0.
         * That 0 cannot be told apart from a real 0.
         */
        private int date;

        public int getDate() {
                return date;
        }

        public void setDate(int date) {
                this.date = date;
        }

        public int getHour() {
                return hour;
        }

        /**
         * There is no range check: values such as 24 or -1 are stored unchanged.
         */
        public void setHour(int hour) {
                this.hour = hour;
        }

        /**
         * Declared after its accessors, which has no effect on behavior.
         */
        private int hour;
}
