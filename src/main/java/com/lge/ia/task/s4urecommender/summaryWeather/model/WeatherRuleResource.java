/*
 * Holds the numeric thresholds and time windows used by the weather rules; the constructor fills
 * them in for each instance. Most values are literals. The big-temperature-gap array, the cloud
 * summary status array, and the discomfort and heat thresholds come from WeatherReasonerResource.
 * Fields the constructor never assigns, such as moderateRainFallThreshold,
 * moderateSnowFallThreshold, diffLTWarmerThreshold and diffLTColderThreshold, keep Java's default
 * of zero.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;

public class WeatherRuleResource {
	
	public String[] cloudSummaryStatus;
	
	public int kweatherDailyUpdateHour;
	
	public int sMorning,eMorning;
	
	public int sAfternoon,eAfternoon;
	
	public int sNight,eNight;
	
	public int humidityDryThreshold;
	
	public int minHumidityDryThreshold;
	
	public int strongWindSpeedThreshold;
	
	public int heavyRainFallThreshold;
	
	public int lightRainFallThreshold;
	
	public int moderateRainFallThreshold;
	
	public int heavySnowFallThreshold;
	
	public int lightSnowFallThreshold;
	
	public int moderateSnowFallThreshold;
	
	public int bigTempGapThreshold;
	
	public int bigTempGapLowtempMaxThreshold;
	
	public int[] bigTempGapThresholdArray;
	
	public int avgTempDiffWarmerThresghold;
	
	public int avgTempDiffColderThresghold;
	
	public int diffHTWarmerThreshold;
	
	public int diffHTColderThreshold;
	
	public int diffTempWarmerThreshold;
	
	public int diffTempColderThreshold;
	
	public int diffLTWarmerThreshold;
	
	public int diffLTColderThreshold;
	
	public int lowerthresholdColder;
	
	public int higherthresholdColder;
	
	public int lowerthresholdCooler;
	
	public int higherthresholdCooler;
	
	public int lowerthresholdWarmer;
	
	public int higherthresholdWarmer;
	
	public int lowerthresholdHotter;
	
	public int higherthresholdHotter;
	
	public int thresholdBlazing;
	
	public int thresholdFrigid;
	
	public int contSunnyThreshold;
	
	public int transSunnyThreshold;	
	
	public int contRainyThreshold;
	
	public int transRainyThreshold;
	
	public int contSnowyThreshold;
	
	public int transSnowyThreshold;
	
	public int contHotThreshold;
	
	public int contColdThreshold;
	
	public int pm10NormalThreshold;
	
	public int pm10BadThreshold;
	
	public int pm10QuiteBadThreshold;
	
	public int pm25BadThreshold;
	
	public int pm25QuiteBadThreshold;
	
	public double ozonNormalThreshold;
	
	public double ozonBadThreshold;
	
	public double ozoneQuiteBadThreshold;
	
	public int aqiNormalThreshold;
	
	public int aqiBadThreshold;
	
	public int aqiQuiteBadThreshold;
	
	public int uvIndexHighThreshold;
	
	public int uvIndexQuiteHighThreshold;

	public int DiscomportNormalThreshold;

	public int DiscomportHighThreshold;

	public int DiscomportQuitehighThreshold;

	public int HeatNormalThreshold;

	public int HeatHighThreshold;

	public int HeatQuitehighThreshold;

	public WeatherRuleResource() {
		// Copies element by element into a new array, so changing this instance's array leaves the
		// static WeatherReasonerResource array untouched.
		bigTempGapThresholdArray = new int[WeatherReasonerResource.bigTempGapThresholdArray.length];
		for (int i = 0; i < WeatherReasonerResource.bigTempGapThresholdArray.length; i++) {
			bigTempGapThresholdArray[i] = WeatherReasonerResource.bigTempGapThresholdArray[i];
		}
		// The warmer and colder limits mirror each other around zero: +3 and -3 for the average
		// difference, +5 and -5 for the high temperature, and +7 and -7 for the temperature.
		avgTempDiffWarmerThresghold = 3;
		avgTempDiffColderThresghold = -3;
		diffHTWarmerThreshold = 5;
		diffHTColderThreshold = -5;
		diffTempWarmerThreshold = 7;
		diffTempColderThreshold = -7;

		// The bands are colder -8 to 15, cooler 15 to 25, warmer 10 to 25 and hotter 25 to 35.
		// Adjacent bands share endpoints, and warmer overlaps cooler, so a value of 20 lies inside
		// both.
		lowerthresholdColder = -8;
		higherthresholdColder = 15;

		lowerthresholdCooler = 15;
		higherthresholdCooler = 25;

		lowerthresholdWarmer = 10; 
		higherthresholdWarmer = 25;

		lowerthresholdHotter =25;
		higherthresholdHotter = 35;

		// The blazing threshold of 33 sits inside the hotter band, and the frigid threshold equals
		// the colder band's lower bound of -8.
		thresholdBlazing = 33;
		thresholdFrigid = -8;

		// Assigned by reference, not copied, so this array is shared with WeatherReasonerResource,
		// and an element change made through either one is seen by both.
		cloudSummaryStatus = WeatherReasonerResource.cloudSummaryStatus;
		
		kweatherDailyUpdateHour = 6;
		
		//time of day
		sMorning = 6;
				// The windows cover hours 6–11, 12–17 and 18–23, so an hour from 0 to 5 lies in no
				// window.
				eMorning = 11;
		sAfternoon = 12;
				eAfternoon = 17;
		sNight = 18;
				eNight = 23;
				
		//humidity
		humidityDryThreshold = 30;
		minHumidityDryThreshold = 20;
		//windFactor
		strongWindSpeedThreshold = 8;
		
		//rainGradeFactor
		heavyRainFallThreshold = 40;
		lightRainFallThreshold = 2;
		
		//snowGradeFactor
		heavySnowFallThreshold = 50;
		lightSnowFallThreshold = 5;
		
		//tempDiffByTimeFactor
		bigTempGapThreshold = 10;
		bigTempGapLowtempMaxThreshold = 20;
		
		//continuous sunny status threshold
		contSunnyThreshold = 3;
				transSunnyThreshold = 7;
				
		//continuous rainy status threshold
		contRainyThreshold = 3;
		transRainyThreshold = 10;
		
		//continuous snowy status threshold
		contSnowyThreshold = 3;
		transSnowyThreshold = 30;
		
		contHotThreshold = 1;
				
		contColdThreshold = 1;
		
		//checking air pollution 
		
		pm10NormalThreshold = 30;
		pm10BadThreshold = 80;
		pm10QuiteBadThreshold = 150;
		pm25BadThreshold = 50;
		pm25QuiteBadThreshold = 100;
		// Ozone limits are fractional, which is why these three fields are doubles while the other
		// pollution limits are ints.
		ozonNormalThreshold = .03;
		ozonBadThreshold = .09;
		ozoneQuiteBadThreshold = .15;
		
		aqiNormalThreshold = 50;
		aqiBadThreshold = 100;
		aqiQuiteBadThreshold = 250;
		
		//threshold for warning on UV Index
		uvIndexHighThreshold = 7;
		uvIndexQuiteHighThreshold = 9;
		
		// Copied as primitive values, so changing the WeatherReasonerResource values after
		// construction does not change this object's copies.
		DiscomportNormalThreshold = WeatherReasonerResource.DiscomportNormalThreshold;
		DiscomportHighThreshold = WeatherReasonerResource.DiscomportHighThreshold;
		DiscomportQuitehighThreshold = WeatherReasonerResource.DiscomportQuitehighThreshold;
		HeatNormalThreshold = WeatherReasonerResource.HeatNormalThreshold;
		HeatHighThreshold = WeatherReasonerResource.HeatHighThreshold;
		HeatQuitehighThreshold = WeatherReasonerResource.HeatQuitehighThreshold;
		
	}

}
