/*
 * Reads and writes cached weather through a content provider at three URIs: past hourly
 * temperatures, daily history status, and the latest summary weather string. Every method first
 * checks the shared static context and its content resolver. Callers must run initializeInstance
 * once before getInstance, which otherwise returns null. Insert methods build a ContentValues row
 * and report success by whether the provider returned a Uri. Select methods turn cursor rows into
 * model objects, and the past-weather select filters rows by place in memory. The delete methods
 * prune by key or by a date cutoff.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.DB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.net.Uri;

import com.lge.ia.task.s4urecommender.summaryWeather.S4USummaryWeatherConst;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.EmbeddedWeatherCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherStatusCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements the caching interface without opening a database; data goes through the
 * ContentResolver instead.
 */
public class CachingWeatherFakeDBHandler implements CachingWeatherDBInterface {
	static final String TAG = CachingWeatherFakeDBHandler.class.getSimpleName();

	static final long cachingDuration = 2l;
	static final long historyCachingDuration = 100l;

	/**
	 * Stays null until initializeInstance runs, so getInstance returns null before then.
	 */
	private static CachingWeatherDBInterface instance = null;

	/**
	 * Static, so every constructor call replaces the context used by all instances, including the
	 * singleton.
	 */
	private static Context mContext;

	/**
	 * Only the first call creates the instance; later calls with another context are ignored and
	 * leave mContext unchanged.
	 */
	public static synchronized void initializeInstance(Context context) {
		if (instance == null) {
			instance = new CachingWeatherFakeDBHandler(context);
		}
	}

	public static synchronized CachingWeatherDBInterface getInstance() {
		return instance;
	}

	/**
	 * Public, so constructing directly still overwrites the shared static context.
	 */
	public CachingWeatherFakeDBHandler(Context context) {
		mContext = context;
	}

	@Override
	public boolean insert(DSWeatherInfo weather, String localDate, String localHour, Double latitude, Double longitude, String cityName, String locationKey,
			boolean isCurrent) {

		// With no context or resolver the row cannot be written, so the method reports failure.
		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[insert]TestPortal CP is not normal");
			return false;
		}

		// Coordinates are required here because select later skips rows that have no latitude or
		// longitude.
		if (weather == null || latitude == null || longitude == null) {
			Log.w(TAG, "Weather Data or Location Data is null!!");
			return false;
		}

		CurrentWeatherData currentWeatherData = weather.currentData;

		if (currentWeatherData == null) {
			Log.w(TAG, "Current Weather Data is null!!");
			return false;
		}

		ContentValues values = new ContentValues();
		// Temperature is the one required value; without a metric value the whole row is rejected
		// before anything is stored.
		if (currentWeatherData.getTemperature() == null || currentWeatherData.getTemperature().Metric == null || currentWeatherData.getTemperature().Metric.Value == null) {
			Log.w(TAG, "Temperature data is null!!");
			return false;
		}

		values.put("date", localDate);
		values.put("hour", localHour);
		values.put("locationKey", locationKey);
		values.put("cityName", cityName);
		values.put("latitude", latitude);
		values.put("longitude", longitude);
		values.put("temperature", currentWeatherData.getTemperature().Metric.Value);

		// High and low temperatures are optional and are simply left out of the row when absent.
		if (currentWeatherData.getMaxTemp() != null && currentWeatherData.getMaxTemp().Value != null) {
			values.put("highTemp", currentWeatherData.getMaxTemp().Value);
		}

		if (currentWeatherData.getMinTemp() != null && currentWeatherData.getMinTemp().Value != null) {
			values.put("lowTemp", currentWeatherData.getMinTemp().Value);
		}
		// The provider returns null when the insert fails, which becomes a false result.
		Uri uri = mContext.getContentResolver().insert(S4USummaryWeatherConst.TEST_PAST_WEATHER_URI, values);
		if (uri != null) {
			Log.d(TAG, "Inserted Uri : " + uri);
		} else {
			Log.d(TAG, "Insert failed");
			return false;
		}

