/*
 * Package-private holder of weather-event flags, a ComparableTemp result and humidity and
 * temperature-difference values; flags start false, the Doubles null, and compTemp Null.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.reasoner;

public class EventField {
    // Diff
    boolean bTempGap = false;
    SummaryReasonerSub.ComparableTemp compTemp = SummaryReasonerSub.ComparableTemp.Null;

    // main weather
    boolean bDry = false;
    boolean bWindy = false;
    boolean bHeavyRain = false;
    boolean bHeavySnow = false;

    Double avgHumidity = null;
    Double avgTempDiff = null;
    Double highTempDiff = null;
    Double lowTempDiff = null;

    EventField() {
    }
}
