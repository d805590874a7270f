/*
 * Plain mutable holder of one day's weather inputs: a daily forecast, hourly readings, current
 * conditions, temperature figures for the day and the previous day, a PM10 value and a location
 * key. It has public fields and no accessors.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.HourlyWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DailyForecastType;

import java.util.List;

public class DSWeatherInfo {
	public boolean bAvailCw;
	public boolean isToday;
	public String startDateScore;
	public DailyForecastType dwData;
	public Double highTempOfDay;
	public Double lowTempOfDay;
	public List<HourlyWeatherData> hwDataList;
	public Double highTempOfBeforeDay;
	public Double lowTempOfBeforeDay;
	public Double[] tempArrayOfBeforeDay;
	public Double[] RealFeelTempArrayOfBeforeDay;
	/**
	 * Pre-sized to four null slots; the other arrays start null.
	 */
	public Double[] prevHumidityArray = new Double[4];
	public Double pm10Value;
	public String locationKey;
	public CurrentWeatherData currentData;
}
