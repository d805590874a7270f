package com.lge.bioitplatform.sdservice.service.trp.sensor.activity;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.location.ActivityRecognition;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

/**
 * Stops the activity recognition updates that DetectionRequester asked for.
 */
public class DetectionRemover {

    private static final String TAG = DetectionRemover.class.getSimpleName() + "::";

    // Stores the application Context
    private Context mContext;

    public DetectionRemover(Context context) {
        mContext = context;
    }

    /**
     * A null PendingIntent (no request was made yet) removes nothing.
     */
    public void removeUpdates(PendingIntent requestIntent) {
        if (requestIntent == null) {
            DataLogger.debug(TAG + "[removeUpdates] no request");
            return;
        }
        ActivityRecognition.getClient(mContext).removeActivityUpdates(requestIntent);
    }
}
