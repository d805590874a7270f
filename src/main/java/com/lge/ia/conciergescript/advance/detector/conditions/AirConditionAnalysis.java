/*
 * Copies the alert events from the WeatherCodeGeneration singleton into SystemProperty when
 * analize() runs; finish() does nothing.
 */
package com.lge.ia.conciergescript.advance.detector.conditions;

import com.lge.ia.conciergescript.advance.detector.IConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;

import java.util.ArrayList;

public class AirConditionAnalysis implements IConditionAnalysis {

    @Override
    public void analize() {
        setAirCondition(WeatherCodeGeneration.getInstance().getAlertEvent());
    }

    private void setAirCondition(ArrayList<String> airCondition) {
        // Null or empty alert lists are not written, which leaves the previous SystemProperty
        // value untouched.
        if(airCondition != null && !airCondition.isEmpty()) {
            SystemProperty.getInstance().setAlertEvent(airCondition);
        }
    }

    @Override
    public void finish() {
       
    }
}
