/*
 * Checks that day logs built from water cup records appear in the provider, in the detail bar
 * chart and in the log calendar, and that restoring logs over a day with a daylight-saving change
 * comes to an end. Before each test, drinkThreeThenFiveGlasses resets the challenge host and
 * creates a water goal dated two days back. It then inserts three cups two days ago and five
 * yesterday, and calls ChallengeLogger once for each finished day. The tests read what those calls
 * wrote, either through the content resolver or through a ChallengeActivity opened on the detail
 * or log fragment.
 */
package com.lge.cic.challenge.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import com.lge.cic.challenge.ChallengeActivity;
import com.lge.cic.challenge.ChallengeHost;
import com.lge.cic.challenge.ChallengeType;
import com.lge.cic.challenge.PreferenceUtils;
import com.lge.cic.challenge.UtilDateTime;
import com.lge.cic.challenge.database.ChallengeContract;
import com.lge.cic.challenge.R;
import com.lge.cic.challenge.database.PaceMakerDBOpenHelper;
import com.lge.cic.challenge.view.log.CalendarDay;
import com.lge.cic.challenge.view.log.CustomCalendarView;
import com.lge.cic.challenge.view.log.DayView;
import com.lge.cic.challenge.view.mpchart.charts.BarChart;
import com.lge.cic.challenge.view.mpchart.data.BarEntry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/** Days of water drunk become day logs at midnight; the provider, the detail chart and the log calendar show them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChallengeLogTest {
    /**
     * Milliseconds in 24 hours; the setup steps back whole days from today's local midnight with
     * it.
     */
    private static final long DAY = 86400000L;
    /**
     * Millilitres in one glass; the goal and every expected total are multiples of it.
     */
    private static final int GLASS_ML = 237;
    private Application app;
    /**
     * Today's local midnight in epoch milliseconds, set before each test.
     */
    private long today;

    @Before
    public void drinkThreeThenFiveGlasses() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ChallengeHost.start();
        // The challenges were opened once before, and left
        Robolectric.buildActivity(ChallengeActivity.class).setup().pause().stop().destroy();
        today = UtilDateTime.moveToMidnight(Calendar.getInstance()).getTimeInMillis();
        // Joined two days ago with a goal of 8 glasses
        PreferenceUtils.CreateGoal(app, ChallengeType.Type.WATER, 8 * GLASS_ML, today - 2 * DAY);
        PaceMakerDBOpenHelper cups = new PaceMakerDBOpenHelper(app).open();
        for (int i = 0; i < 8; i++) {
            ContentValues cup = new ContentValues();
            // 3 glasses two days ago, 5 yesterday, in the morning
            cup.put("timestamp", (i < 3 ? today - 2 * DAY : today - DAY) + 8 * 3600000L + i * 60000L);
            cup.put("value", GLASS_ML);
            cup.put("duration", 0);
            cups.insert(ChallengeType.Type.WATER, cup);
        }
        cups.close();
        // Each midnight the day that ended is logged
        ChallengeLogger logger = new ChallengeLogger(app);
        // Each call covers one day, from its midnight up to the next midnight, and the two calls
        // give two log rows.
        logger.makeSpecificChallengeLog(ChallengeType.Type.WATER.getOrdinal(), today - 2 * DAY, today - DAY);
        logger.makeSpecificChallengeLog(ChallengeType.Type.WATER.getOrdinal(), today - DAY, today);
    }

    @Test
    public void providerServesTheDayLogs() {
        // Sorted by timestamp, so the older day with 3 glasses comes first.
        Cursor c = app.getContentResolver().query(ChallengeContract.LOG_WATER_CONTENT_URI, null,
                null, null, "timestamp ASC");
        assertEquals(2, c.getCount());
        c.moveToFirst();
        // The day's total is kept in the time column: 3 × 237 = 711.
        assertEquals(3 * GLASS_ML, c.getLong(c.getColumnIndexOrThrow("time")));
        c.moveToNext();
        // 5 × 237 = 1185.
        assertEquals(5 * GLASS_ML, c.getLong(c.getColumnIndexOrThrow("time")));
        c.close();
    }

    @Test
    public void detailChartShowsBothDays() throws Exception {
        Intent start = new Intent(app, ChallengeActivity.class).putExtra("fragment", "detail")
                .putExtra("type", ChallengeType.Type.WATER.getOrdinal());
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, start).setup().get();
        // The sleep gives the background load time to finish, and idling then runs whatever it
        // posted to the main thread.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();
        // The y values of the first data set are the day bars.
        List<BarEntry> bars = ((BarChart) activity.findViewById(R.id.water_chart)).getData().getDataSets().get(0).getYVals();
        // a week of bars, today last: 3 glasses (24 fl oz) two days ago, 5 (40 fl oz) yesterday
        assertEquals(24f, bars.get(4).getVal(), 0f);
        // With today at index 6, index 5 is yesterday and index 4 is two days ago; 24 for 3
        // glasses means 8 fl oz a glass, so 5 glasses read 40.
        assertEquals(40f, bars.get(5).getVal(), 0f);
    }

    @Test
    public void restoreCoversTheLongDayWhenDaylightSavingEnds() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // A zone with a daylight-saving change supplies the long day; the old default is put back
        // in finally so other tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            // 2 November 2025 has 25 hours; a glass is drunk in its last hour
            Calendar day = Calendar.getInstance();
            // clear() zeroes the seconds and milliseconds, so the cup lands exactly at half past
            // eleven at night.
            day.clear();
            day.set(2025, Calendar.NOVEMBER, 2, 23, 30);
            PaceMakerDBOpenHelper cups = new PaceMakerDBOpenHelper(app).open();
            ContentValues cup = new ContentValues();
            cup.put("timestamp", day.getTimeInMillis());
            cup.put("value", GLASS_ML);
            cup.put("duration", 0);
            cups.insert(ChallengeType.Type.WATER, cup);
            cups.close();
            // first is the start of the long day; last, the next midnight, comes 25 hours after it
            // rather than 24.
            long first = UtilDateTime.moveToMidnight(day).getTimeInMillis();
            day.set(2025, Calendar.NOVEMBER, 3, 0, 0);
            long last = day.getTimeInMillis();

            // the restore must end: one that never leaves the long day would spin for ever
            Thread restore = new Thread(() -> new ChallengeLogger(app).restoreLogs(first, last));
            // A daemon thread, so a stuck restore does not keep the JVM alive after the run.
            restore.setDaemon(true);
            restore.start();
            // Waits at most 30 seconds before checking.
            restore.join(30000);
            assertFalse(restore.isAlive());

            Cursor c = app.getContentResolver().query(ChallengeContract.LOG_WATER_CONTENT_URI, null,
                    "timestamp >= " + first + " AND timestamp < " + last, null, "timestamp ASC");
            // Exactly one row for the long day, holding the single glass, which shows its last
            // hour was covered and was not logged twice.
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals(GLASS_ML, c.getLong(c.getColumnIndexOrThrow("time")));
            c.close();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The cell of the given day in the calendar's pages, or null. */
    private static DayView findDay(View view, CalendarDay day) {
        // Depth-first search: a matching DayView returns itself, any other ViewGroup searches its
        // children in order, and the first match found wins.
        if (view instanceof DayView && day.isSameDay(((DayView) view).getDate())) {
            return (DayView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DayView found = findDay(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the visibility of the circle in the given day's cell, and asserts that the cell
     * exists, so a day missing from the shown pages fails plainly.
     */
    private static int circle(CustomCalendarView calendar, long day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        DayView cell = findDay(calendar, CalendarDay.from(c));
        assertNotNull(cell);
        return cell.findViewById(R.id.simpleCircleView).getVisibility();
    }

    @Test
    public void logCalendarShowsTheDaysDone() throws Exception {
        Intent start = new Intent(app, ChallengeActivity.class).putExtra("fragment", "log");
        ChallengeActivity activity = Robolectric.buildActivity(ChallengeActivity.class, start).setup().get();
        CustomCalendarView calendar = activity.findViewById(R.id.calendarView);
        Calendar yesterday = Calendar.getInstance();
        yesterday.setTimeInMillis(today - DAY);
        // Moves the calendar to yesterday's month so its day cells are built.
        calendar.goToDate(yesterday);
        // The month's logs are read on a worker thread and put on the days on the main thread
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertEquals(View.VISIBLE, circle(calendar, today - 2 * DAY));
        assertEquals(View.VISIBLE, circle(calendar, today - DAY));
        // Three days ago shares the month with yesterday only when yesterday is the 3rd or later;
        // if yesterday is the 2nd, three days ago falls in the previous month and the check is
        // skipped.
        if (yesterday.get(Calendar.DAY_OF_MONTH) > 2) {
            assertEquals(View.INVISIBLE, circle(calendar, today - 3 * DAY));
        }
        // 5 of 8 glasses yesterday: the day can be tapped for its detail
        assertTrue(findDay(calendar, CalendarDay.from(yesterday)).isClickable());
    }
}
