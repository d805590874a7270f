package com.lge.ia.conciergescript.advance.corpus;

import java.util.ArrayList;

/**
 * A copy of a matched corpus property, kept by the matcher for the corpus test tools.
 */
public class SaveCorpusPropertyForTest extends CorpusProperty {

    public SaveCorpusPropertyForTest(ArrayList<String> weather, String corpus, String season, String event, String moon, String day, String week
            , String alertEvent, String time, String lunarevent, String activity, String eveningNight, String historicalWeather, String priority) {
        super(weather, corpus, season, event, moon, day, week, alertEvent, time, lunarevent, activity, eveningNight, historicalWeather, priority);
    }
}
