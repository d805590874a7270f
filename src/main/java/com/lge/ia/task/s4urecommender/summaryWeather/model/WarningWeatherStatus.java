/*
 * Mutable holder of one weather warning for a location: the warning details in a DSWarningWeather,
 * plus the country, city name and location ID. Unlike SummaryWeatherStatus, this class is not
 * Serializable, and setCountry stores its argument unchanged. Every field is public and starts
 * null, and no getter requires any setter to have been called first.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

public class WarningWeatherStatus {

	public DSWarningWeather WarningWeather; 
	public String Country;
	public String cityName;
	public String locationID;
	

	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public String getLocationID() {
		return locationID;
	}
	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

	public DSWarningWeather getWarningWeather() {
		return WarningWeather;
	}
	public void setWarningWeather(DSWarningWeather warningWeather) {
		this.WarningWeather = warningWeather;
	}
	public String getCountry() {
		return Country;
	}
	public void setCountry(String country) {
		Country = country;
	}
	
	/**
	 * Inner and not static, so it can only be created through an enclosing instance, as in
	 * status.new DSWarningWeather(). All eight text fields start null, and the accessors only read
	 * or store them. AnnounceDate and EffectiveTime are plain strings that are never parsed, so
	 * any format passes through.
	 */
	public class DSWarningWeather {
		
		public String AnnounceDate;
		public String Region;
		public String Seq;
		public String EffectiveTime;
		public String Title;
		public String Content;
		public String Source;
		public String MobileLink;
		
		public String getSeq() {
			return Seq;
		}
		public void setSeq(String seq) {
			Seq = seq;
		}
		public String getTitle() {
			return Title;
		}
		public void setTitle(String title) {
			Title = title;
		}
		public String getRegion() {
			return Region;
		}
		public void setRegion(String region) {
			Region = region;
		}
		public String getMobileLink() {
			return MobileLink;
		}
		public void setMobileLink(String mobileLink) {
			MobileLink = mobileLink;
		}
		public String getAnnounceDate() {
			return AnnounceDate;
		}
		public void setAnnounceDate(String announceDate) {
			AnnounceDate = announceDate;
		}
		public String getContent() {
			return Content;
		}
		public void setContent(String content) {
			Content = content;
		}
		public String getEffectiveTime() {
			return EffectiveTime;
		}
		public void setEffectiveTime(String effectiveTime) {
			EffectiveTime = effectiveTime;
		}
		public String getSource() {
			return Source;
		}
		public void setSource(String source) {
			Source = source;
		}
	}

}
