/*
 * Hosts the heart-rate screens in a GridViewPager whose adapter is injected through a UiComponent
 * built on the application's component. On creation it asks for the body-sensor permission if it
 * is missing, and it relays the result as a local broadcast that the idle fragment listens for. It
 * also keeps a list of AmbientListener fragments, which register in onStart and unregister in
 * onStop. Every ambient enter, exit and update is forwarded to them with the current isAmbient()
 * value.
 */
package com.lge.heart.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.wearable.activity.WearableActivity;
import android.support.wearable.view.GridViewPager;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lge.common.PermissionUtil;
import com.lge.heart.HeartApplication;
import com.lge.heart.utils.Utils;
import com.lge.lifetracker.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MainActivity extends WearableActivity {
    private static final String TAG = MainActivity.class.getSimpleName();

    /**
     * Request code shared with IdleStateFragment's retry, so both requests are turned into the
     * same broadcasts in onRequestPermissionsResult.
     */
    protected static final int REQUEST_HEART_RATE = 900;

    @Inject
    FragmentAdapter adapter;

    /**
     * Exposed through component() so fragments such as MeasureFragment can inject themselves; it
     * stays null until onCreate builds it.
     */
    private UiComponent component;

    private List<AmbientListener> mAmbientListenerList = new ArrayList<>();

    public UiComponent component() {
        return component;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        Log.i(TAG, "onCreate");
        super.onCreate(bundle);

        if (!PermissionUtil.hasPermissions(this, Manifest.permission.BODY_SENSORS)) {
            Log.i(TAG, "no permission");
            PermissionUtil.requestPermissionsIfNeeded(this,
                    new String[] { Manifest.permission.BODY_SENSORS },
                    REQUEST_HEART_RATE);
        }

        // Built and injected before setContentView, so the adapter field is filled before the
        // pager receives it below.
        component = DaggerUiComponent.builder()
                .heartComponent(((HeartApplication) getApplication()).component())
                .uiModule(new UiComponent.UiModule(this))
                .build();

        component.inject(this);

        setContentView(R.layout.activity_main);

        // Launches WarningActivity on top unless the stored preference says not to show it.
        showWarningPopup();

        ((GridViewPager) findViewById(R.id.pager)).setAdapter(adapter);

        setAmbientEnabled();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_HEART_RATE) {
            String action;
            // Only a single granted result counts as granted; an empty result array, which Android
            // delivers when the request is interrupted, falls through to the denied action.
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "Body Sensor permission was granted");
                action = "com.lge.heart.intent.PERMISSION_GRANTED";
            } else {
                Log.i(TAG, "Body Sensor permission was NOT granted.");
                action = "com.lge.heart.intent.PERMISSION_DENIED";
            }
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(action));
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showWarningPopup() {
        if (!Utils.getBoolean(this, "preference_warning_popup_do_not_show", false)) {
            startActivity(new Intent(this, WarningActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Delegates to adapter.initFragment() whenever the activity, already running, receives a
        // new intent.
        adapter.initFragment();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void registerAmbientListener(AmbientListener ambientListener) {
        // A fragment that registers twice is listed twice; ArrayList.remove in unregister takes
        // out one occurrence at a time.
        mAmbientListenerList.add(ambientListener);
    }

    public void unregisterAmbientListener(AmbientListener ambientListener) {
        mAmbientListenerList.remove(ambientListener);
    }

    @Override
    public void onEnterAmbient(Bundle ambientDetails) {
        Log.i(TAG, "onEnterAmbient");
        for (AmbientListener ambientListener : mAmbientListenerList) {
            ambientListener.onUpdateAmbient(isAmbient());
        }
        super.onEnterAmbient(ambientDetails);
    }

    @Override
    public void onExitAmbient() {
        super.onExitAmbient();

        Log.i(TAG, "onExitAmbient");
        for (AmbientListener ambientListener : mAmbientListenerList) {
            ambientListener.onUpdateAmbient(isAmbient());
        }
    }

    @Override
    public void onUpdateAmbient() {
        super.onUpdateAmbient();

        Log.i(TAG, "onUpdateAmbient");
        for (AmbientListener ambientListener : mAmbientListenerList) {
            ambientListener.onUpdateAmbient(isAmbient());
        }
    }
}
