/*
 * Static helpers that manage the sync account and its syncs for one fixed content authority.
 * createSyncAccount adds the account and turns on automatic sync. Periodic syncs are added and
 * removed by their extras bundle of sync_data and sync_option, and one-off syncs are requested
 * with triggerRefresh, which declines while a sync is running. A restore left in progress in
 * preferences is retried through triggerRefresh, with an alarm as the fallback. The remaining
 * methods check the device user, network, SIM and the stored sync interval.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.PeriodicSync;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.UserManager;
import android.telephony.TelephonyManager;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.SDServiceRestoreAlarm;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.List;

public class SyncUtils {

    private static final String TAG = SyncUtils.class.getSimpleName() + "::";
    /**
     * Every sync request, periodic sync, status check and cancel in this class uses this authority
     * together with AuthenticatorService.GetAccount().
     */
    private static final String CONTENT_AUTHORITY = "com.lge.lifetracker.HealthDataProvider";

    public static void createSyncAccount(Context context) {
        Account account = AuthenticatorService.GetAccount();
        AccountManager accountManager =
                (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);

        // addAccountExplicitly returns false when the account already exists, so setup runs only
        // on the first call; later calls only broadcast SYNC_DONE with data, option and account
        // all 0.
        boolean newAccount = accountManager.addAccountExplicitly(account, null, null);

        if (newAccount) {
            DataLogger.info(TAG + "[createSyncAccount] Adding Account Explicitly");
            ContentResolver.setIsSyncable(account, CONTENT_AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, CONTENT_AUTHORITY, true);
        } else {
            DataLogger.info(TAG + "[createSyncAccount] Account Already Added");
            SyncResult.sendToService(context, 0, 0, 0,
                    SyncResult.SYNC_RESULT_SYNC_DONE);
        }
        DataLogger.info(TAG + "[createSyncAccount] Create Sync Account Done");
    }

    /**
     * Recomputes the period from preferences and passes it to addPeriodicSync, which for the same
     * account, authority and extras replaces the existing period instead of adding a second sync.
     */
    public static void resetPeriodicSyncFrequency(Context context, int data) {
        long frequencyInSec = getSyncFrequencyInSec(context, data);
        setPeriodicSyncFrequency(frequencyInSec, data);
    }

    private static long getSyncFrequencyInSec(Context context, int data) {
        int period;
        // A data value of -1 selects the ranking interval preference (default index 0, 30
        // minutes); any other value reads the sync interval (default index 6, 1440 minutes).
        if (data == -1) {
           period = Preference.getInt(context, "ranking_interval", 0);
        } else {
            period = Preference.getInt(context, "sync_interval", 6);
        }
        int minutes = convertIntervalToMinutes(period);
        DataLogger.info(TAG + "[createSyncAccount] Resetting Sync Period to: " + period);
        DataLogger.info(TAG + "[createSyncAccount] minutes: " + minutes);

        // Example: index 6 gives 1440 minutes and 86400 seconds. An unknown index gives 0 minutes
        // and so a period of 0.
        return minutes * 60;
    }


    public static void setPeriodicSyncFrequency(long frequencyInSeconds, int data) {
        Account account = AuthenticatorService.GetAccount();
        DataLogger.debug(TAG + "[setPeriodicSyncFrequency] account type : "
                + account.type + ", name " + account.name);

        DataLogger.info(TAG + "[setPeriodicSyncFrequency] frequncyInSeconds = "
                + frequencyInSeconds + "(" + (frequencyInSeconds / 3600) + " hours)");
        if (data == -1) {
            DataLogger.info(TAG + "[setPeriodicSyncFrequency] Adding Sync for Ranking");
        } else {
            DataLogger.info(TAG + "[setPeriodicSyncFrequency] Adding Sync for Backup");
        }

        // Periodic syncs always carry sync_option 2, so removePeriodicSync needs option 2 to match
        // one of these by its bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("sync_data", data);
        bundle.putInt("sync_option", 2);
        ContentResolver.addPeriodicSync(account, CONTENT_AUTHORITY, bundle,
                frequencyInSeconds);
    }

    /**
     * Runs only while the restore_is_progress preference is true. It retries with the saved data
     * value, or Config.getBackupData() when none is saved, and falls back to the restore alarm if
     * another sync is running.
     */
    public static void checkAndCallRestoreFailure(Context context) {
        DataLogger.info(TAG + "[checkAndCallRestoreFailure] retry restore");
        if (Preference.getBoolean(context, "restore_is_progress", false)) {
            int to_restore_data = Preference.getInt(context,
                    "to_restore_data", Config.getBackupData());
            if (triggerRefresh(context, to_restore_data, 1) < 0) {
                DataLogger.info(TAG + "[checkAndCallRestoreFailure] " +
                        "RETRY RESTORE FAIL -Another Sync is Processing");
                SDServiceRestoreAlarm.startRestoreAlarm(context);
            }
        }
    }

    /**
     * Returns -1 without requesting anything while a sync is active, otherwise 1 once the request
     * is queued; a pending sync does not block the request.
     */
    public static int triggerRefresh(Context context, int data, int option) {

        if(isSyncActive()){
            DataLogger.info(TAG +
                    "[triggerRefresh] sync is already active! do nothing!!");
            return -1;
        }

        Bundle b = new Bundle();
        // The request is forced, expedited, ignores backoff and is not retried by the framework on
        // failure, so a failed run has to be requested again by the caller.
        b.putBoolean(ContentResolver.SYNC_EXTRAS_FORCE, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, true);
        b.putBoolean(ContentResolver.SYNC_EXTRAS_IGNORE_BACKOFF, true);

        b.putInt("sync_option", option);
        b.putInt("sync_data", data);
        if (Config.SECURITY) {
            DataLogger.info(TAG +
                    "[triggerRefresh] =============== Account: "
                    + AuthenticatorService.GetAccount().name);
        }
        DataLogger.info(TAG +
                "[triggerRefresh] requestSync.");
        ContentResolver.requestSync(AuthenticatorService.GetAccount(),
                CONTENT_AUTHORITY, b);
        return 1;
    }

    /**
     * The pending state is only logged; the result reflects whether a sync is running right now.
     */
    public static boolean isSyncActive() {
        Account account = AuthenticatorService.GetAccount();

        boolean syncActive = ContentResolver
                .isSyncActive(account, CONTENT_AUTHORITY);
        boolean syncPending = ContentResolver.isSyncPending(account,
                CONTENT_AUTHORITY);

        DataLogger.debug(TAG +
                "[isSyncActive] syncActive: " + syncActive + ", syncPending: " + syncPending);

        return syncActive;
    }

    /**
     * Unlike isSyncActive, this also cancels when a sync is only pending.
     */
    public static void cancelSync(Context context) {
        if (ContentResolver.isSyncActive(AuthenticatorService.GetAccount(), CONTENT_AUTHORITY) ||
                ContentResolver.isSyncPending(AuthenticatorService.GetAccount(), CONTENT_AUTHORITY)) {
           DataLogger.debug(TAG + "[cancelSync] sync is active! Cancel this sync");
           ContentResolver.cancelSync(AuthenticatorService.GetAccount(), CONTENT_AUTHORITY);
        } else {
            DataLogger.debug(TAG + "[cancelSync] sync is NOT active");
        }

    }

    public static void removeRestorePreference(Context context) {
        DataLogger.debug(TAG + "[removeREstorePreperence]");
        Preference.removeKey(context, "restore_is_progress");
        Preference.removeKey(context, "restore_hintMap");
        Preference.removeKey(context, "to_restore_data");
    }

    /**
     * With removeAccount true, every periodic sync registered for the account and authority is
     * removed and, for the device owner only, the account itself; otherwise only the periodic sync
     * whose extras equal exactly this data and option is removed.
     */
    public static void removePeriodicSync(Context context, boolean removeAccount, int data, int option) {
        List<PeriodicSync> syncs = ContentResolver.getPeriodicSyncs(AuthenticatorService.GetAccount()
                , CONTENT_AUTHORITY);

        // A null or empty list returns before anything is removed, so the account is not removed
        // in that case either.
        if (syncs == null || (syncs != null && syncs.isEmpty())) {
            DataLogger.info( TAG + "[removePeriodicSync] no periodic sync is registered, just return!");
            return;
        }

        int i;
        int mSync;
        int mSyncOption;

        DataLogger.info(TAG + "[removePeriodicSync] removing periodic sync (Currently "
                + syncs.size() + " sync running)");

        // This loop only logs each periodic sync's extras; it removes nothing.
        for (i = 0; i < syncs.size(); i++) {
            mSync = syncs.get(i).extras.getInt("sync_data");
            mSyncOption = syncs.get(i).extras.getInt("sync_option");

            if (mSync == data &&
                    mSyncOption == option) {
                DataLogger.info(TAG + "[removePeriodicSync] Deleting i: " + i);
            }
            DataLogger.info(TAG + "[removePeriodicSync] i = " + i + " mSync: " + mSync
                    + " mSyncOption: " + mSyncOption );
        }

        boolean isOwner = isCurrentUserOwner(context);

        DataLogger.info(TAG + "[removePeriodicSync] isOwner = " + isOwner);

        if (removeAccount) {
            for (int j = syncs.size() - 1; j >= 0; j--) {
                // Each sync is removed using the account, authority and extras it was registered
                // with, so the bundles match exactly.
                ContentResolver.removePeriodicSync(syncs.get(j).account,
                        syncs.get(j).authority, syncs.get(j).extras);
            }
            Account account = AuthenticatorService.GetAccount();
            AccountManager am = ((AccountManager) context
                    .getSystemService(Context.ACCOUNT_SERVICE));
            // On any other user the periodic syncs are removed but the account stays.
            if (isOwner) {
                am.removeAccount(account, null, null);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("sync_data", data);
            bundle.putInt("sync_option", option);
            ContentResolver.removePeriodicSync(AuthenticatorService.GetAccount(),
                    CONTENT_AUTHORITY, bundle);
        }
        DataLogger.info(TAG + "[removePeriodicSync] complete!!");
    }

    public static boolean isCurrentUserOwner(Context context) {
        // check to make sure the current user ID is the owner
        boolean isOwner = false;
        try {
            // Calls UserManager.getUserHandle through reflection; user id 0 is treated as the
            // owner.
            int userId = (Integer) UserManager.class.getMethod("getUserHandle")
                    .invoke(context.getSystemService(Context.USER_SERVICE));
            if (userId == 0) {
                isOwner = true;
            }
        } catch (Exception e) {
            isOwner = false;
        }
        return isOwner;
    }

    public static boolean isServiceAvailable(Context context) {
        return Preference.getBoolean(context, "sync_service", false);
    }

    /**
     * True only when the active network's type name is WIFI or MOBILE, ignoring case, and it is
     * connected; other types and no active network give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo == null) {
            return false;
        }

        DataLogger.info(TAG + "[isNetworkAvailable] " + networkInfo.getTypeName() + " : "
                + networkInfo.isConnected());

        if (("WIFI".equalsIgnoreCase(networkInfo.getTypeName())
                || "MOBILE".equalsIgnoreCase(networkInfo.getTypeName()))
                && networkInfo.isConnected()) {

            return true;
        }
        return false;
    }

    public static boolean isSimInserted(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = tm.getSimState();
        boolean isInserted;

        // Only SIM_STATE_ABSENT counts as missing; any other state, including an unknown one,
        // counts as inserted.
        if (simState == TelephonyManager.SIM_STATE_ABSENT) {
            isInserted = false;
        } else {
            isInserted = true;
        }
        return isInserted;
    }

    /**
     * Maps a stored interval index to minutes: 0 to 30, 1 to 60, 2 to 120, 3 to 180, 4 to 360, 5
     * to 720, 6 to 1440, 7 to 4320 and 8 to 1.
     */
    public static int convertIntervalToMinutes(int interval) {
        int minutes = 0;
        switch (interval) {
            case 0:
                minutes = 30;
                break;
            case 1:
                minutes = 60;
                break;
            case 2:
                minutes = 120;
                break;
            case 3:
                minutes = 180;
                break;
            case 4:
                minutes = 360;
                break;
            case 5:
                minutes = 720;
                break;
            case 6:
                minutes = 1440;
                break;
            case 7:
                minutes = 4320;
                break;
            case 8:
                minutes = 1;
                break;
            // Any other index, including a negative one, leaves minutes at 0.
            default:
                break;
        }
        return minutes;
    }

}
