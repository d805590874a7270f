/*
 * Copies the activity names held by the WeatherCodeGeneration singleton into the shared
 * SystemProperty activity list when analize() runs; finish() has no work.
 */
package com.lge.ia.conciergescript.advance.detector.conditions;

import com.lge.ia.conciergescript.advance.detector.IConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.SystemProperty;
import com.lge.ia.conciergescript.db.WeatherCodeGeneration;

import java.util.ArrayList;

public class ActivityConditionAnalysis implements IConditionAnalysis{

    @Override
    public void analize() {
        setActivityCondition(WeatherCodeGeneration.getInstance().getActivitiesName());
    }

    @Override
    public void finish() {
      
    }

    private void setActivityCondition(ArrayList<String> activities) {
        // A null or empty list is skipped, so whatever activity list SystemProperty already holds
        // stays in place.
        if(activities != null && !activities.isEmpty()) {
            SystemProperty.getInstance().setActivityList(activities);
        }
    }

}
