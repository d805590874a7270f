/*
 * Turns weight queries into asynchronous EventBus round trips. Each IHealth call posts a private
 * request event, and one WeightApiAsync subscriber, registered when the class is initialized,
 * receives it on an EventBus background thread. That subscriber reads body composition records
 * through the event's mHealthDataProvider and posts an EventTypeHealthData result on the default
 * bus. Nothing is returned to the caller directly, so listeners for EventTypeHealthData tell the
 * replies apart by token and display mode. Ranged queries carry the caller's token and mode, while
 * last and all queries get fixed ones stamped in the subscriber.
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

public class WeightQueryHandler implements IHealth {

	private final Context mContext;

	static {
		// Registering in a static initializer gives one subscriber per class load rather than one
		// per handler instance, so creating several WeightQueryHandler objects does not duplicate
		// the replies.
		EventBusUtils.register(new WeightApiAsync());
	}

	public static class WeightApiAsync {
		/* WeightDataEvent for getting data like Day, Week, Month, Year */
		public void onEventAsync(WeightDataEvent event) {
			// The onEventAsync name makes EventBus run this on a background thread, so the
			// provider read below does not block the thread that posted the request.
			EventTypeHealthData data = new EventTypeHealthData();

			data.setToken(event.getToken());
			// The event's start and end millisecond times are converted to the provider's calendar
			// form. If the provider returns null, fromList turns it into an empty list, so the
			// posted list is never null.
			data.setListData(HealthData.fromList(event.mHealthDataProvider.getBodyComposition(
							DateUtilForSDK.millisToCalendarData(event.getStartTime()), DateUtilForSDK.millisToCalendarData(event.getEndTime()), 0, 0, 0)));
			data.setDisplayMode(event.getDisplayMode());

			EventBus.getDefault().post(data);
		}

		/* WeightLastDataEvent for getting last data */
		public void onEventAsync(WeightLastDataEvent event) {
			EventTypeHealthData data = new EventTypeHealthData();
			// WeightLastDataEvent carries no token of its own, so the fixed last-weight token and
			// last display mode are set here. The single record goes through setData, and a null
			// record stays null.
			data.setToken(HealthDataEvent.GET_LAST_WEIGHT_TOKEN);
			data.setData(HealthData.from(event.mHealthDataProvider.getLastBodyComposition()));
			data.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_LAST);

			EventBus.getDefault().post(data);
		}

		/* WeightAllDataEvent for getting all data */
		public void onEventAsync(WeightAllDataEvent event) {
			EventTypeHealthData data = new EventTypeHealthData();
			// Every record goes out under the fixed all-weight token with the full display mode.
			data.setToken(HealthDataEvent.GET_ALL_WEIGHT_TOKEN);
			data.setListData(HealthData.fromList(event.mHealthDataProvider.getAllBodyComposition()));			
			data.setDisplayMode(ConstantsLifegram.DISPLAY_MODE_FULL);
			EventBus.getDefault().post(data);
		}
	}


	private static class WeightDataEvent extends HealthDataEvent {
		public WeightDataEvent(Context context, Calendar calendar, int displayMode, int token) {
			super(context, calendar, displayMode, token);
		}
	}

	private static class WeightLastDataEvent extends HealthDataProviderRequestEvent {
		public WeightLastDataEvent(Context context) {
			super(context);
		}
	}

	private static class WeightAllDataEvent extends HealthDataProviderRequestEvent {
		public WeightAllDataEvent(Context context) {
			super(context);
		}
	}


	public WeightQueryHandler(Context context) {
		mContext = context;
	}
	
	@Override
	public void getDayData(Calendar calendar) {
		// Day, week, month and year requests differ only in display mode and token, and the result
		// carries both back so listeners can match it to this request.
		WeightDataEvent event = new WeightDataEvent(mContext, calendar, ConstantsLifegram.DISPLAY_MODE_DAY, HealthDataEvent.GET_DAY_WEIGHT_TOKEN);

		EventBus.getDefault().post(event);
	}

	@Override
	public void getWeekData(Calendar calendar) {
		WeightDataEvent event = new WeightDataEvent(mContext, calendar, ConstantsLifegram.DISPLAY_MODE_WEEK, HealthDataEvent.GET_WEEK_WEIGHT_TOKEN);

		EventBus.getDefault().post(event);
	}

	@Override
	public void getMonthData(Calendar calendar) {
		WeightDataEvent event = new WeightDataEvent(mContext, calendar, ConstantsLifegram.DISPLAY_MODE_MONTH, HealthDataEvent.GET_MONTH_WEIGHT_TOKEN);

		EventBus.getDefault().post(event);
	}

	@Override
	public void getYearData(Calendar calendar) {
		WeightDataEvent event = new WeightDataEvent(mContext, calendar, ConstantsLifegram.DISPLAY_MODE_YEAR, HealthDataEvent.GET_YEAR_WEIGHT_TOKEN);

		EventBus.getDefault().post(event);
	}

	@Override
	public void getLastData() {
		WeightLastDataEvent event = new WeightLastDataEvent(mContext);
		EventBus.getDefault().post(event);
	}

	@Override
	public void getAllData() {
		WeightAllDataEvent event = new WeightAllDataEvent(mContext);
		EventBus.getDefault().post(event);
	}

}
