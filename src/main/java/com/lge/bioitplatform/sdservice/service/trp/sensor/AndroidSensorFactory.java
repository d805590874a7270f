package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;

import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivityRecognizer;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.CMCPatternRecognizer;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepCounter;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.StepDetector;

public class AndroidSensorFactory {

	/**
	 * Hands back the getInstance result for each known ID. Any other ID gives null, which
	 * AndroidSensorManager reports as 12.
	 */
	public AndroidSensor getSensor(Context context, int sensorID) {
		switch (sensorID) {
		case 10103: // step count
			return StepCounter.getInstance(context);
		case 10104: // activity
			return ActivityRecognizer.getInstance(context);
		case 10105: // CMC activity
			return CMCPatternRecognizer.getInstance(context);
		case 10106: // Google step detector
			return StepDetector.getInstance(context);
		default:
			return null;
		}
	}
}
