/*
 * Declares the cache operations over the three tables: lifecycle calls, upserts and reads for
 * hourly past data, per-day history status and latest summary strings, plus date-based pruning and
 * test helpers. Callers must write and read with the same keys that the handler matches on: date
 * and hour with a place, or provider with location key.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.DB;

import android.database.sqlite.SQLiteDatabase;

import com.lge.ia.task.s4urecommender.summaryWeather.model.DSWeatherInfo;
import com.lge.ia.task.s4urecommender.summaryWeather.model.EmbeddedWeatherCaching;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherStatusCaching;

import java.util.List;

public interface CachingWeatherDBInterface {
    SQLiteDatabase openDatabase();

    /**
     * In the handler this does nothing; only close() releases the shared connection.
     */
    void closeDatabase();

    void close();

    public boolean insert(DSWeatherInfo weatherInfo, String date, String hour, Double latitude, Double longitude,
                          String locationName, String locationKey, boolean isEmbedded);

    public boolean insertHistyory(WeatherStatusCaching data, boolean useTime);

    public boolean insertLatestSW(String cp_marker, String locationKey, boolean group,
                                  long date_in_milli, String sw);

    public boolean insertTestData(String localDate, String localHour, String sLatitude,
                                  String sLongitude, String locationName, Double temperature,
                                  Double dHighTemp, Double dLowTemp);

    public List<EmbeddedWeatherCaching> select(Double latitude, Double longitude, String locationName, String locationKey);

    public List<WeatherStatusCaching> selectHistory(String weatherCP, String locationKey,
                                                    String queryDate);

    List<String> selectLatestSW(String cp_marker, String locationKey, boolean group);

    void delete(String localDate, String localHour, String sLatitude, String sLongitude,
                String locationName, String locationKey);

    void deleteOldData(String date);

    void deleteOldHistoryData(String date);

    int deleteTestAll();

    int deleteLatestSW();


}
