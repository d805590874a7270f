/*
 * Starts the service named by a fixed package and class through an explicit intent, then finishes
 * at once, so launching this activity shows no screen of its own.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

/**
 * Main activity
 */

public class SDServiceMainActivity extends Activity {

    private static final String SERVICE_CLASS_NAME = "com.lge.bioitplatform.sdservice.service.SDService";
    private static final String SERVICE_PACKAGE_NAME = "com.lge.bioitplatform.sdservice.service";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ComponentName serviceName = new ComponentName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME);
        Intent serviceIntent = new Intent();
        serviceIntent.setComponent(serviceName);
        startService(serviceIntent);

        finish();
    }

}
