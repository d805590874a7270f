/*
 * Fetches air-pollution XML over HTTP through HttpProxy and turns it into org.json objects. Every
 * response goes through makeFormalXML, which prepends an XML declaration and strips CDATA markers.
 * XML.toJSONObject then converts the result. getAirPollutionData appends a region id to one URL
 * and returns only the "weathernews" child, while getAirPollutionForecast returns whole converted
 * documents in a two-slot array. Errors are logged and come back as null, either as the return
 * value or as an empty slot, and no state is shared between calls.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.ServiceUri;
import com.lge.ia.util.HttpProxy;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;

public class WeathernewsHttpGet {
    static final String TAG = WeathernewsHttpGet.class.getSimpleName();

    /**
     * Returns null when id is null, when the response is null or empty, or when any step throws.
     * The id is concatenated straight onto the base URL.
     */
    public JSONObject getAirPollutionData(String id) {
        Log.d(TAG, "Get getAirPollutionData");
        if (id == null) {
            Log.w(TAG, "Region id is null. Cannot get air data");
            return null;
        }

        String request = ServiceUri.WEATHERNEWS_AIRPOLLUTION.getUrl() + id;
        String response;
        JSONObject json = null;
        try {
            response = HttpProxy.requestGet(request);

            // http request exception.
            if (response == null || response.isEmpty()) {
                Log.w(TAG, "pollution data is null or empty");
                return null;
            }

            // convert XML to JSON.
            String xmlData = makeFormalXML(response);
            try {
                JSONObject weathernewsObject = XML.toJSONObject(xmlData);
                if (weathernewsObject == null) {
                    Log.w(TAG, "[1]converted json is null");
                    return null;
                }
                // getJSONObject throws JSONException if "weathernews" is absent or is not an
                // object, and the inner catch then leaves json null.
                json = weathernewsObject.getJSONObject("weathernews");
            } catch (JSONException e) {
                Log.w(TAG, "JSONException", e);
            }
        } catch (Exception e) {
            Log.w(TAG, "Loc Air Current Exception");
        }
        return json;
    }

    /**
     * Slot 0 holds the converted current-data document and is attempted only when
     * requestedCurrentInfo is true. Slot 1 holds the forecast document. The array itself is never
     * null, but either slot can be, so callers must check each element. Unlike
     * getAirPollutionData, these are root objects, not the "weathernews" child.
     */
    public JSONObject[] getAirPollutionForecast(boolean requestedCurrentInfo ) {
        JSONObject[] json = new JSONObject[2];
        String response;
        String request = ServiceUri.WEATHERNEWS_AIRPOLLUTION_CURRENT.getUrl();
        String forcast = ServiceUri.WEATHERNEWS_AIRPOLLUTION_FORECAST.getUrl();

        if( requestedCurrentInfo ){
            try {
                response = HttpProxy.requestGet(request);

                // skip conversion when the response is null or empty.
                if (response != null && !response.isEmpty()) {

                    // convert XML to JSON.
                    String xmlData = makeFormalXML(response);
                    try {
                        JSONObject weathernewsObject = XML.toJSONObject(xmlData);
                        json[0] = weathernewsObject;
                    } catch (JSONException e) {
                        Log.w(TAG, "JSONException", e);
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "Http Air Current Exception");
            }
        }

        // The forecast request runs whatever the flag is, and whether or not the current request
        // succeeded.
        try {
            response = HttpProxy.requestGet(forcast);

            // skip conversion when the response is null or empty.
            if (response != null && !response.isEmpty()) {

                // convert XML to JSON.
                String xmlData = makeFormalXML(response);
                try {
                    JSONObject weathernewsObject = XML.toJSONObject(xmlData);
                    json[1] = weathernewsObject;
                } catch (JSONException e) {
                    Log.w(TAG, "JSONException", e);
                }
            }

        } catch (Exception e) {
            Log.w(TAG, "Http Air Forecast Exception");
        }

        return json;
    }


    /**
     * Only the CDATA markers are removed, not their content, so wrapped text becomes ordinary
     * element text. For example, "<a><![CDATA[x]]></a>" becomes the header followed by "<a>x</a>".
     * Every "]]>" in the body is removed, even outside a CDATA section.
     */
    private String makeFormalXML (String raw) {
        String xmlHeader = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
        String xmlBody = raw;
        xmlBody = xmlBody.replace("<![CDATA[", "");
        xmlBody = xmlBody.replace("]]>", "");
        return xmlHeader + xmlBody;
    }

}
