/*
 * Serializable container that pairs one WarningWeatherStatus with a list of SummaryWeatherStatus
 * entries. Both fields are public and start out null, so callers may read or assign them directly
 * or through the accessors.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

import java.io.Serializable;
import java.util.List;

public class DSSensitivityWeather2 implements Serializable{


	private static final long	serialVersionUID				= -1904865568596703001L;
	public WarningWeatherStatus WarningWeather;
	public List<SummaryWeatherStatus> SummaryWeathers;
	
	public WarningWeatherStatus getWarningWeather() {
		return WarningWeather;
	}
	public void setWarningWeather(WarningWeatherStatus warningWeather) {
		this.WarningWeather = warningWeather;
	}
	public List<SummaryWeatherStatus> getSummaryWeathers() {
		return SummaryWeathers;
	}
	public void setSummaryWeathers(List<SummaryWeatherStatus> summaryWeathers) {
		this.SummaryWeathers = summaryWeathers;
	}

	
}
