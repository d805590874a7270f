/*
 * Serializable per-location summary entry: the day label, a DSSummaryWeather, local time, location
 * ID, a current-location flag, country, city name and PM10 value. Only setCountry does more than
 * store its argument; it folds countries into a small fixed set.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

import java.io.Serializable;

public class SummaryWeatherStatus implements Serializable{


	private static final long	serialVersionUID	= 1322047283626472110L;
	public String day;
	public DSSummaryWeather summaryWeather;
	public Long localTime;
	public String locationID;
	public Boolean isCurLoc;
	public String country;
	public String cityName;
	public Double pm10;
	
	public String getDay() {
		return day;
	}
	public void setDay(String day) {
		this.day = day;
	}
	public DSSummaryWeather getSummaryWeather() {
		return summaryWeather;
	}
	public void setSummaryWeather(DSSummaryWeather summaryWeather) {
		this.summaryWeather = summaryWeather;
	}
	public Long getLocalTime() {
		return localTime;
	}
	public void setLocalTime(Long localTime) {
		this.localTime = localTime;
	}
	public String getLocationID() {
		return locationID;
	}
	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}
	public Boolean getIsCurLoc() {
		return isCurLoc;
	}
	public void setIsCurLoc(Boolean isCurLoc) {
		this.isCurLoc = isCurLoc;
	}
	public String getCountry() {
		return country;
	}
	/**
	 * Keeps exactly "SouthKorea" or "UnitedStates" and maps anything else, including null or a
	 * differently cased spelling, to "World"; for example, "Japan" becomes "World". The field is
	 * public, so assigning country directly skips this mapping.
	 */
	public void setCountry(String country) {
		if ("SouthKorea".equals(country) || "UnitedStates".equals(country)) {
			this.country = country;
		} else {
			this.country = "World";
		}
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public Double getPm10() {
		return pm10;
	}
	public void setPm10(Double pm10) {
		this.pm10 = pm10;
	}
	
}
