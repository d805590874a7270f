/*
 * Serves motion counter requests through EventBus: the get methods post a request event from the
 * caller's thread. MotionCounterApiAsync, registered in the static initializer, handles it in
 * onEventAsync on a background thread by querying the provider and posting an EventTypeHealthData
 * reply. Day, week, month and year requests carry a window and token computed by HealthDataEvent.
 * Last and all requests carry only the provider, and their replies use fixed tokens with
 * DISPLAY_MODE_LAST or DISPLAY_MODE_FULL. Results reach callers only as events.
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

public class MotionCounterQueryHandler implements IHealth {
    private final Context mContext;

    static {
        // Class initialization runs before the first constructor call, so this subscriber is in
        // place before any request event is posted.
        EventBusUtils.register(new MotionCounterApiAsync());
    }

    public MotionCounterQueryHandler(Context context) {
        mContext = context;
    }

    @Override
    public void getDayData(Calendar date) {
        MotionCounterDataEvent motionCounterDaysateEvent = new MotionCounterDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_DAY, HealthDataEvent.GET_DAY_MOTIONCOUNTER_TOKEN);
        EventBus.getDefault().post(motionCounterDaysateEvent);
    }

    @Override
    public void getWeekData(Calendar date) {
        // Passing the same date to getWeekData and getDayData yields different windows, because
        // HealthDataEvent widens the range according to the display mode.
        MotionCounterDataEvent motionCounterWeekEvent = new MotionCounterDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_WEEK, HealthDataEvent.GET_WEEK_MOTIONCOUNTER_TOKEN);
        EventBus.getDefault().post(motionCounterWeekEvent);
    }

    @Override
    public void getMonthData(Calendar date) {
        MotionCounterDataEvent motionCounterMonthEvent = new MotionCounterDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_MONTH, HealthDataEvent.GET_MONTH_MOTIONCOUNTER_TOKEN);
        EventBus.getDefault().post(motionCounterMonthEvent);
    }

    @Override
    public void getYearData(Calendar date) {
        MotionCounterDataEvent motionCounterYearEvent = new MotionCounterDataEvent(mContext, date, ConstantsLifegram.DISPLAY_MODE_YEAR, HealthDataEvent.GET_YEAR_MOTIONCOUNTER_TOKEN);
        EventBus.getDefault().post(motionCounterYearEvent);
    }

    @Override
    public void getLastData() {
        MotionCounterLastDataEvent motionCounterLastDataEvent = new MotionCounterLastDataEvent(mContext);
        EventBus.getDefault().post(motionCounterLastDataEvent);
    }

    @Override
    public void getAllData() {
        MotionCounterAllDataEvent healthTrackerAllDataEvent = new MotionCounterAllDataEvent(mContext);
        EventBus.getDefault().post(healthTrackerAllDataEvent);
    }

    public static class MotionCounterApiAsync {
        public void onEventAsync(MotionCounterDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(event.getToken());
            // Both ends of the window are converted to the SDK date form before the query; the
            // reply keeps the request's own token and display mode so subscribers can match it.
            eventData.setListData(HealthData.fromList(event.mHealthDataProvider.getMotionCounter(DateUtilForSDK.millisToCalendarData(event.getStartTime()), DateUtilForSDK.millisToCalendarData(event.getEndTime()), 0)));
            eventData.setDisplayMode(event.getDisplayMode());

            EventBus.getDefault().post(eventData);
        }

        public void onEventAsync(MotionCounterLastDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(HealthDataEvent.GET_LAST_MOTIONCOUNTER_TOKEN);
            // Only the latest reading is sent, as single data rather than as a list.
            eventData.setData(HealthData.from(event.mHealthDataProvider.getLastMotionCounter()));
            eventData.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_LAST);

            EventBus.getDefault().post(eventData);
        }

        public void onEventAsync(MotionCounterAllDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(HealthDataEvent.GET_ALL_MOTIONCOUNTER_TOKEN);
            // All stored readings are read without a window, and the list reply is tagged
            // DISPLAY_MODE_FULL.
            eventData.setListData(HealthData.fromList(event.mHealthDataProvider.getAllMotionCounter()));
            eventData.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_FULL);

            EventBus.getDefault().post(eventData);
        }
    }

    /**
     * EventBus dispatches by event class, so these private subclasses route each request to the
     * overload in MotionCounterApiAsync written for it.
     */
    private static class MotionCounterDataEvent extends HealthDataEvent {
        public MotionCounterDataEvent(Context context, Calendar date, int displayMode, int token) {
            super(context, date, displayMode, token);
        }
    }

    private static class MotionCounterAllDataEvent extends HealthDataProviderRequestEvent {
        public MotionCounterAllDataEvent(Context context) {
            super(context);
        }
    }

    private static class MotionCounterLastDataEvent extends HealthDataProviderRequestEvent {
        public MotionCounterLastDataEvent(Context context) {
            super(context);
        }
    }
}
