/*
 * Handles incoming cloud messaging intents on a worker thread. Each data message's extras become a
 * JSON object of string values, which is rebroadcast inside this app. The broadcast action comes
 * from a string resource when the app defines one, and otherwise falls back to a default.
 * Send-error and deleted-message notices are only logged. The wakeful intent is completed after
 * handling whenever the intent has extras.
 */
package com.lge.ia.util.gcmmanager;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.legacy.content.WakefulBroadcastReceiver;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.lge.ia.util.Log;

import java.util.Set;

import org.json.JSONObject;

public class GcmIntentService extends IntentService {

    private static final String TAG = GcmIntentService.class.getSimpleName();
    private static final String GCM_PUSH_ACTION_NAME_KEY = "GCM_PUSH_ACTION_NAME_KEY";
    private static final String DEFAULT_GCM_PUSH_ACTION_NAME = "com.lge.ia.util.gcmmanager.PUSH_NOTIFY";

    protected String getActionName() {
        String actionName = null;
        String packageName = getApplicationContext().getPackageName();

        Log.dHidden(TAG, "Searching id for : type=string, name_key=" + GCM_PUSH_ACTION_NAME_KEY +", package=" + packageName);
        // The resource is looked up by name at run time, so an app can override the action by
        // defining a string named GCM_PUSH_ACTION_NAME_KEY; getIdentifier returns 0 when no such
        // string exists.
        int nameId = getResources().getIdentifier(GCM_PUSH_ACTION_NAME_KEY, "string", getApplicationContext().getPackageName());

        if (nameId > 0) {
            actionName = getResources().getString(nameId);
            Log.dHidden(TAG, "getActionName() : Load custom action name(" + actionName +")");
        } else {
            Log.dHidden(TAG, "getActionName() : No custom action name id. Load DEFAULT_GCM_PUSH_ACTION_NAME(" + DEFAULT_GCM_PUSH_ACTION_NAME + ")");
            actionName = DEFAULT_GCM_PUSH_ACTION_NAME;
        }

        return actionName;
    }

    /**
     * IntentService uses this name for its worker thread.
     */
    public GcmIntentService() {
        super(TAG);
    }

    private void sendNotification(String msg) {
        String action = getActionName();
        Log.dHidden(TAG, "sendNotification() : action = " + action);

        if (action != null) {
            Intent intent = new Intent();
            intent.setAction(action);
            // Limiting the broadcast to this app's package keeps receivers in other apps from
            // getting the message, which travels as JSON in the "result" extra.
            intent.setPackage(getApplicationContext().getPackageName());
            intent.putExtra("result", msg);
            sendBroadcast(intent);
        } else {
            Log.e(TAG, "sendNotification() : invalide action name");
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Log.d(TAG, "onHandleIntent : " + intent);

        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);

                String messageType = gcm.getMessageType(intent);

                if (!extras.isEmpty()) {
                    if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
                        final Set<String> keys = extras.keySet();
                        final JSONObject object = new JSONObject();
                        try {
                            for (String key : keys) {
                                // Each value is stored as its toString text; a null value throws
                                // NullPointerException, which is caught below, and then no
                                // broadcast is sent.
                                object.put(key, extras.get(key).toString());
                            }
                            // toString(4) pretty-prints with a four-space indent for the log only;
                            // the broadcast carries the compact form.
                            Log.d(TAG, "onHandleIntent. json : " + object.toString(4));
                            sendNotification(object.toString());
                        } catch (Exception e) {
                            Log.e(TAG, "onHandleIntent. error while making json data !!", e);
                        }
                    } else if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
                        Log.w(TAG, "Send error: " + extras.toString());
                    } else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
                        Log.w(TAG, "Deleted messages on server: " + extras.toString());
                    }
                } else {
                    Log.d(TAG, "onHandleIntent :  intent extras is empty !!");
                }
                // Reached for every non-null intent that has extras, including empty extras and
                // error message types.
                WakefulBroadcastReceiver.completeWakefulIntent(intent);
            }
        }
    }
}
