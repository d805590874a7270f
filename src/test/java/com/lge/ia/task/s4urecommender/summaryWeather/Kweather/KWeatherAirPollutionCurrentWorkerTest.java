package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import weather.server.LocalWeatherServer;

/** The KWeather air reader fetches the server's XML answer and rates the air against the rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KWeatherAirPollutionCurrentWorkerTest {
    private LocalWeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalWeatherServer();
        System.setProperty("lifetracker.weather.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("lifetracker.weather.url");
        server.stop();
    }

    private String[] rate(String pm10, String o3, String khai) {
        server.answer("/getXML_air_poll.php", "<air_pollution><result>1</result><pm10Value>" + pm10
                + "</pm10Value><o3Value>" + o3 + "</o3Value><khaiValue>" + khai + "</khaiValue></air_pollution>");
        final String[] rated = new String[2];
        new KWeatherAirPollutionCurrentWorker("real", null, new KWeatherAirPollutionCurrentWorker.AcquireAirValueDone() {
            @Override
            public void acquireValueWorkDone(String aqiLevel, String aqiTypeInfo) {
                rated[0] = aqiLevel;
                rated[1] = aqiTypeInfo;
            }
        }, "1168000000", new WeatherRuleResource(), null).run();
        return rated;
    }

    @Test
    public void dustyAnswerIsRatedQuiteBadForPm10Only() {
        String[] rated = rate("160", "0.02", "40");

        assertEquals("5", rated[0]);
        assertEquals("PM10", rated[1]);
    }

    @Test
    public void cleanAnswerGivesNoBadAir() {
        String[] rated = rate("20", "0.02", "40");

        assertEquals("", rated[0]);
        assertEquals("", rated[1]);
    }
}
