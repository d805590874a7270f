/*
 * Builds a weather summary for one location row of an Android Cursor. getSummaryWeather positions
 * the cursor, reads units, locale and observation time, and sets the shared curTime field, which
 * ReadWeatherCurrentData reads later, so curTime must be set before ReadWeatherData runs.
 * ReadWeatherData gathers the current conditions, the hourly entries of a 24-hour window starting
 * at local midnight (today's or the next day's), the daily highs and lows, and cached past
 * readings into one DSWeatherInfo. That result is cached through the database interface,
 * optionally exported through a callback, and passed to WeatherSummaryReasoner. For the is_kma
 * locale, air-pollution data is then merged into the summary's alert event.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import android.database.Cursor;

import com.lge.ia.task.s4urecommender.summaryWeather.CallbackInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.DB.CachingWeatherDBInterface;
import com.lge.ia.task.s4urecommender.summaryWeather.common.ExportWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.converter.WeatherDataConverter;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSSummaryWeather;
import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.EmbeddedWeatherCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.model.SummaryWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.SummaryReasonerSub;
import com.lge.ia.task.s4urecommender.summaryWeather.reasoner.WeatherSummaryReasoner;
import com.lge.ia.task.s4urecommender.summaryWeather.util.CursorUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.TimeStringUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.WeatherUtil;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.CurrentWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.HourlyWeatherData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MetricImperial;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindTypeCurrent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Each getSummaryWeather call overwrites the location fields and curTime, so calls that run at the
 * same time on one instance share and overwrite that state.
 */
public class KWeatherSummaryWorker3 {
	private static final String TAG = KWeatherSummaryWorker3.class.getSimpleName();

	/**
	 * Compared with "real" and "fake" in getSummaryWeather to decide which air-pollution steps
	 * run, and passed on to the forecast parser.
	 */
	String mSrcMode = null;
	String mLocationId = null;
	Double mLatitude = null;
	Double mLongitude = null;
	/**
	 * Observation time of the current reading, built in getSummaryWeather. ReadWeatherCurrentData
	 * dereferences it without a null check.
	 */
	Calendar curTime = null;
	/**
	 * Passed to WeatherSummaryReasoner as the provider label.
	 */
	String contentProvider = "kweather";

	public KWeatherSummaryWorker3(String srcMode) {
		mSrcMode = srcMode;
	}

	/**
	 * Labels indexed by icon number minus one. The array has 40 entries, so icon "1" maps to the
	 * first entry and "40" to the last; any icon number outside 1 to 40 throws
	 * ArrayIndexOutOfBoundsException in ReadWeatherCurrentData.
	 */
	private static final String[] kWeatherIconText = { "맑음/Fair", "구름 조금/Partly Cloudy",
			"구름 많음/Mostly Cloudy", "흐림/Cloudy", "흐린후 차차 갬/Cloudy to Clear",
			"맑은후 차차 흐려짐/Gradual Cloudly", "소나기/Cloudy with Shower", "(새벽/아침/오전)소나기/Cloudy with Shower",
			"(낮/오후/밤)소나기/Cloudy with Shower", "흐리고 비/Cloudy with Rain",
			"(새벽/아침/오전)비/Cloudy with Rain", "(낮/오후/밤)비/Cloudy with Rain",
			"차차 흐려져 비/Gradual Cloudy with Rain", "차차 흐려져 낮/오후/밤 비/Gradual Cloudy with Rain",
			"비온후 갬/Rain to Clear", "(새벽/아침/오전)비온 후 갬/Shower to Clear",
			"(낮/오후/밤)비온후 갬/Shower to Clear", "흐리고 눈/Cloudy with Snow",
			"(새벽/아침/오전)눈/Cloudy with Snow", "(낮/오후/밤)눈/Cloudy with Snow",
			"차차 흐려저 (새벽/아침/오전) 눈/Gradual Cloudy with Snow",
			"차차 흐려져 (낮/오후/밤) 눈/Gradual Cloudy with Snow", "눈온후 갬/Snow to Clear",
			"(새벽/아침/오전)눈 온후 갬/Snow to Clear", "(낮/오후/밤)눈온후 갬/Snow to Clear",
			"비 또는 눈/Rain or Snow", "(새벽/아침/오전)비 또는 눈/Rain or Snow",
			"(낮/오후/밤)비 또는 눈/Rain or Snow",
			"차차 흐려져 비 또는 눈/Gradual Cloudy with Rain or Snow",
	"차차 흐려져 (낮/오후/밤)비 또는 눈/Gradual Cloudy with Rain or Snow", "눈 또는 비/Snow or Rain",
			"(새벽/아침/오전)눈 또는 비/Snow or Rain", "(낮/오후/밤)눈 또는 비/Snow or Rain",
			"차차 흐려져 눈 또는 비/Gradual Cloudy with Rain or Snow",
			"차차 흐려져 (낮/오후/밤)눈 또는 비/Gradual Cloudy with Rain or Snow",
			"비 또는 눈/눈 또는 비 온 후 갬/Rain or Snow to Clear",
			"(새벽/아침/오전)비 또는 눈/눈 또는 비 온 후 갬//Rain or Snow to Clear",
			"(낮/오후/밤)비 또는 눈/눈 또는 비 온 후 갬", "천둥번개/Thunderstorm", "안개/Foggy" };

