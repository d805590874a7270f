/*
 * Fetches air-pollution data over HTTP through HttpProxy and converts the XML replies to org.json
 * objects. Each reply is first passed through makeFormalXML, which strips CDATA markers and adds
 * an XML declaration before XML.toJSONObject parses it. Network and parse failures are logged and
 * reported as null results rather than thrown.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.ServiceUri;
import com.lge.ia.util.HttpProxy;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class KWeatherHttpGet {

    final static String TAG = KWeatherHttpGet.class.getSimpleName();

    /**
     * Appends regionId directly to the service URL. A null regionId returns null before any
     * request is made. Only the inner "air_pollution" object is returned, and only when its
     * "result" field equals 1. Any other outcome returns null.
     */
    public JSONObject getKWeatherAirPollutionData(String regionId) {
        Log.d(TAG, "Get Weather CP Data");
        String url = null;
        String xRestService = null;
        if (regionId == null) {
            Log.w(TAG, "Region id is null. Cannot get air data");
            return null;
        } else {
            url = ServiceUri.KWEATHER_AIRPOLLUTION.getUrl() + regionId;
        }

        String weatherXml = null;
        try {
            xRestService = HttpProxy.requestGet(url);
            if (xRestService != null && !xRestService.isEmpty()) {
                weatherXml = makeFormalXML(xRestService);
                if (weatherXml != null) {
                    try {
                        // getJSONObject and getInt throw JSONException when the key is absent or
                        // not convertible. That is caught below, so a reply missing
                        // "air_pollution" or "result" yields null.
                        JSONObject jsonData = XML.toJSONObject(weatherXml);
                        if (jsonData != null) {
                            JSONObject jsonObject = jsonData.getJSONObject("air_pollution");
                            if (jsonObject != null) {
                                int result = jsonObject.getInt("result");
                                if (result == 1) {
                                    return jsonObject;
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.w(TAG, "JSONException", e);
                    }

                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Loc Air Current Exception");
        }
        return null;
    }

    /**
     * Always returns a two-slot array, never null. Slot 0 holds current data, requested only when
     * fetchCurrentData is true; slot 1 holds the forecast, which is always requested. A slot whose
     * request or parse fails stays null, so callers must check each slot. Unlike
     * getKWeatherAirPollutionData, no result field is checked here.
     */
    public JSONObject[] getKWeatherAirPollutionForecast(boolean fetchCurrentData) {
        JSONObject airPollution[] = new JSONObject[2];
        String airCurrentForecastURL = ServiceUri.KWEATHER_AIRPOLLUTION_CURRENT.getUrl();
        String airPollutionForecastURL = ServiceUri.KWEATHER_AIRPOLLUTION_FORECAST.getUrl();
        String xRestService = null;
        String weatherXml = null;

        if (fetchCurrentData) {// Current Data Get
            try {
                xRestService = HttpProxy.requestGet(airCurrentForecastURL);
                if (xRestService != null && !xRestService.isEmpty()) {
                    weatherXml = makeFormalXML(xRestService);
                    try {
                        airPollution[0] = XML.toJSONObject(weatherXml);
                    } catch (JSONException e) {
                        Log.w(TAG, "JSONException", e);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Http Air Current Exception");
            }
        }

        // Forecast
        try {
            xRestService = HttpProxy.requestGet(airPollutionForecastURL);
            if (xRestService != null && !xRestService.isEmpty()) {
                weatherXml = makeFormalXML(xRestService);
                try {
                    airPollution[1] = XML.toJSONObject(weatherXml);
                } catch (JSONException e) {
                    Log.w(TAG, "JSONException", e);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "Http Air Forecast Exception");
        }

        return airPollution;
    }

    /**
     * Removes CDATA open and close markers so their contents are parsed as ordinary element text.
     * It then prepends a UTF-8 XML declaration. The input must be non-null; both callers check
     * this before calling.
     */
    private String makeFormalXML(String inputStr) {
        inputStr = inputStr.replace("<![CDATA[", "");
        inputStr = inputStr.replace("]]>", "");

        String returnVal = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + inputStr;

        return returnVal;
    }

}
