/*
 * Checks the weather code and alert state that WeatherCodeGeneration derives from a summary
 * answer. answer() builds the JSON with the local time at a chosen hour, three period conditions,
 * an optional event and an alert block. Each test passes that JSON to getWeatherCode and then
 * reads the code and the alert getters. The third test shows that a later answer replaces the
 * alerts set by an earlier one.
 */
package com.lge.ia.conciergescript.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/** The concierge script reasons its weather code and alert conditions from a summary answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherCodeGenerationTest {

    /**
     * localTime keeps today's date and the current minutes and seconds and changes only the hour.
     * AqiForecast holds colon-separated values in step with AqiForecastType, and -1 fills every
     * slot in the cases that expect no dust alert.
     */
    private static JSONObject answer(int hour, String morning, String afternoon, String night, String event,
            String aqiForecast, int uv) throws Exception {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        JSONObject alert = new JSONObject()
                .put("Aqi", "-1:-1:-1").put("AqiType", "PM10:OZONE:KHAI")
                .put("AqiForecast", aqiForecast).put("AqiForecastType", "PM10:PM25:YELLOWDUST:OZONE")
                .put("UvForecast", uv).put("Discomport", -1).put("Heat", -1);
        JSONObject summary = new JSONObject().put("Morning", morning).put("Afternoon", afternoon)
                .put("Night", night).put("Daytime", true).put("AlertEvent", alert);
        // Event is left out when null, so the code gets no ":event" suffix, as the last test
        // checks.
        if (event != null) {
            summary.put("Event", event);
        }
        return new JSONObject().put("localTime", time.getTimeInMillis()).put("locationID", "seoul")
                .put("country", "KR").put("summaryWeather", summary);
    }

    @Test
    public void morningAnswerWithDustAndUvGivesWholeDayCodeAndAlerts() throws Exception {
        WeatherCodeGeneration generation = WeatherCodeGeneration.getInstance();

        // At 8 o'clock the code names all three periods in order, then the event: "Sunny" +
        // "Cloudy" + "Rainy" + ":Windy".
        String code = generation.getWeatherCode(answer(8, "Sunny", "Cloudy", "Rainy", "Windy", "5:-1:-1:-1", 5));

        assertEquals("WeatherBriefing_SunnyCloudyRainy:Windy", code);
        assertTrue(generation.isCriticalEventField());
        // A 5 in the first AqiForecast slot and UvForecast 5 raise PMForecast and UVForecast, in
        // that order, and mark the event as critical.
        assertEquals(Arrays.asList("PMForecast", "UVForecast"), generation.getAlertEvent());
    }

    @Test
    public void eveningAnswerWithoutAlertsSpeaksOfTheNightOnly() throws Exception {
        WeatherCodeGeneration generation = WeatherCodeGeneration.getInstance();

        // At 18 o'clock only the night condition, "Sunny", is kept. With all alerts at -1, the
        // list holds the single entry "none".
        String code = generation.getWeatherCode(answer(18, "Cloudy", "Cloudy", "Sunny", null, "-1:-1:-1:-1", -1));

        assertEquals("WeatherBriefing_Sunny", code);
        assertFalse(generation.isCriticalEventField());
        assertEquals(Collections.singletonList("none"), generation.getAlertEvent());
    }

    @Test
    public void laterAnswerWithoutAlertsDropsTheEarlierAlerts() throws Exception {
        WeatherCodeGeneration generation = WeatherCodeGeneration.getInstance();
        generation.getWeatherCode(answer(8, "Sunny", "Cloudy", "Rainy", null, "5:-1:-1:-1", 5));
        JSONObject later = answer(9, "Sunny", "Sunny", "Sunny", null, "-1:-1:-1:-1", -1);
        // The first call sets alerts. The later answer drops the AlertEvent key entirely, which
        // differs from the all -1 case that yields "none".
        later.getJSONObject("summaryWeather").remove("AlertEvent");

        generation.getWeatherCode(later);

        assertFalse(generation.isAlertEvent());
        // Without an AlertEvent block, the alert list is empty rather than ["none"].
        assertTrue(generation.getAlertEvent().isEmpty());
    }

    @Test
    public void aCodeWithAnEventHasAnEventField() throws Exception {
        WeatherCodeGeneration generation = WeatherCodeGeneration.getInstance();

        // getHasEventField is static and works on the returned string: true for the code ending
        // ":Windy", false when the answer had no Event.
        assertTrue(WeatherCodeGeneration.getHasEventField(
                generation.getWeatherCode(answer(8, "Sunny", "Cloudy", "Rainy", "Windy", "-1:-1:-1:-1", -1))));
        assertFalse(WeatherCodeGeneration.getHasEventField(
                generation.getWeatherCode(answer(8, "Sunny", "Cloudy", "Rainy", null, "-1:-1:-1:-1", -1))));
    }
}
