/*
 * Finds which entry of a pollution-region JSON array names a given region, comparing Korean and
 * English state and city names by a case-insensitive prefix.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

public class KWeatherUtil {
    private static final String TAG = KWeatherUtil.class.getSimpleName();

    /**
     * Returns the index of the first entry where any of the four names matches. It returns -1 for
     * a null, empty or "NA" region, or when nothing matches. An entry missing any of the four keys
     * throws and is skipped.
     */
    public static int getPollutionRegionId(JSONArray json_data, String region)
    {
        int index = -1;

        int cnt = json_data.length();
        if(region != null && !region.isEmpty() && !"NA".equalsIgnoreCase(region))
        {
            for(int i = 0; i < cnt; i++)
            {
                try
                {
                    JSONObject json_region = json_data.getJSONObject(i);

                    if(json_region != null)
                    {
                        String state_ko = json_region.getString("state_ko");
                        String state_en = json_region.getString("state_en");
                        String city_ko = json_region.getString("city_ko");
                        String city_en = json_region.getString("city_en");
                        if(isRegionMatched(state_ko, region) || isRegionMatched(state_en, region)
                                || isRegionMatched(city_ko, region) || isRegionMatched(city_en, region))
                        {
                            index = i;
                            break;
                        }
                    }
                }
                catch(Exception e){}
            }
            Log.d(TAG, "region matched index : "+index);
        }

        return index;
    }


    /**
     * Compares only over the shorter length, ignoring case. So "Seo" matches "Seoul", and "Seoul"
     * matches "Seoul-si". Null, empty or "NA" values never match.
     */
    private static boolean isRegionMatched(String value, String region)
    {
        boolean r = false;

        if(value != null && value.length() > 0 && !"NA".equals(value))
        {
            r = region.regionMatches(true, 0, value, 0, (region.length()  < value.length()) ? region.length() : value.length());
        }

        return r;
    }
}
