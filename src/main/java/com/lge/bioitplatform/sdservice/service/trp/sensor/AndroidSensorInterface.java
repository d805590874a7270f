/*
 * Contract for each sensor wrapper, plus a callback type through which a sensor reports its ID and
 * a Bundle of results.
 */
package com.lge.bioitplatform.sdservice.service.trp.sensor;

import android.os.Bundle;

public interface AndroidSensorInterface {
	public interface AndroidSensorListener {
		void onCallbackReceived(int sensorId, android.os.Bundle args);
	};

	public boolean isRegistered();

	public int ready();

	public int start(boolean reRead);

	public int stop();

	public int flush();
}
