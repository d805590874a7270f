/*
 * Turns activity recognition on or off when the register-recognition broadcast carries an enable
 * extra, recording the choice in the sensor layer manager before starting or stopping recognition
 * to match.
 */
package com.lge.lifetracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lge.lifetracker.layer.manager.SensorLayerManager;
import com.lge.lifetracker.layer.util.ActivityUtils;

public class SensorManagerReceiver extends BroadcastReceiver {
	private static final String REGIST_RECOGNITION_SENSOR = "com.lge.lifetracker.action.REGIST_RECOGNITION_SENSOR";
	private static final String RECOGNITION_SENSOR_ENABLE = "recognition_sensor_enable";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null) return;

		String action = intent.getAction();
		// Because the extra is required, an intent without it is ignored, so a missing extra never
		// falls back to the default of true.
		if (REGIST_RECOGNITION_SENSOR.equals(action) && intent.hasExtra(RECOGNITION_SENSOR_ENABLE)) {
			boolean enable = intent.getBooleanExtra(RECOGNITION_SENSOR_ENABLE, true);
			SensorLayerManager slm = SensorLayerManager.getInstance(context);
			slm.setActivityRecognition(enable);

			if (enable) ActivityUtils.startActivityRecognition(context);
			else ActivityUtils.stopActivityRecognition(context);
		}
	}
}
