/*
 * Sends feature usage log entries to an external logging package through an explicit intent. The
 * intent carries this app's package name, the app name, the feature name and extra text.
 */
package com.lge.lifetracker.adapter.ldbmodule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public class LDBAdapter implements ILDBAdapter {

    private static final String TAG = LDBAdapter.class.getSimpleName();

    @Override
    public void logging(Context context, String featureName, String extendData) {
        Log.i(TAG, "[LoggingMLT]" + " featureName : " + featureName + " / " + " extendData : " + extendData);
        Intent intent = new Intent("com.lge.mlt.service.intent.action.APPEND_USER_LOG");
        intent.setPackage("com.lge.mlt");
        intent.putExtra("pkg_name", "com.lge.lifetracker");
        intent.putExtra("app_name", "Lifetracker");
        intent.putExtra("feature_name", featureName);
        intent.putExtra("extend_text", extendData);
        // On Android M and earlier, the intent is delivered as a broadcast; on N and later, it
        // starts the target service instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) { // M and below
            context.sendBroadcast(intent);
        } else { // N and above
            context.startService(intent);
        }
    }

    /**
     * Passes an empty string as extra text rather than null.
     */
    @Override
    public void logging(Context context, String featureName) {
        logging(context, featureName, "");
    }
}
