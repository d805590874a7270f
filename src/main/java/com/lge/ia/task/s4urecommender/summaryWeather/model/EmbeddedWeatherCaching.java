/*
 * Android Parcelable record of one cached weather reading: date-hour string, hour, city, location
 * key, coordinates, current temperature, and the day's high and low. Objects are built empty, from
 * all nine values, or from a Parcel through CREATOR, which calls the Parcel constructor and thus
 * readFromParcel. writeToParcel and readFromParcel must keep the same field order, because a
 * Parcel is read back sequentially and carries no field names.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Weather caching structure class
 * 
 */
public class EmbeddedWeatherCaching implements Parcelable {
	
	public String dateHour;
	public Integer	hour;
	public String cityName;
	public String locationKey;
    public Double latitude;
    public Double longitude;
    public Double temperature;
    public Double highTemp;
    public Double lowTemp;
    
    public EmbeddedWeatherCaching() {
    	
    }
    
    public EmbeddedWeatherCaching(String dateHour, Integer hour, String cityName, String locationKey, 
    		Double latitude, Double longitude, Double temperature, Double highTemp, Double lowTemp) {
    	this.dateHour = dateHour;
    	this.hour = hour;
    	this.cityName = cityName;
    	this.locationKey = locationKey;
    	this.latitude = latitude;
    	this.longitude = longitude;
    	this.temperature = temperature;
    	this.highTemp = highTemp;
    	this.lowTemp = lowTemp;
    }
    
    /**
     * Delegates to readFromParcel, which expects exactly the layout that writeToParcel produces.
     */
    public EmbeddedWeatherCaching(Parcel in) {
    	readFromParcel(in);
    }
    
    /**
     * The Android framework looks this up when unmarshalling this type. newArray only allocates a
     * null-filled array of the given size.
     */
    public static final Parcelable.Creator<EmbeddedWeatherCaching> CREATOR = new Parcelable.Creator<EmbeddedWeatherCaching>() {
        
    	@Override
    	public EmbeddedWeatherCaching createFromParcel(Parcel in) {
    		return new EmbeddedWeatherCaching(in);
    	}
    	
    	@Override
        public EmbeddedWeatherCaching[] newArray(int size) {
            return new EmbeddedWeatherCaching[size];
        }
    };

    /** {@inheritDoc} */
    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

	/**
	 * writeInt and writeDouble take primitives, so hour and every Double field are unboxed here.
	 * Each must be non-null or a NullPointerException is thrown; the String fields may be null.
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(dateHour);
		parcel.writeInt(hour);
		parcel.writeString(cityName);
		parcel.writeString(locationKey);
		parcel.writeDouble(latitude);
		parcel.writeDouble(longitude);
		parcel.writeDouble(temperature);
		parcel.writeDouble(highTemp);
		parcel.writeDouble(lowTemp);
	}

	/**
	 * Reads back in the same order that writeToParcel wrote: one string, one int, two strings,
	 * then five doubles. The values come back boxed, so all five Double fields and hour are
	 * non-null after a round trip.
	 */
	private void readFromParcel(Parcel in) {
		dateHour = in.readString();
		hour = in.readInt();
		cityName = in.readString();
		locationKey = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		temperature = in.readDouble();
		highTemp = in.readDouble();
		lowTemp = in.readDouble();
	}
    
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The date line appears only when dateHour has at least eight characters. It shows those
		// first eight characters, a hyphen and hour, so a ten-character dateHour with hour 14
		// prints its first eight characters followed by "-14". Null fields print as "null".
		if(dateHour != null && dateHour.length() >= 8) {
			sb.append("Date:");
			sb.append(dateHour.substring(0, 8));
			sb.append("-");
			sb.append(hour);
			sb.append("\n");
		}
		sb.append("Loc:").append(cityName).append("\n");
		sb.append("(lat:").append(latitude).append(", lon:").append(longitude).append(")\n");
		sb.append("temp:").append(temperature).append(", highTemp:").append(highTemp);
		sb.append(", lowTemp:").append(lowTemp);
		return sb.toString();
	}
	
	public String getDateHour() {
		return dateHour;
	}

	
	public void setDateHour(String dateHour) {
		this.dateHour = dateHour;
	}

	
	public Integer getHour() {
		return hour;
	}

	
	public void setHour(Integer hour) {
		this.hour = hour;
	}

	
	public String getCityName() {
		return cityName;
	}

	
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	
	
	public String getLocationKey() {
		return locationKey;
	}

	public void setLocationKey(String locationKey) {
		this.locationKey = locationKey;
	}

	
	public Double getLatitude() {
		return latitude;
	}

	
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	
	public Double getLongitude() {
		return longitude;
	}

	
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	
	public Double getTemperature() {
		return temperature;
	}

	
	public void setTemperature(Double temperature) {
		this.temperature = temperature;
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

}
