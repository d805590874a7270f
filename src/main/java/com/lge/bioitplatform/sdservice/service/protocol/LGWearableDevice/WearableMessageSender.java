/*
 * Delivers a Bundle of message data from the phone to a wearable over one of two channels: an app
 * broadcast intent, or a WearSender message on a fixed path. The constructor builds the
 * WearSender's Google API client from the same context, and sendToAndroidWear reuses that sender.
 * send picks the channel from the device type, and a type that matches neither condition sends
 * nothing.
 */
package com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.AndroidWear.WearSender;

public class WearableMessageSender {

    private final static String TAG = WearableMessageSender.class.getSimpleName() +"::";

    private final static String PHONE_DATA_PATH = "/STRING_DATA_PATH_FROM_PHONE";

    private Context mContext;
    private WearSender mWearSender;

    public WearableMessageSender(Context context) {
        mContext = context;
        mWearSender = new WearSender();
        // This setup runs once here, and every later Android Wear send goes through this same
        // client.
        mWearSender.buildGoogleApiClient(mContext);
    }

    public void send(Bundle data, int deviceType) {
        // Non-positive types and 11401 go by broadcast; 11402 and 11403 go to Android Wear
        if(deviceType <= 0 || deviceType == Constant.SENSOR_ID_LG_W2) {
            sendToW2(data);
        }
        if (deviceType == Constant.SENSOR_ID_LG_W1_5 || deviceType == Constant.SENSOR_ID_LG_W3A) {
            sendToAndroidWear(data);
        }
    }

    public void sendToW2(Bundle bundle) {
        // A null bundle is dropped without logging or sending.
        if(bundle == null) {
            return;
        }
        DataLogger.debug(TAG + "[sendToW2] msgType: " + bundle.getString(WearableMessage.MSG_TYPE));
        Intent intent = new Intent("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE");
        // The whole bundle travels as one extra whose key equals the action string, so receivers
        // must read it back under that key.
        intent.putExtra("com.lge.bioitplatform.sdservice.WATCH_SEND_MESSAGE", bundle);
        mContext.sendBroadcast(intent);
    }

    public void sendToAndroidWear(Bundle bundle) {
        if(bundle == null) {
            return;
        }
        DataLogger.debug(TAG + "[sendToAndroidWear] msgType: " + bundle.getString(WearableMessage.MSG_TYPE));
        mWearSender.sendMessage(PHONE_DATA_PATH, bundle);
    }
}
