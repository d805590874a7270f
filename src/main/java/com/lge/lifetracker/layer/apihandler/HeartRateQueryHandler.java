/*
 * Turns heart rate requests into an EventBus round trip: each get method builds a request event on
 * the caller's thread and posts it. HeartRateApiAsync then receives it in onEventAsync on a
 * background thread, reads the provider, and posts an EventTypeHealthData reply whose token and
 * display mode tell subscribers which request it answers. Period requests carry the window and
 * token from HealthDataEvent, while last and all requests carry only the provider, and their token
 * and mode are fixed in the handler. Nothing is returned to the caller; results arrive only as
 * events.
 */
package com.lge.lifetracker.layer.apihandler;

import android.content.Context;

import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.IHealth;
import com.lge.lifetracker.layer.data.HealthData;
import com.lge.lifetracker.layer.eventtype.querydata.EventTypeHealthData;
import com.lge.lifetracker.layer.util.DateUtilForSDK;
import com.lge.lifetracker.util.EventBusUtils;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

public class HeartRateQueryHandler implements IHealth {
    private final Context mContext;

    static {
        // Registered when the class initializes, which happens before the constructor runs, so the
        // subscriber exists before any request is posted; it is registered once however many
        // handlers are built.
        EventBusUtils.register(new HeartRateApiAsync());
    }

    public HeartRateQueryHandler(Context context) {
        mContext = context;
    }

    @Override
    public void getDayData(Calendar date) {
        HeartRateDataEvent heartRateDaysateEvent = new HeartRateDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_DAY, HealthDataEvent.GET_DAY_HEARTRATE_TOKEN);
        EventBus.getDefault().post(heartRateDaysateEvent);
    }

    @Override
    public void getWeekData(Calendar date) {
        HeartRateDataEvent heartRateWeekEvent = new HeartRateDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_WEEK, HealthDataEvent.GET_WEEK_HEARTRATE_TOKEN);
        EventBus.getDefault().post(heartRateWeekEvent);
    }

    @Override
    public void getMonthData(Calendar date) {
        HeartRateDataEvent heartRateMonthEvent = new HeartRateDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_MONTH, HealthDataEvent.GET_MONTH_HEARTRATE_TOKEN);
        EventBus.getDefault().post(heartRateMonthEvent);
    }

    @Override
    public void getYearData(Calendar date) {
        HeartRateDataEvent heartRateYearEvent = new HeartRateDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_YEAR, HealthDataEvent.GET_YEAR_HEARTRATE_TOKEN);
        EventBus.getDefault().post(heartRateYearEvent);
    }

    @Override
    public void getLastData() {
        HeartRateLastDataEvent heartRateLastDataEvent = new HeartRateLastDataEvent(mContext);
        EventBus.getDefault().post(heartRateLastDataEvent);
    }

    @Override
    public void getAllData() {
        HeartRateAllDataEvent healthTrackerAllDataEvent = new HeartRateAllDataEvent(mContext);
        EventBus.getDefault().post(healthTrackerAllDataEvent);
    }

    public static class HeartRateApiAsync {
        public void onEventAsync(HeartRateDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(event.getToken());
            // Both ends of the window are converted from milliseconds to the SDK date form; the
            // token comes from the event, so a week request is answered with the week token.
            eventData.setListData(HealthData.fromList(event.mHealthDataProvider.getHeartRate(DateUtilForSDK.millisToCalendarData(event.getStartTime()), DateUtilForSDK.millisToCalendarData(event.getEndTime()), 0, 0, 0)));
            eventData.setDisplayMode(event.getDisplayMode());

            EventBus.getDefault().post(eventData);
        }

        public void onEventAsync(HeartRateLastDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(HealthDataEvent.GET_LAST_HEARTRATE_TOKEN);
            // A single latest reading goes in setData, not in the list, unlike the period and all
            // replies.
            eventData.setData(HealthData.from(event.mHealthDataProvider.getLastHeartRate()));
            eventData.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_LAST);

            EventBus.getDefault().post(eventData);
        }

        public void onEventAsync(HeartRateAllDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(HealthDataEvent.GET_ALL_HEARTRATE_TOKEN);
            eventData.setListData(HealthData.fromList(event.mHealthDataProvider.getAllHeartRate()));
            eventData.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_FULL);
            EventBus.getDefault().post(eventData);
        }
    }

    /**
     * Separate event classes let EventBus pick the matching onEventAsync overload by event type,
     * which keeps heart rate requests away from the handlers of other data types.
     */
    private static class HeartRateDataEvent extends HealthDataEvent {
        public HeartRateDataEvent(Context context, Calendar date, int displayMode, int token) {
            super(context, date, displayMode, token);
        }
    }

    /**
     * Carries only the provider, since no window or token is needed to read every reading.
     */
    private static class HeartRateAllDataEvent extends HealthDataProviderRequestEvent {
        public HeartRateAllDataEvent(Context context) {
            super(context);
        }
    }

    private static class HeartRateLastDataEvent extends HealthDataProviderRequestEvent {
        public HeartRateLastDataEvent(Context context) {
            super(context);
        }
    }
}
