/*
 * Turns the historical weather string from WeatherCodeGeneration into a HistoricalWeather
 * condition in SystemProperty. The string is cut into a three-character key and a trailing number.
 * The key is then split by character type, and its parts decide whether the number clears a
 * threshold. A passing pair is stored through HistoricalWeather.toResult(key, val); null, "none",
 * parse failures and failing pairs store the none text.
 */
package com.lge.ia.conciergescript.advance.detector.conditions;

import com.lge.ia.conciergescript.advance.detector.IConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;
import com.lge.ia.conciergescript.util.Log;
import com.lge.ia.conciergescript.util.StringUtil;

public class HistoricalweatherConditionAnalysis implements IConditionAnalysis {

    private static final String TAG = "HistoricalweatherConditionAnalysis";

    @Override
    public void analize() {
        WeatherCodeGeneration db = WeatherCodeGeneration.getInstance();
        setHistoricalWeather(db.getHistoricalWeather());
    }

    private void setHistoricalWeather(String historicalWeatherPair) {
        // Null and the literal "none" store the none text at once, without any parsing.
        if(historicalWeatherPair == null || "none".equals(historicalWeatherPair)) {
            SystemProperty.getInstance().setHistoricalWeather(SystemConditionList.HistoricalWeather.none.getText());
            return;
        }
        
        // Value format: 3-character key (e.g. weather + type) followed by a number
        String key = null;
        int val = 0;
        boolean checked = false;
        try {
            // A string shorter than three characters, or one with a non-numeric tail, throws here
            // and reaches the catch, which stores none; for example "RaT30" gives key "RaT" and
            // 30.
            key = historicalWeatherPair.substring(0, 3);
            val = Integer.parseInt(historicalWeatherPair.substring(3));
            String[] split = StringUtil.splitByCharacterTypeCamelCase(key);
            // When the key splits into fewer than two parts, the method returns without writing
            // anything, so the earlier historical value is kept.
            if(split == null || split.length < 2) {
                return;
            }
            
            if("C".equals(split[1])) {
                if(val >= 3 || val <= 2) {
                    checked = true;
                }
                else {
                    checked = false;
                }
            }
            else if("T".equals(split[1])) {
                if(split[0].equals("Su")) {
                    if(val >= 7) {
                        checked = true;
                    }
                    else {
                        checked = false;
                    }
                }
                else if(split[0].equals("Ra") || split[0].equals("Sn")) {
                    if(val >= 30) {
                        checked = true;
                    }
                    else {
                        checked = false;
                    }
                }
                else {
                    checked = false;
                }
            }
        }
        catch(Exception e) {
            Log.d(TAG, "setHistoricalWeather() - exception : " + e);
            checked = false;
        }
        
        if(checked == true) {
            SystemProperty.getInstance().setHistoricalWeather(
                    SystemConditionList.HistoricalWeather.toResult(key, val));
        }
        else {
            SystemProperty.getInstance().setHistoricalWeather(SystemConditionList.HistoricalWeather.none.getText());
        }
    }

    @Override
    public void finish() {
       
    }
}