	/**
	 * Reads the cursor's current-condition columns into a CurrentWeatherData, stamped with the
	 * date, hour and epoch seconds of curTime. Each parsed value is set only when the parser
	 * returns non-null, so missing columns leave the object's defaults in place.
	 */
	private CurrentWeatherData ReadWeatherCurrentData(Cursor wc, String temp_unit, String wind_unit,
			boolean is_kma) throws ParseException {
		String icon, weather_text, curTemp, curRealTemp, curMaxTemp, curMinTemp, curWindSpeed, curHumidity, curRainFall, curSnowFall, pm10Str;
		int currentYear, currentMonth, currentDate, currentHour;
		int v_index;

		CurrentWeatherData cwd = new CurrentWeatherData();

		currentYear = curTime.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, so the +1 stores months as 1 to 12.
		currentMonth = curTime.get(Calendar.MONTH) + 1;
		currentDate = curTime.get(Calendar.DATE);
		currentHour = curTime.get(Calendar.HOUR_OF_DAY);

		cwd.setCurrentYear(currentYear);
		cwd.setCurrentMonth(currentMonth);
		cwd.setCurrentDate(currentDate);
		cwd.setCurrentHour(currentHour);

		long epochTime = curTime.getTimeInMillis();
		// Integer division truncates to whole seconds, for example 5,999 ms becomes 5 s.
		epochTime = epochTime / 1000L;
		cwd.setEpochTime(epochTime);

		icon = CursorUtil.getStringFromCursor(wc, "iconNumberFromCP");
		// A non-numeric icon throws NumberFormatException. This is unchecked, so ReadWeatherData's
		// ParseException catch does not stop it; the broad catch in getSummaryWeather does.
		v_index = Integer.parseInt(icon);
		weather_text = kWeatherIconText[v_index - 1];
		curTemp = CursorUtil.getStringFromCursor(wc, "currentTemp");
		curRealTemp = CursorUtil.getStringFromCursor(wc, "currentRealTemp");
		curMaxTemp = CursorUtil.getStringFromCursor(wc, "currentMaxTemp");
		curMinTemp = CursorUtil.getStringFromCursor(wc, "currentMinTemp");
		curWindSpeed = CursorUtil.getStringFromCursor(wc, "currentWindSpeed");
		curHumidity = CursorUtil.getStringFromCursor(wc, "currentHumidity");
		curRainFall = CursorUtil.getStringFromCursor(wc, "currentRainFall");
		curSnowFall = CursorUtil.getStringFromCursor(wc, "currentSnowFall");
		pm10Str = CursorUtil.getStringFromCursor(wc, "pm10");

		Log.v(TAG, "icon : " + icon + " weatherText : " + weather_text + " curTemp :" + curTemp
				+ " curRealTemp :" + curRealTemp + " curMaxTemp : " + curMaxTemp + " curMinTemp :"
				+ curMinTemp + " curWindSpeed : " + curWindSpeed + " curHumidity :" + curHumidity
				+ " curRainFall : " + curRainFall + " curSnowFall : " + curSnowFall + " pm10Str :"
				+ pm10Str);

		cwd.setWeatherIcon(icon);
		cwd.setWeatherText(weather_text);

		boolean rainFlag = false;
		boolean snowFlag = false;

		// The icon category drives which amounts are read: rainy, rainsnowy and thunder set the
		// rain flag, while snowy and rainsnowy set the snow flag, so rainsnowy reads both rainfall
		// and snowfall.
		String weatherField = WeatherDataConverter.convertKWeatherIcon2Weather(icon);
		if (weatherField != null && !weatherField.isEmpty()) {
			if (weatherField.equals("rainy") || weatherField.equals("rainsnowy")
					|| weatherField.equals("thunder")) {
				rainFlag = true;
			}

			if (weatherField.equals("snowy") || weatherField.equals("rainsnowy")) {
				snowFlag = true;
			}
		}

		MetricImperial temperature = KWeatherDataParser.getTemperatureMetric(curTemp, temp_unit);
		if (temperature != null) {
			cwd.setTemperature(temperature);
		}

		VUpair tempMax = KWeatherDataParser.getTemperatureVupair(curMaxTemp, temp_unit);
		if (tempMax != null) {
			cwd.setMaxTemp(tempMax);
		}

		VUpair tempMin = KWeatherDataParser.getTemperatureVupair(curMinTemp, temp_unit);
		if (tempMin != null) {
			cwd.setMinTemp(tempMin);
		}

		WindTypeCurrent wind = KWeatherDataParser.getWindSpeedCurrent(curWindSpeed, wind_unit);
		if (wind != null) {
			cwd.setWind(wind);
		}

		Double humidity = KWeatherDataParser.getHumidity(curHumidity);
		if (humidity != null) {
			cwd.setRelativeHumidity(humidity);
		}

		if (rainFlag) {
			// The current reading always passes true as the third argument, whereas the hourly
			// reader passes whether the hour is before noon.
			MetricImperial rainfall = KWeatherDataParser.getRainfallMetric(curRainFall, is_kma, true);
			if (rainfall != null) {
				cwd.setRainFall(rainfall);
			}
		}

		if (snowFlag) {
			MetricImperial snowfall = KWeatherDataParser.getSnowfallMetric(curSnowFall, is_kma, true);
			if (snowfall != null) {
				cwd.setSnowFall(snowfall);
			}
		}

		VUpair pm10 = KWeatherDataParser.getPm10Vupair(pm10Str);
		if (pm10 != null) {
			cwd.setPm10(pm10);
		}

		return cwd;
	}

