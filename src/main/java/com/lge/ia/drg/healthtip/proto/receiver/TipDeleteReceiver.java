/*
 * Handles a tip-dismiss broadcast: it reports the tip ID to analytics through
 * Utils.loggingFirebase and, for a positive ID, raises the CHECKED value in the IssuedTip
 * preferences to 2 when it is below 2.
 */
package com.lge.ia.drg.healthtip.proto.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.util.Utils;

public class TipDeleteReceiver extends BroadcastReceiver {

    private static final String mPreferenceName = "IssuedTip";
    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEditor;
    String mTag = "com.lge.ia.drg.healthtip.proto";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(mTag, "[TipDeleteReceiver/onReceive()] called " + intent.getAction().toString());

        // A missing TIP_ID reads as 0, which is still reported but never updates CHECKED.
        int tipId = intent.getIntExtra("TIP_ID", 0);
        Utils.loggingFirebase(context, "Lifetracker_TipDismiss", tipId);

        Log.d(mTag, "[TipDeleteReceiver/onReceive()] called " + tipId);

        mSharedPreferences = context.getSharedPreferences(mPreferenceName, Context.MODE_PRIVATE);
        mSharedPreferencesEditor = mSharedPreferences.edit();

        // A missing CHECKED key reads as 2, so only a stored value below 2 is raised; e.g. CHECKED
        // 1 with TIP_ID 5 becomes 2, and later dismissals skip the write.
        if (tipId > 0 && getIssuedTipChecked() < 2) {
            setIssuedTipChecked();
        }
    }

    /**
     * Both helpers use the preference fields set in onReceive, so they must only run after it.
     */
    public int getIssuedTipChecked() {
        return mSharedPreferences.getInt("CHECKED", 2);
    }

    public void setIssuedTipChecked() {
        Log.d(mTag, "[TipDeleteReceiver/setIssuedTipChecked()] called");

        mSharedPreferencesEditor.putInt("CHECKED", 2);
        mSharedPreferencesEditor.commit();
    }
}
