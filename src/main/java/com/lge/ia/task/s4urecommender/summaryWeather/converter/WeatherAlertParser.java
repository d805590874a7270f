/*
 * Builds WeatherAlertData from an alert JSON object by descending into Description, the Area array
 * and each area's LastAction through private helpers. Lookups go through PrimitiveTypeParser, so
 * missing keys just leave fields null. Each helper returns null for null input, and an exception
 * inside a helper is logged and nulls only the part that helper builds.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

import static com.lge.ia.task.s4urecommender.summaryWeather.converter.PrimitiveTypeParser.getJsonArrayFromJson;
import static com.lge.ia.task.s4urecommender.summaryWeather.converter.PrimitiveTypeParser.getJsonFromJson;
import static com.lge.ia.task.s4urecommender.summaryWeather.converter.PrimitiveTypeParser.getStringFromJson;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.WeatherAlertData;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.AreaType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.DescriptionType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.LastActionType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherAlertParser {
    private static final String TAG = WeatherAlertParser.class.getSimpleName();

    /**
     * The body catches every Exception, so failures surface as a null return with a warning rather
     * than as a thrown JSONException.
     */
    public static WeatherAlertData getWeatherAlertData(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null)
            return null;
        
        WeatherAlertData mWeatherAlertData;
        
        try {
            mWeatherAlertData = new WeatherAlertData();
            mWeatherAlertData.CountryCode = getStringFromJson(jsonObject, "CountryCode");
            mWeatherAlertData.AlertID = getStringFromJson(jsonObject, "AlertID");
            mWeatherAlertData.Description = getDescriptionType(getJsonFromJson(jsonObject, "Description"));
            mWeatherAlertData.Category = getStringFromJson(jsonObject, "Category");
            mWeatherAlertData.Priority = getStringFromJson(jsonObject, "Priority");
            mWeatherAlertData.Type = getStringFromJson(jsonObject, "Type");
            mWeatherAlertData.Class= getStringFromJson(jsonObject, "Class");
            mWeatherAlertData.Level = getStringFromJson(jsonObject, "Level");
            mWeatherAlertData.Source = getStringFromJson(jsonObject, "Source");
            // An absent or empty Area array yields null, not an empty list.
            mWeatherAlertData.Area= getArea(getJsonArrayFromJson(jsonObject, "Area"));
            mWeatherAlertData.MobileLink = getStringFromJson(jsonObject, "MobileLink");
            mWeatherAlertData.Link = getStringFromJson(jsonObject, "Link");
        } catch (Exception e) {
            mWeatherAlertData = null;
            Log.w(TAG, "Alert Data converting error!!");
        }

        return mWeatherAlertData;
    }

    private static DescriptionType getDescriptionType(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        DescriptionType mDescriptionType;
        
        try {
            mDescriptionType = new DescriptionType();
            mDescriptionType.Localized = getStringFromJson(jsonObject, "Localized");
            mDescriptionType.English = getStringFromJson(jsonObject, "English");
        } catch (Exception e) {
            mDescriptionType = null;
            Log.w(TAG, "Alert DescriptionType parsing error!!");
        }
        
        return mDescriptionType;
    }

    /**
     * For a non-empty array, the result holds only areas that converted. If an element is not an
     * object, getJSONObject throws and the whole list becomes null, discarding areas already
     * parsed.
     */
    private static ArrayList<AreaType> getArea(JSONArray jsonArray) {
        if (jsonArray == null || jsonArray.length() <= 0)
            return null;
        
        ArrayList<AreaType> mAreaList;
        AreaType mAreaType;
        JSONObject jsonObject;
        int length;
        
        try {
            mAreaList = new ArrayList<AreaType>();
            length = jsonArray.length();
            
            for (int i=0; i<length; i++) {
                jsonObject = jsonArray.getJSONObject(i);
                mAreaType = getAreaType(jsonObject);
                
                // Null results are skipped, so the list never contains null entries.
                if (mAreaType != null)
                    mAreaList.add(mAreaType);
            }
        } catch(Exception e) {
            mAreaList = null;
            Log.w(TAG, "Alert Area parsing error!!");
        }

        return mAreaList;

    }

    /**
     * All time fields, including the epoch ones, are kept as raw strings with no parsing.
     */
    private static AreaType getAreaType(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        AreaType mAreaType;
        
        try {
            mAreaType = new AreaType();
            mAreaType.Name = getStringFromJson(jsonObject, "Name");
            mAreaType.StartTime = getStringFromJson(jsonObject, "StartTime");
            mAreaType.EpochStartTime = getStringFromJson(jsonObject, "EpochStartTime");
            mAreaType.EndTime= getStringFromJson(jsonObject, "EndTime");
            mAreaType.EpochEndTime = getStringFromJson(jsonObject, "EpochEndTime");
            mAreaType.LastAction = getLastAction(getJsonFromJson(jsonObject, "LastAction"));
            mAreaType.Summary= getStringFromJson(jsonObject, "Summary");
            mAreaType.Text = getStringFromJson(jsonObject, "Text");
        } catch (Exception e) {
            mAreaType = null;
            Log.w(TAG, "Alert AreaType parsing error!!");
        }
        
        return mAreaType;
    }

    
    /**
     * Holds the same Localized/English pair as DescriptionType, read from the area's "LastAction"
     * object.
     */
    private static LastActionType getLastAction(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        LastActionType mLastActionType;
        
        try {
            mLastActionType = new LastActionType();
            mLastActionType.Localized = getStringFromJson(jsonObject, "Localized");
            mLastActionType.English = getStringFromJson(jsonObject, "English");
        } catch (Exception e) {
            mLastActionType = null;
            Log.w(TAG, "Alert LastActionType parsing error!!");
        }
        
        return mLastActionType;
    }

}
