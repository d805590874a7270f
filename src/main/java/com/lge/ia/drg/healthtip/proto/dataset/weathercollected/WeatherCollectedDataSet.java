/*
 * Holds a weather summary as a JSONArray on top of what it inherits from CollectedDataSet, reached
 * through a plain getter and setter.
 */
package com.lge.ia.drg.healthtip.proto.dataset.weathercollected;

import com.lge.ia.drg.healthtip.proto.dataset.CollectedDataSet;

import org.json.JSONArray;

public class WeatherCollectedDataSet extends CollectedDataSet {
    private JSONArray mSummaryJSONArray;

    public JSONArray getSummaryJSONArray() {
        return mSummaryJSONArray;
    }

    public void setSummaryJSONArray(JSONArray jsonarray) {
        mSummaryJSONArray = jsonarray;
    }

}
