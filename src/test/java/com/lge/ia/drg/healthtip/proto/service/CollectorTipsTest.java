/*
 * Runs the tip job with two kinds of source data and checks the text of the tip notification it
 * posts. weatherDevice() registers the weather provider under the weather app's package and
 * authority, inserts one current-location city, and points lifetracker.weather.url at a
 * LocalWeatherServer. forecast() then serves current conditions and a one-day forecast for that
 * city. The challenge test instead drives ChallengeActivity to start power walking with a
 * 30-minute goal. Each test clears the tip store's static field and moves to midday first, then
 * restores the zone and stops any server afterwards.
 */
package com.lge.ia.drg.healthtip.proto.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ListView;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeHost;
import com.lge.cic.challenge.R;
import com.lge.ia.drg.healthtip.proto.updater.SharedPreference;
import com.lge.ia.task.s4urecommender.summaryWeather.S4USummaryWeatherConst;
import com.lge.sizechangable.weather.platform.provider.WeatherPlatformProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import weather.server.LocalWeatherServer;

/**
 * The tip job's weather and challenge collectors lead to tips: the weather app's city, whose
 * forecast the summary fetches from the weather server, and a challenge the user started.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectorTipsTest {
    private final TimeZone zone = TimeZone.getDefault();
    private LocalWeatherServer weather;

    /** A new app process: the tip store kept from an earlier test's app is gone. */
    @Before
    public void newProcess() throws ReflectiveOperationException {
        Field store = SharedPreference.class.getDeclaredField("sp");
        store.setAccessible(true);
        // The static field sp is private, so reflection is used to null it. The null target passed
        // to set() is valid because the field is static.
        store.set(null, null);
        // Shifts the default zone so that local time is 1 pm, the same setting TipIssueServiceTest
        // uses.
        TipIssueServiceTest.middayZone();
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        // weather stays null in the challenge test, which starts no server.
        if (weather != null) {
            weather.stop();
            System.clearProperty("lifetracker.weather.url");
        }
    }

    /** The text of the tip notification shown, or null. */
    private static String tipShown(Context context) {
        // Only the first posted notification is read, which is enough when a job run posts at most
        // one tip.
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
        return shown.isEmpty() ? null : shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
    }

    /**
     * The weather app (another program, with its provider) lists the user's city, served by
     * AccuWeather, at the device's offset; the weather servers answer on this machine.
     */
    private Application weatherDevice() throws IOException {
        // the device's clock shows today's date (Robolectric's starts in 1970)
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        Application app = RuntimeEnvironment.getApplication();
        ProviderInfo weatherApp = new ProviderInfo();
        // The authority and package come from the constants the summary code queries, so
        // WEATHER_PLATFORM_URI resolves to this provider.
        weatherApp.authority = S4USummaryWeatherConst.WEATHER_PLATFORM_URI.getAuthority();
        weatherApp.packageName = S4USummaryWeatherConst.weatherPkgName;
        Robolectric.buildContentProvider(WeatherPlatformProvider.class).create(weatherApp);
        ContentValues city = new ContentValues();
        city.put("CPName", "accuweather");
        city.put("currentLocation", "true");
        city.put("locationID", "349727");
        city.put("country", "United States");
        city.put("cityName", "New York");
        city.put("latitude", "40.71");
        city.put("longitude", "-74.01");
        // GMTOffset is given in whole hours: raw offset in ms / 3,600,000. For example, GMT-05:00
        // gives -18,000,000 / 3,600,000 = -5. middayZone sets only whole-hour zones.
        city.put("GMTOffset", String.valueOf(TimeZone.getDefault().getRawOffset() / 3600000));
        city.put("createdTime", System.currentTimeMillis());
        app.getContentResolver().insert(S4USummaryWeatherConst.WEATHER_PLATFORM_URI, city);
        weather = new LocalWeatherServer();
        // Set after the server starts, so the summary fetches from this machine's port.
        System.setProperty("lifetracker.weather.url", weather.baseUrl());
        return app;
    }

    /** AccuWeather's current conditions and today's forecast: its weather icon (1 sunny, 18 rain) and cloud cover. */
    private void forecast(int icon, int cloudCover) {
        // now is in milliseconds. EpochTime and EpochDate divide it by 1000, because those fields
        // are in seconds.
        long now = System.currentTimeMillis();
        // The path carries the inserted city's locationID, 349727. The observation time is written
        // with an XXX offset such as "+09:00", taken from the default zone.
        weather.answer("/currentconditions/v1/349727", "[{\"LocalObservationDateTime\":\""
                + new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US).format(new Date(now)) + "\",\"EpochTime\":"
                + now / 1000 + ",\"WeatherIcon\":" + icon + ",\"Temperature\":{\"Metric\":{\"Value\":21.0,\"UnitType\":17}}}]");
        // The day and night halves of the forecast share one icon and cloud cover.
        String half = "{\"Icon\":" + icon + ",\"CloudCover\":" + cloudCover + "}";
        weather.answer("/forecasts/v1/daily/5day/349727", "{\"DailyForecasts\":[{\"EpochDate\":" + now / 1000
                + ",\"Temperature\":{\"Minimum\":{\"Value\":14.0,\"UnitType\":17},\"Maximum\":{\"Value\":24.0,\"UnitType\":17}},"
                + "\"Day\":" + half + ",\"Night\":" + half + "}]}");
    }

    @Test
    public void sunnyForecastOffersPowerWalkingChallenge() throws Exception {
        Application app = weatherDevice();
        // Icon 1 (sunny) with 5% cloud cover leads to the power walking tip.
        forecast(1, 5);

        TipIssueServiceTest.runTipJob();
        assertEquals("The sun is out: a good day to start the power walking challenge. Set yourself a daily goal of"
                + " brisk walking.", tipShown(app));
    }

    @Test
    public void weatherServerDownGivesNoTipThenRainyForecastGivesWetWeatherTip() throws Exception {
        Application app = weatherDevice();
        // The server is stopped before the job runs, so the forecast fetch fails and no tip is
        // posted.
        weather.stop();

        TipIssueServiceTest.runTipJob();
        assertNull(tipShown(app));

        weather = new LocalWeatherServer();
        // The new server may listen on another port, so the property is set again.
        System.setProperty("lifetracker.weather.url", weather.baseUrl());
        // Icon 18 (rain) with 100% cloud cover leads to the wet-weather tip.
        forecast(18, 100);
        TipIssueServiceTest.runTipJob();
        assertEquals("Rain or snow is expected today. A walk indoors, at a mall or on a treadmill, keeps your steps up.",
                tipShown(app));
    }

    /** Fragment changes are posted from a worker thread 100 ms later. */
    private static void settle() throws InterruptedException {
        // Sleeps 300 ms, longer than the 100 ms delay, before draining the main looper.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startedPowerWalkingChallengeLeadsToItsTip() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The package manager reports a step counter, as on a device that can count steps.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        ChallengeHost.start();
        ChallengeActivity challenges = Robolectric.buildActivity(ChallengeActivity.class).setup().get();
        ListView list = challenges.findViewById(R.id.challengeList);
        // power walking heads the list; it asks for activity recording to be turned on first
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        // The first tap on the power walking row opens the dialog asking for activity recording.
        settle();
        // After the turn-on button, the second tap on the same row reaches the goal entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.turnon).performClick();
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        settle();
        ((EditText) challenges.findViewById(R.id.editgoal)).setText("30");
        // Saves the 30-minute goal. settle() then lets the posted fragment change finish before
        // the job runs.
        challenges.findViewById(R.id.save_button).performClick();
        settle();

        // The tip text repeats the saved goal, 30 minutes, so it was read from the started
        // challenge.
        TipIssueServiceTest.runTipJob();
        assertEquals("Your power walking challenge is on: 30 minutes of brisk walking today. Every minute counts.",
                tipShown(app));
    }
}
