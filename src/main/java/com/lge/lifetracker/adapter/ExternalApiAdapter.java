package com.lge.lifetracker.adapter;

import android.content.Context;
import android.util.Log;

/**
 * Hooks into other apps of the device. The device's update center is not part of this build, so
 * its check only logs that it was asked for.
 */
public class ExternalApiAdapter implements IExternalApiAdapter {
    private static final String TAG = ExternalApiAdapter.class.getSimpleName();

    @Override
    public void startUpdateCenterCheckService(Context context) {
        Log.i(TAG, "startUpdateCenterCheckService: no update center on this device");
    }
}
