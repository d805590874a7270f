/*
 * Runs both KWeather readers against a LocalWeatherServer whose base URL is passed in a system
 * property; each test scripts the server's reply for one path and then calls run() directly on the
 * test thread. Results come back through callbacks that write into small final arrays, since an
 * anonymous class can only capture effectively final locals. rate() builds the air reply from
 * three values and warning() builds one warn element. The assertions follow run() at once, so they
 * rely on the callback having been called before run() returns.
 */
package com.lge.ia.task.s4urecommender.summaryWeather.Kweather;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.lge.ia.task.s4urecommender.summaryWeather.model.WarningWeatherStatus;
import com.lge.ia.task.s4urecommender.summaryWeather.model.WeatherRuleResource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import weather.server.LocalWeatherServer;

/**
 * The KWeather air reader fetches the server's XML answer and rates the air against the rules; the
 * warning reader fetches the warnings in force and picks the one for the user's region.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KWeatherAirPollutionCurrentWorkerTest {
    private LocalWeatherServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalWeatherServer();
        // Set before any reader is built, and cleared in stopServer so later tests never reach
        // this server.
        System.setProperty("lifetracker.weather.url", server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty("lifetracker.weather.url");
        server.stop();
    }

    private String[] rate(String pm10, String o3, String khai) {
        // The scripted reply carries a result of 1 and the three given values; no other tags are
        // included.
        server.answer("/getXML_air_poll.php", "<air_pollution><result>1</result><pm10Value>" + pm10
                + "</pm10Value><o3Value>" + o3 + "</o3Value><khaiValue>" + khai + "</khaiValue></air_pollution>");
        // Index 0 receives the level and index 1 the pollutant type; both stay null if the
        // callback never runs.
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
        // Only pm10 is raised (160); o3 0.02 and khai 40 are the same as in the clean case, so the
        // type names PM10 alone and the level is "5".
        String[] rated = rate("160", "0.02", "40");

        assertEquals("5", rated[0]);
        assertEquals("PM10", rated[1]);
    }

    @Test
    public void cleanAnswerGivesNoBadAir() {
        String[] rated = rate("20", "0.02", "40");

        // Empty strings rather than null: the callback is still called when nothing is rated bad.
        assertEquals("", rated[0]);
        assertEquals("", rated[1]);
    }

    private static String warning(String region, String title, String time) {
        // The region tag holds "(1) title : region" and the content "(1) region"; effttime and
        // announce_date both receive the same time string.
        return "<warn><region>(1) " + title + " : " + region + "</region><title>" + title + "</title><content>(1) " + region
                + "</content><effttime>" + time + "</effttime><announce_date>" + time + "</announce_date><seq>1</seq></warn>";
    }

    @Test
    public void warningForTheUsersRegionComesFromTheServer() {
        // The time is formatted in GMT+9, so the string is the current moment in that zone
        // whatever the machine's default zone is.
        SimpleDateFormat korea = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);
        korea.setTimeZone(TimeZone.getTimeZone("GMT+9"));
        String now = korea.format(new Date());
        // Two warnings with different regions; only the second matches the user's region, so
        // taking the first one would fail the assertion.
        server.answer("/getXML_warn.php", "<warn_weather>" + warning("인천광역시", "호우주의보", now)
                + warning("서울특별시", "강풍주의보", now) + "</warn_weather>");
        final WarningWeatherStatus[] alert = new WarningWeatherStatus[1];
        new KWeatherWarningWorker(RuntimeEnvironment.getApplication(), new KWeatherWarningWorker.AlertWorkDone() {
            @Override
            public void alertWorkDone(WarningWeatherStatus warningWeatherStatus) {
                alert[0] = warningWeatherStatus;
            }
        }, "KR", "대한민국", "서울특별시", "강남구", "역삼동").run();

        assertEquals("강풍주의보", alert[0].getWarningWeather().getTitle());
    }
}
