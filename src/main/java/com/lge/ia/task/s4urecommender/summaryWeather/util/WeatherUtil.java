/*
 * Static helpers for weather data. They convert ISO 8601 timestamps that carry numeric offsets and
 * build compact yyyyMMdd or yyyyMMddHH keys shifted by days or hours. They also derive an
 * upper-cased region name from a stored address object and decide day or night from a flag or from
 * sunrise and sunset times. getRegion picks one of two address parsers by type, and each parser
 * first looks for a fixed set of island regions, returning a short code before falling back to
 * administrative names.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WeatherUtil {
  private static final String TAG = WeatherUtil.class.getSimpleName();

  /**
   * Keeps the text before the first colon and removes dashes and the T, so input shaped
   * yyyy-MM-ddTHH:mm:ss+hh:mm becomes a yyyyMMddHH key; null returns null.
   */
  public static final String shortDateFormat(String isoDate) {
    String[] api_date = null;
    String convert_str = null;

    if (isoDate == null) {
      return null;
    }

    api_date = isoDate.split(":");

    convert_str = api_date[0].replace("-", "");
    convert_str = convert_str.replace("T", "");

    return convert_str;
  }

  public static long convertTimeToMillis(String isoDate) {
    long timeInMillis = 0;

    try {
      String cvtIsoDate = isoDate.replace("T", " ");

      // The offset hours are the three characters before the final :mm, so +09:00 gives 9 and
      // -08:00 gives -8. Input must end in a ±hh:mm offset, or substring or valueOf throws. Only
      // ParseException is caught, and it yields 0.
      int h = Integer.valueOf(isoDate.substring(isoDate.length() - 6, isoDate.length() - 3).replace("+", ""));
      String formatStr = "yyyy-MM-dd HH:mm:ss" + "Z";
      SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.US);
      SimpleTimeZone gmtCal = new SimpleTimeZone(h * 60 * 60 * 1000, "GMT");
      sdf.setTimeZone(gmtCal);

      Date d = sdf.parse(cvtIsoDate);

      timeInMillis = d.getTime();
    } catch (ParseException e) {
      Log.w(TAG, "Date format is wrong. convertTimeToMillis parse exception.", e);
    }
    return timeInMillis;
  }

  public static final String getISODate(String dateStr, int h) throws ParseException {
    SimpleDateFormat sdf = null;

    // Input longer than 10 characters is read as yyyyMMddHHmm, otherwise as yyyyMMddHH, as wall
    // time at offset h hours.
    if (dateStr.length() > 10) {
      sdf = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
    } else {
      sdf = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    }

    SimpleTimeZone gmtCal = new SimpleTimeZone(h * 60 * 60 * 1000, "UTC");
    sdf.setTimeZone(gmtCal);

    Date d = sdf.parse(dateStr);
    String formatStr = "yyyy-MM-dd HH:mm:ss" + "Z";
    sdf = new SimpleDateFormat(formatStr, Locale.US);
    sdf.setTimeZone(gmtCal);

    // Output uses the Z pattern, so h 9 writes the offset as +0900 with no colon.
    return sdf.format(d).replace(" ", "T");
  }

  //input : 2010-11-18T00:00:00+09:00, 2010-11-18T00:00:00-08:00, (ISO 8601)
  //return : the current time, expressed in the time zone offset of the input date.
  public static String getlocalISODate(String dateStr) throws ParseException {
    // The current instant is written as text at the device's raw offset and then parsed back;
    // because the text carries its own offset, the parse recovers the same instant cut to whole
    // seconds, which is then printed at the input's offset.
    TimeZone local = TimeZone.getDefault();
    String formatStr = "yyyy-MM-dd HH:mm:ss" + "Z";
    SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.US);
    SimpleTimeZone gmtCal = new SimpleTimeZone(local.getRawOffset(), local.getDisplayName());
    sdf.setTimeZone(gmtCal);
    // Sign and hours of the trailing ±hh:mm, with a leading plus removed, so +09:00 gives 9.
    String hourStr = dateStr.substring(dateStr.length() - 6, dateStr.length() - 3);
    if (hourStr.startsWith("+")) {
      hourStr = hourStr.replace("+", "");
    }

    int h = Integer.parseInt(hourStr);

    Date currentDate = new Date();
    String currentDateString = sdf.format(currentDate);

    sdf = new SimpleDateFormat(formatStr, Locale.US);
    sdf.setTimeZone(new SimpleTimeZone(h * 60 * 60 * 1000, "UTC")); // set api timezone
    Date currentDateParse = sdf.parse(currentDateString);
    String ret = sdf.format(currentDateParse);

    return ret.replace(" ", "T");
  }

  /**
   * Gives today shifted by adding days as yyyyMMdd in the default time zone; a negative value goes
   * back, and Calendar carries the change into months and years.
   */
  public static final String getDate(int adding) {
    Calendar calendarInstance = new GregorianCalendar(Locale.KOREA);
    calendarInstance.setTime(new Date());
    calendarInstance.add(Calendar.DATE, adding);

    String year = String.valueOf(calendarInstance.get(Calendar.YEAR));
    // Calendar months count from zero, hence + 1; padding keeps every field two digits, so month 3
    // becomes 03.
    String month = String.valueOf(calendarInstance.get(Calendar.MONTH) + 1);
    String day = String.valueOf(calendarInstance.get(Calendar.DATE));

    if (month.length() < 2) month = "0" + month;
    if (day.length() < 2) day = "0" + day;

    return year + month + day;
  }

  /**
   * Parses base as yyyyMMddHH in the default time zone, shifts it by addDate days and rebuilds a
   * ten-character yyyyMMddHH key.
   */
  public static final String getOldDate(String base, int addDate) throws ParseException {

    Calendar calendarInstance = new GregorianCalendar(Locale.KOREA);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    calendarInstance.setTime(sdf.parse(base));
    calendarInstance.add(Calendar.DATE, addDate);

    String year = String.valueOf(calendarInstance.get(Calendar.YEAR));
    String month = String.valueOf(calendarInstance.get(Calendar.MONTH) + 1);
    String day = String.valueOf(calendarInstance.get(Calendar.DATE));
    String gapHour = String.valueOf(calendarInstance.get(Calendar.HOUR_OF_DAY));

    if (month.length() < 2) month = "0" + month;
    if (day.length() < 2) day = "0" + day;
    if (gapHour.length() < 2) gapHour = "0" + gapHour;

    return year + month + day + gapHour;
  }

  public static final String getDate(String base, int addDate, int addHour) throws ParseException {

    Calendar calendarInstance = new GregorianCalendar(Locale.KOREA);
    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH", Locale.US);
    calendarInstance.setTime(sdf.parse(base));
    calendarInstance.add(Calendar.DATE, addDate);
    // Days are added before hours, and an hour total past 23 carries into the next day, so hour 22
    // with addHour 3 ends at 01 one day later.
    calendarInstance.add(Calendar.HOUR_OF_DAY, addHour);

    String year = String.valueOf(calendarInstance.get(Calendar.YEAR));
    String month = String.valueOf(calendarInstance.get(Calendar.MONTH) + 1);
    String day = String.valueOf(calendarInstance.get(Calendar.DATE));
    String gapHour = String.valueOf(calendarInstance.get(Calendar.HOUR_OF_DAY));

    if (month.length() < 2) month = "0" + month;
    if (day.length() < 2) day = "0" + day;
    if (gapHour.length() < 2) gapHour = "0" + gapHour;

    return year + month + day + gapHour;
  }

  /**
   * Appends every argument in order; a null element is written as the text null.
   */
  public static String concatStrings(String... strs) {
    StringBuilder sb = new StringBuilder();
    for (String str : strs) {
      sb.append(str);
    }
    return sb.toString();
  }


  // The method is used for getting the region from location information.
  // If you pass a parameter with "android" type, it will use the android geocoder information,
  // otherwise the address is read in GOOGLE_MAP_API format.
  public static String getRegion(JSONObject addressObject) throws JSONException {

    // Both keys are required, and a missing one throws JSONException to the caller.
    String formatted_address = addressObject.getString("address");
    String type = addressObject.getString("type");

    return "android".equals(type) ? extractLocationfromGeocoder(formatted_address) : extractLocation(formatted_address);

  }

  //The method is used to get locaton from the format of GOOGLE_MAP_API
  private static String extractLocation(String address) {
    String city = new String();
    try {
      JSONObject jsonObj = new JSONObject(address);
      JSONArray addressArray = jsonObj.getJSONArray("address_components");

      city = makeIsleRegion(addressArray);

      if (!city.isEmpty()) {
        return (city);
      }

      // Scans components from last to first and returns the first one that is political and also
      // administrative_area_level_1 or locality; with no match, the empty string is returned.
      for (int iCount = addressArray.length() - 1; iCount >= 0; iCount--) {
        JSONObject addressItem = addressArray.getJSONObject(iCount);
        // The types array becomes its JSON text, so the checks below are substring matches.
        String typeArrayString = addressItem.get("types").toString();

        if (typeArrayString.contains("political")
            && typeArrayString.contains("administrative_area_level_1")) {
          return addressItem.getString("long_name").toUpperCase(Locale.US);
        } else if (typeArrayString.contains("political")
            && typeArrayString.contains("locality")) {
          return addressItem.getString("long_name").toUpperCase(Locale.US);
        }

      }
    } catch (NullPointerException e) {
      Log.w(TAG, "Address component is null", e);
    } catch (JSONException e) {
      Log.w(TAG, "JSON parsing error.", e);
    }
    return city;
  }

  /**
   * Walks components from last to first and maps the first listed island township or county to a
   * short code, with seven townships sharing SEOHAE5. A component without long_name throws
   * JSONException.
   */
  private static String makeIsleRegion(JSONArray addressArray) throws JSONException {
    String city = new String();
    for (int iCount = addressArray.length() - 1; iCount >= 0; iCount--) {
      JSONObject addressItem = addressArray.getJSONObject(iCount);
      String cityItem = addressItem.getString("long_name").toUpperCase(Locale.US);

      if ("HEUKSAN-MYEON".equals(cityItem)) {
        city = "HEUKSAN";
        break;
      } else if ("ULLEUNG-GUN".equals(cityItem)) {
        city = "ULLEUNG";
        break;
      } else if ("BANGNYEONG-MYEON".equals(cityItem)
          || "DAECHEONG-MYEON".equals(cityItem)
          || "YEONPYEONG-MYEON".equals(cityItem)
          || "DEOKJEOK-MYEON".equals(cityItem)
          || "JAWOL-MYEON".equals(cityItem)
          || "YEONGHEUNG-MYEON".equals(cityItem)
          || "BUKDO-MYEON".equals(cityItem)) {
        city = "SEOHAE5";
        break;
      }
    }
    return city;
  }

  //The method is used to get locaton from the format of GOOGLE_LOCATION_API (in Android)
  private static String extractLocationfromGeocoder(String address) {
    String city = new String();
    try {
      JSONObject jsonObj = new JSONObject(address);
      JSONObject addressObj = jsonObj.getJSONObject("address_basic");
      JSONArray addressArray = jsonObj.getJSONArray("address_line");

      // Every line is followed by a comma, so lines A and B give "A,B,"; commas inside a line also
      // become split points.
      StringBuffer addressBuffer = new StringBuffer();
      for (int i = 0; i < addressArray.length(); i++) {
        addressBuffer.append(addressArray.getString(i) + ",");
      }
      String addrString = addressBuffer.toString();
      city = makeIsleRegionforGeocoder(addrString);
      if (!city.isEmpty()) {
        return (city);
      }

      boolean bAdmin = addressObj.has("admin");
      boolean bAdminArea = addressObj.has("adminArea");
      if (bAdmin || bAdminArea) {
        if (bAdmin) {
          return addressObj.getString("admin").toUpperCase(Locale.US);
        } else if (bAdminArea) {
          return addressObj.getString("adminArea").toUpperCase(Locale.US);
        }
      } else {
        // Without admin or adminArea, the text is split on commas, and split drops the trailing
        // empty piece. Text starting with South Korea gives the second piece; other text gives the
        // second-to-last, so "A,B,C," yields B. With fewer than two pieces the index is out of
        // range, and nothing catches that.
        if (addrString.startsWith("South Korea")) {
          String[] addressTemp = addrString.split(",");
          return addressTemp[1].trim().toUpperCase(Locale.US);
        } else {
          String[] addressTemp = addrString.split(",");
          return addressTemp[addressTemp.length - 2].trim().toUpperCase(Locale.US);
        }
      }
    } catch (JSONException e) {
      Log.w(TAG, "JSON parsing error.", e);
    }
    return city;
  }

  private static String makeIsleRegionforGeocoder(String address) {
    String city = new String();
    String[] addressTemp = address.split(",");
    // The loop stops before the last comma piece, so that piece is never checked; the suffix tests
    // only narrow which exact names are compared.
    for (int iCount = 0; iCount < addressTemp.length - 1; iCount++) {
      String item = addressTemp[iCount].trim().toUpperCase(Locale.US);

      if (item.endsWith("-GUN")) {
        if ("ULLEUNG-GUN".equals(item)) {
          return "ULLEUNG";
        }
      } else if (item.endsWith("-MYEON")) {
        if ("HEUKSAN-MYEON".equals(item)) {
          return "HEUKSAN";
        } else if ("BANGNYEONG-MYEON".equals(item)
            || "DAECHEONG-MYEON".equals(item)
            || "YEONPYEONG-MYEON".equals(item)
            || "DEOKJEOK-MYEON".equals(item)
            || "JAWOL-MYEON".equals(item)
            || "YEONGHEUNG-MYEON".equals(item)
            || "BUKDO-MYEON".equals(item)) {
          return "SEOHAE5";
        }
      }
    }
    return city;
  }

  /**
   * Flag N gives false and D gives true; any other flag compares the clock time with sunrise and
   * sunset, and null is returned when either sun time is null or has no colon.
   */
  public static Boolean getDayNight(String isDayTimeStr, String sunRiseStr, String sunSetStr, Long timeInMillis) {
    Log.v(TAG, "isDayTimeStr : " + isDayTimeStr);
    Boolean isDayTime = false;

    if ("N".equals(isDayTimeStr)) {
      isDayTime = false;
    } else if ("D".equals(isDayTimeStr)) {
      isDayTime = true;
    } else {
      // HH:mm text becomes an HHmm integer, so 06:30 gives 630 and 19:45 gives 1945.
      Integer sunRise = sunRiseStr != null && sunRiseStr.contains(":") ?
          Integer.parseInt(sunRiseStr.replace(":", "")) : null;
      Integer sunSet = sunSetStr != null && sunSetStr.contains(":") ?
          Integer.parseInt(sunSetStr.replace(":", "")) : null;

      if (sunRise != null && sunSet != null) {
        Calendar currentTime = Calendar.getInstance();
        // timeInMillis must not be null, since it is unboxed here; hour and minute are read in the
        // default time zone.
        currentTime.setTimeInMillis(timeInMillis);

        int localHourMinute = 100 * currentTime.get(Calendar.HOUR_OF_DAY) + currentTime.get(Calendar.MINUTE);

        Log.d(TAG, "sunRise : " + sunRise + " sunSet : " + sunSet + " localHourMinute : " + localHourMinute);
        // Both ends count as day: 18:05 gives 1805, which lies in 630 to 1945, so the result is
        // true.
        isDayTime = (localHourMinute >= sunRise && localHourMinute <= sunSet) ? true : false;
      } else {
        isDayTime = null;
      }
    }
    return isDayTime;
  }
}
