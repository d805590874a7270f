/*
 * A screen that checks the body-sensor permission before passing a recording-state path to
 * HeartRateSensorService. If the permission is held, it starts the service at once and finishes.
 * Without the permission, only the start path asks for it; any other path just finishes.
 * onRequestPermissionsResult starts the service when the single permission was granted, otherwise
 * shows a toast, and finishes in both cases.
 */
package com.lge.lifetracker.service;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.lge.common.PermissionUtil;
import com.lge.lifetracker.R;

public class StartHeartRateServiceActivity extends Activity {
    private static final String TAG = StartHeartRateServiceActivity.class.getSimpleName();

    /**
     * Request code matched in onRequestPermissionsResult; results with any other code are passed
     * to super.
     */
    private static final int REQUEST_HEART_RATE = 900;
    /**
     * Kept in a field so the path is still available when the asynchronous permission result
     * arrives.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");

        if (getIntent() == null) {
            return;
        }

        mPath = getIntent().getStringExtra(HeartRateSensorService.RECORDING_STATE);

        if (PermissionUtil.hasPermissions(this, Manifest.permission.BODY_SENSORS)) {
            Log.i(TAG, "have permission ");
            startHeartRateService();
            finish();
        } else {
            // Pause or resume without the permission finishes without starting the service, since
            // there is no sensor listener to change.
            if ("/lifetracker/recording/record_start".equals(mPath)) {
                Log.i(TAG, "have no permission ");
                PermissionUtil.requestPermissionsIfNeeded(this,
                        new String[]{Manifest.permission.BODY_SENSORS}, REQUEST_HEART_RATE);
            } else {
                finish();
            }

        }
    }

    private void startHeartRateService() {
        Intent serviceIntent = new Intent(StartHeartRateServiceActivity.this, HeartRateSensorService.class);
        // The path is forwarded unchanged; a null path reaches the service as a command that
        // registers nothing.
        serviceIntent.putExtra(HeartRateSensorService.RECORDING_STATE, mPath);
        startService(serviceIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            final int[] grantResults) {
        if (requestCode != REQUEST_HEART_RATE) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }

        // Requires exactly one result, matching the one permission requested; an empty array (for
        // example, a cancelled request) counts as denied.
        if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.i(TAG, "Body Sensor permission was granted");
            startHeartRateService();
        } else {
            Log.i(TAG, "Body Sensor permission was NOT granted.");
            Toast.makeText(StartHeartRateServiceActivity.this,
                    R.string.lt_w_sensor_not_available, Toast.LENGTH_SHORT).show();
        }

        finish();
    }

}
