/*
 * Application class that runs the parent application's setup first and then initializes Feature
 * with this application.
 */
package com.lge.lifetracker;

import android.util.Log;

import com.lge.common.Feature;
import com.lge.heart.HeartApplication;

public class LifetrackerWearApplication extends HeartApplication {

    private static final String TAG = LifetrackerWearApplication.class.getSimpleName();
    
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "[LifetrackerWearApplication] Application start!");
        Feature.init(this);
    }
    
}
