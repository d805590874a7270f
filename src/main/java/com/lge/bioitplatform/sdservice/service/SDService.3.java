package com.lge.bioitplatform.sdservice.service;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.NotificationThread;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import java.util.Calendar;

/**
 * Service that reacts to sensor data changes, memory-full and permission broadcasts, and account
 * changes for the phone, EMP, watch and agent accounts, keeping ranking and sync preferences and
 * stored sync options in line with them.
 */
public class SDService extends Service {

    /**
     * Debug
     */
    private static final String TAG = SDService.class.getSimpleName() + "::";

    private Database mDB;
    private Context mContext;
    /**
     * Checked and then cleared by the watch ACCOUNT_ADDED branch, so only the first matching watch
     * account addition after it is set starts sync.
     */
    private boolean mIsLGAccountRequestBySyncMenu = false;
    private boolean mIsMigrationProcessing = false;
    private Notification.Builder mNotificationBuilder;

    /**
     * Sensor Observer
     */
    private ContentObserver mBioDataContractObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            DataLogger.debug(TAG + "[BioDataContractObserver] onChange = " + uri);
            // Only the activity view and display unit URIs start a notification. Each such change
            // starts a new NotificationThread, so several changes in a row start several threads.
            if (BioDataContract.ActivityView.CONTENT_URI.equals(uri)
                    || BioDataContract.DisplayUnit.CONTENT_URI.equals(uri))
                new NotificationThread(mContext, mNotificationBuilder).start();
        }
    };

    /**
     * Broadcast receivers
     */
    private BroadcastReceiver mMemoryFullReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            String action = intent.getAction();

            // A null or empty action is ignored, so the equals call below never sees null.
            if (action == null || action.length() == 0)
                return;
            else {
                if (intent.getAction().equals("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL")) {
                    DataLogger.debug(TAG + "[mMemoryFullReceiver] memory full");
                    // Memory full resets the detected pattern type to 0. Nothing else is stopped
                    // here.
                    ActivitySensorPreferenceUtils.setDetectedPatternType(context, 0);
                }
            }
        }
    };

    private BroadcastReceiver mPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int event = 0;

            if (intent == null)
                return;

            String action = intent.getAction();

            if (action == null || action.length() == 0)
                return;
            else {
                if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED")) {
                    int api = intent.getIntExtra("extra_api", 0);
                    DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_GRANTED : " + api);
                    // The api extra chooses the follow-up action. Note that api 1 passes 2 and api
                    // 2 passes 1 as the second argument, and api 4 passes -1 instead of the backup
                    // setting. Any other value, including the default 0, is ignored.
                    if (api == 6) {
                        activateRankingAfterPermission();
                    } else if (api == 5) {
                        activateBackupAfterPermission(Config.getBackupData());
                    } else if (api == 1) {
                        syncNowAfterPermission(Config.getBackupData(), 2);
                    } else if (api == 2) {
                        syncNowAfterPermission(Config.getBackupData(), 1);
                    } else if (api == 3) {
                        syncNowAfterPermission(Config.getBackupData(), 3);
                    } else if (api == 4) {
                        syncNowAfterPermission(-1, 2);
                    } else if (api == 101) {
                        dumpDBFileAfterPermission();
                    }
                } else if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED")) {
                    int api = intent.getIntExtra("extra_api", 0);
                    // An api value with no mapping (0, 7 to 1000, or 101) leaves event at 0, and
                    // notifyStub is still called with it.
                    if (api == 6 || api == 4)
                        event = 200054;
                    else if (api == 5 || api == 1)
                        event = 200064;
                    else if (api == 2)
                        event = 200065;
                    else if (api == 3)
                        event = 200066;
                    else if (api > 1000)
                        event = 200003;

                    DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_NOT_GRANTED - event : " + event + ", api : " + api);
                    // -3 marks a plain denial. The FIXED action below uses the same event mapping
                    // but reports -4.
                    notifyStub(event, -3);
                } else if (action.equals("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED")) {
                    int api = intent.getIntExtra("extra_api", 0);
                    if (api == 6 || api == 4)
                        event = 200054;
                    else if (api == 5 || api == 1)
                        event = 200064;
                    else if (api == 2)
                        event = 200065;
                    else if (api == 3)
                        event = 200066;
                    else if (api > 1000)
                        event = 200003;

                    DataLogger.debug(TAG + "[mPermissionReceiver] INTENT_PERMISSION_NOT_GRANTED_FIXED - event : " + event + ", api : " + api);
                    // Same event mapping as the NOT_GRANTED branch; only this status differs.
                    notifyStub(event, -4);
                }
            }
        }
    };

    private BroadcastReceiver mLGAccountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While a migration is running, every account broadcast is dropped rather than queued.
            // This check comes before the null intent check, so nothing from that period is
            // handled later.
            if (mIsMigrationProcessing) {
                DataLogger.info(TAG + "[mLGAccountReceiver:: onReceive] but migraion is processing");
                return;
            }

            int i = 0;
            if (intent == null)
                return;

            String action = intent.getAction();

            if (action == null || action.length() == 0)
                return;
            else {

                if (action.equals("com.lge.lgaccount.action.ACCOUNT_ADDED")
                        || action.equals("com.lge.lgaccount.action.ACCOUNT_REMOVED")
                        || action.equals("com.lge.lgaccount.action.TOKEN_UPDATED")
                        || action.equals("com.lge.lgaccount.action.TOS_UPDATED")) {
                    boolean result = intent.getBooleanExtra("com.lge.lgaccount.extra.result", false);
                    DataLogger.info(TAG + "[onReceive]  result = " + result);

                    String[] appIds = intent.getStringArrayExtra("com.lge.lgaccount.extra.app_ids");

                    // A false result or missing app ids ends handling silently, with no
                    // notifyStub.
                    if (result && appIds != null) {

                        // only handle events that concern the phone app's account
                        boolean needToSync = false;
                        for (i = 0; i < appIds.length; i++) {

                            if (Config.SECURITY) DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
                            // Only events that list the phone app id go further. The first match
                            // is enough.
                            if (appIds[i].equals(LGAccountIF.getPhoneAppId())) {
                                needToSync = true;
                                break;
                            }
                        }

                        if (!needToSync)
                            return;

                        //notify to application watcher
                        if (action.equals("com.lge.lgaccount.action.ACCOUNT_ADDED")) {
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is added");
                            // If initialize fails, the exception is only printed, and the added
                            // event below is still sent.
                            try {
                                SyncHandler.getInstance(mContext).initialize();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            notifyStub(200060, 0);
                        } else if (action.equals("com.lge.lgaccount.action.ACCOUNT_REMOVED")) {
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is removed");
                            notifyStub(200061, 0);

                            // delete ranking cache data
                            mDB.deleteRanking();
                            // Ranking state is always cleared on removal. Sync state is cleared
                            // only when the signed-in check below fails.
                            RankingPreferenceUtils.setUserRegistered(context, false);
                            SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                            Preference.putBoolean(mContext, "ranking_service", false);

                            // This branch checks with argument 1, the watch branch checks with 0,
                            // and the EMP branch also uses 1.
                            if (!LGAccountInterface.isLGAccountSignedIn(mContext, 1)) {
                                // delete sync data
                                SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                                Preference.putBoolean(mContext, "sync_service", false);
                                Preference.putBoolean(mContext, "backup_service", false);
                                initializeSyncOption();
                            } else if (Preference.getBoolean(mContext, "backup_service", false)) {
                                SyncOption syncOption = new SyncOption();
                                // Calendar.getTimeInMillis is milliseconds since the epoch in UTC,
                                // whatever the default time zone.
                                long timeStampUTC = Calendar.getInstance().getTimeInMillis();
                                syncOption.setTimestamp(timeStampUTC);
                                syncOption.setInterval(0);
                                syncOption.setSensorID(0);
                                try {
                                    // A MemoryException is only printed, so the option may remain
                                    // unchanged without any sign to the caller.
                                    mDB.setSyncOption(syncOption, 0);
                                } catch (MemoryException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (action.equals("com.lge.lgaccount.action.TOS_UPDATED")) {
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is agreed to terms.");
                        } else if (action.equals("com.lge.lgaccount.action.TOKEN_UPDATED")) {
                            try {
                                SyncHandler.getInstance(mContext).initialize();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is token updated.");
                        }
                    }
                } else if (action.equals("com.lge.emp4health.action.ACCOUNT_ADDED")) {
                    DataLogger.info(TAG + "[onReceive]emp account added");
                    // The EMP flag is set before initialize. setIsSupportThirdPartySSO(1) shares
                    // the try block, so it is skipped if initialize throws, while the flag and the
                    // notify still happen.
                    LGAccountUtils.setHasAccountEMP(mContext, true);
                    try {
                        SyncHandler.getInstance(mContext).initialize();
                        Preference.getInstance(mContext).setIsSupportThirdPartySSO(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyStub(200164, 0);
                } else if (action.equals("com.lge.emp4health.action.ACCOUNT_REMOVED")) {
                    DataLogger.info(TAG + "[onReceive]  EMP Account for LG Health is removed");
                    // Follows the phone account removal path and also resets the third party SSO
                    // setting to -1.
                    notifyStub(200165, 0);

                    mDB.deleteRanking();
                    RankingPreferenceUtils.setUserRegistered(context, false);
                    SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                    Preference.putBoolean(mContext, "ranking_service", false);
                    // Uses the receiver's context, where the other calls in this branch use
                    // mContext.
                    Preference.getInstance(context).setIsSupportThirdPartySSO(-1);

                    if (!LGAccountInterface.isLGAccountSignedIn(mContext, 1)) {
                        // delete sync data
                        SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                        Preference.putBoolean(mContext, "sync_service", false);
                        Preference.putBoolean(mContext, "backup_service", false);
                        initializeSyncOption();
                    } else if (Preference.getBoolean(mContext, "backup_service", false)) {
                        SyncOption syncOption = new SyncOption();
                        long timeStampUTC = Calendar.getInstance().getTimeInMillis();
                        syncOption.setTimestamp(timeStampUTC);
                        syncOption.setInterval(0);
                        syncOption.setSensorID(0);
                        try {
                            mDB.setSyncOption(syncOption, 0);
                        } catch (MemoryException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (action.equals("com.lge.emp4health.action.AGREE_UPDATED_TERMS")) {
                    DataLogger.info(TAG + "[onReceive]  EMPAccount for LG Health agrees to updated terms.");
                } else if (action.equals("com.lge.emp4health.action.TOKEN_UPDATED")) {
                    // update token
                    try {
                        SyncHandler.getInstance(mContext).initialize();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DataLogger.info(TAG + "[onReceive]  EMPAccount for LG Health updates token.");
                }
                //for LG Health Watch Account
                else if (action.equals("com.lge.wlgaccount.action.ACCOUNT_ADDED")
                        || action.equals("com.lge.wlgaccount.action.ACCOUNT_REMOVED")
                        || action.equals("com.lge.wlgaccount.action.TOKEN_UPDATED")
                        || action.equals("com.lge.wlgaccount.action.TOS_UPDATED")) {
                    boolean result = intent.getBooleanExtra("com.lge.wlgaccount.extra.result", false);
                    DataLogger.info(TAG + "[onReceive]  result = " + result);

                    String[] appIds = intent.getStringArrayExtra("com.lge.wlgaccount.extra.app_ids");
                    if (result && appIds != null) {

                        // only handle events that concern the watch app's account
                        boolean needToSync = false;

                        for (i = 0; i < appIds.length; i++) {

                            if (Config.SECURITY)
                                DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
                            // Watch events go further only if they list the watch app id.
                            if (appIds[i].equals(WLGAccountIF.getWatchAppId())) {
                                needToSync = true;
                                break;
                            }
                        }

                        if (!needToSync) {
                            return;
                        }

                        //notify to application watcher
                        if (action.equals("com.lge.wlgaccount.action.ACCOUNT_ADDED")) {
                            DataLogger.debug(TAG + "[onReceive] - LG Account for LG Health Watch is added");
                            notifyStub(200062, 0);

                            // The watch account addition starts sync only when the flag is set.
                            // Otherwise only the notify above happens.
                            if (mIsLGAccountRequestBySyncMenu) {
                                if (!Preference.getBoolean(mContext, "sync_service", false)) {
                                    DataLogger.debug(TAG + "[onReceive] - Account Added - enableServer Service");
                                    SyncOption syncOption = new SyncOption();
                                    long timeStampUTC = Calendar.getInstance().getTimeInMillis();
                                    syncOption.setTimestamp(timeStampUTC);
                                    // The watch option uses interval 30 and sensor 11401, where
                                    // the phone path writes 0 and 0.
                                    syncOption.setInterval(30);
                                    syncOption.setSensorID(11401);
                                    try {
                                        mDB.setSyncOption(syncOption, 0);
                                    } catch (MemoryException e) {
                                        e.printStackTrace();
                                    }
                                    // The sync option is stored before enableServerService runs,
                                    // so it is already in place when that call starts.
                                    enableServerService();
                                } else {
                                    DataLogger.debug(TAG + "[onReceive] - Account Added - start Watch Sync On");
                                    WatchSyncOn();
                                }
                                // Cleared whichever branch ran, so later watch account additions
                                // do not start sync again.
                                mIsLGAccountRequestBySyncMenu = false;
                            }
                        } else if (action.equals("com.lge.wlgaccount.action.ACCOUNT_REMOVED")) {
                            DataLogger.debug(TAG + "[onReceive] - LG Account for LG Health Watch is removed.");
                            notifyStub(200063, 0);

                            // Watch removal clears only the registered flag. Ranking data, its
                            // periodic sync and the ranking_service preference stay.
                            RankingPreferenceUtils.setUserRegistered(context, false);
                            if (!LGAccountInterface.isLGAccountSignedIn(mContext, 0)) {
                                // delete sync data
                                SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                                Preference.putBoolean(mContext, "sync_service", false);
                                Preference.putBoolean(mContext, "backup_service", false);
                                initializeSyncOption();
                            } else if (Preference.getBoolean(mContext, "backup_service", false)) {
                                SyncOption syncOption = new SyncOption();
                                long timeStampUTC = Calendar.getInstance().getTimeInMillis();
                                syncOption.setTimestamp(timeStampUTC);
                                syncOption.setInterval(0);
                                // Unlike the phone path, the rewritten option keeps sensor 11401.
                                syncOption.setSensorID(11401);
                                try {
                                    mDB.setSyncOption(syncOption, 0);
                                } catch (MemoryException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (action.equals("com.lge.wlgaccount.action.TOS_UPDATED")) {
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is agreed to terms.");
                        } else if (action.equals("com.lge.wlgaccount.action.TOKEN_UPDATED")) {
                            // Unlike the phone and EMP token updates, SyncHandler is not
                            // reinitialized here.
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is token updated.");
                        }
                    }
                }
                else if(action.equals("com.lge.agentaccount.action.ACCOUNT_REMOVED")) {
                    // delete ranking cache data
                    mDB.deleteRanking();
                    // Agent account removal clears ranking and sync state with no result or app id
                    // check, no signed-in check and no notifyStub.
                    SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                    Preference.putBoolean(mContext, "ranking_service", false);
                    // delete sync data
                    SyncUtils.removePeriodicSync(mContext, true, 0, 0);
                    Preference.putBoolean(mContext, "sync_service", false);
                    Preference.putBoolean(mContext, "backup_service", false);
                    initializeSyncOption();
                }
            }
        }
    };

}
