/*
 * Finds the index of the region entry in a JSON array that matches a given state string. Each
 * entry's "state_city_name" is compared both as-is and through a fixed English-to-Korean name
 * table. isRegionMatched does this with a case-insensitive prefix test. The first matching index
 * is returned, and -1 means no match or an unusable state.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.WeatherNews;

import com.lge.ia.task.s4urecommender.summaryWeather.util.Log;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeathernewsUtil {
    private static final String TAG = WeathernewsUtil.class.getSimpleName();

    /**
     * Keys are English names as they may appear in state_city_name, and values are their Korean
     * forms, so a state given in Korean can still match an English entry. Unmapped names yield
     * null, which isRegionMatched rejects.
     */
    private static final HashMap<String, String> regionMapping = new HashMap<String, String>(){{
        put("Seoul", "서울");
        put("Incheon", "인천");
        put("Daejeon", "대전");
        put("Daegu", "대구");
        put("Sejong", "세종");
        put("Busan", "부산");
        put("Ulsan", "울산");
        put("Jeju", "제주");
        put("Gwangju", "광주");
        put("Gangwon-do", "강원도");
        put("Chungcheongbuk-do", "충청북도");
        put("Chungcheongnam-do", "충청남도");
        put("Jeollabuk-do", "전라북도");
        put("Jeollanam-do", "전라남도");
        put("Gyeongsangbuk-do", "경상북도");
        put("Gyeongsangnam-do", "경상남도");
        put("Gyeonggi-do", "경기도");
    }};

    /**
     * array must be non-null, because length() is read before the state is checked. Entries that
     * are not objects or lack state_city_name throw inside the loop and are skipped silently.
     */
    public static int getPollutionRegionId (JSONArray array, String state) {
        int matchedIndex = -1;
        int arrayLength = array.length();

        if(state == null || state.isEmpty() || "NA".equalsIgnoreCase(state))
        {
            Log.w(TAG, "State Information is wrong!");

            return -1;
        }

        for(int i=0; i<arrayLength; i++){
            try{
                JSONObject object = array.getJSONObject(i);
                if(object != null) {

                    String tempState = object.getString("state_city_name");
                    String tempMapState = regionMapping.get(tempState);

                    if(isRegionMatched(tempState, state) || isRegionMatched(tempMapState, state)){
                        matchedIndex = i;
                        break;
                    }
                }
            }catch(Exception e)
            {

            }
        }

        Log.d(TAG, "region matched index : " + matchedIndex);
        return matchedIndex;
    }

    private static boolean isRegionMatched(String region, String state) {
        if(region == null || region.length() <= 0 || "NA".equals(region)){
            return false;
        }else {
            // Compares only the first min(state length, region length) characters, ignoring case,
            // so it is a mutual prefix test. "seoul city" matches "Seoul", and "Chungcheong"
            // matches both Chungcheong provinces, so the earlier array entry wins.
            return state.regionMatches(true, 0, region, 0, (state.length() < region.length() ?  state.length() : region.length()));
        }
    }
}