	/**
	 * Collects hourly forecasts whose yyyyMMddHH key falls in the half-open window [score,
	 * endDate), in cursor column order. Columns are named hour1 to hour48, and reading stops at
	 * the first missing or "NA" date, time or icon.
	 */
	public List<HourlyWeatherData> ReadWeatherHourlyData(Cursor wc, String score, String endDate,
			String temp_unit, String wind_unit, boolean is_kma, TimeZone localTimeZone)
					throws ParseException {
		List<HourlyWeatherData> hwData = new ArrayList<HourlyWeatherData>();
		String date, hour, hIcon, hRain, hSnow, hRainProb, hTemp, hHumidity, hWindSpeed;

		boolean isTarget;
		String dateHourStr;
		int dateHour;

		// 48 is the number of hourN column groups read when is_kma is false.
		int hourRange = 48;
		int startDate = Integer.parseInt(score);
		int endDateScore = Integer.parseInt(endDate);

		if (is_kma) {
			// For is_kma each entry takes its icon from the next column (hourIndex + 1), so the
			// range is cut to 47 to keep the icon column at or below hour48. An extra leading
			// entry three hours before hour1, carrying hour1's icon, is built first.
			hourRange = 47;

			isTarget = true;

			date = CursorUtil.getStringFromCursor(wc, "hour" + 1 + "_date");
			hour = CursorUtil.getStringFromCursor(wc, "hour" + 1 + "_time");
			hIcon = CursorUtil.getStringFromCursor(wc, "hour" + 1 + "_iconFromCP");
			
			Calendar cal = TimeStringUtil.createCalendarInstance(Integer.parseInt(date.substring(0, 4)), 
					 										 Integer.parseInt(date.substring(4, 6)),
					 										 Integer.parseInt(date.substring(6, 8)), 
					 										 Integer.valueOf(hour), 
					 										 0, 
					 										 localTimeZone, localTimeZone);
			
			// Calendar handles crossing midnight, for example hour 1 on day D becomes hour 22 on
			// day D-1.
			cal.add(Calendar.HOUR_OF_DAY, -3);

			try {
				// The ten-digit yyyyMMddHH string is parsed as an int, which fits below
				// Integer.MAX_VALUE for years below 2147, and is compared with the same kind of
				// keys as the window bounds.
				dateHourStr = String.format(Locale.US, "%04d%02d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH)+1, cal.get(Calendar.DATE), cal.get(Calendar.HOUR_OF_DAY));

				dateHour = Integer.parseInt(dateHourStr);

				isTarget = (dateHour >= startDate && dateHour < endDateScore);

				Log.d(TAG, "dateHourStr : " + dateHourStr + "target : " + isTarget);
			} catch (Exception e) {
				// If the key cannot be built, the leading entry is kept rather than dropped.
				isTarget = true;
			}

			if (isTarget) {
				HourlyWeatherData hw = new HourlyWeatherData();

				hw.setDate(cal.get(Calendar.DATE));
				hw.setHour(cal.get(Calendar.HOUR_OF_DAY));

				String isoDate = TimeStringUtil.convertCalendarToIsoString(cal, localTimeZone);
				hw.setEffectiveDate(isoDate);

				long epochTime = cal.getTimeInMillis();
				epochTime = epochTime / 1000L;
				hw.setEpochTime(epochTime);

				Log.v(TAG, "date : " + date + " hour : " + hour + " hIcon :" + hIcon + " effectiveDate : " + isoDate);

				// Only date, time and icon are set on this leading entry; no temperature, wind or
				// precipitation values are read for it.
				hw.setWeatherIcon(hIcon);

				hwData.add(hw);
			}
		}

		for (int hourIndex = 1; hourIndex <= hourRange; hourIndex++) {
			date = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_date");
			hour = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_time");

			if (date == null || "NA".equals(date) || hour == null || "NA".equals(hour)) {
				break;
			}

			if (is_kma) {
				// Shifted icon column: for hour1 at 06 the icon comes from hour2, matching the
				// three-hour shift applied to the leading entry above.
				hIcon = CursorUtil.getStringFromCursor(wc, "hour" + (hourIndex + 1) + "_iconFromCP");
			} else {
				hIcon = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_iconFromCP");
			}

			if (hIcon == null || "NA".equals(hIcon)) {
				break;
			}

			hHumidity = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_humidity");
			hWindSpeed = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_windSpeed");
			hRain = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_rainfall");
			hSnow = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_snowfall");
			hRainProb = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_rainProb");
			hTemp = CursorUtil.getStringFromCursor(wc, "hour" + hourIndex + "_temp");

			if (date != null && date.length() == 8 && hour != null
					&& (hour.length() == 1 || hour.length() == 2)) {
				// A one-digit hour is zero-padded, for example "6" becomes "06", so date + hourStr
				// always forms a ten-digit key comparable with startDate and endDateScore.
				String hourStr = String.format(Locale.US, "%02d", Integer.valueOf(hour));
				int hourInt = Integer.valueOf(hour);

				dateHour = Integer.parseInt(date + hourStr);

				if (dateHour >= startDate && dateHour < endDateScore) {
					boolean isMorning = false;
					// isMorning is true for hours 0 to 11 and selects how rain and snow amounts
					// are parsed for that hour.
					if (hourInt < 12) {
						isMorning = true;
					} else {
						isMorning = false;
					}

					Log.v(TAG, "date : " + date + " hour : " + hour + " hIcon :" + hIcon + " hRain : "
							+ hRain + " hSnow : " + hSnow + " hRainProb :" + hRainProb + " hTemp : " + hTemp);

					Calendar cal = TimeStringUtil.createCalendarInstance(Integer.parseInt(date.substring(0, 4)), 
																		 Integer.parseInt(date.substring(4, 6)),
																		 Integer.parseInt(date.substring(6, 8)), 
																		 hourInt, 
																		 0, 
																		 localTimeZone, localTimeZone);
					
					Long epochTime = cal.getTimeInMillis();
					epochTime = epochTime / 1000L;

					HourlyWeatherData hw = new HourlyWeatherData();
					hw.setDate(cal.get(Calendar.DATE));
					hw.setHour(cal.get(Calendar.HOUR_OF_DAY));
					hw.setEffectiveDate(TimeStringUtil.convertCalendarToIsoString(cal, localTimeZone));
					hw.setEpochTime(epochTime);
					hw.setWeatherIcon(hIcon);

					boolean rainFlag = false;
					boolean snowFlag = false;

					String weatherField = WeatherDataConverter.convertKWeatherIcon2Weather(hIcon);
					if (weatherField != null && !weatherField.isEmpty()) {
						if (weatherField.equals("rainy") || weatherField.equals("rainsnowy")
								|| weatherField.equals("thunder")) {
							rainFlag = true;
						}

						if (weatherField.equals("snowy") || weatherField.equals("rainsnowy")) {
							snowFlag = true;
						}
					}

					// Hourly temperature is stored as a VUpair, while the current reading uses a
					// MetricImperial.
					VUpair temperature = KWeatherDataParser.getTemperatureVupair(hTemp, temp_unit);
					if (temperature != null) {
						hw.setTemperature(temperature);
					}

					Double humidity = KWeatherDataParser.getHumidity(hHumidity);
					if (humidity != null) {
						hw.setRelativeHumidity(humidity);
					}

					WindType wind = KWeatherDataParser.getWindSpeed(hWindSpeed, wind_unit);
					if (wind != null) {
						hw.setWind(wind);
					}

					// As in the current reading, precipitation is parsed only when the hour's icon
					// category implies rain or snow.
					if (rainFlag) {
						VUpair rain = KWeatherDataParser.getRainfallVupair(hRain, is_kma, isMorning);
						if (rain != null) {
							hw.setRain(rain);
						}

					}

					if (snowFlag) {
						VUpair snow = KWeatherDataParser.getSnowfallVupair(hSnow, is_kma, isMorning);
						if (snow != null) {
							hw.setSnow(snow);
						}
					}

					hwData.add(hw);
				}
			}
		}
		return hwData;
	}

	/**
	 * Fills the day fields of weatherInfo from up to six dayN columns. Each date + "00" is matched
	 * against dayOfWeek, which ReadWeatherData builds as [yesterday 00, today 00, tomorrow 00].
	 * With isToday (begin 0), yesterday goes to the BeforeDay fields and today to the Day fields.
	 * Otherwise (begin 1), today goes to BeforeDay and tomorrow to Day. Dates matching no slot, or
	 * the slot that is not used, are ignored.
	 */
	public DSWeatherInfo ReadWeatherDailyTempData(DSWeatherInfo weatherInfo, Cursor wc,
			List<String> dayOfWeek, String temp_unit, boolean isToday) {
		int begin;
		if (isToday) {
			begin = 0;
		} else {
			begin = 1;
		}

		String date, max_temp, min_temp;
		double temp_max, temp_min;

		for (int dayIndex = 1; dayIndex <= 6; dayIndex++) {
			date = CursorUtil.getStringFromCursor(wc, "day" + dayIndex + "_date");
			Log.v(TAG, "date : " + date);

			if (date == null || "NA".equals(date)) {
				break;
			}

			if (date != null && date.length() == 8) {
				int day_index = matchOfDayIndex(date + "00", dayOfWeek);
				if (day_index >= 0) {
					max_temp = CursorUtil.getStringFromCursor(wc, "day" + dayIndex + "_maxTemp");
					min_temp = CursorUtil.getStringFromCursor(wc, "day" + dayIndex + "_minTemp");

					if ((min_temp != null && !min_temp.isEmpty())
							&& (max_temp != null && !max_temp.isEmpty())) {

						try {
							temp_min = Double.parseDouble(min_temp);
							temp_max = Double.parseDouble(max_temp);

							if ("F".equals(temp_unit)) {
								// Values read in Fahrenheit are converted, so the stored highs and
								// lows are always Celsius.
								temp_min = UnitType.convertFahrenheit2Celsius(temp_min);
								temp_max = UnitType.convertFahrenheit2Celsius(temp_max);
							}

							if (day_index == begin) {
								weatherInfo.lowTempOfBeforeDay = temp_min;
								weatherInfo.highTempOfBeforeDay = temp_max;
							} else if (day_index == begin + 1) {
								weatherInfo.lowTempOfDay = temp_min;
								weatherInfo.highTempOfDay = temp_max;
							}
						} catch (NumberFormatException e) {
							Log.w(TAG, "KWeather Min/Max Temperature Data Parse Exception!!");
						}
					}
				}
			}
		}

		return weatherInfo;
	}

	/**
	 * Linear search returning the first matching index, or -1 for a null key or no match.
	 */
	private int matchOfDayIndex(String strDayTime, List<String> dateOfWeek) {
		if (strDayTime == null) {
			return -1;
		}

		int size = dateOfWeek.size();

		for (int i = 0; i < size; ++i) {
			if (strDayTime.equals(dateOfWeek.get(i))) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Folds cached hourly readings into wi. score and endScore are yyyyMMddHH keys of yesterday's
	 * and today's midnight. With isToday, entries in [score, endScore) fill a 24-slot array by
	 * hour, and the last non-null high and low in list order are combined into the BeforeDay high
	 * and low. Otherwise, entries at or after endScore fill the array, and highs and lows are not
	 * used.
	 */
	public DSWeatherInfo ReadCachingWeatherData(DSWeatherInfo wi,
			List<EmbeddedWeatherCaching> cachingData, String score, String endScore, boolean isToday) {
		int size;
		Double highT, lowT;

		EmbeddedWeatherCaching ewc;
		// Slots are indexed by ewc.hour. A later entry with the same hour overwrites an earlier
		// one, hours with no entry stay null, and an hour outside 0 to 23 throws, which is caught
		// and logged below.
		Double temp[] = new Double[24];
		int targetScore, targetEndScore, cacheScore;

		if (cachingData == null) {
			// A null cache leaves wi unchanged, including tempArrayOfBeforeDay.
			return wi;
		}

		size = cachingData.size();

		highT = null;
		lowT = null;

		try {
			targetScore = Integer.parseInt(score);
			targetEndScore = Integer.parseInt(endScore);

			if (isToday) {
				for (int pIndex = 0; pIndex < size; ++pIndex) {
					ewc = cachingData.get(pIndex);

					if (ewc != null && ewc.dateHour != null) {
						cacheScore = Integer.parseInt(ewc.dateHour);

						if (cacheScore >= targetScore && cacheScore < targetEndScore) {
							if (ewc.temperature != null && ewc.hour != null) {
								temp[ewc.hour] = ewc.temperature;
							}

							if (ewc.highTemp != null) {
								highT = ewc.highTemp;
							}

							if (ewc.lowTemp != null) {
								lowT = ewc.lowTemp;
							}
						}
					}
				}
			} else {
				for (int pIndex = 0; pIndex < size; ++pIndex) {
					ewc = cachingData.get(pIndex);
					if (ewc != null && ewc.dateHour != null) {
						cacheScore = Integer.parseInt(ewc.dateHour);

						if (cacheScore >= targetEndScore && ewc.temperature != null && ewc.hour != null) {
							temp[ewc.hour] = ewc.temperature;
						}
					}
				}

				wi.tempArrayOfBeforeDay = temp;
				// The next-day case returns here, so the BeforeDay high and low come only from the
				// daily columns and current data.
				return wi;
			}

			wi.tempArrayOfBeforeDay = temp;

			wi.highTempOfBeforeDay = SummaryReasonerSub.getMax(wi.highTempOfBeforeDay, highT);
			wi.lowTempOfBeforeDay = SummaryReasonerSub.getMin(wi.lowTempOfBeforeDay, lowT);
		} catch (Exception e) {
			Log.w(TAG, "Read past Weather Data error!");
		}

		return wi;
	}

	/**
	 * Assembles a DSWeatherInfo: current data first, then, only when current data exists, the
	 * hourly window, daily highs and lows, and cached readings. On failure, a partly filled object
	 * is returned rather than null.
	 */
	public DSWeatherInfo ReadWeatherData(Cursor wc, int today_date, boolean isToday,
			String temp_unit, String wind_unit, boolean is_kma,
			List<EmbeddedWeatherCaching> cachingData, TimeZone localTimeZone,
			WeatherRuleResource wrResource, Calendar now) {
		CurrentWeatherData cwd = null;
		DSWeatherInfo weatherInfo = new DSWeatherInfo();
		int dateHours = 0;

		try {
			cwd = ReadWeatherCurrentData(wc, temp_unit, wind_unit, is_kma);
			if (cwd != null && cwd.getPm10() != null) {
				weatherInfo.pm10Value = cwd.getPm10().Value;
			}
		} catch (ParseException e) {
			// After a ParseException, cwd stays null, so currentData is null and every later step
			// is skipped.
			Log.w(TAG, "KWeather Current Data Parse Exception!! ", e);
		}

		weatherInfo.currentData = cwd;

		// Current data counts as available only for a today summary whose reading falls on
		// today_date.
		if (cwd != null && today_date == weatherInfo.currentData.currentDate && isToday == true) {
			weatherInfo.bAvailCw = true;
		} else {
			weatherInfo.bAvailCw = false;
		}

		Log.d(TAG, "avail cw : " + weatherInfo.bAvailCw);

		try {
			if (cwd != null) {
				List<String> dayOfWeek = new ArrayList<String>(3);

				String score = null;
				score = TimeStringUtil.convertCalendarToScore(now, localTimeZone);
				int hourOfLocalTime = now.get(Calendar.HOUR_OF_DAY);

				if (score != null && score.length() == 10) {
					// The hour of day is taken from the last two digits of the yyyyMMddHH score.
					dateHours = Integer.parseInt(score.substring(8, 10));
				} else {
					// Fallback using raw offsets. With a local offset of +9 h and a default of 0
					// h, timezoneDiff is 9, so local hour 5 gives 5 - 9 = -4, which wraps to 20.
					int timezoneDiff = (localTimeZone.getRawOffset() - TimeZone.getDefault().getRawOffset()) / (1000 * 60 * 60);
					dateHours = hourOfLocalTime - timezoneDiff;

					if (dateHours < 0) {
						dateHours += 24;
					}
				}

				// 0시부터의 24시간 단위로 날짜를 계산
				String strDayTime00 = TimeStringUtil.calendarToScoreWithOffset(now, localTimeZone, -dateHours);
				// All four keys are offsets from now back to local midnight. With dateHours 15,
				// the offsets are -15 (today 00), -39 (yesterday 00), +9 (tomorrow 00) and +33
				// (the day after, 00).
				String strDayTime01 = TimeStringUtil.calendarToScoreWithOffset(now, localTimeZone, -24 - dateHours);
				String strDayTime = TimeStringUtil.calendarToScoreWithOffset(now, localTimeZone, 24 - dateHours);
				String strDayTime1 = TimeStringUtil.calendarToScoreWithOffset(now, localTimeZone, 48 - dateHours);

				Log.d(TAG, "Score : " + strDayTime01 + ", " + strDayTime00 + ", , " + strDayTime + ", " + strDayTime1);

				// The order fixes the indices 0, 1 and 2 that ReadWeatherDailyTempData maps
				// through its begin value; the day-after key is not added.
				dayOfWeek.add(strDayTime01);
				dayOfWeek.add(strDayTime00);
				dayOfWeek.add(strDayTime);

				if (isToday) {
					// Today's window is [today 00, tomorrow 00); the else branch uses [tomorrow
					// 00, day after 00).
					weatherInfo.startDateScore = strDayTime00;

					weatherInfo.hwDataList = ReadWeatherHourlyData(wc, strDayTime00, strDayTime,
							temp_unit, wind_unit, is_kma, localTimeZone);

					weatherInfo = ReadWeatherDailyTempData(weatherInfo, wc, dayOfWeek, temp_unit,
							isToday);

					if(weatherInfo.bAvailCw == true){
						// Up to kweatherDailyUpdateHour, the daily forecast high and low replace
						// the current max and min. Afterwards, the current max and min fill any
						// daily value still null.
						if (weatherInfo.currentData.getCurrentHour() <= wrResource.kweatherDailyUpdateHour) {
							if (weatherInfo.highTempOfDay != null) {
								VUpair tempMax = KWeatherDataParser
										.generateTempVUpair(weatherInfo.highTempOfDay);
								weatherInfo.currentData.setMaxTemp(tempMax);
							}

							if (weatherInfo.lowTempOfDay != null) {
								VUpair tempMin = KWeatherDataParser
										.generateTempVUpair(weatherInfo.lowTempOfDay);
								weatherInfo.currentData.setMinTemp(tempMin);
							}
						}

						if (weatherInfo.currentData.getMaxTemp() != null
								&& weatherInfo.currentData.getMinTemp() != null) {
							if (weatherInfo.highTempOfDay == null) {
								weatherInfo.highTempOfDay = weatherInfo.currentData.getMaxTemp().Value;
							}
							if (weatherInfo.lowTempOfDay == null) {
								weatherInfo.lowTempOfDay = weatherInfo.currentData.getMinTemp().Value;
							}
						}
					}
				} else {
					weatherInfo.startDateScore = strDayTime;

					weatherInfo.hwDataList = ReadWeatherHourlyData(wc, strDayTime, strDayTime1,
							temp_unit, wind_unit, is_kma, localTimeZone);

					weatherInfo = ReadWeatherDailyTempData(weatherInfo, wc, dayOfWeek, temp_unit,
							isToday);

					if(weatherInfo.bAvailCw == true){
						if (weatherInfo.currentData.getCurrentHour() <= wrResource.kweatherDailyUpdateHour) {
							// In the next-day case, begin is 1, so the BeforeDay fields hold
							// today's values, and these are what feed the current max and min.
							if (weatherInfo.highTempOfBeforeDay != null) {
								VUpair tempMax = KWeatherDataParser
										.generateTempVUpair(weatherInfo.highTempOfBeforeDay);
								weatherInfo.currentData.setMaxTemp(tempMax);
							}

							if (weatherInfo.lowTempOfBeforeDay != null) {
								VUpair tempMin = KWeatherDataParser
										.generateTempVUpair(weatherInfo.highTempOfBeforeDay);
								weatherInfo.currentData.setMinTemp(tempMin);
							}
						}

						if (weatherInfo.currentData.getMaxTemp() != null
								&& weatherInfo.currentData.getMinTemp() != null) {
							if (weatherInfo.highTempOfBeforeDay == null) {
								weatherInfo.highTempOfBeforeDay = weatherInfo.currentData.getMaxTemp().Value;
							}
							if (weatherInfo.lowTempOfBeforeDay == null) {
								weatherInfo.lowTempOfBeforeDay = weatherInfo.currentData.getMinTemp().Value;
							}
						}
					}
				}

				// Both branches pass the yesterday-to-today bounds; ReadCachingWeatherData decides
				// by isToday which side of them it keeps.
				weatherInfo = ReadCachingWeatherData(weatherInfo, cachingData, strDayTime01, strDayTime00, isToday);
			}

		} catch (ParseException e2) {
			Log.w(TAG, "KWeather Hourly Data Parse Exception!! ", e2);
		}

		return weatherInfo;
	}

	/**
	 * Returns null when the cursor, rule resource or database is null, when observationTime is
	 * shorter than ten characters, or when current data or the hourly list could not be built.
	 * Otherwise, it returns the reasoner's result, which may itself be null.
	 */
	public SummaryWeatherStatus getSummaryWeather(Cursor wc, WeatherRuleResource wrResource,
			CachingWeatherDBInterface wdi, int rcvTask, Long updatedDate, TimeZone localTimeZone,
			JSONObject jsonData_current_obj, JSONObject jsonData_obj, CallbackInterface.Callback4WeatherData callback) {

		Calendar now = Calendar.getInstance();
		// The device day is only a default, replaced below whenever updatedDate is given.
		int today_date = now.get(Calendar.DATE);

		boolean isToday = true;
		boolean is_kma;

		if (!((wc == null) || (wrResource == null) || (wdi == null))) {
			// rcvTask is the cursor row to read; every later column read uses this position.
			wc.moveToPosition(rcvTask);

			String temp_unit = CursorUtil.getStringFromCursor(wc, "unitTemp");
			String wind_unit = CursorUtil.getStringFromCursor(wc, "unitSpeed");
			mLocationId = CursorUtil.getStringFromCursor(wc, "locationID");
			mLatitude = CursorUtil.getDoubleFromCursor(wc, "latitude");
			mLongitude = CursorUtil.getDoubleFromCursor(wc, "longitude");

			String locale = CursorUtil.getStringFromCursor(wc, "locale");

			String hourStr = CursorUtil.getStringFromCursor(wc, "observationTime");
			String cityName = CursorUtil.getStringFromCursor(wc, "cityName");
			
			String adminArea = CursorUtil.getStringFromCursor(wc, "adminArea");
			if (adminArea == null || "NA".equals(adminArea)) {
				// district is used when adminArea is missing or "NA".
				adminArea = CursorUtil.getStringFromCursor(wc, "district");
			}
			
			String daynight = CursorUtil.getStringFromCursor(wc, "daynight");
			String sunRise = CursorUtil.getStringFromCursor(wc, "sunRise");
			String sunSet = CursorUtil.getStringFromCursor(wc, "sunSet");

			Long deviceTime = CursorUtil.getLongFromCursor(wc, "createdTime");

			Calendar localTime;

			if (updatedDate != null) {
				Log.d(TAG, "unitTemp : " + temp_unit + " unitSpeed : " + wind_unit + " locale : "
						+ locale + " id : " + mLocationId + " updateMillis : " + updatedDate
						+ " localized Time : " + new Date(updatedDate).toString() + " timezone : "
						+ localTimeZone);

				localTime = Calendar.getInstance();

				localTime.setTimeInMillis(updatedDate);

				int hourOfLocal = localTime.get(Calendar.HOUR_OF_DAY);

				// from 21:00 on, the summary targets the next day
				if (hourOfLocal >= 21) {
					// The add and subtract pair only reads the next day's date, and Calendar rolls
					// the month. For example, 21:30 on the last day of a month gives today_date 1.
					localTime.add(Calendar.DATE, 1);
					today_date = localTime.get(Calendar.DATE);
					localTime.add(Calendar.DATE, -1);
					isToday = false;
				} else {
					today_date = localTime.get(Calendar.DATE);
				}
			}

			// Any locale other than "kma" or "world", including null, is treated as kma.
			if ("kma".equals(locale)) {
				is_kma = true;
			} else if ("world".equals(locale)) {
				is_kma = false;
			} else {
				Log.w(TAG, "Locale is not set properly - So, kma is set as default value");
				is_kma = true;
			}

			// observationTime is read as yyyyMMddHH; only the first ten characters are parsed.
			if (hourStr != null && hourStr.length() >= 10) {
				int year, month, date, hours;

				curTime = null;

				DSWeatherInfo weatherInfo = null;
				try {
					year = Integer.parseInt(hourStr.substring(0, 4));
					month = Integer.parseInt(hourStr.substring(4, 6));
					date = Integer.parseInt(hourStr.substring(6, 8));
					hours = Integer.parseInt(hourStr.substring(8, 10));

					if (!is_kma) {
						// GL weather summary
						curTime = TimeStringUtil.createCalendarInstance(year, month, date, hours, 0,
								TimeZone.getTimeZone("GMT+0"), localTimeZone);
					} else {
						// KR weather summary
						curTime = TimeStringUtil.createCalendarInstance(year, month, date, hours, 0,
								localTimeZone, localTimeZone);
					}

					String tempStr = TimeStringUtil.convertCalendarToIsoString(curTime, localTimeZone);
					Log.d(TAG, "curTime : " + tempStr);

					Calendar deviceLocalTime = Calendar.getInstance();

					// A null createdTime fails when unboxed; this is caught below, weatherInfo
					// stays null, and the method returns null.
					deviceLocalTime.setTimeInMillis(deviceTime);

					String deviceLocalScore = TimeStringUtil.convertCalendarToScore(deviceLocalTime, localTimeZone);

					Log.d(TAG, "deviceLocalScore : " + deviceLocalScore);

					// Setting the zone makes ReadWeatherData's HOUR_OF_DAY read the location's
					// local hour.
					deviceLocalTime.setTimeZone(localTimeZone);

					// Cached rows are selected before this run's data is inserted, so the reader
					// sees only earlier runs.
					List<EmbeddedWeatherCaching> cachingData = wdi.select(mLatitude,
							mLongitude, cityName, mLocationId);

					weatherInfo = ReadWeatherData(wc, today_date, isToday, temp_unit,
							wind_unit, is_kma, cachingData, localTimeZone, wrResource,
							deviceLocalTime);

				} catch (Exception e) {
					Log.w(TAG, "current time parsing error!! weather code set to null!!");
				}

				if (weatherInfo != null && weatherInfo.currentData != null
						&& weatherInfo.hwDataList != null) {

					weatherInfo.locationKey = mLocationId;

					String cacheDate = null;
					try {

						// The cache key is yyyyMMdd, zero-padded, for example month 3 and day 7
						// end in "0307".
						cacheDate = String.format(Locale.US, "%04d%02d%02d",
								weatherInfo.currentData.getCurrentYear(),
								weatherInfo.currentData.getCurrentMonth(),
								weatherInfo.currentData.getCurrentDate());

						Log.d(TAG, "cache local current : " + cacheDate);

						// A failure in insert or deleteOldData is only logged, and the summary is
						// still produced.
						wdi.insert(weatherInfo, cacheDate,
								String.valueOf(weatherInfo.currentData.getCurrentHour()),
								mLatitude, mLongitude, cityName, mLocationId, weatherInfo.bAvailCw);

						// delete old data
						wdi.deleteOldData(cacheDate);
					} catch (Exception e) {
						Log.w(TAG, "Error durtion insert current data");
					}

					if (callback != null) {
						// The export happens before reasoning, so the callback receives the raw
						// cursor row and weatherInfo even if summarizing fails.
						ExportWeatherData.exportCursorObject(wc, rcvTask, callback);
						ExportWeatherData.exportDSWeatherInfo(weatherInfo, callback);
					}

					SummaryWeatherStatus sws = null;
					boolean isTomorrow = !isToday;
					boolean isHWDataExist = false;

					if (weatherInfo.hwDataList.size() >= 1) {
						isHWDataExist = true;
					}

					try {
						sws = WeatherSummaryReasoner.getWeatherSummary(weatherInfo,
								contentProvider, isTomorrow ? 1 : 0, isHWDataExist, wrResource, wdi);
						if (sws != null && sws.getSummaryWeather() != null) {
							sws.setCityName(cityName);
							sws.setLocationID(mLocationId);
							sws.setLocalTime(updatedDate);

							if (updatedDate != null) {
								sws.getSummaryWeather().setDaytime(WeatherUtil.getDayNight(daynight, sunRise, sunSet, updatedDate));
							}

							if (is_kma) {
								DSSummaryWeather.AlertEventData ae = sws.getSummaryWeather()
										.getAlertEvent();
								if (ae == null) {
									ae = sws.getSummaryWeather().new AlertEventData();
								}

								Double pm10 = null;
								if(weatherInfo.currentData != null && weatherInfo.currentData.getPm10() != null) {
									pm10 = weatherInfo.currentData.getPm10().Value;
									// pm10 is set on the status only when positive.
									if (pm10 != null && pm10 > 0) {
										sws.setPm10(pm10);
									}
								}

								// Current air-pollution data is merged only in "real" mode and for
								// a today summary.
								if (jsonData_current_obj != null && ("real".equals(mSrcMode) && isToday)) {
									KWeatherAirPollutionCurrent aPCurrent = new KWeatherAirPollutionCurrent();

									ae = aPCurrent.parseKWeatherAirpollutionCurrentData(adminArea,
											ae, jsonData_current_obj, wrResource, pm10);
								}

								// Without forecast JSON, the forecast step runs only in "fake"
								// mode; otherwise sws returns here.
								if (jsonData_obj == null && !"fake".equals(mSrcMode)) {
									return sws;
								}

								KWeatherAirPollutionForecast apForecast = new KWeatherAirPollutionForecast();

								ae = apForecast.parseKWeatherAirpollutionForecast(today_date, adminArea, ae,
										jsonData_obj, String.valueOf(weatherInfo.currentData.getCurrentHour()),
										mSrcMode, wc);

								sws.getSummaryWeather().setAlertEvent(ae);
							}
						}
					} catch (NumberFormatException nfe) {
						Log.w(TAG, "KWeather getWeatherSummary NumberFormat Exception!! ");
					} catch (ParseException pe) {
						Log.w(TAG, "KWeather getWeatherSummary Parse Exception!! ");
					} catch (Exception e) {
						Log.w(TAG, "KWeather getWeatherSummary Exception by other reason!! ");
					}
					return sws;
				}

			} else {
				Log.w(TAG, "KWeather DB Current Observation Time is wrong!!");
				return null;
			}
			// Reached when weatherInfo lacks current data or the hourly list.
			Log.w(TAG, "Input weather data is wrong!! Return empty sws!");
			return null;
		}
		// Reached when the cursor, rule resource or database interface is null.
		return null;
	}
}
