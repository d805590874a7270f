/*
 * Handles stress queries through EventBus messaging: each get method wraps the request in an event
 * posted from the caller's thread. StressApiAsync, registered once when the class initializes,
 * answers it in onEventAsync on a background thread with an EventTypeHealthData holding provider
 * data. Period events compute their window and token in HealthDataEvent. Last and all events hold
 * only the provider, so their handlers fill in a fixed token and DISPLAY_MODE_LAST or
 * DISPLAY_MODE_FULL. The reply, not a return value, carries the result.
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

public class StressQueryHandler implements IHealth {
    private final Context mContext;

    static {
        // Registering in the static initializer means the subscriber is already set up by the
        // first constructor call, and later instances do not register again.
        EventBusUtils.register(new StressApiAsync());
    }

    public StressQueryHandler(Context context) {
        mContext = context;
    }

    @Override
    public void getWeekData(Calendar startDate) {
        // The date given here need not be a week start; HealthDataEvent moves it with
        // setMoveFirstOfWeek before fixing the window.
        StressDataEvent stressWeekEvent = new StressDataEvent(mContext, startDate, ConstantsLifegram.DISPLAY_MODE_WEEK, HealthDataEvent.GET_WEEK_STRESS_TOKEN);
        EventBus.getDefault().post(stressWeekEvent);
    }

    @Override
    public void getDayData(Calendar startDate) {
        StressDataEvent stressDaysateEvent = new StressDataEvent(mContext, startDate, ConstantsLifegram.DISPLAY_MODE_DAY, HealthDataEvent.GET_DAY_STRESS_TOKEN);
        EventBus.getDefault().post(stressDaysateEvent);
    }

    @Override
    public void getMonthData(Calendar startDate) {
        StressDataEvent stressMonthEvent = new StressDataEvent(mContext, startDate, ConstantsLifegram.DISPLAY_MODE_MONTH, HealthDataEvent.GET_MONTH_STRESS_TOKEN);
        EventBus.getDefault().post(stressMonthEvent);
    }

    @Override
    public void getYearData(Calendar startDate) {
        StressDataEvent stressYearEvent = new StressDataEvent(mContext, startDate, ConstantsLifegram.DISPLAY_MODE_YEAR, HealthDataEvent.GET_YEAR_STRESS_TOKEN);
        EventBus.getDefault().post(stressYearEvent);
    }

    @Override
    public void getLastData() {
        StressLastDataEvent stressLastDataEvent = new StressLastDataEvent(mContext);
        EventBus.getDefault().post(stressLastDataEvent);
    }

    @Override
    public void getAllData() {
        StressAllDataEvent healthTrackerAllDataEvent = new StressAllDataEvent(mContext);
        EventBus.getDefault().post(healthTrackerAllDataEvent);
    }

    public static class StressApiAsync {
        public void onEventAsync(StressDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(event.getToken());
            // The request's start and end are converted to the SDK date form; the reply reuses the
            // event's token and display mode, so a month request comes back with token 162.
            eventData.setListData(HealthData.fromList(event.mHealthDataProvider.getStress(DateUtilForSDK.millisToCalendarData(event.getStartTime()), DateUtilForSDK.millisToCalendarData(event.getEndTime()), 0, 0, 0)));
            eventData.setDisplayMode(event.getDisplayMode());

            EventBus.getDefault().post(eventData);
        }

        public void onEventAsync(StressLastDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(HealthDataEvent.GET_LAST_STRESS_TOKEN);
            // The newest stress reading is sent as single data with token 164.
            eventData.setData(HealthData.from(event.mHealthDataProvider.getLastStress()));
            eventData.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_LAST);

            EventBus.getDefault().post(eventData);
        }

        public void onEventAsync(StressAllDataEvent event) {
            EventTypeHealthData eventData = new EventTypeHealthData();
            eventData.setToken(HealthDataEvent.GET_ALL_STRESS_TOKEN);
            eventData.setListData(HealthData.fromList(event.mHealthDataProvider.getAllStress()));
            eventData.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_FULL);

            EventBus.getDefault().post(eventData);
        }
    }

    /**
     * Needs no window, since the all-data handler reads every stored stress reading.
     */
    private static class StressAllDataEvent extends HealthDataProviderRequestEvent {
        public StressAllDataEvent(Context context) {
            super(context);
        }
    }

    private static class StressLastDataEvent extends HealthDataProviderRequestEvent {
        public StressLastDataEvent(Context context) {
            super(context);
        }
    }

    /**
     * A distinct subclass for each kind of request lets EventBus choose the matching onEventAsync
     * overload by class.
     */
    private static class StressDataEvent extends HealthDataEvent {
        public StressDataEvent(Context context, Calendar date, int displayMode, int token) {
            super(context, date, displayMode, token);
        }
    }
}
