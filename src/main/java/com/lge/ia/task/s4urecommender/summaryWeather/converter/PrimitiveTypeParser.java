/*
 * Provides null-tolerant wrappers around org.json. Getters return null instead of throwing when
 * the source is null, the key or index is missing, or the value cannot be coerced. Put helpers
 * skip null values, swallow errors and return the same object for chaining. The composite builders
 * chain these getters, so a missing nested key leaves one field null while the enclosing object is
 * still built.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.converter;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MetricImperial;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.MinMaxType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.PrecipitationSummaryType;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.VUpair;
import com.lge.ia.task.s4urecommender.summaryWeather.util.data.weatherdatatype.WindTypeCurrent;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrimitiveTypeParser {
    static final String TAG = PrimitiveTypeParser.class.getSimpleName();

    /**
     * Returns null for null or malformed text instead of propagating JSONException.
     */
    public static JSONObject getJsonFromString(String jsonString) {
        if (jsonString == null)
            return null;
        
        JSONObject jsonObject;
        
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (Exception e) {
            jsonObject = null;
        }
        
        return jsonObject;
    }
    
    /**
     * Returns a boxed value, so a missing or non-boolean key gives null rather than false. Callers
     * must null-check before unboxing.
     */
    public static Boolean getBooleanFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null)
            return null;
        
        Boolean v = null;
        
        try {
            v = jsonObject.getBoolean(key);
        } catch (Exception e) {
            v = null;
        }
        
        return v;
            
    }
    
    /**
     * A null source or a missing key gives null, so callers cannot tell the two cases apart from
     * the result.
     */
    public static String getStringFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null)
            return null;
        
        String v = null;
        
        try {
            v = jsonObject.getString(key);
        } catch (Exception e) {
            v = null;
        }
        
        return v;
            
    }
    
    /**
     * getInt coerces numeric values and truncates fractions, so a stored 3.7 becomes 3. Values it
     * cannot convert give null.
     */
    public static Integer getIntegerFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null)
            return null;
        
        Integer v = null;
        
        try {
            v = jsonObject.getInt(key);
        } catch (Exception e) {
            v = null;
        }
        
        return v;
    }
    /**
     * Same coercion as the Integer getter but to long, so 3.7 also becomes 3.
     */
    public static Long getLongFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null)
            return null;
        
        Long v = null;
        
        try {
            v = jsonObject.getLong(key);
        } catch (Exception e) {
            v = null;
        }
        
        return v;
    }
    
    /**
     * Integer values widen to double, for example 5 becomes 5.0. Non-numeric values give null.
     */
    public static Double getDoubleFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null)
            return null;
        
        Double v = null;
        
        try {
            v = jsonObject.getDouble(key);
        } catch (Exception e) {
            v = null;
        }
        
        return v;
    }
    
    /**
     * Returns null both when the key is absent and when its value is not a JSON object.
     */
    public static JSONObject getJsonFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null)
            return null;
        
        JSONObject json = null;
        
        try {
            json = jsonObject.getJSONObject(key);
        } catch (Exception e) {
            json = null;
        }
        
        return json;

    }
    
    /**
     * Returns null when the key is absent or its value is not an array. An empty array is returned
     * as-is.
     */
    public static JSONArray getJsonArrayFromJson(JSONObject jsonObject, String key) {
        if (jsonObject == null)
            return null;
        
        JSONArray array = null;
        
        try {
            array = jsonObject.getJSONArray(key);
        } catch (Exception e) {
            array = null;
        }
        
        return array;

    }
    
    /**
     * An out-of-range index or a non-object element gives null instead of throwing.
     */
    public static JSONObject getJsonFromJsonArray(JSONArray jsonArray, int index) {
        if (jsonArray == null)
            return null;
        
        JSONObject json = null;
        
        try {
            json = jsonArray.getJSONObject(index);
        } catch (Exception e) {
            json = null;
        }
        
        return json;

    }
    
    /**
     * A VUpair is returned even if none of the three keys exist, with each absent field null. For
     * example, {"Value":12.5} yields Value 12.5 with Unit and UnitType null.
     */
    public static VUpair getVuPairType(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        VUpair vu;
        
        try {
            vu = new VUpair();
            vu.Value = getDoubleFromJson(jsonObject, "Value");
            vu.Unit = getStringFromJson(jsonObject, "Unit");
            vu.UnitType = getIntegerFromJson(jsonObject, "UnitType");
        } catch(Exception e) {
            vu = null;
            Log.w(TAG,"VUpair converting error!!");
        }
        
        return vu;

    }
    
    /**
     * A missing "Maximum" or "Minimum" makes getJsonFromJson return null, and getVuPairType(null)
     * then returns null, so only that side is null.
     */
    public static MinMaxType getMinMaxType(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        MinMaxType mMinMax;
        
        try {
            mMinMax = new MinMaxType();
            mMinMax.Maximum = getVuPairType(getJsonFromJson(jsonObject, "Maximum"));
            mMinMax.Minimum = getVuPairType(getJsonFromJson(jsonObject, "Minimum"));
        } catch(Exception e) {
            mMinMax = null;
            Log.w(TAG,"MinMaxType converting error!!");
        }
        
        return mMinMax;

    }

    /**
     * Follows the same pattern as getMinMaxType, with a missing Metric or Imperial block leaving
     * just that field null.
     */
    public static MetricImperial getMetricImperialType(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        MetricImperial mMetricImperial;
        
        try {
            mMetricImperial = new MetricImperial();
            mMetricImperial.Metric = getVuPairType(getJsonFromJson(jsonObject, "Metric"));
            mMetricImperial.Imperial = getVuPairType(getJsonFromJson(jsonObject, "Imperial"));
        } catch(Exception e) {
            mMetricImperial = null;
            Log.w(TAG,"MetricImperial converting error!!");
        }
        
        return mMetricImperial;

    }
    
    /**
     * Only the Speed block is read, and it is converted as a Metric/Imperial pair.
     */
    public static WindTypeCurrent getWindTypeCurrent(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        WindTypeCurrent mWindTypeCurrent;
        
        try {
            mWindTypeCurrent = new WindTypeCurrent();
            mWindTypeCurrent.Speed = getMetricImperialType(getJsonFromJson(jsonObject, "Speed"));
        } catch(Exception e) {
            mWindTypeCurrent = null;
            Log.w(TAG,"MetricImperial converting error!!");
        }
        
        return mWindTypeCurrent;

    }

    
    /**
     * The total and the seven past-hour windows are read independently, so any subset may be null.
     */
    public static PrecipitationSummaryType getPrecipitationSummaryType(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;
        
        PrecipitationSummaryType mPre;
        
        try {
            mPre = new PrecipitationSummaryType();
            mPre.Precipitation = getMetricImperialType(getJsonFromJson(jsonObject, "Precipitation"));
            mPre.PastHour = getMetricImperialType(getJsonFromJson(jsonObject, "PastHour"));
            mPre.Past3Hours = getMetricImperialType(getJsonFromJson(jsonObject, "Past3Hours"));
            mPre.Past6Hours = getMetricImperialType(getJsonFromJson(jsonObject, "Past6Hours"));
            mPre.Past9Hours = getMetricImperialType(getJsonFromJson(jsonObject, "Past9Hours"));
            mPre.Past12Hours = getMetricImperialType(getJsonFromJson(jsonObject, "Past12Hours"));
            mPre.Past18Hours = getMetricImperialType(getJsonFromJson(jsonObject, "Past18Hours"));
            mPre.Past24Hours = getMetricImperialType(getJsonFromJson(jsonObject, "Past24Hours"));
        } catch(Exception e) {
            mPre = null;
            Log.w(TAG,"MetricImperial converting error!!");
        }
        
        return mPre;

    }
    
    /**
     * The key is left unchanged when value is null. A null jsonObject with a non-null value makes
     * put throw, which is swallowed, and null is returned.
     */
    public static JSONObject putBoolean(JSONObject jsonObject, String key, Boolean value) {
        if (value == null)
            return jsonObject;
        
        try {
            jsonObject.put(key, value.booleanValue());
        } catch (Exception e) {
        }

        return jsonObject;
    }
    
    /**
     * An existing entry under the same key is replaced.
     */
    public static JSONObject putString(JSONObject jsonObject, String key, String value) {
        if (value == null)
            return jsonObject;
        
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
        }

        return jsonObject;
    }

    public static JSONObject putInteger(JSONObject jsonObject, String key, Integer value) {
        if (value == null)
            return jsonObject;
        
        try {
            jsonObject.put(key, value.intValue());
        } catch (Exception e) {
        }

        return jsonObject;
    }
    
    public static JSONObject putLong(JSONObject jsonObject, String key, Long value) {
        if (value == null)
            return jsonObject;
        
        try {
            jsonObject.put(key, value.longValue());
        } catch (Exception e) {
        }

        return jsonObject;
    }
    
    /**
     * org.json rejects NaN and infinite doubles by throwing, which is swallowed here, so the key
     * is simply not written.
     */
    public static JSONObject putDouble(JSONObject jsonObject, String key, Double value) {
        if (value == null)
            return jsonObject;
        
        try {
            jsonObject.put(key, value.doubleValue());
        } catch (Exception e) {
        }

        return jsonObject;
    }
    
    /**
     * The value is stored as given, with no conversion into JSON types.
     */
    public static JSONObject putObject(JSONObject jsonObject, String key, Object value) {
        if (value == null)
            return jsonObject;
        
        try {
            jsonObject.put(key, value);
        } catch (Exception e) {
        }

        return jsonObject;
    }

}
