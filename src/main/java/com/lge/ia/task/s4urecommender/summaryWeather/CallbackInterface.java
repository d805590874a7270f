/*
 * Groups two callback interfaces: one receives a finished weather result with icon URLs, the other
 * raw cursor and weather-info objects.
 */
package com.lge.ia.task.s4urecommender.summaryWeather;

import java.util.List;

public class CallbackInterface {

    public interface OnWeatherDataReady {
        void onWorkDone(int resultCode, String resultData, List<String> iconURLs);
    }

    public interface Callback4WeatherData {
        void getCursorData(Object mCursor, int resultCode);

        void getDSWeatherInfo(Object mobjDSWeatherInfo);
    }

}
