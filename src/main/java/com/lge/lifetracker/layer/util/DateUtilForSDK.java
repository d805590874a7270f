package com.lge.lifetracker.layer.util;

import com.lge.bioitplatform.sdservice.data.common.CalendarData;

import java.util.GregorianCalendar;

/**
 * Date conversions for the calls of the sensor-data service.
 */
public class DateUtilForSDK {

    public static CalendarData millisToCalendarData(long millis) {
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTimeInMillis(millis);
        return new CalendarData(calendar);
    }
}
