package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.TempActivityHelper;
import com.lge.bioitplatform.sdservice.util.Preference;
import java.util.Calendar;

/**
 * Background service that reacts to account, watch-sync, migration and alarm broadcasts; all
 * receivers except the migration and step-detector ones ignore broadcasts while a DB migration is
 * running.
 */
public class SDService extends Service {
    private static final String TAG = SDService.class.getSimpleName() + "::";
    private Context mContext;
    private Database mDB;
    private WearableMessageManager mWatchManager;
    private boolean mIsWatchManagerCall = false;
    private boolean mIsRestoreFlagSet = false;
    private boolean mIsMigrationProcessing = false;

    private BroadcastReceiver mServerSyncReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            // Set by FORCE_DISABLE and cleared by FINISH_DB_MIGRATION in mMigrationReceiver; until
            // then every server and watch request is dropped, not queued.
            if(mIsMigrationProcessing) {
                DataLogger.info(TAG + "[mServerSyncReceiver:: onReceive] but migraion is processing");
                return;
            }

            if (intent == null) {
                return;
            }

            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }
            DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive]");
            if (action.equals("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE")) {
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone Token is expired ");
                // Account index 0 goes with the phone calls, 1 with the watch calls and 2 with the
                // EMP calls throughout this receiver; the launch only happens when that account is
                // enabled.
                if(LGAccountInterface.isLGAccountEnabled(mContext, 0))
                    LGAccountUtils.launchTokenUpdatePhone(mContext);
            }
            else if(action.equals("com.lge.bioitplatform.sdservice.intent.EMP_TOKEN_EXPIRE")) {
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  EMP Token is expired ");
                if(LGAccountInterface.isLGAccountEnabled(mContext, 2))
                    LGAccountUtils.launchTokenUpdateEMPPhone(mContext);
            }
            else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE")) {
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Watch Token is expired ");
                if(LGAccountInterface.isLGAccountEnabled(mContext, 1))
                    LGAccountUtils.launchTokenUpdateWatch(mContext);
            }
            else if (action.equals("com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT")) {
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone user needs to agree to latest terms. ");
                if(LGAccountInterface.isLGAccountEnabled(mContext, 0))
                    LGAccountUtils.launchAgreementPhone(mContext);
            }
            else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT")){
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone user needs to agree to latest terms. ");
                if(LGAccountInterface.isLGAccountEnabled(mContext, 1))
                    LGAccountUtils.launchAgreementWatch(mContext);
            }
            else if (action.equals("com.lge.bioitplatform.sdservice.intent.EMP_PHONE_AGREEMENT")){
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone user needs to agree to latest terms. ");
                if(LGAccountInterface.isLGAccountEnabled(mContext, 2))
                    LGAccountUtils.launchAgreementEMPPhone(mContext);
            }
            else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON")) {
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - INTENT_WATCH_SYNC_ON ");
                // Set before any account check, so it stays true even when the request ends in a
                // login prompt.
                mIsWatchManagerCall = true;
                Bundle bundle = intent.getExtras();
                // Expects the extras to hold a Bundle keyed by the action name itself; that same
                // Bundle is echoed back to the watch in every ack below.
                Bundle data = bundle.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON");
                int flag = data.getInt("restoreFlag");
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - MSG_SYNC_RESTORE_FLAG :" + flag);
                // Any value but 1 clears the flag, including a missing key, which getInt reads as
                // 0.
                if (flag == 1) {
                    mIsRestoreFlagSet = true;
                } else {
                    mIsRestoreFlagSet = false;
                }

                // Without a signed-in watch account, store interval 0, answer NO_AUTHORITY and
                // open the login screen; the return keeps sync from being turned on.
                if(!LGAccountInterface.isLGAccountSignedIn(mContext, 1)){
                    final SyncOption syncOption = new SyncOption();
                    syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                    syncOption.setInterval(0);
                    syncOption.setSensorID(11401);
                    try {
                        // A MemoryException is only printed, so the ack below is still sent even
                        // if the option was not saved.
                        mDB.setSyncOption(syncOption, 0);
                    } catch (MemoryException e) {
                        e.printStackTrace();
                    }

                    mWatchManager.sendSyncAck(
                            bundle.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON"),
                            "NO_AUTHORITY");
                    LGAccountUtils.launchLoginWatch(mContext);
                    DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - launch Login Watch ");
                    return;
                }

                // The 30 interval is stored only when the server service is first enabled; if it
                // is already on, the saved option is left as it is.
                if(!Preference.getBoolean(mContext, "sync_service", false)){
                    final SyncOption syncOption = new SyncOption();
                    syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                    syncOption.setInterval(30);
                    syncOption.setSensorID(11401);
                    try {
                        mDB.setSyncOption(syncOption, 0);
                    } catch (MemoryException e) {
                        e.printStackTrace();
                    }
                    DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - Enable Server Service ");
                    enableServerService();
                }else{
                    DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - Server Service is already ready");
                }

                // Sync is switched on before the ack, so the watch hears back only after the
                // switch has been made.
                WatchSyncOn();
                // a null result tells the watch that sync can start
                mWatchManager.sendSyncAck(bundle.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON"), null);
            } else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF")) {
                // Sync is switched off first, then acknowledged with a null result, echoing the
                // request Bundle.
                WatchSyncOff();
                Bundle bundle = intent.getExtras();
                mWatchManager.sendSyncAck(bundle.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF"),
                        null);
            }
        }
    };

    /**
     * Not gated by mIsMigrationProcessing, since this receiver is the only one that clears that
     * flag.
     */
    private BroadcastReceiver mMigrationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }

            if (action.equals("com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE")) {
                DataLogger.debug(TAG + "[mMigrationReceiver:: intent_force_disable]");
                // Raise the flag before stopping, so broadcasts that arrive during the stop are
                // already ignored.
                mIsMigrationProcessing = true;
                stopByForce();
            }else if (action.equals("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION")) {
                DataLogger.debug(TAG + "[mMigrationReceiver:: INTENT_FINISH_DB_MIGRATION]");
                // Clear the flag before restarting, so receivers act again once startByForce runs.
                mIsMigrationProcessing = false;
                startByForce();
            }
        }
    };

    /**
     * Only checks the migration flag and the action; no action is handled yet.
     */
    private BroadcastReceiver mSDServiceAlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if(mIsMigrationProcessing) {
                DataLogger.info(TAG + "[mSDServiceAlarmReceiver:: onReceive] but migration is processing");
                return;
            }

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }

        }
    };

    private BroadcastReceiver mSDServiceRestoreAlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if(mIsMigrationProcessing) {
                DataLogger.info(TAG + "[mSDServiceRestoreAlarmReceiver:: onReceive] but migration is processing");
                return;
            }

            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }
            if (action.equals("com.lge.bioitplatform.sdservice.intent.RESTORE_ALARM_RECEIVER")) {
                SyncUtils.checkAndCallRestoreFailure(mContext);
            }
        }
    };

    /**
     * Runs even during migration, because it has no mIsMigrationProcessing check.
     */
    private BroadcastReceiver mSDServiceStepDetectorAlarmReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action == null || action.length() == 0) {
                return;
            }
            if (action.equals("com.lge.bioitplatform.sdservice.intent.STEP_DETECTOR_ALARM_RECEIVER")) {
                TempActivityHelper.updateTempActivity(context);
            }

        }
    };

    /**
     * Receives every preference change and ignores all of them.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener mPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    };

    private String mSyncResult = "com.lge.bioitplatform.action.sync_result_done";
}
