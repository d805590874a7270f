/*
 * Builds lookup tables on first use from enum constants and keeps them in public static fields
 * shared across the process. One set maps an icon number to a weather category name and a cloud
 * cover value, and the test variant also maps it to two language texts. Another maps a system
 * language to the language string sent with alert requests. Callers must run the matching generate
 * method before reading a table, because each field stays null until then.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.util;

import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lge.ia.task.s4urecommender.summaryWeather.AccuWeather.AccuWeatherLanguageEnum;
import com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews.WeatherNewsIconEnum;

import java.util.HashMap;

public class WeatherIconHashTable {
  private static final String TAG = WeatherIconHashTable.class.getSimpleName();

  /**
   * Key is the system language and value is the request language; it is filled only by
   * generateAccuWeatherAlertLanguageTable.
   */
  public static HashMap<String, String> accuWeatherAlertLang;
  public static SparseArray<String> weatherNewsIconWeather;
  public static SparseIntArray weatherNewsIconCloudcover;
  public static SparseArray<String> weatherNewsKrIconText;
  public static SparseArray<String> weatherNewsEnIconText;

  public static void generateWeatherNewsHashTable() {
    Log.d(TAG, "generateWeatherNewsHashTable is entered!!");

    // Both tables are rebuilt if either one is null, so a partly built pair is replaced as a
    // whole, and once both exist the call does nothing.
    if (weatherNewsIconWeather == null || weatherNewsIconCloudcover == null) {
      Log.d(TAG, "generateWeatherNewsHashTable - Generate SparseTable");
      weatherNewsIconWeather = new SparseArray<>();
      weatherNewsIconCloudcover = new SparseIntArray();

      WeatherNewsIconEnum[] weatherNewsIconEnum = WeatherNewsIconEnum.values();
      for (int iCount = 0, iSize = weatherNewsIconEnum.length; iCount < iSize; iCount++) {
        int iKey = weatherNewsIconEnum[iCount].getIcon();
        String iWeather = weatherNewsIconEnum[iCount].getWeather().name;
        int iCloudcover = weatherNewsIconEnum[iCount].getCloudCover();

        // When two constants share an icon number, the later constant overwrites the earlier one
        // in both tables.
        weatherNewsIconWeather.put(iKey, iWeather);
        weatherNewsIconCloudcover.put(iKey, iCloudcover);
      }
    }
  }

  public static void generateWeatherNewsHashTableForTest() {
    Log.d(TAG, "generateWeatherNewsHashTableForTest is entered!!");

    // This checks all four tables, so running it after generateWeatherNewsHashTable still fills
    // the two text tables, and it rebuilds the weather and cloud cover tables along with them.
    if (weatherNewsIconWeather == null || weatherNewsIconCloudcover == null || weatherNewsKrIconText == null || weatherNewsEnIconText == null) {
      Log.d(TAG, "generateWeatherNewsHashTable - Generate SparseTable");
      weatherNewsIconWeather = new SparseArray<>();
      weatherNewsIconCloudcover = new SparseIntArray();
      weatherNewsKrIconText = new SparseArray<>();
      weatherNewsEnIconText = new SparseArray<>();

      WeatherNewsIconEnum[] weatherNewsIconEnum = WeatherNewsIconEnum.values();

      for (int iCount = 0, iSize = weatherNewsIconEnum.length; iCount < iSize; iCount++) {
        int iKey = weatherNewsIconEnum[iCount].getIcon();
        String iWeather = weatherNewsIconEnum[iCount].getWeather().name;
        int iCloudcover = weatherNewsIconEnum[iCount].getCloudCover();

        weatherNewsIconWeather.put(iKey, iWeather);
        weatherNewsIconCloudcover.put(iKey, iCloudcover);
        weatherNewsKrIconText.put(iKey, weatherNewsIconEnum[iCount].getKrText());
        weatherNewsEnIconText.put(iKey, weatherNewsIconEnum[iCount].getEnText());
      }
    }
  }

  public static void generateAccuWeatherAlertLanguageTable() {
    // Built only once; if two constants share a system language, the later request language is
    // kept.
    if (accuWeatherAlertLang == null) {
      accuWeatherAlertLang = new HashMap<>();

      AccuWeatherLanguageEnum[] accuWeatherLanguageEnum = AccuWeatherLanguageEnum.values();
      for (int iCount = 0, iSize = accuWeatherLanguageEnum.length; iCount < iSize; iCount++) {
        String iKey = accuWeatherLanguageEnum[iCount].getSystemLang();
        String iString = accuWeatherLanguageEnum[iCount].getRequestLang();

        accuWeatherAlertLang.put(iKey, iString);
      }
    }
  }
}