		return true;
	}

	@Override
	public boolean insertHistyory(WeatherStatusCaching statusCaching, boolean hasHour) {
		// Unlike insert, this check only logs; the method continues to the input checks.
		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[insertHistyory]TestPortal CP is not normal");
		}

		if (statusCaching == null || statusCaching.getDate() == null || statusCaching.getUpdateHour() == null) {
			Log.w(TAG, "Input data is something wrong!!");
			return false;
		}

		String localDate = null;
		String localHour = null;
		// The integer date becomes a digit string; at least eight characters are needed for the
		// YYYYMMDD prefix.
		String dateHour = String.valueOf(statusCaching.getDate());
		if (dateHour == null || dateHour.length() < 8) {
			Log.w(TAG, "History Datehour information is wrong!! dateHour : " + dateHour);
			return false;
		}

		// Any digits past the first eight are dropped, so a ten-digit date-and-hour value keeps
		// only its date part.
		localDate = dateHour.substring(0, 8); // get YYYYMMDD String
		localHour = String.valueOf(statusCaching.getUpdateHour());
		// Without an hour, every history row for that date is stored with updateHour "0".
		if (!hasHour) {
			localHour = String.valueOf(0);
		}

		if (localDate == null || localHour == null) {
			Log.w(TAG, "History weather localDate and localHour is wrong!! -- Return null!!");
		}

		String weatherCP = statusCaching.getWeatherCP();
		String locationKey = statusCaching.getLocationKey();

		ContentValues values = new ContentValues();
		values.put("date", localDate); // YYYYMMDD
		values.put("updateHour", localHour); // HH
		values.put("weatherCP", weatherCP);
		values.put("locationKey", locationKey);

		// Each status and temperature column is written only when the value is present.
		if (statusCaching.getMorningStatus() != null) {
			values.put("morning", statusCaching.getMorningStatus());
		}
		if (statusCaching.getAfternoonStatus() != null) {
			values.put("afternoon", statusCaching.getAfternoonStatus());
		}
		if (statusCaching.getNightStatus() != null) {
			values.put("night", statusCaching.getNightStatus());
		}
		if (statusCaching.getEventStatus() != null) {
			values.put("event", statusCaching.getEventStatus());
		}
		if (statusCaching.getHighTemp() != null) {
			values.put("highTemp", statusCaching.getHighTemp());
		}
		if (statusCaching.getLowTemp() != null) {
			values.put("lowTemp", statusCaching.getLowTemp());
		}

		// A null Uri from the provider is reported as false.
		Uri uri = mContext.getContentResolver().insert(S4USummaryWeatherConst.TEST_HISTORY_WEATHER_URI, values);
		if (uri != null) {
			Log.d(TAG, "Inserted Uri : " + uri);
		} else {
			Log.d(TAG, "Insert failed");
			return false;
		}

		return true;
	}

	@Override
	public boolean insertLatestSW(String weatherCP, String locationKey, boolean inside, long date, String sw) {
		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[insertLatestSW]TestPortal CP is not normal");
		}

		// The three text values are required; the numeric date is taken as given.
		if (weatherCP == null || locationKey == null || sw == null) {
			Log.w(TAG, "summary weather data is wrong!!");
			return false;
		}

		ContentValues values = new ContentValues();
		values.put("weatherCP", weatherCP);
		values.put("locationKey", locationKey);
		values.put("is_current", inside ? 1 : 0);
		values.put("date_in_milli", date);
		values.put("sw", sw);

		// Failure is reported the same way as the other inserts: a null Uri gives false.
		Uri uri = mContext.getContentResolver().insert(S4USummaryWeatherConst.TEST_LASTEST_WEATHER_URI, values);
		if (uri != null) {
			Log.d(TAG, "Inserted Uri : " + uri);
		} else {
			Log.d(TAG, "Insert failed");
			return false;
		}

		return true;
	}

	@Override
	public List<EmbeddedWeatherCaching> select(Double lat, Double lon, String cityName, String locationKey) {
		List<EmbeddedWeatherCaching> weatherCachingList = new ArrayList<EmbeddedWeatherCaching>();

		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[select]TestPortal CP is not normal");
			return weatherCachingList;
		}

		if (cityName == null || lat == null || lon == null) {
			Log.w(TAG, "select Loc Information is wrong for select!! No Macthing Data");
			return weatherCachingList;
		}

		// Reads the whole past-weather table ordered by date then hour; place filtering happens in
		// memory in the loop below.
		Cursor cursor = mContext.getContentResolver().query(S4USummaryWeatherConst.TEST_PAST_WEATHER_URI, null, null, null,
				"date, hour asc");
		// The provider strings are labels only; the Location objects are used just for distance
		// and coordinate checks.
		Location currentLocation = new Location("Cur");
		currentLocation.setLatitude(lat);
		currentLocation.setLongitude(lon);

		if (cursor != null && cursor.getCount() > 0) {
			int rowCount = cursor.getCount();
			Log.d(TAG, "number of selected row : " + cursor.getCount());
			for (int index = 0; index < rowCount; index++) {
				cursor.moveToPosition(index);
				Double pastLat = CursorUtil.getDoubleFromCursor(cursor, "latitude");
				Double pastLong = CursorUtil.getDoubleFromCursor(cursor, "longitude");
				String pastCityName = CursorUtil.getStringFromCursor(cursor, "cityName");
				String pastLocationKey = CursorUtil.getStringFromCursor(cursor, "locationKey");

				// Rows without stored coordinates cannot be compared, so they are skipped.
				if (pastLat == null || pastLong == null) {
					continue;
				}
				Location pastLocation = new Location("Past");
				pastLocation.setLatitude(pastLat);
				pastLocation.setLongitude(pastLong);

				if (checkSamePlace(currentLocation, pastLocation, cityName, pastCityName, locationKey, pastLocationKey)) {
					EmbeddedWeatherCaching caching = new EmbeddedWeatherCaching();

					caching.hour = cursor.getInt(cursor.getColumnIndex("hour"));
					String localDate = cursor.getString(cursor.getColumnIndex("date"));
					// The hour is zero-padded to two digits, so hour 7 on a YYYYMMDD date gives
					// the key YYYYMMDD07.
					caching.dateHour = localDate + String.format(Locale.US, "%02d", caching.hour);
					caching.temperature = cursor.getDouble(cursor.getColumnIndex("temperature"));
					caching.highTemp = cursor.getDouble(cursor.getColumnIndex("highTemp"));
					caching.lowTemp = cursor.getDouble(cursor.getColumnIndex("lowTemp"));
					weatherCachingList.add(caching);
				}
			}
		}
		// The cursor is closed whether or not any rows matched.
		if (cursor != null) {
			cursor.close();
		}

		return weatherCachingList;
	}

	@Override
	public List<WeatherStatusCaching> selectHistory(String weatherCP, String locationKey, String localDate) {
		List<WeatherStatusCaching> cachingList = new ArrayList<WeatherStatusCaching>();

		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[selectHistory]TestPortal CP is not normal");
			return null;
		}

		if (weatherCP == null || locationKey == null || localDate == null) {
			Log.w(TAG, "Loc or Date Information is wrong for select!! No Macthing Data");
			return null;
		}

		final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
		Cursor cursor = null;

		try {
			// Rows are filtered by provider and location key and sorted newest date first, so the
			// loop walks backwards in time.
			String whereclause = "weatherCP=? and locationKey=?";
			cursor = mContext.getContentResolver().query(S4USummaryWeatherConst.TEST_HISTORY_WEATHER_URI, null, whereclause,
					new String[] { weatherCP, locationKey }, "date desc");

			if (cursor != null && cursor.getCount() > 0) {

				int rowCount = cursor.getCount();
				Log.d(TAG, "number of selected row : " + cursor.getCount());
				if (rowCount == 0) {
					if (cursor != null) {
						cursor.close();
					}
					return null;
				}
				Date currentDate;

				// A localDate that does not parse as yyyyMMdd throws, and the catch below returns
				// null.
				currentDate = formatter.parse(localDate);

				Calendar cal = Calendar.getInstance();
				cal.setTime(currentDate);

				cursor.moveToPosition(0);
				String latestDate = CursorUtil.getStringFromCursor(cursor, "date");
				// If the newest row is for localDate, the calendar moves ahead one day so that the
				// first decrement in the loop lands on localDate itself.
				if (localDate.equals(latestDate)) {
					cal.add(Calendar.DATE, 1);
				} else {
					// input 0 : FALL_BACK
					WeatherStatusCaching statusCaching = new WeatherStatusCaching();
					statusCaching.setDate(Integer.parseInt(localDate));
					statusCaching.setUpdateHour(0);
					statusCaching.setWeatherCP(weatherCP);
					statusCaching.setLocationKey(locationKey);

					cachingList.add(statusCaching);
				}

				// The calendar steps back one day for every row, matched or not, and a row is kept
				// only if its date equals that expected day. With rows for D, D-1 and D-3, the
				// first two match, and the third is compared with D-2 and skipped.
				for (int index = 0; index < rowCount; index++) {
					cursor.moveToPosition(index);
					latestDate = CursorUtil.getStringFromCursor(cursor, "date");

					cal.add(Calendar.DATE, -1);
					String nextDate = formatter.format(cal.getTime());
					if (latestDate == null || nextDate == null || !latestDate.equals(nextDate)) {
						continue;
					}

					WeatherStatusCaching statusCaching = new WeatherStatusCaching();
					statusCaching.setDate(CursorUtil.getIntFromCursor(cursor, "date"));
					statusCaching.setUpdateHour(CursorUtil.getIntFromCursor(cursor, "updateHour"));
					statusCaching.setWeatherCP(weatherCP);
					statusCaching.setLocationKey(locationKey);
					statusCaching.setMorningStatus(CursorUtil.getStringFromCursor(cursor, "morning"));
					statusCaching.setAfternoonStatus(CursorUtil.getStringFromCursor(cursor, "afternoon"));
					statusCaching.setNightStatus(CursorUtil.getStringFromCursor(cursor, "night"));
					statusCaching.setEventStatus(CursorUtil.getStringFromCursor(cursor, "event"));
					statusCaching.setHighTemp(CursorUtil.getDoubleFromCursor(cursor, "highTemp"));
					statusCaching.setLowTemp(CursorUtil.getDoubleFromCursor(cursor, "lowTemp"));

					cachingList.add(statusCaching);
				}
			} else {
				// With no stored rows at all, the result is just the hour-0 placeholder for
				// localDate.
				WeatherStatusCaching statusCaching = new WeatherStatusCaching();
				statusCaching.setDate(Integer.parseInt(localDate));
				statusCaching.setUpdateHour(0);
				statusCaching.setWeatherCP(weatherCP);
				statusCaching.setLocationKey(locationKey);

				cachingList.add(statusCaching);
			}
		} catch (Exception e) {
			Log.w(TAG, "Current Date Information is wrong!! No Matching Data");
			if (cursor != null) {
				cursor.close();
			}
			return null;
		}

		if (cursor != null) {
			cursor.close();
		}

		return cachingList;
	}

	@Override
	public List<String> selectLatestSW(String weatherCP, String locationKey, boolean inside) {
		// The result is empty, or holds two strings: the newest date_in_milli and its summary
		// weather.
		List<String> infoList = new ArrayList<String>();

		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[selectLatestSW]TestPortal CP is not normal");
			return infoList;
		}
		if (weatherCP == null || locationKey == null) {
			Log.w(TAG, "latest Loc Information is wrong for select!! No Macthing Data");
			return infoList;
		}

		Cursor cursor = null;
		// The boolean becomes 1 or 0 to match how insertLatestSW stores is_current.
		int isCurrent = inside ? 1 : 0;

		try {
			// The is_current value is written into the clause as a literal 1 or 0; the provider
			// and location key are bound as arguments.
			String whereclause = "weatherCP=? and is_current=" + isCurrent + " and locationKey=?";
			cursor = mContext.getContentResolver().query(S4USummaryWeatherConst.TEST_LASTEST_WEATHER_URI, null, whereclause,
					new String[] { weatherCP, locationKey }, "date_in_milli desc");
			if (cursor != null && cursor.getCount() > 0) {
				Log.d(TAG, "number of selected row : " + cursor.getCount());
				// Rows are sorted by date_in_milli descending, so position 0 is the most recent
				// summary.
				cursor.moveToPosition(0);
				long date = cursor.getLong(cursor.getColumnIndex("date_in_milli"));
				String summaryWeather = cursor.getString(cursor.getColumnIndex("sw"));

				infoList.add(String.valueOf(date));
				infoList.add(summaryWeather);
			}
		} catch (Exception e) {
			Log.w(TAG, "latest Loc Information is wrong!! No Matching Data");
			if (cursor != null) {
				cursor.close();
			}
			return infoList;
		}

		if (cursor != null) {
			cursor.close();
		}

		return infoList;
	}

	@Override
	public void delete(String localDate, String localHour, String latitude, String longitude, String cityName, String locationKey) {
		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[delete]TestPortal CP is not normal");
			return;
		}
		try {
			if (locationKey != null) {
				mContext.getContentResolver().delete(S4USummaryWeatherConst.TEST_PAST_WEATHER_URI, "date = ? and hour=? and locationKey=?",
						new String[] { localDate, localHour, locationKey });

			} else if (cityName != null) {
				mContext.getContentResolver().delete(S4USummaryWeatherConst.TEST_PAST_WEATHER_URI, "date = ? and hour=? and cityName=?",
						new String[] { localDate, localHour, cityName });
			} else {
				mContext.getContentResolver().delete(S4USummaryWeatherConst.TEST_PAST_WEATHER_URI, "date = ? and hour=? and latitude=? and longitude=?",
						new String[] { localDate, localHour, latitude, longitude });
			}

		} catch (Exception e) {
			Log.w(TAG, "Error during delete!!", e);
			return;
		}
	}

	@Override
	public void deleteOldData(String localDate) {
		// delete old data before 2 days
		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[deleteOldData]TestPortal CP is not normal");
			return;
		}
		// Parses localDate as local midnight and subtracts two 24-hour days, then deletes every
		// past-weather row dated on or before that day. From day D the cutoff is D-2, so D-1 and D
		// remain.
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
		Date currentDate;
		try {
			currentDate = formatter.parse(localDate);
			final Long oneDayMills = 1000 * 60 * 60 * 24l;
			Long oldDateLong = Long.valueOf(currentDate.getTime()) - oneDayMills * 2;
			currentDate.setTime(oldDateLong);
			String oldDate = formatter.format(currentDate);

			// Because the dates are fixed-width yyyyMMdd strings, their text order matches date
			// order.
			mContext.getContentResolver().delete(S4USummaryWeatherConst.TEST_PAST_WEATHER_URI, "date <= ?", new String[] { String.valueOf(oldDate) });

			Log.d(TAG, "Rows delete older than date : " + oldDate);
		} catch (ParseException e) {
			Log.w(TAG, "Parsing Error old Date!!", e);
			return;
		}
	}

	@Override
	public void deleteOldHistoryData(String localDate) {
		// delete old data before 100 days
		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[deleteOldData]TestPortal CP is not normal");
			return;
		}
		final SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
		Date currentDate;
		try {
			currentDate = formatter.parse(localDate);
			final Long oneDayMills = 1000 * 60 * 60 * 24l;
			// 100 times 86,400,000 ms is 8,640,000,000 ms, which still fits easily in a long.
			Long oldDateLong = Long.valueOf(currentDate.getTime()) - oneDayMills * 100;
			currentDate.setTime(oldDateLong);
			String oldDate = formatter.format(currentDate);

			mContext.getContentResolver().delete(S4USummaryWeatherConst.TEST_HISTORY_WEATHER_URI, "date <= ?", new String[] { String.valueOf(oldDate) });

			Log.d(TAG, "Rows delete older weather status than date : " + oldDate);
		} catch (ParseException e) {

			Log.w(TAG, "Parsing Error old Date!!", e);
			return;
		}

	}

	@Override
	public boolean insertTestData(String localDate, String localHour, String lat, String lon, String cityName, Double temp, Double high, Double low) {
		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[insert]TestPortal CP is not normal");
			return false;
		}

		// Temperature is required; high and low are optional.
		if (temp == null) {
			Log.w(TAG, "Weather Data or Location Data is null!!");
			return false;
		}

		ContentValues values = new ContentValues();

		values.put("date", localDate);
		values.put("hour", localHour);
		values.put("cityName", cityName);
		values.put("latitude", lat);
		values.put("longitude", lon);
		if (temp != null)
			values.put("temperature", temp);
		if (high != null)
			values.put("highTemp", high);
		if (low != null)
			values.put("lowTemp", low);
		// As in insert, a null Uri is reported as false.
		Uri uri = mContext.getContentResolver().insert(S4USummaryWeatherConst.TEST_PAST_WEATHER_URI, values);
		if (uri != null) {
			Log.d(TAG, "Inserted Uri : " + uri);
		} else {
			Log.d(TAG, "Insert failed");
			return false;
		}

		return true;
	}

	@Override
	public int deleteTestAll() {
		return 0;
	}

	@Override
	public int deleteLatestSW() {

		if (mContext == null || mContext.getContentResolver() == null) {
			Log.w(TAG, "[deleteOldData]TestPortal CP is not normal");
			return -1;
		}
		int num = -1;
		try {
			Log.d(TAG, "Before delete all Data");
			num = mContext.getContentResolver().delete(S4USummaryWeatherConst.TEST_LASTEST_WEATHER_URI, null, null);
			Log.d(TAG, "LastestSW_Table_Name deleted rows : " + num);
		} catch (Exception e) {
			Log.w(TAG, "deleteTestAll error!", e);
		}

		return num;
	}

	// Same place: matching location key, or matching city name within 100 km, or equal coordinates
	private boolean checkSamePlace(Location currentLocation, Location pastLocation, String curCityName, String pastCityName, String curLocationKey,
			String pastLocationKey) {

		// Keys are compared ignoring case. A null or empty current key falls through to the city
		// check instead of failing.
		if (curLocationKey != null && !curLocationKey.isEmpty() && pastLocationKey != null && curLocationKey.equalsIgnoreCase(pastLocationKey)) {
			return true;
		} else if (curCityName != null && !curCityName.isEmpty() && pastCityName != null) {
			if (curCityName.equalsIgnoreCase(pastCityName)) {
				if (currentLocation != null && pastLocation != null) {
					// distanceTo is in meters, so same-named cities up to 99.9 km apart match,
					// while a row 150 km away does not.
					if (currentLocation.distanceTo(pastLocation) < 100000) {
						return true;
					}
				} else {
					return true;
				}
			} else {
				// When the city names differ, only exactly equal latitude and longitude count as
				// the same place.
				if (currentLocation != null && pastLocation != null && currentLocation.getLatitude() == pastLocation.getLatitude()
						&& currentLocation.getLongitude() == pastLocation.getLongitude()) {
					return true;
				}
			}
		}

		return false;
	}

	@Override
	public void close() {
	}

	@Override
	public void closeDatabase() {
	}

	@Override
	public SQLiteDatabase openDatabase() {
		return null;
	}

}
