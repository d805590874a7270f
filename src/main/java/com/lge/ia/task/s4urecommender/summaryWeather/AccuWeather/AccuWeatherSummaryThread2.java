/*
 * Runnable that makes one blocking AccuWeatherHttpGet.getAccuWeatherData call, passing the city ID
 * as the location key. It then reports the result, tagged with its index and city ID, to the
 * callback on whatever thread runs it; because it does network I/O, it cannot run on Android's
 * main thread.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.util.List;

public class AccuWeatherSummaryThread2 implements Runnable {
	static final String TAG = AccuWeatherSummaryThread2.class.getSimpleName();
	private int mIndex;
	private String mLatitude, mLongitude, mCityId;
	volatile CallbackInterface.OnWeatherDataReady mWorkCallBack;

	public AccuWeatherSummaryThread2(int index, String latitude, String longitude, String cityId, CallbackInterface.OnWeatherDataReady workCallBack) {
		this.mIndex = index;
		this.mLatitude = latitude;
		this.mLongitude = longitude;
		mCityId = cityId;
		mWorkCallBack = workCallBack;
	}

	@Override
	public void run() {
		Log.d(TAG, "WeatherSummaryThread run start");

		List<String> weatherData = getCPWeatherData();

		//for log
		if (weatherData != null) {
			for (String jsonS : weatherData) {
				Log.v(TAG, "weather Json Data : " + jsonS);
			}
		}
		// weatherData can be null here, when no key is found or the JSON fails to parse, so the
		// callback must handle null as well as a three-item list.
		mWorkCallBack.onWorkDone(mIndex, mCityId, weatherData);

		Log.d(TAG, "end of WeatherSummaryThread run");
	}

	private List<String> getCPWeatherData() {
		AccuWeatherHttpGet accuWeatherHttpGet = new AccuWeatherHttpGet();
		// A null or empty city ID makes getAccuWeatherData look up the key from the coordinates
		// first.
		return accuWeatherHttpGet.getAccuWeatherData(mLatitude, mLongitude, mCityId);
	}
}
