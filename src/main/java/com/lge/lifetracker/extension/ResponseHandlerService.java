/*
 * Handles replies that extension apps send back to the host with the RESPONSE_INFO action. The
 * TYPE extra is parsed into a RequireInfoType, and only three types lead to work. An
 * extension-info reply stores the sender's accessories and API version, grants it permission and
 * pushes the current profile and display unit back to it. A duration reply rebroadcasts the
 * reporting period.
 */
package com.lge.lifetracker.extension;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;

import java.util.List;

public class ResponseHandlerService extends IntentService {
    private static final String TAG = "Extension";

    public ResponseHandlerService() {
        super("ResponseHandlerService");
    }

    public ResponseHandlerService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents without an action, or with any other action, are ignored.
        if ((intent != null) && (intent.getAction() != null)) {
            if ("com.lge.lifetracker.api.action.RESPONSE_INFO".equals(intent.getAction())) {
                handleResponseInfo(intent);
            }
        }
    }

    private void updateDuration() {
        Log.i(TAG, "updateDuration()");
        // Reads the current reporting period from ExtensionAppManager and broadcasts it again.
        ExtensionAppManager.broadcastReportingPeriod(this, ExtensionAppManager.getBroadcastDuration(this));
    }

    private void handleResponseInfo(Intent intent) {
        String typeName = intent.getStringExtra("com.lge.lifetracker.api.extra.TYPE");
        ProtocolConstants.RequireInfoType type;
        try {
            // valueOf throws IllegalArgumentException for an unknown name and NullPointerException
            // when the extra is missing; either one ends handling.
            type = ProtocolConstants.RequireInfoType.valueOf(typeName);
        } catch (IllegalArgumentException | NullPointerException e) {
            Log.d(TAG, "handleResponseInfo : not support type : " + typeName);
            return;
        }

        switch (type) {
            case EXTENSION_INFO: {
                List extensionDataList = intent.getParcelableArrayListExtra("com.lge.lifetracker.api.extra.ACCESSORIES");

                Log.d(TAG, "handleResponseInfo: extensionDataList.size=" + (extensionDataList == null ? 0 : extensionDataList.size()));

                // The accessory list is optional; without it, the version, permission and profile
                // steps below still run.
                if (extensionDataList != null) {
                    AccessoryUtil.saveAccessoryList(this, extensionDataList);
                }

                // The API version defaults to 2 when the sender omits it. The same PACKAGE extra
                // then drives the permission grant and both pushes, so the sender gets profile and
                // unit data right after replying.
                ExtensionAppManager.getInstance(getApplicationContext()).saveApiVersion(intent.getStringExtra("com.lge.lifetracker.api.extra.PACKAGE"), intent.getIntExtra("com.lge.lifetracker.api.extra.API_VERSION", 2));
                ExtensionPermission.grantPermission(this, intent.getStringExtra("com.lge.lifetracker.api.extra.PACKAGE"));

                ExtensionAppManager.sendProfileChangedTo(getApplicationContext(), intent.getStringExtra("com.lge.lifetracker.api.extra.PACKAGE"));
                ExtensionAppManager.sendDisplayUnitChangedTo(getApplicationContext(), intent.getStringExtra("com.lge.lifetracker.api.extra.PACKAGE"));

                break;
            }
            case DEBUG_INFO:
                Log.d(TAG, "handleResponseInfo: DEBUG_INFO");
                // String.valueOf turns a missing message into "null" instead of failing.
                Log.d(TAG, String.valueOf(intent.getStringExtra("com.lge.lifetracker.api.extra.EXTRA_DEBUG_MSG")));
                break;

            case DURATION_INFO:
                Log.d(TAG, "handleResponseInfo : Duration INFO");
                updateDuration();
                break;

            // Reached only by enum constants other than the three handled above.
            default:
                Log.d(TAG, "handleResponseInfo : not support type : " + type);
                break;
        }
    }
}
