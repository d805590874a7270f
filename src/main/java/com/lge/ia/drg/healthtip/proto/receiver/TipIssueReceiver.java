/*
 * Turns incoming broadcasts into work for TipIssueIntentService: each recognised action adds
 * extras to an intent, naming either the trigger (caller) or a debug command (debug, often with a
 * value), and enqueues it. Enqueueing only happens on Marshmallow and later, because the intent is
 * only built there. One action instead stores a SmartMoment test-mode flag in the pref
 * preferences. The fake-weather action also saves a test marker through SharedPreference before
 * enqueueing.
 */
package com.lge.ia.drg.healthtip.proto.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.lge.ia.drg.healthtip.proto.service.TipIssueIntentService;
import com.lge.ia.drg.healthtip.proto.updater.SharedPreference;

public class TipIssueReceiver extends BroadcastReceiver {

    String mTag = "com.lge.ia.drg.healthtip.proto";

    private SharedPreferences mSharedPreferences;
    private SharedPreferences.Editor mSharedPreferencesEditor;

    /**
     * Replaced at the start of each onReceive on M and later, so extras from an earlier broadcast
     * never carry into the next one.
     */
    private Intent mStartServiceIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        // Below M this stays null; every branch that uses it repeats the same SDK check, so those
        // branches do nothing there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mStartServiceIntent = new Intent(context, TipIssueIntentService.class);

            Log.d(mTag, "[TipIssueReceiver/onReceive()] called " + intent.getAction().toString());
        }

        // Actions are matched exactly; one that matches no branch is ignored.
        if (intent.getAction().equals("com.lge.bioitplatform.sdservice.intent.DATA_UPDATED")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] com.lge.bioitplatform.sdservice.intent.DATA_UPDATED");

            // Only the value 1 is acted on, logged as stress; a missing extra reads -1, and that
            // value and any other are ignored.
            int updatedData = intent.getIntExtra("extra_updated_data", -1);

            if (updatedData == 1) {
                Log.d(mTag, "[TipIssueReceiver/onReceive()] stress received");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // The caller values passed on by this receiver are stress, tracker, goal and
                    // tc.
                    mStartServiceIntent.putExtra("caller", "stress");
                    TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
                }
            }
        } else if (intent.getAction().equals("com.lge.lifetracker.action.TRACK_STOPPED")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] tracker received");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStartServiceIntent.putExtra("caller", "tracker");
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }
        } else if (intent.getAction().equals("com.lge.bioitplatform.sdservice.intent.GOAL_ACHIEVED")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] com.lge.bioitplatform.sdservice.intent.GOAL_ACHIEVED received");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStartServiceIntent.putExtra("caller", "goal");
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }

        } else if (intent.getAction().equals("com.lge.ia.drg.healthtip.tc")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] tc received");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // The fakeData string is forwarded unchanged; if the broadcast lacks it, null is
                // put.
                mStartServiceIntent.putExtra("fakeData", intent.getStringExtra("fakeData"));
                mStartServiceIntent.putExtra("caller", "tc");
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }

        } else if (intent.getAction().equals("com.lge.ia.drg.healthtip.reissue")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] reissue received");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Debug commands use the debug extra instead of caller, and the raw value string
                // is passed on for the service to read.
                mStartServiceIntent.putExtra("debug", "reissue");
                mStartServiceIntent.putExtra("value", intent.getStringExtra("value"));

                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }

        } else if (intent.getAction().equals("com.lge.ia.drg.healthtip.issuetip")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] issuetip received");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStartServiceIntent.putExtra("debug", "issuetip");
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }

        } else if (intent.getAction().equals("com.lge.ia.drg.healthtip.ignoretipcnt")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] ignoretipcnt received");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStartServiceIntent.putExtra("debug", "ignoretipcnt");
                mStartServiceIntent.putExtra("value", intent.getStringExtra("value"));
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }

        } else if (intent.getAction().equals("com.lge.ia.drg.healthtip.ignoresleeping")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] ignoresleeping received");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStartServiceIntent.putExtra("debug", "ignoresleeping");
                mStartServiceIntent.putExtra("value", intent.getStringExtra("value"));
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }
        } else if (intent.getAction().equals("com.lge.ia.task.informant.sleepwakeup.testmode")) {
            Log.d(mTag, "Receive SmartMonent Intent");

            // Defaults to true, so a broadcast without isvirtual selects the test database; this
            // branch runs on any SDK version and enqueues no work.
            boolean isTestMode = intent.getBooleanExtra("isvirtual", true);

            mSharedPreferences = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
            mSharedPreferencesEditor = mSharedPreferences.edit();
            mSharedPreferencesEditor.putBoolean("smartmoment_is_virtual", isTestMode);
            mSharedPreferencesEditor.commit();

            if(isTestMode){
                Log.d(mTag, "SmartMoment: TEST DB");
            } else {
                Log.d(mTag, "SmartMoment: REAL DB");
            }
        } else if( intent.getAction().equals("com.lge.ia.drg.healthtip.fakeweather.issuetip")) {
            Log.d(mTag, "[TipIssueReceiver/onReceive()] Weather issuetip received") ;
            // Written before the SDK check, so it is stored even below M, where nothing is
            // enqueued.
            SharedPreference.setSharedPreference(context, "fakeWeatherIssueTipMode", "test");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStartServiceIntent.putExtra("debug", "issuetip");
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }
        }

        else if( intent.getAction().equals("com.lge.ia.drg.healthtip.realweather.issuetip")) {
            // Sends the same issuetip debug command as the fake-weather action but leaves
            // fakeWeatherIssueTipMode unchanged.
            Log.d(mTag, "[TipIssueReceiver/onReceive()] Weather For Real Data Test issuetip received") ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mStartServiceIntent.putExtra("debug", "issuetip");
                TipIssueIntentService.enqueueWork(context, mStartServiceIntent);
            }

        }
    }

}
