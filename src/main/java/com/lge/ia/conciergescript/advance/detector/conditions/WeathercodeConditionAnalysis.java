/*
 * Passes the weather summary code description from WeatherCodeGeneration into SystemProperty's
 * weather code when analize() runs; the value is stored as received with no check, and finish()
 * does nothing.
 */
package com.lge.ia.conciergescript.advance.detector.conditions;

import com.lge.ia.conciergescript.advance.detector.IConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;

public class WeathercodeConditionAnalysis implements IConditionAnalysis {

    @Override
    public void analize() {
        setWeatherCodeCondition(WeatherCodeGeneration.getInstance().getWeatherSummaryCodeDescription());
    }
    
    private void setWeatherCodeCondition(String weatherSummaryCodeList) {
        SystemProperty.getInstance().setWeatherCode(weatherSummaryCodeList);
    }

    @Override
    public void finish() {
      
    }
    
}
