/*
 * Helpers that decide whether SIM checks and ranking status apply. SIM presence comes from
 * TelephonyManager, and the two ignore switches are boolean preferences. A debug setter pushes a
 * fake-SIM mode and the stored phone number into ServerLayerManager.
 */
package com.lge.lifetracker.layer.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

public class RankingUtils {

    /**
     * Any SIM state other than SIM_STATE_ABSENT counts as inserted, including unknown or locked
     * states.
     */
    public static boolean isSimInserted(final Context context) {
        return !isSysAbsentCheck(context);
    }

    private static boolean isSysAbsentCheck(final Context context) {
        final TelephonyManager tm =
                (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return (tm.getSimState() == TelephonyManager.SIM_STATE_ABSENT);
    }

    /**
     * Returns false when the preference has never been written.
     */
    public static boolean ignoreRankingStatus(final Context context) {
        return LifeTrackerSettingPref.getBoolean(context,
                "preferences_gardis_ignore_ranking_status", false);
    }

    /**
     * Also read by the verification activity: when true, a verified number is saved locally as
     * well.
     */
    public static boolean ignoreSimInserted(final Context context) {
        return LifeTrackerSettingPref.getBoolean(context,
                "preferences_gardis_ignore_sim_status", false);
    }

    // For debugging
    public static void setDebugIgnoreSim(final Context context, final boolean debugIgnoringState) {
        Log.i("RankingUtils", "setDebugIgnoreSim: " + debugIgnoringState);
        // Enables or disables fake-SIM mode, then hands the server layer whatever phone number is
        // currently stored in settings.
        ServerLayerManager.getInstance(context).setFakeSimMode(debugIgnoringState);
        ServerLayerManager.getInstance(context).setFakeNumber(
                LifeTrackerSettingPref.getInstance(context).getPhoneNumber());
    }
}
