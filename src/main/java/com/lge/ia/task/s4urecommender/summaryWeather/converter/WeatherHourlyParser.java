/*
 * Turns fields of one HourlyWeatherData record into numbers in fixed units, each through its own
 * static method with no shared state. Each method picks a conversion from the integer UnitType
 * code on the source value and uses the UnitType helpers to convert. The two-argument rain and
 * snow methods first try a day or night text amount, and fall back to the one-argument versions
 * when that text is null or empty.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

import com.lge.ia.task.s4urecommender.summaryWeather.util.UnitType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.HourlyWeatherData;

//
// Hourly Weather
//
public class WeatherHourlyParser {

	// Generate Temperature data
	public static Double getTemperature(HourlyWeatherData hourlyData) {
		Double temperature = null;

		if (hourlyData.getTemperature() != null && hourlyData.getTemperature().Value != null) {
			// A missing unit code is treated like code 17 and the value is returned unchanged.
			// Code 18 goes through convertFahrenheit2Celsius, and any other code leaves the result
			// null.
			if (hourlyData.getTemperature().UnitType == null || hourlyData.getTemperature().UnitType.equals(17)) {
				temperature = hourlyData.getTemperature().Value;
			} else {
				if (hourlyData.getTemperature().UnitType.equals(18)) {
					temperature = UnitType.convertFahrenheit2Celsius(hourlyData.getTemperature().Value);
				}
			}
		}
		return temperature;
	}

	// Generate RealFeel Temperature data
	public static Double getRealFeelTemperature(HourlyWeatherData hourlyData) {
		Double temperature = null;

		if (hourlyData.getRealFeelTemperature() != null && hourlyData.getRealFeelTemperature().Value != null) {
			// Same rule as getTemperature, applied to the RealFeel value.
			if (hourlyData.getRealFeelTemperature().UnitType == null
					|| hourlyData.getRealFeelTemperature().UnitType.equals(17)) {
				temperature = hourlyData.getRealFeelTemperature().Value;
			} else {
				if (hourlyData.getRealFeelTemperature().UnitType.equals(18)) {
					temperature = UnitType.convertFahrenheit2Celsius(hourlyData.getRealFeelTemperature().Value);
				}
			}
		}
		return temperature;
	}

	// Generate Humidity data
	public static Double getHumidity(HourlyWeatherData hourlyData) {
		Double humidity = null;

		if (hourlyData.getRelativeHumidity() != null) {
			humidity = hourlyData.getRelativeHumidity();
		}
		return humidity;
	}

	// Generate WindSpeed data
	public static Double getWindSpeed(HourlyWeatherData hourlyData) {
		Double windSpeed = null;

		if (hourlyData.getWind() != null && hourlyData.getWind().Speed != null
				&& hourlyData.getWind().Speed.Value != null) {
			// Codes null, 10 and 24 pass the value through, and 9 and 7 go through the mph and kph
			// converters. Any other code leaves the result null.
			if (hourlyData.getWind().Speed.UnitType == null || hourlyData.getWind().Speed.UnitType.equals(10)
					|| hourlyData.getWind().Speed.UnitType.equals(24)) {
				windSpeed = hourlyData.getWind().Speed.Value;
			} else
				if (hourlyData.getWind().Speed.UnitType.equals(9)) {
					windSpeed = UnitType.convertMph2Mps(hourlyData.getWind().Speed.Value);
				} else if (hourlyData.getWind().Speed.UnitType.equals(7)) {
					windSpeed = UnitType.convertKph2Mps(hourlyData.getWind().Speed.Value);
				}
		}
		return windSpeed;
	}

	// Generate RainFall data
	public static Double getRainFall(HourlyWeatherData hourlyData) {
		// Starts at zero, so a record with no rain object or no value reports 0, not null. Only an
		// unknown unit code yields null.
		Double rainFall = 0d;

		if (hourlyData.getRain() != null && hourlyData.getRain().Value != null) {
			// A missing Unit text or unit code is handled like code 3, and the value passes
			// unchanged.
			if (hourlyData.getRain().Unit == null || hourlyData.getRain().UnitType == null
					|| hourlyData.getRain().UnitType.equals(3)) {
				rainFall = hourlyData.getRain().Value;
			} else {
				if (hourlyData.getRain().UnitType.equals(4)) {
					rainFall = UnitType.convertCm2Mm(hourlyData.getRain().Value);
				} else if (hourlyData.getRain().UnitType.equals(1)) {
					rainFall = UnitType.convertInch2Mm(hourlyData.getRain().Value);
				} else {
					// Unknown unit
					rainFall = null;
				}
			}
		}
		return rainFall;
	}

	// Generate SnowFall data
	public static Double getSnowFall(HourlyWeatherData hourlyData) {
		Double snowFall = 0d;

		if (hourlyData.getSnow() != null && hourlyData.getSnow().Value != null) {
			// Unlike rain, the default here is code 4. A missing Unit text or unit code sends the
			// value through convertCm2Mm, and only code 3 passes unchanged.
			if (hourlyData.getSnow().Unit == null || hourlyData.getSnow().UnitType == null
					|| hourlyData.getSnow().UnitType.equals(4)) {
				snowFall = UnitType.convertCm2Mm(hourlyData.getSnow().Value);
			} else {
				if (hourlyData.getSnow().UnitType.equals(3)) {
					snowFall = hourlyData.getSnow().Value;
				} else if (hourlyData.getSnow().UnitType.equals(1)) {
					snowFall = UnitType.convertInch2Mm(hourlyData.getSnow().Value);
				} else {
					// Unknown unit
					snowFall = null;
				}
			}
		}
		return snowFall;
	}

	// Generate RainFall data
	public static Double getRainFall(HourlyWeatherData hourlyData, boolean bDay) {
		// Zero is the floor of the max below, so negative parts never lower the result; for
		// example, "-1~-2" gives 0.0.
		Double rainFall = 0d;
		String sBuf = null;

		if (bDay) {
			if (hourlyData.getDayRainFall() != null && hourlyData.getDayRainFall().length() > 0) {
				sBuf = hourlyData.getDayRainFall();
			}
		} else {
			if (hourlyData.getNightRainFall() != null && hourlyData.getNightRainFall().length() > 0) {
				sBuf = hourlyData.getNightRainFall();
			}
		}
		if (sBuf != null) {
			// A range such as "2~5" yields its largest parseable part, 5.0. Parts that fail to
			// parse are skipped, so "x~3" gives 3.0 and "x~y" gives 0.0.
			if (sBuf.contains("~")) {
				String[] values = sBuf.split("~");
				for (String value : values) {
					try {
						rainFall = Math.max(rainFall, Double.parseDouble(value));
					} catch (NumberFormatException e) {
					}
				}
				return rainFall;
			} else {
				// Without a "~" the whole text must parse; "abc" returns null instead of falling
				// back to the Rain object. The parsed number is returned with no unit conversion.
				try {
					rainFall = Math.max(rainFall, Double.parseDouble(sBuf));
				} catch (NumberFormatException e) {
					return null;
				}
				return rainFall;
			}
		} else {
			// A null or empty day/night text falls back to the hourly Rain object and its
			// unit-code rules.
			return getRainFall(hourlyData);
		}
	}

	// Generate SnowFall data
	public static Double getSnowFall(HourlyWeatherData hourlyData, boolean bDay) {
		Double snowFall = 0d;
		String sBuf = null;

		if (bDay) {
			if (hourlyData.getDaySnowFall() != null && hourlyData.getDaySnowFall().length() > 0) {
				sBuf = hourlyData.getDaySnowFall();
			}
		} else {
			if (hourlyData.getNightSnowFall() != null && hourlyData.getNightSnowFall().length() > 0) {
				sBuf = hourlyData.getNightSnowFall();
			}
		}
		if (sBuf != null) {
			if (sBuf.contains("~")) {
				String[] values = sBuf.split("~");
				for (String value : values) {
					try {
						snowFall = Math.max(snowFall, Double.parseDouble(value));
					} catch (NumberFormatException e) {
					}
				}
			} else {
				try {
					snowFall = Math.max(snowFall, Double.parseDouble(sBuf));
				} catch (NumberFormatException e) {
					return null;
				}
			}
			// Both the range maximum and a single value go through convertCm2Mm; for example,
			// "1~3" converts 3.0.
			return UnitType.convertCm2Mm(snowFall);
		} else {
			return getSnowFall(hourlyData);
		}
	}
}
