/*
 * Serializable bundle of one day's summarized weather: text states for morning, afternoon and
 * night, their descriptions, the high and low temperatures, a daytime flag, and an AlertEventData
 * holding air-quality, UV, discomfort and heat values. The no-argument constructor leaves every
 * field null, including AlertEvent. AlertEventData's constructor builds its default air-quality
 * strings from the CurrentPollutionType and ForecastPollutionType enums in
 * WeatherReasonerResource, so those strings follow whatever constants the enums declare.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherReasonerResource;

import java.io.Serializable;

public class DSSummaryWeather implements Serializable {
	private static final long	serialVersionUID	= 4491765607586657132L;
	public String Morning;
	public String Afternoon;
	public String Night;
	public String Event;
	public String MorningDesc;
	public String AfternoonDesc;
	public String NightDesc;
	public String EveningNight;
	public String historicalWeather;
	public Double highTemp;
	public Double lowTemp;
	public Boolean Daytime;
	/**
	 * Stays null until a caller builds and sets one. Because AlertEventData is an inner class,
	 * creating one needs an enclosing instance, as in summary.new AlertEventData().
	 */
	public AlertEventData AlertEvent;	
	
	public DSSummaryWeather(){
		
	}
	/**
	 * Not static, so each instance keeps a hidden reference to its enclosing DSSummaryWeather, and
	 * serializing it also serializes that enclosing object. Aqi and AqiForecast are
	 * colon-separated value lists whose positions line up with the colon-separated enum names in
	 * AqiType and AqiForecastType.
	 */
	public class AlertEventData implements Serializable { 
		
		public String Aqi;
		public String AqiType;
		public String AqiForecast;
		public String AqiForecastType;
		public Integer UvForecast; 
		public Integer Discomport;
		public Integer Heat;
		
		public AlertEventData(){
			WeatherReasonerResource.CurrentPollutionType[] curpeParamCase = WeatherReasonerResource.CurrentPollutionType.values();
			WeatherReasonerResource.ForecastPollutionType[] forepeParamCase = WeatherReasonerResource.ForecastPollutionType.values();
			// Builds two parallel strings in enum declaration order: one UNDEFINED level per
			// CurrentPollutionType constant in valBuf, and the constant names in typeBuf. With
			// constants A, B and C and a level shown as L, Aqi becomes "L:L:L" and AqiType becomes
			// "A:B:C".
			int curpeLen=curpeParamCase.length;
			StringBuffer valBuf = new StringBuffer();
			StringBuffer typeBuf = new StringBuffer();
			// The loop stops one short of the end so that no trailing colon is written; the last
			// element is appended below without a separator.
			for (int pindex=0;pindex<curpeLen-1;pindex++){
				valBuf.append(WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel());
				valBuf.append(":");
				typeBuf.append(curpeParamCase[pindex].name());
				typeBuf.append(":");
			}
			// Guards the last-element append, so an enum with no constants yields two empty
			// strings instead of an index error.
			if(curpeLen>0){
				valBuf.append(WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel());
				typeBuf.append(curpeParamCase[curpeLen-1].name());
			}				
			this.Aqi=valBuf.toString();
			this.AqiType=typeBuf.toString();			
			
			// Same construction for ForecastPollutionType, filling AqiForecast and
			// AqiForecastType.
			int forepeLen = forepeParamCase.length;
			StringBuffer forepeValBuf = new StringBuffer();
			StringBuffer forepeTypeBuf = new StringBuffer();			
			for (int pindex=0;pindex<forepeLen-1;pindex++){
				forepeValBuf.append(WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel());
				forepeValBuf.append(":");				
				forepeTypeBuf.append(forepeParamCase[pindex].name());
				forepeTypeBuf.append(":");
			}
			if(forepeLen>0){
				forepeValBuf.append(WeatherReasonerResource.AlertLevelEnum.UNDEFINED.getLevel());
				forepeTypeBuf.append(forepeParamCase[forepeLen-1].name());
			}
			this.AqiForecast=forepeValBuf.toString();
			this.AqiForecastType=forepeTypeBuf.toString();
			// UvForecast starts at -1, while Discomport and Heat remain null.
			this.UvForecast = -1;
		}
		
		public String getAqi() {
			return Aqi;
		}
		public void setAqi(String aqi) {
			this.Aqi = aqi;
		}
		public String getAqiType() {
			return AqiType;
		}
		public void setAqiType(String aqiType) {
			this.AqiType = aqiType;
		}
		public String getAqiForecast() {
			return AqiForecast;
		}
		public void setAqiForecast(String aqiForecast) {
			this.AqiForecast = aqiForecast;
		}
		public String getAqiForecastType() {
			return AqiForecastType;
		}
		public void setAqiForecastType(String aqiForecastType) {
			this.AqiForecastType = aqiForecastType;
		}
		public Integer getUvForecast() {
			return UvForecast;
		}
		public void setUvForecast(Integer uvForecast) {
			this.UvForecast = uvForecast;
		}

		public Integer getDiscomport() {
			return Discomport;
		}
		public void setDiscomport(Integer discomport) {
			this.Discomport = discomport;
		}
		public Integer getHeat() {
			return Heat;
		}
		public void setHeat(Integer heat) {
			this.Heat = heat;
		}
	}
		
	public String getMorning() {
		return Morning;
	}
	public void setMorning(String morning) {
		Morning = morning;
	}
	public String getAfternoon() {
		return Afternoon;
	}
	public void setAfternoon(String afternoon) {
		Afternoon = afternoon;
	}
	public String getNight() {
		return Night;
	}
	public void setNight(String night) {
		Night = night;
	}
	public String getEvent() {
		return Event;
	}
	public void setEvent(String event) {
		Event = event;
	}
	public String getMorningDesc() {
		return MorningDesc;
	}
	public void setMorningDesc(String morningDesc) {
		MorningDesc = morningDesc;
	}
	public String getAfternoonDesc() {
		return AfternoonDesc;
	}
	public void setAfternoonDesc(String afternoonDesc) {
		AfternoonDesc = afternoonDesc;
	}
	public String getNightDesc() {
		return NightDesc;
	}
	public void setNightDesc(String nightDesc) {
		NightDesc = nightDesc;
	}
	public String getEveningNight() {
		return EveningNight;
	}
	public void setEveningNight(String eveningNight) {
		EveningNight = eveningNight;
	}
	public String getHistoricalWeather() {
		return historicalWeather;
	}
	public void setHistoricalWeather(String historicalWeather) {
		this.historicalWeather = historicalWeather;
	}
	public Double getHighTemp() {
		return highTemp;
	}
	public void setHighTemp(Double highTemp) {
		this.highTemp = highTemp;
	}
	public Double getLowTemp() {
		return lowTemp;
	}
	public void setLowTemp(Double lowTemp) {
		this.lowTemp = lowTemp;
	}
	public Boolean getDaytime() {
		return Daytime;
	}
	public void setDaytime(Boolean daytime) {
		Daytime = daytime;
	}
	public AlertEventData getAlertEvent() {
		return AlertEvent;
	}
	public void setAlertEvent(AlertEventData alertEvent) {
		AlertEvent = alertEvent;
	}	
}
