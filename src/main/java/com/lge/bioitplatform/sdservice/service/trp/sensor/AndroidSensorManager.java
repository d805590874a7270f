/*
 * Routes sensor requests by ID to the objects AndroidSensorFactory returns and passes their
 * integer result codes back. Whenever the "cmd_enabled" preference is true, discover, start, stop
 * and isUsable send step counter requests to the step detector and Google activity recognition
 * requests to the CMC pattern recognizer. flush and isRegistered never substitute. A lookup that
 * yields no sensor returns 12, or false. Starting the step counter or activity recognition clears
 * the global Config.TRACKING_STATE, and stopping the step counter sets it. Sensor callbacks arrive
 * through mAndroidSensorListener and go to the single registered manager listener.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivityRecognizer;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.CMCPatternRecognizer;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepCounter;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepDetector;
import com.lge.bioitplatform.sdservice.util.Preference;

public class AndroidSensorManager {

	public interface AndroidSensorManagerListener {
		void onCallbackReceived(int sensorId, android.os.Bundle args);
	};

	private final static String TAG = AndroidSensorManager.class.getSimpleName() + "::";

	private static AndroidSensorManager mInstance = null;
	private Context mContext = null;
	private AndroidSensorManagerListener mAndroidSensorManagerListener = null;

	private AndroidSensorManager(Context context) {
		mContext = context;
	}

	/**
	 * Only one listener is held; registering again replaces the previous one.
	 */
	public void registerListener(AndroidSensorManagerListener l) {
		mAndroidSensorManagerListener = l;
	}

	public void unregisterListener() {
		if (mAndroidSensorManagerListener != null) {
			mAndroidSensorManagerListener = null;
		}
	}

	/**
	 * Synchronized so two threads cannot each create an instance. Only the first caller's context
	 * is kept, and later contexts are ignored.
	 */
	public static synchronized AndroidSensorManager getInstance(Context context) {
		if (mInstance == null) {
			mInstance = new AndroidSensorManager(context);
		}
		return mInstance;
	}

	/**
	 * Calls ready() on the resolved sensor and returns its code unchanged. For example, with
	 * "cmd_enabled" true, discover(SENSOR_ID_GOOGLE_STEP_COUNTER) asks the factory for
	 * SENSOR_ID_GOOGLE_STEP_DETECTOR and returns the result of StepDetector's ready().
	 */
	public int discover(int sensorID) {
		DataLogger.debug(TAG + "[discover] sensorID: " + sensorID);
		int result;
		AndroidSensorInterface sensor = null;

		// 10103: step count, 10104: activity, 10105: CMC activity, 10106: Google step detector
		if (sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
			// The preference is read on every call, so a change takes effect on the next request.
			if (Preference.getBoolean(mContext, "cmd_enabled", false)) {
				DataLogger.debug(TAG + "[discover] SENSOR_ID_GOOGLE_STEP_DETECTOR");
				sensor = new AndroidSensorFactory().getSensor(mContext, Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR);
				if (sensor == null) {
					return 12;
				}
				result = sensor.ready();
			} else {
				sensor = new AndroidSensorFactory().getSensor(mContext, sensorID);
				if (sensor == null) {
					return 12;
				}
				result = sensor.ready();
			}
		} else if (sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
			sensor = Preference.getBoolean(mContext, "cmd_enabled", false) ? new AndroidSensorFactory()
					.getSensor(mContext, Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION)
					: new AndroidSensorFactory().getSensor(mContext, sensorID);
			if (sensor == null) {
				return 12;
			}
			result = sensor.ready();
		} else {
			sensor = new AndroidSensorFactory().getSensor(mContext, sensorID);
			if (sensor == null) {
				return 12;
			}
			result = sensor.ready();
		}
		return result;
	}

	/**
	 * Same routing as discover, but passes clientStart as the sensor's reRead argument and returns
	 * its start() code.
	 */
	public int start(int sensorID, boolean clientStart) {
		DataLogger.debug(TAG + "[start] sensorID: " + sensorID);
		int result;
		AndroidSensorInterface sensor = null;

		if (sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
			if (Preference.getBoolean(mContext, "cmd_enabled", false)) {
				sensor = new AndroidSensorFactory().getSensor(mContext, Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR);
				if (sensor == null) {
					return 12;
				}
				result = sensor.start(clientStart);
			} else {
				sensor = new AndroidSensorFactory().getSensor(mContext, sensorID);
				if (sensor == null) {
					return 12;
				}
				result = sensor.start(clientStart);
			}
			// Set after start() whatever code it returned, including error codes; the null-sensor
			// returns above leave the flag unchanged.
			Config.TRACKING_STATE = false;
		} else if (sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
			sensor = Preference.getBoolean(mContext, "cmd_enabled", false) ? new AndroidSensorFactory()
					.getSensor(mContext, Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION)
					: new AndroidSensorFactory().getSensor(mContext, sensorID);
			if (sensor == null) {
				return 12;
			}
			result = sensor.start(clientStart);
			Config.TRACKING_STATE = false;
		} else {
			sensor = new AndroidSensorFactory().getSensor(mContext, sensorID);
			if (sensor == null) {
				return 12;
			}
			result = sensor.start(clientStart);
		}
		return result;
	}

	/**
	 * Same routing as discover, calling stop() on the resolved sensor.
	 */
	public int stop(int sensorID) {
		DataLogger.debug(TAG + "[stop] sensorID: " + sensorID);
		int result;
		AndroidSensorInterface sensor = null;

		if (sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
			if (Preference.getBoolean(mContext, "cmd_enabled", false)) {
				sensor = new AndroidSensorFactory().getSensor(mContext, Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR);
				if (sensor == null) {
					return 12;
				}
				result = sensor.stop();
			} else {
				sensor = new AndroidSensorFactory().getSensor(mContext, sensorID);
				if (sensor == null) {
					return 12;
				}
				result = sensor.stop();
			}
			// Only this branch sets the flag back to true; stopping activity recognition leaves it
			// as start left it.
			Config.TRACKING_STATE = true;
		} else if (sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
			sensor = Preference.getBoolean(mContext, "cmd_enabled", false) ? new AndroidSensorFactory()
					.getSensor(mContext, Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION)
					: new AndroidSensorFactory().getSensor(mContext, sensorID);
			if (sensor == null) {
				return 12;
			}
			result = sensor.stop();
		} else {
			sensor = new AndroidSensorFactory().getSensor(mContext, sensorID);
			if (sensor == null) {
				return 12;
			}
			result = sensor.stop();
		}

		return result;
	}

	/**
	 * Uses sensorID as given. With "cmd_enabled" true, flushing SENSOR_ID_GOOGLE_STEP_COUNTER
	 * still reaches StepCounter, not StepDetector.
	 */
	public int flush(int sensorID) {
		AndroidSensorInterface sensor = new AndroidSensorFactory()
				.getSensor(mContext, sensorID);
		if (sensor == null) {
			return 12;
		}
		return sensor.flush();
	}

	/**
	 * Asks the sensor for the ID as given, without the preference substitution; an unknown ID
	 * reads as not registered.
	 */
	public boolean isRegistered(int sensorID) {
		AndroidSensorInterface sensor = new AndroidSensorFactory()
				.getSensor(mContext, sensorID);
		if (sensor == null) {
			return false;
		}
		return sensor.isRegistered();
	}

	/**
	 * Uses each class's static isUsable, so no sensor instance is created. The two Google IDs
	 * follow the same preference substitution as discover, and any other ID is unusable.
	 */
	public boolean isUsable(int sensorID) {
		if (sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
			return Preference.getBoolean(mContext,
					"cmd_enabled", false) ? CMCPatternRecognizer
					.isUsable() : ActivityRecognizer.isUsable();
		} else if (sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER) {
			return Preference.getBoolean(mContext,
					"cmd_enabled", false) ? StepDetector.isUsable()
					: StepCounter.isUsable();
		} else if (sensorID == Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION) {
			return CMCPatternRecognizer.isUsable();
		} else if (sensorID == Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR) {
			return StepDetector.isUsable();
		}

		return false;
	}

	/**
	 * Forwards every sensor callback unchanged to the registered manager listener.
	 * registerListener must have been called first, since the listener is used without a null
	 * check.
	 */
	public AndroidSensorInterface.AndroidSensorListener mAndroidSensorListener = new AndroidSensorInterface.AndroidSensorListener() {
		@Override
		public void onCallbackReceived(int sensorID,
				android.os.Bundle args) {
			DataLogger.debug(TAG + "[AndroidSensorListener:: onCallbackReceived]");
			mAndroidSensorManagerListener.onCallbackReceived(sensorID, args);
		}
	};
}
