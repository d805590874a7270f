/*
 * Base for the sensor wrappers. The constructor stores the application context in a static field
 * shared by every subclass and looks up the system sensor manager, which subclasses can test with
 * getSensorServiceHandle. isGooglePlayServicesAvailable turns the Google Play services status into
 * this module's integer result codes.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.content.Context;
import android.hardware.SensorManager;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public abstract class AndroidSensor implements AndroidSensorInterface {

	private static final String TAG = AndroidSensor.class.getSimpleName() + "::";

	protected SensorManager mSensorManager;
	/**
	 * Static, so each construction of any subclass replaces the context seen by all instances.
	 */
	protected static Context mContext;

	public AndroidSensor(Context context) {
		mContext = context.getApplicationContext();
		mSensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
	}

	protected boolean getSensorServiceHandle() {
		return (mSensorManager != null);
	}

	protected int isGooglePlayServicesAvailable() {
		int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext);
		if(errorCode == ConnectionResult.SUCCESS) {
			return errorCode;
		}
		
		DataLogger.error(TAG + "[isGooglePlayServicesAvailable] error code: " + GooglePlayServicesUtil.getErrorString(errorCode));
		if(errorCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
			// service is not updated
			return 19;
		}
		// sensor service error
		return 12;
	}
}
