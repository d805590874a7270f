/*
 * Reads the evening/night weather pair from WeatherCodeGeneration and stores it in SystemProperty,
 * after rewriting a pair that repeats rain or snow.
 */
package com.lge.ia.conciergescript.advance.detector.conditions;

import com.lge.ia.conciergescript.advance.detector.IConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;

public class EveningnightConditionAnalysis implements IConditionAnalysis{

    @Override
    public void analize() {
        setEveningNightCondition(WeatherCodeGeneration.getInstance().getEveningNight());
    }

    private void setEveningNightCondition(String empty) {
        // Same rain or snow in both evening and night chunks is reported as followed by sunny
        if(empty.equalsIgnoreCase("Rainy:Rainy")) {
            empty = empty.replace("Rainy:Rainy", "Rainy:Sunny");
        }
        else if(empty.equalsIgnoreCase("Snowy:Snowy")) {
            empty = empty.replace("Snowy:Snowy", "Snowy:Sunny");
        }
        
        // Every other value is stored unchanged, including a mixed pair such as Rainy:Snowy;
        // Snowy:Snowy arrives here as Snowy:Sunny.
        SystemProperty.getInstance().setEveningNight(empty);
    }

    @Override
    public void finish() {
    
    }

}
