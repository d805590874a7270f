/*
 * Static helpers that read the current date and time through Calendar, format epoch-millisecond
 * timestamps as strings and log them, and compare two stored preference values with today's date.
 * Each getter and formatter takes a fresh Calendar.getInstance(), so results follow the default
 * time zone and the moment of the call. determinedCurrentDate checks the stored date against the
 * yyyyMMdd string that setCurrentDate builds for today.
 */
package com.lge.ia.conciergescript.util.date;

import android.content.Context;

import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.SharedPreference;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class CalendarInfo {
  private static final String TAG = "CalendarInfo";

  public static int getYear() {
    return Calendar.getInstance().get(Calendar.YEAR);
  }

  public static int getMonth() {
    // Calendar.MONTH is zero-based, so adding 1 gives 1–12; March yields 2 + 1 = 3.
    return Calendar.getInstance().get(Calendar.MONTH) + 1;
  }

  public static int getDay() {
    return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
  }

  public static int getHour() {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
  }

  public static int getWeekDay() {
    // Returns the Calendar constant, 1 for Sunday through 7 for Saturday.
    return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
  }

  public static java.util.Date getTime() {
    return Calendar.getInstance().getTime();
  }

  public static void printTime(long currentTimeMillis) {
    // The pattern uses the default locale, so the AM/PM marker text follows the device language.
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss a");
    Calendar c = Calendar.getInstance();

    c.setTimeInMillis(currentTimeMillis);
    String formattedDate = df.format(c.getTime());
    Log.d(TAG, "Current Time(SimpleDateFormat): " + formattedDate);
  }

  public static String convertSystemtimeToDate(long currentTimeMillis) {
    SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
    Calendar c = Calendar.getInstance();

    c.setTimeInMillis(currentTimeMillis);
    String formattedDate = df.format(c.getTime()).toString();
    Log.d(TAG, "Current Updated Time: " + formattedDate);
    return formattedDate;
  }

  public static void printTimeFromYearToDay(long currentTimeMillis) {
    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
    Calendar c = Calendar.getInstance();

    c.setTimeInMillis(currentTimeMillis);
    String formattedDate = df.format(c.getTime()).toString();
    Log.d(TAG, "Current Time(SimpleDateFormat): " + formattedDate);
  }

  public static boolean determinedCurrentDate(Context context) {
    boolean result = false;
    // True when either stored value is the string "0", or when the stored date is not today's
    // yyyyMMdd string; a stored "20160306" checked on 7 March 2016 against "20160307" gives true.
    if (SharedPreference.getSPLanguage(context).equals("0") || SharedPreference
        .getSPLanguageSettingDate(context).equals("0")
        || !(SharedPreference.getSPLanguageSettingDate(context)
        .equals(CalendarInfo.setCurrentDate()))) {
      result = true;
    }

    Log.d(TAG, "determinedCurrentDate() result: " + result);
    return result;
  }

  /**
   * Month and day are zero-padded to two digits: 7 March 2016 gives "20160307".
   */
  public static String setCurrentDate() {
    String currentDate = String.format(Locale.US, "%04d%02d%02d", CalendarInfo.getYear(),
        CalendarInfo.getMonth(), CalendarInfo.getDay());
    Log.d(TAG, "setCurrentDate(): " + CalendarInfo.getYear() + "-" + CalendarInfo
        .getMonth() + "-" + CalendarInfo.getDay());

    return currentDate;
  }
}
