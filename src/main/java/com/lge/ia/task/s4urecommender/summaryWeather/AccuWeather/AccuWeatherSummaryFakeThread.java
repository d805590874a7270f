/*
 * Serves weather JSON from a supplied cursor instead of the network. run scans the cursor for the
 * row whose locationID equals the city ID and passes its current and daily JSON to the callback,
 * in the same three-item shape that AccuWeatherHttpGet.getAccuWeatherData returns.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AccuWeatherSummaryFakeThread implements Runnable {
	static final String TAG = AccuWeatherSummaryFakeThread.class.getSimpleName();
	private int mIndex;
	private String mCityId;
	volatile CallbackInterface.OnWeatherDataReady mWorkCallBack;
	/**
	 * run moves this cursor's position, and the cursor is not closed here.
	 */
	private Cursor mCursor;

	public AccuWeatherSummaryFakeThread(int index, String cityId, CallbackInterface.OnWeatherDataReady workCallBack, Cursor cursor) {
		this.mIndex = index;
		this.mCityId = cityId;
		this.mWorkCallBack = workCallBack;
		this.mCursor = cursor;
	}


	@Override
	public void run() {
		Log.d(TAG, "WeatherSummaryFakeThread run start");

		List<String> weatherData = getAccuWeatherData();

		//for log
		if(weatherData != null) {
			for(String jsonS : weatherData) {
				Log.v(TAG, "weather Json Data : " + jsonS);
			}
		}
		mWorkCallBack.onWorkDone(mIndex, mCityId, weatherData);

		Log.d(TAG, "end of WeatherSummaryThread run");
	}

	private List<String> getAccuWeatherData() {
		List<String> results = new ArrayList<String>();
		// Item 0 is always null because no location-key lookup is done in this path.
		results.add(null);
		if(mCityId != null && mCursor != null) {
			int count = mCursor.getCount();
			for(int i = 0; i < count; i++) {
				mCursor.moveToPosition(i);
				String locationId			= CursorUtil.getStringFromCursor(mCursor, "locationID");
				// The first matching row wins; any later rows with the same locationID are
				// ignored.
				if(mCityId.equals(locationId)) {
					String aw_current_json		= CursorUtil.getStringFromCursor(mCursor, "aw_current_json");
					String aw_daily_json		= CursorUtil.getStringFromCursor(mCursor, "aw_daily_json");
					results.add(aw_current_json);
					results.add(aw_daily_json);
					return results;
				}
			}
		}
		// When nothing matches, or the city ID or cursor is null, the list is [null, null, null],
		// so the callback never receives null from this class.
		results.add(null);
		results.add(null);
		return results;
	}
}
