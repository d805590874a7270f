/*
 * Extends PropertyInfo with a corpus name, a weather list, an event, an alert event and an
 * activity, forming the record that Corpus builds from each row's condition string. The
 * no-argument constructor calls init(), so unset conditions read "none" instead of null. The full
 * constructor sets every field from its arguments.
 */
package com.lge.ia.conciergescript.advance.corpus;

import com.lge.ia.conciergescript.advance.PropertyInfo;

import java.util.ArrayList;

public class CorpusProperty extends PropertyInfo {
    /**
     * Through the no-argument constructor, init() runs after these initializers and overwrites
     * corpus with "", so "none" here is not the value that constructor leaves. weather stays null
     * unless it is set.
     */
    String corpus = "none";
    ArrayList<String> weather = null;
    String event = "none";
    String alertEvent = "none";
    String activity = "none";

    public CorpusProperty() {
        super();
        init();
    }

    public CorpusProperty(ArrayList<String> weather, String corpus, String season, String event, String moon, String day, String week
            , String alertEvent, String time, String lunarevent, String activity, String eveningNight, String historicalWeather, String priority) {
        // Passes time and priority up to PropertyInfo's full constructor, whose parameter order
        // differs from this one.
        super(season, moon, day, week, time, lunarevent, eveningNight, historicalWeather, priority);

        setCorpus(corpus);
        setWeather(weather);
        setEvent(event);
        setAlertEvent(alertEvent);
        setActivity(activity);
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    public String getCorpus() {
        return corpus;
    }

    public void setCorpus(String corpus) {
        this.corpus = corpus;
    }

    public ArrayList<String> getWeather() {
        return weather;
    }

    public void setWeather(ArrayList<String> weather) {
        this.weather = weather;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getAlertEvent() {
        return alertEvent;
    }

    public void setAlertEvent(String alertEvent) {
        this.alertEvent = alertEvent;
    }

    /**
     * Resets corpus to "" and priority to null, and every other condition to "none". It does not
     * change weather.
     */
    public void init() {
        corpus = "";
        season = "none";
        event = "none";
        moon = "none";
        day = "none";
        week = "none";
        alertEvent = "none";
        time = "none";
        lunarevent = "none";
        eveningNight = "none";
        historicalWeather = "none";
        activity = "none";
        priority = null;
    }

}
