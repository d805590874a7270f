/*
 * Builds an AccuWeather-based daily weather summary from three raw JSON strings (location, current
 * conditions, daily forecasts) plus cached hourly observations. getSummaryWeather resolves the
 * location, parses current conditions and decides whether to summarise today or tomorrow,
 * switching at 21:00. It derives four day-boundary epochs that ReadWeatherDailyData uses to pick
 * the previous-day and target-day forecasts. It then reads the cache, stores the new observation,
 * prunes old rows and fills previous-day hourly temperatures through ReadCachingWeatherData,
 * before getWeatherSummaryOfDay runs the reasoner. One DSWeatherInfo instance is mutated and
 * passed through every step, and most failures end in a null result.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.common.ExportWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.PrimitiveTypeParser;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherCurrentParser;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherDailyParser;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.EmbeddedWeatherCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.model.SummaryWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.SummaryReasonerSub;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherSummaryReasoner;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.TimeStringUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DailyForecastType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MinMaxType;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccuWeatherSummaryWorker {
	private static final String TAG = AccuWeatherSummaryWorker.class.getSimpleName();
	
	/**
	 * Parses the input as a JSON array and uses only its first element; a null or empty input, or
	 * any parse exception, yields null, which makes getSummaryWeather give up.
	 */
	private static CurrentWeatherData ReadWeatherCurrentData(String input){
    	CurrentWeatherData cwd = null;
    	if(input == null || input.isEmpty()){
    		Log.w(TAG, "No Current Weather Data - Return null");
    		return null;
    	}
    	try{
    		JSONObject cwObj = PrimitiveTypeParser.getJsonFromJsonArray(new JSONArray(input), 0);
    		cwd = WeatherCurrentParser.getCurrentWeatherData(cwObj);
    	}catch(Exception e){
    		Log.w(TAG, "Error during parse current weather data - return null");
    	}
    	return cwd;
	}
	
	/**
	 * Sorts daily entries by EpochDate into windows of epochThreshold. With availCw true, [t0,t1)
	 * is the previous day and [t1,t2) the target day. With false both windows shift one day later,
	 * so today's forecast fills the previous-day fields and tomorrow's becomes the target.
	 * epochThreshold needs at least four entries, and missing input returns dsWh unchanged.
	 */
	private static DSWeatherInfo ReadWeatherDailyData(DSWeatherInfo dsWh, String input, boolean availCw, Long[] epochThreshold){
    	if(input == null || input.isEmpty()){
    		Log.w(TAG, "No Daily Input String - Return null");
    		return dsWh;
    	}
    	JSONObject dailyObj = PrimitiveTypeParser.getJsonFromString(input);
    	if(dailyObj == null){
    		Log.w(TAG, "No Daily Weather Obj - Return null");
    		return dsWh;
    	}
    	JSONArray dailyArray = PrimitiveTypeParser.getJsonArrayFromJson(dailyObj, "DailyForecasts");
    	if(dailyArray == null || dailyArray.length() == 0){
    		Log.w(TAG, "No Daily Weather Array - Return null");
    		return dsWh;
    	}
    	Long epochDate = 0L;
    	int arrayLength = dailyArray.length();
    	int searchStart = 0;
    	if(!availCw){
    		searchStart = 1;
    	}
    	// Every entry is tested, so when several fall in the same window the last one wins.
    	for(int index = 0; index < arrayLength; index++){
    		JSONObject dailyForecast = PrimitiveTypeParser.getJsonFromJsonArray(dailyArray, index);
    		if(dailyForecast != null){
    			epochDate = PrimitiveTypeParser.getLongFromJson(dailyForecast, "EpochDate");
    			if(epochDate != null){
    				if( epochThreshold[searchStart] <= epochDate && epochDate < epochThreshold[searchStart+1]) {
	    				dsWh = getBeforedayTemp(dsWh, dailyForecast);
    				}
    				if( epochThreshold[searchStart+1] <= epochDate && epochDate < epochThreshold[searchStart+2]) {
	    				// For the target day the whole parsed forecast is kept in dwData, and its
	    				// temperatures are then copied into the day fields.
	    				DailyForecastType dft = WeatherDailyParser.getDailyWeatherData(dailyForecast);
	    				dsWh.dwData = dft;
	    				dsWh = getDailyForecastData(dsWh);
    				}
    			}
    		}
    	}
    	return dsWh;
	}

	/**
	 * Runs the rule reasoner with day index 0 for today or 1 for tomorrow, then adds air and
	 * pollen alerts to the result.
	 */
	private static SummaryWeatherStatus getWeatherSummaryOfDay(DSWeatherInfo dsWh,
			WeatherRuleResource weatherRule, CachingWeatherDBInterface caching) {
		SummaryWeatherStatus summaryWeatherModel;
		int iDate = 1;
		if(dsWh.isToday == true)
			iDate = 0;
		else
			iDate = 1;
		try {
			summaryWeatherModel = WeatherSummaryReasoner.getWeatherSummary(dsWh, contentProvider, iDate, false, weatherRule, caching);
			
			// Shifts the humidity history one slot, so [a,b,c,d] becomes [a,a,b,c]; the array must
			// hold at least four entries, and the reasoner above saw the unshifted history.
			for(int i=3; i >0; i--){
				dsWh.prevHumidityArray[i] = dsWh.prevHumidityArray[i-1]; 
			}
			// Air and pollen data is merged into the existing alert event, or into a new one made
			// with the inner-class constructor when the summary has none.
			if(dsWh.dwData.getAirAndPollen() != null){
				DSSummaryWeather.AlertEventData alertData = summaryWeatherModel.getSummaryWeather().getAlertEvent();
				if(alertData == null)
					alertData = summaryWeatherModel.getSummaryWeather().new AlertEventData();
				alertData = (new AccuWeatherAirPollutionForecast()).parseAccuWeatherAirpollutionForecast(alertData, dsWh.dwData.getAirAndPollen());
				summaryWeatherModel.getSummaryWeather().setAlertEvent(alertData);
			}
			return summaryWeatherModel;
		} catch (NumberFormatException nfe) {
			Log.w(TAG, "AW getWeatherSummary NumberFormat Exception!! ");
		} catch (ParseException pe) {
			Log.w(TAG, "AW getWeatherSummary Parse Exception!! ");
		} catch (Exception e) {
			Log.w(TAG, "AW getWeatherSummary Exception by other reason!! ");
		}
		return null;
	}
	
    /* Interface Function */
	public static SummaryWeatherStatus getSummaryWeather(List<String> input, WeatherRuleResource weatherRule,
			CachingWeatherDBInterface caching, String locationId,
			 String latitude, String longitude, Long localTime, TimeZone timeZone, CallbackInterface.Callback4WeatherData wdCallback) {
        // input must hold at least three strings: location JSON at 0, the current-conditions JSON
        // array at 1 and daily-forecast JSON at 2. JSON errors anywhere below reach the final
        // catch and return null.
        try {
        	String locationId_data = null;
        	Double latitude_data = null;
        	Double longitude_data = null;
        	String locationName_data = null;
        	
            String locationJsonString = input.get(0);
            
            // Location JSON is parsed only when no locationId is given; getString and
            // getJSONObject throw for a missing Key, GeoPosition or EnglishName, which aborts the
            // whole call. With a locationId, coordinates come only from the latitude and longitude
            // strings.
            if(locationId == null && locationJsonString != null && locationJsonString.length() > 0){
            	JSONObject locationJson  = new JSONObject(locationJsonString);
            	locationId_data = locationJson.getString("Key");
            	JSONObject geoJson = locationJson.getJSONObject("GeoPosition");
            
            	if(geoJson != null){
            		latitude_data = geoJson.getDouble("Latitude");
            		longitude_data = geoJson.getDouble("Longitude");
            	}
            	locationName_data = locationJson.getString("EnglishName");
            	Log.d(TAG, "locKey : " + locationId_data);
            }else
            	locationId_data = locationId;
            
            // An unparseable coordinate string is ignored and leaves the value null for the cache
            // calls.
            if((latitude_data== null) && (latitude != null)){
            	try{
            		latitude_data = Double.parseDouble(latitude);
            	}catch(Exception ex){

            	}
            }
            if((longitude_data == null) && (longitude != null)){
            	try{
            		longitude_data = Double.parseDouble(longitude);
            	}catch(Exception ex){

            	}
            }
            // The name falls back to the location key, so the cache calls and the model get a name
            // whenever a key exists.
            if((locationName_data == null) && (locationId_data !=null)){
            	locationName_data = locationId_data;
            }
			
			String currentWeather = input.get(1);
			int requestDay = 0;
            
            DSWeatherInfo dsWh = new DSWeatherInfo();
            dsWh.locationKey = locationId_data;
            
            dsWh.currentData   = ReadWeatherCurrentData(currentWeather);
            CurrentWeatherData cwd = dsWh.currentData;
            if(dsWh.currentData == null){
            	Log.w(TAG, "No Available Current Weather Data - Return null");
            	return null;
            }
            // The default target day is the observation's day of month; it is overwritten below
            // when tomorrow is chosen.
            requestDay = cwd.currentDate;
            
			Calendar calendar = Calendar.getInstance();
			if (localTime != null) {
				Calendar inputCal = Calendar.getInstance();
				
				// Shifts localTime by the target zone's raw offset minus the device's current
				// offset (raw plus DST savings when the device is now in daylight time), so the
				// device-zone Calendar shows the location's wall-clock hour. Example: device at
				// UTC+1 without DST, location at UTC+9: 8 hours are added, so 13:00 device time
				// reads as 21:00 and selects tomorrow.
				TimeZone tz = TimeZone.getDefault();
				int dstOffset = 0;
				if(tz.inDaylightTime(inputCal.getTime())){
					dstOffset = tz.getDSTSavings();
				}
				int deviceOffset = TimeZone.getDefault().getRawOffset() + dstOffset;
				long tmpTime = localTime + (timeZone.getRawOffset() - deviceOffset); 
				calendar.setTimeInMillis(tmpTime);
				// From 21:00 onward the summary targets the next day.
				if(calendar.get(Calendar.HOUR_OF_DAY) < 21){
					dsWh.isToday = true;
				}else{
					dsWh.isToday = false;
				}
				
				if(dsWh.isToday){
					requestDay = calendar.get(Calendar.DAY_OF_MONTH);
				}else{
					// Steps forward a day to read tomorrow's day of month, then back again.
					calendar.add(Calendar.DATE, 1);
					requestDay = calendar.get(Calendar.DAY_OF_MONTH);
					calendar.add(Calendar.DATE, -1);
				}
			
				// setTimeZone below makes this instant read in the location's zone, so keeping the
				// shifted value would apply the offset twice.
				calendar.setTimeInMillis(localTime); // for cache
			} else {
				// Without localTime the choice uses the observation's own local hour and, for
				// tomorrow, adds a day to its ISO timestamp; if that timestamp doesn't parse,
				// requestDay keeps the observation date.
				cwd = dsWh.currentData;
				dsWh.isToday = cwd.currentHour < 21;
				if(dsWh.isToday == false){
					Calendar dateCal = TimeStringUtil
							.convertIsoStringToCalendar(cwd.LocalObservationDateTime);
					if(dateCal != null){
						dateCal.add(Calendar.DATE, 1);
						requestDay = dateCal.get(Calendar.DAY_OF_MONTH);
					}
				}
			}
            Log.d(TAG, "requestDay : " + requestDay + " current data date : " + dsWh.currentData.currentDate + " dsWhDate.isToday : " + dsWh.isToday );
				

			// Current conditions count as usable only when summarising today and the target day
			// matches the observation date; otherwise the daily windows shift to tomorrow.
			if(requestDay == dsWh.currentData.currentDate && dsWh.isToday){
				dsWh.bAvailCw = true;				
			}else{
				dsWh.bAvailCw = false;
			}
			Log.d(TAG, "avail cw : " + dsWh.bAvailCw);
			
			// Start of the observation's local day, to the minute. Example: an observation at
			// 14:30 subtracts 14*3600 + 30*60 = 52200 seconds. The four thresholds mark the starts
			// of yesterday, today, tomorrow and the day after.
			Long curEpochDate  = cwd.EpochTime - cwd.currentHour*3600 - cwd.currentMinute*60;
			Long bdDate = curEpochDate - 86400L;
			Long adDate = curEpochDate + 86400L;
			
			Long epochThreshold[] = {bdDate, curEpochDate, adDate, adDate + 86400L};
			
	        dsWh = ReadWeatherDailyData(dsWh, input.get(2), dsWh.bAvailCw, epochThreshold);
	        // Without a forecast in the target-day window there is nothing to summarise.
	        if(dsWh.dwData == null){
	        	Log.w(TAG, "No available daily data - Return null");
	        	return null;
	        }
	        
			String currentLocalTimeScore = TimeStringUtil
					.convertCalendarToScore(calendar, timeZone);
			calendar.setTimeZone(timeZone);
			int iDayofMonth = calendar.get(Calendar.DAY_OF_MONTH);
			int iHour = calendar.get(Calendar.HOUR_OF_DAY);
			// Scores for the start of yesterday, today and tomorrow in the location zone, found by
			// offsetting the current hour back to midnight: at 15:00 the offsets are -39, -15 and
			// +9 hours.
			String startScoreBefore = TimeStringUtil.calendarToScoreWithOffset(calendar, timeZone, -24-iHour);
			String startScoreCurrent = TimeStringUtil.calendarToScoreWithOffset(calendar, timeZone, -iHour);
			String startScoreAfter = TimeStringUtil.calendarToScoreWithOffset(calendar, timeZone, 24-iHour);
			Log.d(TAG, "curDate : " + iDayofMonth+"curHour : " + iHour+" score : " + startScoreBefore+","+startScoreCurrent + ","+startScoreAfter);
		
			if(dsWh.isToday == true){
				dsWh.startDateScore = startScoreCurrent;
			}			
			else {
				dsWh.startDateScore = startScoreAfter;
			}

			// The cache is read before the new observation is inserted and old rows are deleted.
			List<EmbeddedWeatherCaching> resultRecord = caching.select(latitude_data,longitude_data, locationName_data, locationId_data);

			try {
				// Keys the cache row by the observation's date as eight digits (year, month, day)
				// and its hour. deleteOldData is then called with this date and again with the
				// first eight characters of the ten-character score built from the observation
				// epoch.
				String tempTime = String.format(Locale.US, "%04d%02d%02d", dsWh.currentData.getCurrentYear(), dsWh.currentData.getCurrentMonth(), dsWh.currentData.getCurrentDate());
				Log.d(TAG, "cache local current : " + tempTime);
				caching.insert(dsWh, tempTime, String.valueOf(dsWh.currentData.getCurrentHour()), latitude_data, longitude_data, locationName_data, locationId_data, dsWh.isToday);
				
				caching.deleteOldData(tempTime);
				String currentLocalTime = TimeStringUtil.createScore(dsWh.currentData.getEpochTime());
				Log.d(TAG, "curLocalScore : " + currentLocalTime + " deviceLocalScore : " + currentLocalTimeScore);
				if(currentLocalTime != null && currentLocalTime.length() == 10)
					caching.deleteOldData(currentLocalTime.substring(0, 8));
			} catch (Exception ex2) {
				Log.w(TAG, "Error durtion insert current data");
			}

			// Both branches pass yesterday's and today's start scores; the flag picks the window
			// [before, current) or everything from current onward.
			if(dsWh.isToday == true)
				dsWh = ReadCachingWeatherData(dsWh, resultRecord, startScoreBefore, startScoreCurrent, true); // current(Today)
			else
				dsWh = ReadCachingWeatherData(dsWh, resultRecord, startScoreBefore, startScoreCurrent, false); // tomorrow

			// Export runs after the cache merge and before the reasoner, so the callback gets the
			// assembled input but not the summary.
			if (wdCallback != null) {
				ExportWeatherData.exportDSWeatherInfo(dsWh, wdCallback);
			}

			SummaryWeatherStatus model = getWeatherSummaryOfDay(dsWh, weatherRule, caching);

			if (model != null) {
				model.setLocationID(locationId_data);
				model.setCityName(locationName_data);
			}
			return model;

        } catch (JSONException jex) {
        	Log.w(TAG, "AccuWeather Input Json String Parsing Error!! - Return null", jex);
        }
        return null;
    }

	/**
	 * Provider name handed to the reasoner.
	 */
	private static final String contentProvider = "accuweather";
	
	/**
	 * The previous day's values with unit type 18 are converted from Fahrenheit to Celsius.
	 */
	private static DSWeatherInfo getBeforedayTemp(DSWeatherInfo dsWh, JSONObject dailyObj){

        // A missing Temperature, maximum or minimum leaves the matching previous-day field
        // untouched; each bound is converted on its own.
        MinMaxType tempType = PrimitiveTypeParser.getMinMaxType(PrimitiveTypeParser.getJsonFromJson(dailyObj, "Temperature"));

        if(tempType!= null){
        	if(tempType.getMaximum() != null){
        		Double bdMax = tempType.getMaximum().Value;
        		if(bdMax != null && tempType.getMaximum().UnitType == 18)
        			bdMax = UnitType.convertFahrenheit2Celsius(bdMax);
        		dsWh.highTempOfBeforeDay = bdMax;
        	}
        	if(tempType.getMinimum() != null){
        		Double bdMin = tempType.getMinimum().Value;
        		if(bdMin != null && tempType.getMinimum().UnitType == 18)
        			bdMin = UnitType.convertFahrenheit2Celsius(bdMin);
        		dsWh.lowTempOfBeforeDay = bdMin;
        	}
        }
		return dsWh;
    }
	
	/**
	 * Copies the target day's low and high into dsWh, converting each from Fahrenheit when its
	 * unit type is 18; getTemperature, getMinimum and getMaximum are read without null checks, so
	 * all must be present.
	 */
	private static DSWeatherInfo getDailyForecastData(DSWeatherInfo dsWh){
		DailyForecastType dfType = dsWh.dwData;
		if(dfType == null)
			return dsWh;
		MinMaxType tempType = dfType.getTemperature();
		Double min = tempType.getMinimum().Value;
		if(min != null && tempType.getMinimum().UnitType == 18)
			min = UnitType.convertFahrenheit2Celsius(min);
		Double max = tempType.getMaximum().Value;
		if(max != null && tempType.getMaximum().UnitType == 18)
			max = UnitType.convertFahrenheit2Celsius(max);
		dsWh.lowTempOfDay = min;
		dsWh.highTempOfDay = max;
		return dsWh;
	}
	
	
	/**
	 * Builds a 24-slot hourly temperature array from cache records, indexed by each record's hour;
	 * hours with no record stay null. dateHour, beforeTime and curTime are compared as integers.
	 * Any parse failure or out-of-range hour goes to the catch, and the array is then not stored.
	 */
	public static DSWeatherInfo ReadCachingWeatherData(DSWeatherInfo dsWH, List<EmbeddedWeatherCaching> caching, String beforeTime, String curTime, boolean isCurrent){
		Double[] currentData = new Double[24];
		
		Double highTemp = null;
		Double lowTemp = null;

		int listSize = 0;
		if(caching != null){
			listSize = caching.size();
		}
		try{
			int beforeTimeInt = Integer.parseInt(beforeTime);
			int curTimeInt = Integer.parseInt(curTime);
			if(isCurrent){
				for(int i=0; i< listSize; i++){
					EmbeddedWeatherCaching currentCristal = caching.get(i);
					if(currentCristal == null || currentCristal.dateHour == null){
						continue;
					}
					int cristalTime = Integer.parseInt(currentCristal.dateHour);
					
					// only records of the day before: beforeTime <= time < curTime
					if(cristalTime < beforeTimeInt || cristalTime >= curTimeInt){
						continue;
					}
					
					if(currentCristal.temperature != null && currentCristal.hour != null){
						currentData[currentCristal.hour] = currentCristal.temperature;
					}
					
					// The last record whose high and low are both non-null and not both zero
					// supplies the cached extremes; a pair of zeros is treated as empty.
					if(currentCristal.highTemp == null || currentCristal.lowTemp == null ){
						continue;
					}else if(currentCristal.highTemp == 0.0 && currentCristal.lowTemp == 0.0){
						continue;
					}
					highTemp = currentCristal.highTemp;
					lowTemp = currentCristal.lowTemp;
				}
				dsWH.tempArrayOfBeforeDay = currentData;
				
				if(highTemp != null && lowTemp != null){
					if(highTemp == 0.0 && lowTemp == 0.0){
						
					}else{
						// Cached extremes can only widen the forecast-derived previous-day range,
						// through max and min.
						dsWH.highTempOfBeforeDay = SummaryReasonerSub.getMax(dsWH.highTempOfBeforeDay, highTemp);
						dsWH.lowTempOfBeforeDay = SummaryReasonerSub.getMin(dsWH.lowTempOfBeforeDay, lowTemp);
					}
				}
				
			}else{
				// Tomorrow mode fills the array from records at or after the start of today, so
				// today's hours serve as the previous day for tomorrow's summary; high and low are
				// not merged here.
				for(int i=0; i<listSize; i++){
					EmbeddedWeatherCaching currentCristal = caching.get(i);
					if(currentCristal == null || currentCristal.dateHour == null){
						continue;
					}
					int cristalTime = Integer.parseInt(currentCristal.dateHour);
					
					if(cristalTime < curTimeInt)
						continue;
					
					if(currentCristal.temperature != null && currentCristal.hour != null)
						currentData[currentCristal.hour] = currentCristal.temperature;
					
				}
				// The array replaces the old one even when no record matched, leaving all 24 slots
				// null.
				dsWH.tempArrayOfBeforeDay = currentData;
			}
		}catch(Exception ex){
			Log.w(TAG, "Read past Weather Data error!");
		}
		
		
		return dsWH;
	}
}
