/*
 * Entry point of condition detection. getSystemProperties builds a fresh pipeline of condition
 * analyzers, runs them in a fixed order, and logs the combined results, which the analyzers write
 * into the SystemProperty singleton rather than return. finish releases the analyzers and drops
 * the singleton, so the next run starts with empty results.
 */
package com.lge.ia.conciergescript.advance.detector;

import android.content.Context;
import android.os.Build;

import com.lge.ia.conciergescript.advance.detector.conditions.ActivityConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.conditions.AirConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.conditions.EveningnightConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.conditions.HistoricalweatherConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.conditions.SeasonConditionAnalysis;
import com.lge.ia.conciergescript.advance.detector.conditions.WeathercodeConditionAnalysis;
import com.lge.ia.conciergescript.constant.SystemConditionList;
import com.lge.ia.conciergescript.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Detector {
    private static final String TAG = "Detector";

	private Context context;
	private IConditionAnalysis conditionAnalysis;

	/**
	 * Leaves context null, and it is handed as-is to the analyzers that take a Context.
	 */
	public Detector() {

    }

    public Detector(Context context){
		this.context = context;
	}

	/**
	 * Results are read from SystemProperty afterwards. Calling this twice without finish replaces
	 * the previous pipeline without calling its finish.
	 */
	public void getSystemProperties(){
        init();

		conditionAnalysis.analize();
		printSystemPropertiesLog();
	}

	private void printSystemPropertiesLog() {
        // Reads the singleton each time, so this shows whatever the analyzers just stored. Unset
        // values print as null.
        Log.d(TAG, String.format("Detector result - Season: %s,  Weather: %s, Moon: %s, Day: %s, EveningNight: %s, lunarevent:%s, HistoricalWeather: %s",
                SystemProperty.getInstance().getSeason(),
                SystemProperty.getInstance().getWeatherCode(),
                SystemProperty.getInstance().getMoon(),
                SystemProperty.getInstance().getDay(),
                SystemProperty.getInstance().getEveningNight(),
                SystemProperty.getInstance().getLunarevent(),
                SystemProperty.getInstance().getHistoricalWeather()));
        if (SystemProperty.getInstance().getTimeList() != null && !SystemProperty.getInstance().getTimeList().isEmpty()) {
            Log.d(TAG, "Detector time List: " + SystemProperty.getInstance().getTimeList().toString());
        }
        if (SystemProperty.getInstance().getWeekList() != null && !SystemProperty.getInstance().getWeekList().isEmpty()) {
            Log.d(TAG, "Detector Week List: " + SystemProperty.getInstance().getWeekList().toString());
        }
        if (SystemProperty.getInstance().getAnniversary() != null && !SystemProperty.getInstance().getAnniversary().isEmpty()) {
            Log.d(TAG, "Detector Anniversary List: " + SystemProperty.getInstance().getAnniversary().toString());
        }
        if (SystemProperty.getInstance().getActivityList() != null && !SystemProperty.getInstance().getActivityList().isEmpty()) {
            // The activity list is logged only on builds whose Build.TYPE is not "user".
            if (!Build.TYPE.equals("user")) {
                Log.d(TAG, "Detector Activity List: " + SystemProperty.getInstance().getActivityList().toString());
            }
        }
        if (SystemProperty.getInstance().getAlertEvent() != null && !SystemProperty.getInstance().getAlertEvent().isEmpty()) {
            Log.d(TAG, "Detector alertEvent: " + SystemProperty.getInstance().getAlertEvent().toString());
        }
	}

	private void init(){
	    compositionAllConditionObjectList();
    }

    /**
     * Order matters. EventConditionAnalisis and MoonConditionAnalisis set the holiday flag before
     * DayAndWeekConditionAnalisis reads it. MoonConditionAnalisis also stores the lunar day before
     * LunarEventConditionAnalisis reads it.
     */
    private void compositionAllConditionObjectList(){
        List<IConditionAnalysis> totalList = new ArrayList<IConditionAnalysis>();
        totalList.add(new SeasonConditionAnalysis(context));
        totalList.add(new EventConditionAnalisis(context));
        totalList.add(new MoonConditionAnalisis());
        totalList.add(new LunarEventConditionAnalisis());
        totalList.add(new DayAndWeekConditionAnalisis());
        totalList.add(new TimeConditionAnalisis());
        totalList.add(new AirConditionAnalysis());
        totalList.add(new ActivityConditionAnalysis());
        totalList.add(new WeathercodeConditionAnalysis());
        totalList.add(new EveningnightConditionAnalysis());
        totalList.add(new HistoricalweatherConditionAnalysis());

        conditionAnalysis = new ConditionPipelineProcess(totalList);
    }

	/**
	 * With no pipeline, for example finish called before getSystemProperties or called a second
	 * time, it still runs the Event and LunarEvent resets that those analyzers' finish methods
	 * would run.
	 */
	public void finish() {
        Log.d(TAG, "Detector - finish()");

        if(conditionAnalysis != null){
            conditionAnalysis.finish();
            // Nulling the reference sends a repeated finish to the else branch instead of
            // finishing the emptied pipeline again.
            conditionAnalysis = null;
        }else{
            SystemConditionList.Event.finish();
            SystemConditionList.LunarEvent.finish();
        }

        if( SystemProperty.getInstance() != null ){
            // Drops the singleton reference, so the next getInstance returns a new, empty
            // SystemProperty.
            SystemProperty.getInstance().finish();
        }
	}
}
