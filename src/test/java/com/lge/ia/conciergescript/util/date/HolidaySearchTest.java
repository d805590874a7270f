/*
 * Loads the US holiday table from the app context under the en-rUS qualifier, looks up Memorial
 * Day, and checks the date its XthDayOfWeek rule gives for 2021.
 */
package com.lge.ia.conciergescript.util.date;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/** The US holiday table that the concierge script's event conditions look dates up in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "en-rUS")
public class HolidaySearchTest {

    @Test
    public void memorialDayIsTheLastMondayOfMayInAYearWithFiveMondays() {
        HolidaySearch holidays = new HolidaySearch(RuntimeEnvironment.getApplication());
        HolidayUnit memorialDay = (HolidayUnit) holidays.getDateTimeUnit("Memorial Day");

        // May 2021 has five Mondays (3, 10, 17, 24, 31). The rule must give the last one, the
        // 31st, not the fourth, the 24th.
        Calendar day = ((XthDayOfWeek) memorialDay.getDate()).getCalendar(2021);

        assertEquals(Calendar.MAY, day.get(Calendar.MONTH));
        assertEquals(31, day.get(Calendar.DAY_OF_MONTH));
    }
}
