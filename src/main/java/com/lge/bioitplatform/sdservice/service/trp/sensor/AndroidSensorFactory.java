/*
 * Resolves a sensor ID constant to the shared instance returned by the matching sensor class's
 * getInstance. The factory holds no state, so AndroidSensorManager creates a new one for each
 * lookup.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivityRecognizer;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.CMCPatternRecognizer;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepCounter;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepDetector;

public class AndroidSensorFactory {

	public AndroidSensor getSensor(Context context, int sensorID) {
		switch (sensorID) {
		case Constant.SENSOR_ID_GOOGLE_STEP_COUNTER: // step count
			return StepCounter.getInstance(context);
		case Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION: // activity
			return ActivityRecognizer.getInstance(context);
		case Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION: // CMC activity
			return CMCPatternRecognizer.getInstance(context);
		case Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR: // Google step detector
			return StepDetector.getInstance(context);
		// Unknown IDs give null, which AndroidSensorManager turns into result 12, or into false
		// for isRegistered.
		default:
			return null;
		}
	}
}
