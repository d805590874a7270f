/*
 * Holds the forecast values for one part of a day: precipitation and rain hours, icon and text
 * phrases, rain and snow probabilities, wind, rain and snow amounts, and cloud cover. Every field
 * is public and its accessor pair reads and writes that same field, so either route changes the
 * same value.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype;

public class DayNightType {
    public Double HoursOfPrecipitation;
    public Double HoursOfRain;
    public String Icon;
    public String ShortPhrase;
    public String LongPhrase;
    /**
     * Boxed Integer, so an unset probability is null and unboxing it into an int would throw
     * NullPointerException.
     */
    public Integer RainProbability;
    public Integer SnowProbability;
    /**
     * Wind wraps a single Speed VUpair, unlike WindTypeCurrent, which carries both unit systems.
     */
    public WindType Wind;
    /**
     * Rain and Snow amounts are VUpair values, each bundling Value, UnitType and Unit; all
     * reference fields start as null until set.
     */
    public VUpair Rain;
    public VUpair Snow;

    public Double CloudCover;

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String Icon) {
        this.Icon = Icon;
    }

    public String getShortPhrase() {
        return ShortPhrase;
    }

    public void setShortPhrase(String ShortPhrase) {
        this.ShortPhrase = ShortPhrase;
    }

    public String getLongPhrase() {
        return LongPhrase;
    }

    public void setLongPhrase(String LongPhrase) {
        this.LongPhrase = LongPhrase;
    }

    public Integer getRainProbability() {
        return RainProbability;
    }

    public void setRainProbability(Integer RainProbability) {
        this.RainProbability = RainProbability;
    }

    public Integer getSnowProbability() {
        return SnowProbability;
    }

    public void setSnowProbability(Integer SnowProbability) {
        this.SnowProbability = SnowProbability;
    }

    public WindType getWind() {
        return Wind;
    }

    public void setWind(WindType Wind) {
        this.Wind = Wind;
    }

    public VUpair getRain() {
        return Rain;
    }

    public void setRain(VUpair Rain) {
        this.Rain = Rain;
    }

    public VUpair getSnow() {
        return Snow;
    }

    public void setSnow(VUpair Snow) {
        this.Snow = Snow;
    }

    public Double getHoursOfPrecipitation() {
        return HoursOfPrecipitation;
    }

    public void setHoursOfPrecipitation(Double HoursOfPrecipitation) {
        this.HoursOfPrecipitation = HoursOfPrecipitation;
    }

    public Double getHoursOfRain() {
        return HoursOfRain;
    }

    public void setHoursOfRain(Double HoursOfRain) {
        this.HoursOfRain = HoursOfRain;
    }

    public Double getCloudCover() {
        return CloudCover;
    }

    public void setCloudCover(Double CloudCover) {
        this.CloudCover = CloudCover;
    }
}
