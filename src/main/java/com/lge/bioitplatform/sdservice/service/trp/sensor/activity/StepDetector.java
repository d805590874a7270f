/*
 * Listens to the platform step detector sensor and turns each reported step into stored temporary
 * activity data. start registers the listener in batched mode and records when it registered. Each
 * event goes through handleSensorEvent, which drops negative values and events from before
 * registration, schedules a throttled delayed update on the handler, and passes the converted
 * timestamp and count to a new worker thread. That thread first adds the count to a jump-rope
 * session kept in preferences when rope detection is on, then writes a temp activity row and
 * starts an alarm. getInstance supplies the shared instance, and stop unregisters the listener and
 * cancels pending updates.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.TempActivityData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.SDServiceStepDetectorAlarm;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensor;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysFileManager;

import java.lang.ref.WeakReference;

public class StepDetector extends AndroidSensor implements SensorEventListener {
	private static final String TAG = StepDetector.class.getSimpleName() + "::";

	private static StepDetector mInstance = null;
	/**
	 * Static, so the registration flag belongs to the class rather than one object; the
	 * constructor resets it to false.
	 */
	private static boolean mIsReceiverRegistered;

	private Sensor mStepDetectorSensor;
	private boolean mIsRunning;

	private long lastTriggeredTimeMillis;
	private long mSensorRegisteredTimeNano;

	private static final int MSG_ID = 0;
	private NonLeakHandler tempActivityHandler = new NonLeakHandler(this);

	/**
	 * Holds the detector only weakly so a queued delayed message does not keep it alive; if the
	 * detector is gone when the message fires, nothing is done.
	 */
	private static final class NonLeakHandler extends Handler{
		private final WeakReference<StepDetector> ref;

		NonLeakHandler(StepDetector stepDetector) {
			ref = new WeakReference<>(stepDetector);
		}

		@Override
		public void handleMessage(Message message) {
			StepDetector stepDetector = ref.get();
			if (stepDetector != null) {
				TempActivityHelper.updateTempActivity(mContext);
			}
		}
	}

	protected StepDetector(Context mContext) {
		super(mContext);

		try {
			mStepDetectorSensor =
					mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
		} catch (Exception e) {
			DataLogger.error(TAG + "[StepDetector] mSensorManager.getDefaultSensor fail");
			mStepDetectorSensor = null;
		}

		mIsReceiverRegistered = false;
		mIsRunning = false;
	}

	/**
	 * True once getInstance has created the shared instance; nothing here clears it again.
	 */
	public static synchronized boolean isUsable() {
		return (mInstance != null) ? true : false;
	}

	public static synchronized StepDetector getInstance(Context mContext) {
		if (mInstance == null) {
			mInstance = new StepDetector(mContext);
		}

		return mInstance;
	}

	@Override
	public int ready() {
		if (!getSensorServiceHandle()) {
			DataLogger.error(TAG + "[ready] fail => didn't get a sensor manager handle");
			return 12;
		}

		if (mStepDetectorSensor == null) {
			DataLogger.error(TAG + "[ready] fail => didn't get a step detector sensor");
			return 12;
		} else {
			return 0;
		}
	}

	@Override
	public boolean isRegistered() {
		return mIsReceiverRegistered;
	}

	@Override
	public int start(boolean isOnBoot) {
		DataLogger.debug(TAG + "[start] flag : " + isOnBoot);

		if (Config.ACTIVITY_TEST_MODE) {
			SysFileManager.getInstance().writeToBackupFile("StepDetector::start => " +
					DataLogger.printCurrentTimestamp(), "/sdcard/activity.txt");
		}

		// A repeated start while running returns 0 without doing anything, so the listener is not
		// registered twice.
		if (mIsRunning) {
			return 0;
		}

		int readyCode = ready();
		if (readyCode != 0) {
			return readyCode;
		}

		if (!mIsReceiverRegistered) {
			DataLogger.debug(TAG + "[start] registerListener");
			// sampling period 1 s, max report latency 60 s (microseconds)
			if (!mSensorManager.registerListener(
					this, mStepDetectorSensor, 1000000, 60000000)) {
				DataLogger.error(TAG + "[start] fail to register a step detector listener");
				return 11;
			}

			// Taken before flush, so batched events flushed from before registration carry older
			// timestamps and valid rejects them.
			mSensorRegisteredTimeNano = SystemClock.elapsedRealtimeNanos();
			mSensorManager.flush(this);

			mIsReceiverRegistered = true;
		}

		// init conditions
		mIsRunning = true;
		// Zero makes canTrigger true for the first step after start, so an update is scheduled
		// right away.
		lastTriggeredTimeMillis = 0;

		return 0;
	}

	@Override
	public int stop() {
		DataLogger.debug(TAG + "[stop]");

		if (Config.ACTIVITY_TEST_MODE) {
			SysFileManager.getInstance().writeToBackupFile("StepDetector::stop => " +
					DataLogger.printCurrentTimestamp(), "/sdcard/activity.txt");
		}

		if (mIsReceiverRegistered) {
			try {
				DataLogger.debug(TAG + "[stop] unregisterListener");
				mSensorManager.unregisterListener(this, mStepDetectorSensor);
			} catch (Exception e) {
				DataLogger.error(TAG + "[stop] fail to unregister a step detector listener");
			}

			mIsReceiverRegistered = false;
		}
		mIsRunning = false;

		if (tempActivityHandler != null) {
			// Drops any pending delayed update (MSG_ID is 0), so none runs after stop.
			tempActivityHandler.removeMessages(0);
			DataLogger.debug(TAG + "[stop] remove message");
		}
		return 0;
	}

	@Override
	public int flush() {
		mSensorManager.flush(this);
		return 0;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		handleSensorEvent(event.timestamp, event.values);
	}

	/**
	 * A new thread is started for every accepted event, so handleJumpRope and handleSteps may run
	 * at the same time for steps close together; handleJumpRope is synchronized and handleSteps is
	 * not.
	 */
	void handleSensorEvent(long sensorTimestamp, float[] sensorValues) {
		if (!valid(sensorTimestamp, sensorValues)) {
			DataLogger.info(TAG + "skip invalid step");
			return;
		}

		triggerTempActivityHandler();

		final long timestampMillis = ActivitySensorPreferenceUtils.changeToRealTimestamp(mContext, sensorTimestamp);
		// For the step detector sensor each event carries 1.0 per step, so the count here is
		// normally 1.
		final int steps = (int)sensorValues[0];

		DataLogger.info(TAG + "detected on " +
				CalendarUtils.convertTimestampToString(timestampMillis));

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				handleJumpRope(timestampMillis, steps);
				handleSteps(timestampMillis, steps);
			}
		});
		thread.start();
	}

	private boolean valid(long sensorTimestamp, float[] sensorValues) {
		// The ternary binds loosest, so this reads as false if the value is negative, else false
		// if the timestamp is earlier than registration, else true.
		return (sensorValues[0] < 0) ? false : true &&
		        (sensorTimestamp < mSensorRegisteredTimeNano) ? false : true;
	}

	private boolean canTrigger(long lastTimestamp, long currentTimestamp) {
		// The gap must be strictly greater than 2000 ms: with last at 10000, a step at 12000 does
		// not trigger but one at 12001 does.
		return (currentTimestamp - lastTimestamp > 2000) ? true : false;
	}

	private void triggerTempActivityHandler() {
		long currentTimestamp = System.currentTimeMillis();

		// schedule at most one delayed update per 2 seconds
		if (canTrigger(lastTriggeredTimeMillis, currentTimestamp)) {
			lastTriggeredTimeMillis = currentTimestamp;
			// The handler runs the temp activity update 2 s later, so a burst of steps leads to
			// roughly one update per 2 s.
			tempActivityHandler.sendEmptyMessageDelayed(MSG_ID, 2000L);
		}
	}

	synchronized void handleJumpRope(long timestampMillis, int count) {
		if (ActivitySensorPreferenceUtils.isRopeDetect(mContext)) {
			// On the first step of a session the stored count is reset to 0, this step is added,
			// and the rope record is created with this step's timestamp as its start.
			if (!ActivitySensorPreferenceUtils.isFirstRope(mContext)) {
				ActivitySensorPreferenceUtils.setFirstRope(mContext, true);
				ActivitySensorPreferenceUtils.setRopeTimestamp(mContext, timestampMillis);
				ActivitySensorPreferenceUtils.setRopeCount(mContext, 0);

				int result = ActivitySensorPreferenceUtils.getRopeCount(mContext) + count;
				ActivitySensorPreferenceUtils.setRopeCount(mContext, result);

				AndroidSensorProviderUtils.createRopeData(mContext, timestampMillis, result);
			} else {
				int result = ActivitySensorPreferenceUtils.getRopeCount(mContext) + count;
				ActivitySensorPreferenceUtils.setRopeCount(mContext, result);

				// Elapsed time since the session start; for example, a start at 1000 and a step at
				// 3500 give count 2 and period 2500. A negative gap from an out-of-order step
				// becomes 0.
				long period = timestampMillis - ActivitySensorPreferenceUtils.getRopeTimestamp(mContext);
				period = (period < 0) ? 0 : period;

				AndroidSensorProviderUtils.updateRopeData(mContext,
						ActivitySensorPreferenceUtils.getRopeTimestamp(mContext), period, result);
			}
		}
	}

	void handleSteps(long timestampMillis, int count) {
		long currentTimestamp = System.currentTimeMillis();

		TempActivityData tempActivity = new TempActivityData();
		tempActivity.setTimestamp(timestampMillis);
		tempActivity.setSavedTimestamp(currentTimestamp);
		tempActivity.setSensorID(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER);
		tempActivity.setValue(count);

		// On MemoryException the trace is printed, and the last buffer timestamp and the alarm are
		// left unchanged.
		try {
			Database.getInstance(mContext).setTempActivity(tempActivity);
			Preference.putLong(mContext, "last_buffer_ts", timestampMillis);
			SDServiceStepDetectorAlarm.startStepDetectorAlarm(mContext);
		} catch (MemoryException e) {
			e.printStackTrace();
		}

		if (Config.ACTIVITY_TEST_MODE) {
			String logMessage = "[TEMP : STEP DETECTOR] " + CalendarUtils.convertTimestampToString(currentTimestamp) + " / " +
					CalendarUtils.convertTimestampToString(timestampMillis) +
					", Event TS:" + timestampMillis;
			SysFileManager.getInstance().writeToBackupFile(logMessage, "/sdcard/activity.txt");
		}
		DataLogger.info(TAG + "[TEMP : STEP DETECTOR] " +
				CalendarUtils.convertTimestampToString(currentTimestamp) + " / " +
				CalendarUtils.convertTimestampToString(timestampMillis) +
				", Event TS:" + timestampMillis);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		DataLogger.info(TAG + " accuracy of step detector changed to " + accuracy);
	}
}
