/*
 * Robolectric tests of the step widget. Helpers store a profile, an 8,000-step goal and one-minute
 * walks through HealthDataProvider. Two tests bind widget id 1 to HealthWidgetProvider on the
 * shadow AppWidgetManager and send it an update broadcast. The data provider works partly off the
 * main thread, so shownWhen alternates idling the main looper with short sleeps until the expected
 * text appears. The third test wraps the application to record what one HealthEventReceiver
 * broadcasts after it is destroyed. The default zone is saved per test instance and restored after
 * each test, which matters because the first test calls middayZone.
 */
package com.lge.lifetracker.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.lge.bioitplatform.sdservice.data.bio.ActivityViewData;
import com.lge.bioitplatform.sdservice.data.common.Goal;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.ia.drg.healthtip.proto.service.TipIssueServiceTest;
import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.ComponentHolder;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.common.widgetevent.WidgetEvent;
import com.lge.lifetracker.service.HealthEventReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * The home-screen widget placed by the launcher shows today's steps against the goal, and shows
 * the new total once the sensor-data service stores more steps.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthWidgetTest {
    /**
     * JUnit makes a new instance for every test, so this holds the zone in force before that
     * test's body runs.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** A user with a profile and an 8,000-step goal, the app's event receiver running (as after the profile is saved). */
    public static HealthDataProvider userWithStepGoal(Application app) throws Exception {
        // Gives the data directory 1,048,576 blocks with 524,288 free and available, so any
        // free-space check on it sees room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // the manifest's data provider opens its database on a thread of its own
        for (int i = 0; ; i++) {
            try {
                app.getContentResolver().query(BioDataContract.Profile.CONTENT_URI, null, null, null, null).close();
                break;
            } catch (NullPointerException notYet) {
                if (i == 600) throw notYet;
                Thread.sleep(50);
            }
        }
        HealthDataProvider provider = HealthDataProvider.getInstance(app);
        Person person = new Person();
        person.setGender(0);
        person.setBirthYear(1990);
        person.setHeight(175f);
        person.setWeight(70f);
        // 40 × 24 × 3600 × 1000 is 3,456,000,000 ms, which exceeds the int maximum of
        // 2,147,483,647; the L keeps the product in long so it does not wrap.
        person.setTimestamp(System.currentTimeMillis() - 40L * 24 * 3600 * 1000);
        provider.setUserInfo(person);
        Goal goal = new Goal();
        goal.setGoalType(1);
        goal.setStep(8000);
        goal.setFromWhen(System.currentTimeMillis());
        provider.setGoal(goal);
        return provider;
    }

    /**
     * Stores one activity record lasting 60,000 ms from start, with the given steps; the widget's
     * count sums these, so 2,500 and then 1,500 should show 4000.
     */
    public static void walk(HealthDataProvider provider, long start, int steps) throws Exception {
        ActivityViewData walk = new ActivityViewData();
        walk.setStartTimestamp(start);
        walk.setEndTimestamp(start + 60000);
        walk.setStep(steps);
        walk.setPatternType(2);
        provider.setActivityView(walk);
    }

    @Test
    public void showsTodaysStepsAndTheNewTotalAfterTheServiceStoresMore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the walks of the last minutes lie within today whatever the time of the run
        TipIssueServiceTest.middayZone();
        HealthDataProvider provider = userWithStepGoal(app);
        long now = System.currentTimeMillis();
        // 10 × 60,000 ms puts the first walk ten minutes back; the second, at five minutes back,
        // still falls after it and within today.
        walk(provider, now - 10 * 60000, 2500);
        new HealthEventReceiver(app).onCreate();

        // the launcher binds the widget and the system asks the provider for its first views
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        ComponentName component = new ComponentName(app, HealthWidgetProvider.class);
        // shownWhen reads views only for id 1, so the bound id must stay 1.
        widgets.bindAppWidgetId(1, component);
        // The explicit component and the id array send the update only to this provider for widget
        // 1; its views appear only after the main looper runs, which shownWhen does.
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{1}));
        // shownWhen returns the last text it saw, so a failure reports what was actually shown.
        assertEquals("2500", shownWhen(widgets, "2500"));
        assertEquals("/8000 " + app.getString(R.string.widget_steps_small),
                ((TextView) widgets.getViewFor(1).findViewById(R.id.widget_goal)).getText().toString());

        // Nothing tells the widget of this walk; the new total of 2500 + 1500 = 4000 must come
        // from the running app.
        walk(provider, now - 5 * 60000, 1500);
        assertEquals("4000", shownWhen(widgets, "4000"));
    }

    @Test
    public void withoutAProfileShowsTheFirstStartGuide() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        ComponentName component = new ComponentName(app, HealthWidgetProvider.class);
        widgets.bindAppWidgetId(1, component);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(component)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{1}));
        // With no profile stored, one idle is enough to deliver the broadcast and draw the guide;
        // no polling is needed.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(android.view.View.VISIBLE, widgets.getViewFor(1).findViewById(R.id.widget_layout_init).getVisibility());
        assertEquals(app.getString(R.string.lg_smartbulletin_init_guide, app.getString(R.string.lt_app_name)),
                ((TextView) widgets.getViewFor(1).findViewById(R.id.widget_init)).getText().toString());
    }

    @Test
    public void aDestroyedEventReceiverNoLongerRefreshesTheWidgetAtMidnight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        userWithStepGoal(app);
        // The receiver gets the wrapper as its context, so its broadcasts pass through
        // sendBroadcast below and are recorded.
        SentByOneReceiver context = new SentByOneReceiver(app);
        HealthEventReceiver receiver = new HealthEventReceiver(context);
        receiver.onCreate();
        receiver.onDestroy();
        // Drops anything sent during onCreate and onDestroy, so only broadcasts made after
        // destruction can fail the test.
        context.sent.clear();

        // past the coming midnight
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(25));

        // Twenty-five hours cover the next midnight whatever the start time, so a midnight refresh
        // still scheduled would appear here.
        assertFalse(context.sent.contains(WidgetEvent.LIFETRACKER_APPWIDGET_UPDATE));
    }

    /**
     * The app as one event receiver sees it, noting what that receiver broadcasts (the app starts a
     * receiver of its own once a profile is stored).
     */
    private static class SentByOneReceiver extends ContextWrapper implements ComponentHolder<RepositoryComponent> {
        final List<String> sent = new ArrayList<>();

        SentByOneReceiver(Application app) {
            super(app);
        }

        @Override
        public Context getApplicationContext() {
            // Returning this rather than the application keeps broadcasts sent through
            // getApplicationContext() inside the wrapper and recorded.
            return this;
        }

        @Override
        @SuppressWarnings("unchecked")
        public RepositoryComponent component() {
            // Casts the wrapped application; the cast throws ClassCastException if the application
            // is not a ComponentHolder.
            return ((ComponentHolder<RepositoryComponent>) getBaseContext()).component();
        }

        @Override
        public void sendBroadcast(Intent intent) {
            // Only this one-argument overload is recorded; the broadcast is still forwarded so
            // real delivery happens.
            sent.add(intent.getAction());
            super.sendBroadcast(intent);
        }
    }

    private static String shownWhen(ShadowAppWidgetManager widgets, String expected) throws InterruptedException {
        String shown = null;
        // The loop runs at most 600 rounds of 50 ms, about 30 seconds, and stops as soon as the
        // expected text is read. It returns null if widget 1 never got views.
        for (int i = 0; i < 600 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shown = widgets.getViewFor(1) == null ? null
                    : ((TextView) widgets.getViewFor(1).findViewById(R.id.widget_current)).getText().toString();
            // The sleep lets the provider's own threads progress between idles of the main looper.
            Thread.sleep(50);
        }
        return shown;
    }
}
