/*
 * Runs the framework's sync callback for health data. onPerformSync reads a data code and an
 * option from the extras, then checks permissions, the account, cancellation and the SIM number.
 * It then backs up, restores or deletes each data type in SYNC_TYPE order, or, for code -1,
 * reconciles the contact buddy list and the ranking table. A SyncInterface obtained from
 * SyncHandler makes the server calls, while the Transfer classes push local rows from Database.
 * Most outcomes are reported through SyncResult.sendToService with an action string. mSync and
 * mSyncOption are set at the start of each run and read by the helpers, and the volatile stop flag
 * set by onSyncCanceled is polled after each data type.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.text.TextUtils;
import android.util.Log;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.EMPAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.SDServiceRestoreAlarm;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.Contact;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.contact.ContactsComparator;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.RankingList;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AccountNotSignedInException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.AgreementException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.ConnectionException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.SignatureKeyExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.TokenExpiredException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.exception.UserDataNotFoundException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.ActivityAlarmTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.ActivityTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.BloodPressureTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.BodyTemperatureTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.BodyTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.GlucoseTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.HeartRateTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.MotionCounterTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SleepTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.StressTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncInterface;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.TrackTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.UserGoalTransfer;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.WorkoutTransfer;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * AbstractThreadedSyncAdapter runs onPerformSync on its own worker thread, while onSyncCanceled
 * arrives on another thread, so the stop flag is shared across threads. Each instance registers
 * testReceiver once, from its constructor.
 */
public class SyncAdapter extends AbstractThreadedSyncAdapter {

    private static final String TAG = SyncAdapter.class.getSimpleName() + "::";

    private Context mContext;
    private Database mDB;
    /**
     * Written by onSyncCanceled and read after each data type. The isSyncStopped(Context, int)
     * method clears it once it has reported the interruption, so one cancel stops exactly one run.
     */
    private volatile boolean isSyncStopped = false;

    /**
     * Data code taken from the extras on every run. 0 means nothing was requested, -1 selects the
     * buddy and ranking sync, and any other value selects backup, restore or delete. Helpers copy
     * it into every result broadcast.
     */
    private int mSync;
    /**
     * Option taken from the extras: 1 restores, 2 backs up and 3 deletes. Any other value ends a
     * non-ranking run without sending a result. checkRestoreAlarm also reads it to decide whether
     * a failed run was a restore.
     */
    private int mSyncOption;

    /**
     * Maximum number of contacts that addBuddyList passes to one createContacts call.
     */
    private static final int BUCKET_SIZE = 1000;

    // data type bit flags, in the order they are synchronized
    private static int[] SYNC_TYPE = { 512,
            1024, 64,
            32, 256,
            128, 4096,
            16, 4,
            8, 32768,
            1, 2 };

    /**
     * Keeps registerReceiver from registering testReceiver twice on the same instance.
     */
    private boolean mIsRegisteredReceiver = false;
    /**
     * These three start from Config defaults, and testReceiver can overwrite them while the
     * process runs. checkSIMCheckMode reads their current values on every sync.
     */
    private boolean mIsSimCheckMode = Config.SIM_TEST_MODE;
    private boolean mIsFakeSimCheckMode = Config.FAKE_SIM_TEST_MODE;
    private String mFakeSimNumber = Config.FAKE_SIM_CARD_NUMBER;

    /**
     * Both constructors keep the context, take the shared Database instance and register the test
     * receiver before any sync can run.
     */
    public SyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);

        mContext = context;
        mDB = Database.getInstance(mContext);

        registerReceiver();
    }

    public SyncAdapter(Context context, boolean autoInitialize,
                       boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);

        mContext = context;
        mDB = Database.getInstance(mContext);

        registerReceiver();
    }

    /**
     * Listens for the four test actions handled in getPrivateData. From TIRAMISU on, the receiver
     * is registered as not exported, so only broadcasts from this app reach it; older releases use
     * the plain overload.
     */
    private void registerReceiver() {
        if (!mIsRegisteredReceiver) {
            // register the reciever
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE");
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE");
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER");
            intentFilter.addAction("com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE");

            // The service of this package sends these; other apps must not reach the receiver.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mContext.registerReceiver(testReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                mContext.registerReceiver(testReceiver, intentFilter);
            }
            mIsRegisteredReceiver = true;
        }
    }

    /**
     * Passes every matching broadcast to getPrivateData, which runs on the main thread while a
     * sync may be running on the worker thread.
     */
    private final BroadcastReceiver testReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getPrivateData(context, intent);
        }
    };

    /**
     * Updates one test field per action and ignores intents that are null or carry no action. Each
     * boolean extra defaults to false, so an intent without its extra turns that mode off.
     */
    private void getPrivateData(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        final String action = intent.getAction();
        if (action == null || action.length() == 0)
            return;

        if ("com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE".equals(action)) {
            mIsSimCheckMode = intent.getBooleanExtra("extra_sim_test_mode", false);
        }

        else if ("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE".equals(action)) {
            mIsFakeSimCheckMode = intent.getBooleanExtra("extra_fake_sim_test_mode", false);
        }

        else if ("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER".equals(action)) {
            // Without the extra, getStringExtra returns null, and that null is later passed to
            // PhoneNumberUtils.
            mFakeSimNumber = intent.getStringExtra("extra_fake_sim_number");
        }

        else if (action.equals("com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE")) {
            // Config.SECURITY is a static field, so this changes logging for the whole process. It
            // gates every dump of contact and ranking details in this class.
            Config.SECURITY = intent.getBooleanExtra("extra_security_logging_mode", false);
        }
    }

    /**
     * Returns false at the first permission in the array that is not granted. An empty array
     * yields true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        Trace.beginSection("hasPermission");
        try {
            // Only releases above LOLLIPOP_MR1 (API 22) grant permissions at run time. On older
            // ones the install grants them all, so the loop is skipped and the method returns
            // true.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                for (String permission : permissions) {
                    int result = context.checkSelfPermission(permission);
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
            return true;

        } finally {
            // The finally block closes the trace section on both the early false return and the
            // normal return.
            Trace.endSection();
        }
    }

    /**
     * Besides setting the in-memory flag, this persists "is_canceled" so that other components can
     * see the cancel. onPerformSync resets both the flag and the preference at its next start.
     */
    @Override
    public void onSyncCanceled() {
        isSyncStopped = true;
        DataLogger.info(TAG + "[onSyncCanceled] PREFERENCE_IS_CANCELED true");

        Preference.putBoolean(mContext,
                "is_canceled", true);
    }

    /**
     * The steps run in a fixed order: option check, permission check, handler setup, cancel check,
     * SIM check, user creation, then the data work. Each step that returns early has already sent
     * its own result. Exceptions map to result actions in the catch blocks, and "sync_result_done"
     * is sent only when the try block completes.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority,
                              ContentProviderClient provider, android.content.SyncResult syncResult) {

        DataLogger.info(TAG + "[onPerformSync] beginning synchronization");

        // Clearing both the preference and the flag here means a cancel left over from an earlier
        // run cannot stop this one.
        Preference.putBoolean(mContext, "is_canceled", false);

        isSyncStopped = false;

        // Stays 0 until getAccountType succeeds, so results from the early checks and from
        // exceptions thrown before that call report account type 0.
        int lg_account = 0;
        Context context = getContext();             // get context from service

        try {
            // Bundle.getInt returns 0 for a missing key, so a sync started without these extras
            // gets mSync 0 and is ended by checkSyncOptionInit.
            mSync = extras.getInt("sync_data");
            mSyncOption = extras.getInt("sync_option");

            DataLogger.info(TAG + "[onPerformSync] CURRENT SYNC TYPE: " + mSync);
            DataLogger.info(TAG + "[onPerformSync] CURRENT SYNC OPTION: " + mSyncOption);

            // 0. Check Sync Option
            if (checkSyncOptionInit(context)) {
                return;
            }

            // 1. Check Permission
            if (checkPermissionError(context, lg_account)) {
                return;
            }
            DataLogger.info(TAG + "[onPerformSync] Permission check : OK");

            // 2. Create Sync Interface instance
            SyncInterface sync = getSyncHandler(context);

            // The handler is created and prepared before the cancel and SIM checks. Account
            // problems raised here therefore go to the catch blocks below.
            lg_account = sync.getAccountType();
            sync.initialize();
            sync.prepareSync();

            DataLogger.info(TAG + "[onPerformSync] LG Account : " + lg_account);

            // 3. Check the sync is interrupted or not
            if (isSyncStopped(context, lg_account)) {
                return;
            }

            // 4. Check the SIM card phone number
            if (checkSIMCheckMode(context, lg_account)) {
                return;
            }

            // Runs before the data work. A new or updated user sets the buddy-changed flag, so a
            // ranking run in the same pass goes on to sync the buddy list.
            createUserIfNecessary(context, sync);

            // 5. Get Sync Data
            if (mSync == -1) {
                rankinSync(context, sync);
            }
            else {
                DataLogger.info(TAG + "[onPerformSync] ==================== BACKUP / RESTORE / DELETE ============================");
                if (mSyncOption == 2) {
                    // A nonzero return means the run was interrupted and the "interrupted" result
                    // was already sent, so returning skips the "done" broadcast.
                    if (backupSync(context, sync, lg_account) !=0) return;
                } else if (mSyncOption == 1) {
                    if (restoreSync(context, sync, lg_account) !=0) return;
                } else if (mSyncOption == 3) {
                    if (deleteSync(context, sync, lg_account) !=0) return;
                } else {
                    // An option outside 1 to 3 returns silently: no result is broadcast for it.
                    return;
                }
            }

        } catch (ConnectionException e) {
            e.printStackTrace();
            checkRestoreAlarm(context, TAG + "[onPerformSync] Connection Exception : Start Restore Alarm Timer");
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.sdservice.action.sync_result_conn_exception");
            return;
        } catch (SignatureKeyExpiredException e) {
            e.printStackTrace();
            RankingPreferenceUtils.setSignatureKey(context, "");
            Preference.putLong(mContext, "signatureKey_time", 0L);
            checkRestoreAlarm(context, TAG + "[onPerformSync] SignatureKey Exception : Start Restore Alarm Timer");
            return;
        } catch (TokenExpiredException e) {
            Log.d(TAG, "onPerformSync: TokenExpiredException catch! errorMsg = " + e.getMessage());
            e.printStackTrace();
            RankingPreferenceUtils.setSignatureKey(context, "");
            RankingPreferenceUtils.setUserRegistered(context, false);

            int accountType = lg_account;
            SyncResult.sendToService(context, mSync, mSyncOption,
                    accountType, "com.lge.bioitplatform.action.sync_result_token_update");

            if (3 == accountType) {
                Log.d(TAG, "onPerformSync: deleteAccount if account is EMP");
                EMPAccountIF.deleteAccount(context);
            }

            resetFlagsRelatedToUserInfo(context);
            return;
        } catch (AgreementException e) {
            Log.d(TAG, "onPerformSync: AgreementException catch! errorMsg = " + e.getMessage());
            e.printStackTrace();
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.action.sync_result_need_agreement");
            return;
        } catch (AccountNotSignedInException e) {
            e.printStackTrace();
            DataLogger.info("AccountNotSignedInException");
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.action.sync_result_sign_in");
            return;
        }catch (UserDataNotFoundException e) {
            e.printStackTrace();
            RankingPreferenceUtils.setUserRegistered(context, false);
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.action.sync_result_user_not_found", e.getMessage() );
            return;
        } catch (MemoryException e) {
            e.printStackTrace();
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.action.sync_result_memory_exception", e.getMessage());
            checkRestoreAlarm(context, TAG + "[onPerformSync] MemoryException : Start Restore Alarm Timer");
            return;
        } catch (Exception e) {
            e.printStackTrace();
            checkRestoreAlarm(context, TAG + "[onPerformSync] Unknown Exception : Start Restore Alarm Timer");
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.action.sync_result_unknown_error", e.getMessage());
            return;
        }

        // Reached only when no step returned early and nothing was thrown.
        SyncResult.sendToService(
                context,
                mSync,
                mSyncOption,
                lg_account,
                "com.lge.bioitplatform.action.sync_result_done");
        DataLogger.info(TAG + "[onPerformSync] synchronization complete");
    }

    /**
     * Only a restore schedules the retry alarm: mSync must not be -1 and mSyncOption must be 1.
     * For example, mSync 4 with option 1 starts the alarm, while option 2 (backup) or mSync -1
     * only skips the log and the alarm.
     */
    private void checkRestoreAlarm(Context context, String str) {
        if ( (mSync != -1) && ( mSyncOption == 1)) {
            DataLogger.info(str);
            SDServiceRestoreAlarm.startRestoreAlarm(context);
        }
    }

    /**
     * Returns true when the run must stop because the phone number check failed and
     * "invalid_phone_num" was already sent. When the check mode is off, it only stores the phone
     * number and lets the run go on.
     */
    private boolean checkSIMCheckMode(Context context, int lg_account) {
        DataLogger.info(TAG + "[checkSIMCheckMode] mIsSimCheckMode: " + mIsSimCheckMode);
        if(mIsSimCheckMode) {
            // if invalid sim card is inserted, this returns 'false', and sync fails.
            if (!PhoneNumberUtils.checkPhoneNumber(mContext, mIsFakeSimCheckMode, mFakeSimNumber)) {
                SyncResult.sendToService(
                        context,
                        mSync,
                        mSyncOption,
                        lg_account,
                        "com.lge.bioitplatform.action.sync_result_invalid_phone_num");
                return true;
            }
        } else {
            // Even without the check, the current or fake number is recorded, so later steps such
            // as the phone-number-changed test have a stored value.
            PhoneNumberUtils.setPhoneNumber(mContext, mIsFakeSimCheckMode, mFakeSimNumber);
        }

        return false;
    }

    /**
     * Checks every entry in CommonConstant.REQUIRED_PERMISSIONS. If any is missing, it sends
     * "no_permission" and returns true so onPerformSync stops before touching the account or the
     * server.
     */
    private boolean checkPermissionError(Context context, int lg_account) {
        if (!hasPermissions(mContext, CommonConstant.REQUIRED_PERMISSIONS)) {
            DataLogger.error(TAG + "[checkPermissionError] No Permissions!");

            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.action.sync_result_no_permission");
            return true;
        }
        return false;
    }

    /**
     * mSync 0 means no data was requested, which includes extras that lack the key. The run is
     * reported as "done" with account type 0, because the account has not been looked up yet.
     */
    private boolean checkSyncOptionInit(Context context) {
        if (mSync == 0) {
            DataLogger.info(TAG + "[onPerformSync] Unintended Sync");
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    0,
                    "com.lge.bioitplatform.action.sync_result_done");
            return true;
        }
        return false;
    }

    /**
     * Restores only the types whose bit is set in the persisted "to_restore_data" mask, and clears
     * each bit as soon as that type succeeds. Because the mask is persisted, a run that fails or
     * is interrupted resumes later with only the unfinished types. Returns 36 when a cancel stops
     * it, and 0 otherwise.
     */
    private int restoreSync(Context context, SyncInterface sync, int lg_account) throws Exception {
        int result;
        Boolean restoreTypeResult = false;

        // "restore_is_progress" is cleared only after every type has been tried. An interrupted or
        // failed restore leaves it true.
        Preference.putBoolean(context, "restore_is_progress", true);

        // When no restore is pending, the mask defaults to Config.getBackupData(), so every
        // backed-up type is restored.
        int restore_data = Preference.getInt(context, "to_restore_data", Config.getBackupData());
        Preference.putBoolean(context, "restore_now", true);

        DataLogger.info(TAG + "[restoreSync] To Restore Data :" + restore_data);
        DataLogger.info(TAG + "[restoreSync] To Restore Data binary :" + Integer.toBinaryString(restore_data));

        // Restore only the data of type of restore_data
        for (int type : SYNC_TYPE) {
            DataLogger.info(TAG + "[restoreSync] GET DATA TYPE : " + type + " - " + Integer.toBinaryString(type) );
            result = -1 ;

            // A clear bit means the type was never requested or was already restored in an earlier
            // run. Either way it is skipped, even though the log calls it complete.
            if ((restore_data & type) == 0) {
                DataLogger.info(TAG + "[restoreSync] restore complete. : " +  type );
                continue;
            }
            else {
                DataLogger.info(TAG + " [restoreSync] do restore... : " + type);
            }

            // Each getter returns 0 on success. result starts at -1, so a failed type keeps its
            // bit and the loop goes on to the next type instead of aborting.
            switch (type) {

                case 512 :
                    result = sync.getTrack();
                    break;
                case 1024 :
                    result = sync.getGoal();
                    break;
                case 256 :
                    result = sync.getStress();
                    break;
                case 128 :
                    result = sync.getSleep();
                    break;
                case 64:
                    result = sync.getMotionCounter();
                    break;
                case 32 :
                    result = sync.getHeartRate();
                    break;
                case 8 :
                    result = sync.getTemperature();
                    break;
                case 4 :
                    result = sync.getBloodPressure();
                    break;
                case 16 :
                    result = sync.getGlucose();
                    break;
                case 4096 :
                    result = sync.getBodyData();
                    break;
                case 1 :
                    result = sync.getActivity();
                    break;
                case 2 :
                    result = sync.getActivityAlarm();
                    break;
                case 32768 :
                    result = sync.getProfile();
                    break;
            }

            // Persisting right after each success means that a crash or cancel later in the loop
            // does not repeat this type.
            if (result == 0) {
                restore_data = setPreferenceToRestoreData(restore_data, type );
                DataLogger.info(TAG + "[restoreSync] sync success");
            }

            // Check the sync is interrupted or not
            if (isSyncStopped(context, lg_account)) {
                // On cancel, the restore-failure handling runs, the loop stops and 36 is returned.
                // The completion broadcast and the alarm cancel are skipped, so the alarm can
                // retry the remaining types.
                SyncUtils.checkAndCallRestoreFailure(mContext);
                restoreTypeResult = true;
                break;
            }
        }

        if ( restoreTypeResult ) {
            return 36;
        }

        // Sent only after every requested type has been attempted. Types that failed keep their
        // bits in the persisted mask, yet the completion broadcast still goes to the fixed target
        // package and the retry alarm is cancelled.
        Intent intent = new Intent("com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED");
        intent.setPackage("com.lge.lifetracker");
        intent.putExtra("extra_restore_type", "fim_backup");
        Preference.putBoolean(context, "restore_is_progress", false);
        SDServiceRestoreAlarm.cancelRestoreAlarm(context);

        mContext.sendBroadcast(intent);

        return 0;
    }

    /**
     * Clears one type's bit, persists the result and returns it. For example, a mask of 9 (binary
     * 1001) with type 8 gives 9 & ~8 = 1, so only type 1 is still pending.
     */
    private int setPreferenceToRestoreData(int restore_data, int type) {
        int tobeRestoreData = 0;
        tobeRestoreData = restore_data & ~type;

        Preference.putInt(mContext, "to_restore_data", tobeRestoreData );
        DataLogger.info(TAG + "[setPreferenceToRestoreData] GET type : " + type + " FINISH - before bit : " + restore_data + ", after bit : " + tobeRestoreData);
        DataLogger.info(TAG + "[setPreferenceToRestoreData] GET type : " + type + " FINISH - before bit : " + Integer.toBinaryString(restore_data) + ", after bit : " + Integer.toBinaryString(tobeRestoreData));

        return tobeRestoreData;
    }

    /**
     * Runs the upload for every type in SYNC_TYPE order, whatever the requested data code. Each
     * Transfer decides for itself whether there are local rows to send. A cancel is checked after
     * each type and gives return 36.
     */
    private int backupSync(Context context, SyncInterface sync, int lg_account) {
        for (int type : SYNC_TYPE) {
            DataLogger.info(TAG + "[backupSync] POST DATA TYPE : " + type);

            switch (type) {
                case 512:
                    new TrackTransfer(context, mDB, sync)
                            .sendTrackDataIfNecessary();
                    break;
                case 32768:
                    // The profile type uses a direct handler call instead of a Transfer class.
                    sync.updateProfile();
                    break;
                case 4096:
                    new BodyTransfer(context, mDB, sync)
                            .sendBodyDataIfNecessary();
                    break;
                case 1024:
                    new UserGoalTransfer(context, mDB, sync)
                            .sendUserGoalDataIfNecessary();
                    break;
                case 256:
                    new StressTransfer(context, mDB, sync)
                            .sendStressDataIfNecessary();
                    break;
                case 128:
                    new SleepTransfer(context, mDB, sync)
                            .sendSleepDataIfNecessary();
                    break;
                case 64:
                    new MotionCounterTransfer(context, mDB, sync)
                            .sendMotionCounterDataIfNecessary();
                    break;
                case 4:
                    new BloodPressureTransfer(context, mDB, sync)
                            .sendBloodPressureDataIfNecessary();
                    break;
                case 8:
                    new BodyTemperatureTransfer(context, mDB, sync)
                            .sendBodyTemperatureDataIfNecessary();
                    break;
                case 16:
                    new GlucoseTransfer(context, mDB, sync)
                            .sendGlucoseDataIfNecessary();
                    break;
                case 32:
                    new HeartRateTransfer(context, mDB, sync)
                            .sendHeartRateDataIfNecessary();
                    break;
                case 1:
                    new ActivityTransfer(context, mDB, sync)
                            .sendActivityDataIfNecessary();
                    break;
                case 2:
                    new ActivityAlarmTransfer(context, mDB, sync)
                            .sendActivityAlarmDataIfNecessary();
                    break;
            }

            // Check the sync is interrupted or not
            if (isSyncStopped(context, lg_account)) {
                return 36;
            }
        }

        return 0;
    }

    /**
     * Calls the server delete for each type in SYNC_TYPE order and checks for cancel after each
     * one. Type 32768 has no case, so nothing is deleted for it, though the cancel check still
     * runs.
     */
    private int deleteSync(Context context, SyncInterface sync, int lg_account) {
        for (int type : SYNC_TYPE) {
            DataLogger.info(TAG + "[deleteSync] DELETE DATA TYPE : " + type);

            switch (type) {
                case 512 :
                    sync.deleteTrack();
                    break;
                case 1024 :
                    sync.deleteGoal();
                    break;
                case 256 :
                    sync.deleteStress();
                    break;
                case 128 :
                    sync.deleteSleep();
                    break;
                case 64:
                    sync.deleteMotionCounter();
                    break;
                case 32 :
                    sync.deleteHeartRate();
                    break;
                case 8 :
                    sync.deleteTemperature();
                    break;
                case 4 :
                    sync.deleteBloodPressure();
                    break;
                case 16 :
                    sync.deleteGlucose();
                    break;
                case 4096 :
                    sync.deleteBodyData();
                    break;
                case 1 :
                    sync.deleteActivity();
                    break;
                case 2 :
                    sync.deleteActivityAlarm();
                    break;
            }

            if (isSyncStopped(context, lg_account)) {
                return 36;
            }
        }

        return 0;
    }

    /**
     * Syncs the buddy list first, but only when the buddy-changed flag is set. It then uploads
     * workout data and finally replaces the local ranking table with the server's latest ranking.
     */
    private void rankinSync(Context context, SyncInterface sync) {
        DataLogger.info(TAG + "[rankinSync] ==================== RANKING ============================");
        if (SyncMetaDataUtils.getBuddyChanged(context)) {
            DataLogger.info(TAG + "[rankinSync] SyncMetaDataUtils.getBuddyChanged is TRUE.");
            syncBuddyListIfNecessary(context, sync);
        } else {
            DataLogger.info(TAG + "[rankinSync] SyncMetaDataUtils.getBuddyChanged is FALSE.");
        }
        new WorkoutTransfer(context, mDB, sync)
                .sendWorkoutDataIfNecessary();

        DataLogger.info(TAG + "[rankinSync] SENDING RANKING");
        retrieveRankingList(context, sync);
    }

    /**
     * Sends "interrupted" with the current mSync and mSyncOption, then resets the flag, so the
     * first check after a cancel reports it and returns true exactly once.
     */
    private boolean isSyncStopped(Context context, int lg_account) {
        if (isSyncStopped) {
            DataLogger.error(TAG + "[isSyncStopped] =================INTERRUPTED =========================");
            DataLogger.error(TAG + "[isSyncStopped] isSyncStopped: " + isSyncStopped);
            SyncResult.sendToService(
                    context,
                    mSync,
                    mSyncOption,
                    lg_account,
                    "com.lge.bioitplatform.action.sync_result_interrupted");
            isSyncStopped = false;
            return true;
        }
        return false;
    }

    /**
     * Returns the shared handler. Account lookup failures escape as LGAccountException types and
     * are caught by onPerformSync's general Exception branch.
     */
    private SyncHandler getSyncHandler(Context context)
            throws WLGAccountIF.LGAccountException,
            LGAccountIF.LGAccountException {
        return SyncHandler.getInstance(context);
    }



    /**
     * Creates the server user if it is not registered yet, or updates it when the stored phone
     * number changed. It returns early only when the user is registered and the number is
     * unchanged. Whenever it creates or updates, it marks the buddy list for a full sync and flags
     * it as changed.
     */
    private void createUserIfNecessary(Context appContext, SyncInterface sync) {

        int result;
        if (RankingPreferenceUtils.userRegistered(appContext)) {
            if (RankingPreferenceUtils.phoneNumberChanged(appContext)) {
                // Updates a user.
                result = sync.updateUser();
            } else {
                return;
            }
        } else {
            // Create user
            result = sync.createUser();
            RankingPreferenceUtils.setUserRegistered(appContext);
        }

        // Only a result of 1 copies the phone number from the database into preferences. With any
        // other result, phoneNumberChanged may still report a change on the next run.
        if (result == 1) {
            RankingPreferenceUtils.setPhoneNumberPrefFromDB(appContext);
        }


        DataLogger.info(TAG + "[createUserIfNecessary] complete...");
        RankingPreferenceUtils.setUserRegistered(appContext);
        // Forcing a full buddy sync means the server list is rebuilt from scratch for the new or
        // updated user.
        RankingPreferenceUtils.setNeedBuddyFullSync(appContext, true);
        SyncMetaDataUtils.setBuddyChanged(appContext, true);
    }

    /**
     * Builds the device contact list, removes duplicates and compares it with the local buddy
     * table. It then either clears the server buddies, rebuilds them all or applies a diff. Every
     * path that finishes clears the buddy-changed flag, so the next ranking run skips this step
     * unless something sets the flag again.
     */
    private void syncBuddyListIfNecessary(Context appContext, SyncInterface sync) {
            ContactList contactList = ContactUtils.createAllContactList(appContext);
            if (Config.SECURITY) {
                contactList.print();
            }
            DataLogger.info(TAG + "[syncBuddyListIfNecessary] sort and remove duplication...");
            // Duplicates are removed before the size checks and the diff, so repeated numbers are
            // neither uploaded twice nor counted as additions.
            contactList.removeDuplication();

            DataLogger.info(TAG + "[syncBuddyListIfNecessary] size after remove duplication : " + contactList.size());
            if (Config.SECURITY) {
                contactList.print();
            }

            // With no contacts, server buddies are deleted only when the local table has rows. A
            // full sync is then requested for the next time contacts appear.
            if (isEmptyList(contactList)) {
                if (!isBuddyTableEmpty(appContext)) {
                    deleteAllBuddies(appContext, sync);
                    RankingPreferenceUtils.setNeedBuddyFullSync(appContext, true);
                }
                SyncMetaDataUtils.setBuddyChanged(appContext, false);
                return;
            }

            // A full sync deletes every server buddy and uploads the whole list, and it is used
            // when the preference asks for one or the buddy table is empty.
            if (fullSync(appContext)) {
                deleteAllBuddies(appContext, sync);
                addBuddyList(appContext, sync, contactList);
                RankingPreferenceUtils.setNeedBuddyFullSync(appContext, false);
            } else {
                Cursor contactListCursor = createContactCursor(contactList);
                Cursor buddyTableCursor = createBuddyCursor(appContext);


                // If either cursor cannot be created, the flag is cleared without any server
                // change, so this diff is not retried until something marks the buddies changed
                // again.
                if (contactListCursor == null || buddyTableCursor == null) {
                    SyncMetaDataUtils.setBuddyChanged(appContext, false);
                    return;
                }

                try {
                    ContactsComparator comparator = new ContactsComparator();
                    comparator.compare(buddyTableCursor, contactListCursor, new String[]{"phone"});

                    // More than 5 deletions switches to a full rebuild instead of an incremental
                    // update. For example, 6 deleted numbers delete and re-add everything, while 5
                    // are deleted one by one.
                    if (comparator.deletedList().size() > 5) {
                        deleteAllBuddies(appContext, sync);
                        addBuddyList(appContext, sync, contactList);

                        RankingPreferenceUtils.setNeedBuddyFullSync(appContext, false);
                    } else {
                        deleteBuddyList(appContext, sync, comparator.deletedList());
                        // Only remoteUpdatedList causes a server call; see updateBuddyList.
                        updateBuddyList(appContext, sync, comparator.remoteUpdatedList(), comparator.localUpdatedList());
                        addBuddyList(appContext, sync, comparator.addedList());
                    }
                } finally {
                    if (buddyTableCursor != null) buddyTableCursor.close();
                    if (contactListCursor != null) contactListCursor.close();
                }
            }
            SyncMetaDataUtils.setBuddyChanged(appContext, false);
    }

    /**
     * Sorts contacts by phone number before making the cursor. The buddy cursor is ordered by the
     * same "phone" column, so ContactsComparator receives both sides in the same order.
     */
    private Cursor createContactCursor(ContactList contactList) {
        contactList.sort(
                new Comparator<Contact>() {
                    @Override
                    public int compare(Contact lhs, Contact rhs) {
                        return lhs.getPhoneNumber().compareTo(rhs.getPhoneNumber());
                    }
                }
        );
        return contactList.toCursors();
    }

    /**
     * Reads every buddy row except the one whose syncKey equals the fixed profile key, ordered by
     * phone. The order must match createContactCursor for the comparison.
     */
    private Cursor createBuddyCursor(Context appContext) {
        final String[] PROJECTION = null;
        final String WHERE = "syncKey!=?";
        final String[] ARGS = new String[]{"my_profile_magic_synckey"};
        final String SORT_ORDER = "phone";

        Cursor buddyTableCursor = appContext.getContentResolver().query(
                BioDataContract.Buddy.CONTENT_URI,
                PROJECTION,
                WHERE,
                ARGS,
                SORT_ORDER
        );
        return buddyTableCursor;
    }

    /**
     * Also true when the table cannot be queried, because isBuddyTableEmpty treats a null cursor
     * as empty.
     */
    private boolean fullSync(Context appContext) {
        return RankingPreferenceUtils.getNeedBuddyFullSync(appContext) || isBuddyTableEmpty(appContext);
    }

    /**
     * A null cursor counts as empty. The cursor is closed in all cases, including when getCount
     * throws.
     */
    private boolean isBuddyTableEmpty(Context appContext) {
        Cursor c = null;
        try {
            c = appContext.getContentResolver().query(
                    BioDataContract.Buddy.CONTENT_URI,
                    null,
                    null,
                    null,
                    null
            );
            if (c == null) return true;

            c.moveToFirst();
            boolean result = c.getCount() == 0;
            return result;
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Uploads the list in chunks of BUCKET_SIZE. The full-sync preference is set before the
     * uploads and cleared only after all of them, so an exception partway through leaves it set
     * and the next run rebuilds the whole list.
     */
    private void addBuddyList(Context appContext, SyncInterface sync, ContactList addList) {

        if (isEmptyList(addList)) return;

            dumpContactList("Added", addList);
            RankingPreferenceUtils.setNeedBuddyFullSync(appContext, true);


            int round = 0;
            // The bound is recomputed each pass. For 2500 contacts, 2500 / 1000 + 1 = 3 rounds,
            // with start offsets 0, 1000 and 2000.
            while (addList.size() > 0 && round < (addList.size() / BUCKET_SIZE) + 1) {
                // The start uses round before the increment and the end uses it after, so each
                // pass asks for [round*1000, (round+1)*1000).
                ContactList list = addList.sublist(round * BUCKET_SIZE, (++round) * BUCKET_SIZE);
                sync.createContacts(list);
            }

            RankingPreferenceUtils.setNeedBuddyFullSync(appContext, false);
    }

    /**
     * Prints a list only when security logging is on, because the entries hold contact details.
     */
    private void dumpContactList(String listName, ContactList contactList) {

        if (contactList == null) {
            return;
        }

        if (Config.SECURITY) {
            DataLogger.info(TAG + "[dumpContactList] [" + listName + " lists]--------------------------------------");
            DataLogger.info(TAG + "[dumpContactList] " + contactList.toString());
            DataLogger.info(TAG + "[dumpContactList] ------------------------------------------------------");
        }
    }

    /**
     * Only remoteUpdated is sent to the server; localUpdated is only logged. The full-sync
     * preference brackets the call, so a failure forces a rebuild next run.
     */
    private void updateBuddyList(Context appContext, SyncInterface sync, ContactList remoteUpdated, ContactList localUpdated ) {

        if (isEmptyList(remoteUpdated) && isEmptyList(localUpdated)) return;

        dumpContactList("remotes updated", remoteUpdated);
        dumpContactList("local updated", localUpdated);

        if (!isEmptyList(remoteUpdated)) {
            RankingPreferenceUtils.setNeedBuddyFullSync(appContext, true);
            sync.updateContacts(remoteUpdated);
            RankingPreferenceUtils.setNeedBuddyFullSync(appContext, false);
        }

    }

    /**
     * Same bracketing as the other buddy calls: if deleteContacts throws, the preference stays set
     * and the next run does a full rebuild.
     */
    private void deleteBuddyList(Context appContext, SyncInterface sync, ContactList deleteList) {

        if (isEmptyList(deleteList)) return;

        dumpContactList("Deleted", deleteList);

        RankingPreferenceUtils.setNeedBuddyFullSync(appContext, true);

        sync.deleteContacts(deleteList);

        RankingPreferenceUtils.setNeedBuddyFullSync(appContext, false);
    }

    /**
     * The delete-everything step passes null instead of a list.
     */
    private void deleteAllBuddies(Context appContext, SyncInterface sync) {
        sync.deleteContacts(null);
    }

    /**
     * Treats null and zero size the same, so callers can pass comparator results without checking
     * for null first.
     */
    private boolean isEmptyList(ContactList list) {
        return list == null || list.size() == 0;
    }

    /**
     * Makes the local ranking table mirror the server's latest ranking. An empty or missing result
     * deletes every local row; otherwise rows are matched by phone. The rows are read back from
     * Database afterwards only for logging.
     */
    private void retrieveRankingList(Context appContext, SyncInterface sync) {

        RankingList rankingList = sync.getLatestRanking();

        if (rankingList == null || rankingList.size() < 1) {
            if (Config.SECURITY) {
                DataLogger.info(TAG + "[retrieveRankingList] list is null or size is 1");
            }

            appContext.getContentResolver().delete(
                    BioDataContract.Ranking.CONTENT_URI,
                    null,
                    null
            );

            return;
        }

        if (Config.SECURITY) {
            DataLogger.info(TAG + "[retrieveRankingList] list size = " + rankingList.size());
        }

        // The count is the number of server entries, so it is greater than 0 for any non-empty
        // list.
        int resultCnt = insertOrUpdateRanking(appContext, rankingList);

        if (resultCnt > 0) {
            if (Config.SECURITY) {
                DataLogger.info(TAG + "[retrieveRankingList] insert success : " + resultCnt);
            }

            // Read back only for the security logging below. A null result ends the method
            // quietly.
            RankingData[] rankingData = mDB.getRanking();

            if (rankingData == null) {
                return;
            }

            if (Config.SECURITY) {
                for (int i = 0; i < rankingData.length; i++) {
                    DataLogger.info(TAG + "[retrieveRankingList] syncKey: " + rankingData[i].getSyncKey());
                    DataLogger.info(TAG + "[retrieveRankingList] isMyRank: " + rankingData[i].getIsmyrank());
                    DataLogger.info(TAG + "[retrieveRankingList] firstName: " + rankingData[i].getFirstName());
                    DataLogger.info(TAG + "[retrieveRankingList] lastName: " + rankingData[i].getLastName());
                    DataLogger.info(TAG + "[retrieveRankingList] displayName: " + rankingData[i].getDisplayName());
                    DataLogger.info(TAG + "[retrieveRankingList] Phone: " + rankingData[i].getPhone());
                    DataLogger.info(TAG + "[retrieveRankingList] Email: " + rankingData[i].getEmail());

                    DataLogger.info(TAG + "[retrieveRankingList] step: " + rankingData[i].getStep());
                    DataLogger.info(TAG + "[retrieveRankingList] calories: " + rankingData[i].getCalories());
                    DataLogger.info(TAG + "[retrieveRankingList] distance: " + rankingData[i].getDistance());
                    DataLogger.info(TAG + "[retrieveRankingList] comment: " + rankingData[i].getComment());
                }
            }
        }
    }

    /**
     * Matches local rows to server entries by phone. Local rows with a matching server entry are
     * updated, local rows without one are deleted, and server entries whose phone was not seen
     * locally are inserted. For example, local {A, B} and server {B, C} update B, delete A, insert
     * C and return 2.
     */
    private int insertOrUpdateRanking(Context appContext, RankingList serverRankingList) {

        ContentValues[] valuesArr = serverRankingList.toValuesArray();
        List<String> phoneNumList = new ArrayList<String>();
        Cursor c = appContext.getContentResolver().query(
                BioDataContract.Ranking.CONTENT_URI,
                new String[]{"phone"},
                null,
                null,
                null
        );

        if (c != null) {

            try {
                // Rows with an empty phone are skipped, so they are neither updated nor deleted.
                while (c.moveToNext()) {

                    String phoneNumber = c.getString(0);

                    if (TextUtils.isEmpty(phoneNumber))
                        continue;

                    boolean isExistPhoneNumber = false;

                    for (ContentValues values : valuesArr) {
                        String serverPhoneNumber = values.getAsString("phone");

                        // Only the first server entry with this phone updates the row. Each
                        // matched number is recorded so that the insert pass skips it.
                        if (phoneNumber.equals(serverPhoneNumber)) {
                            phoneNumList.add(phoneNumber);
                            isExistPhoneNumber = true;

                            appContext.getContentResolver().update(
                                    BioDataContract.Ranking.CONTENT_URI,
                                    values,
                                    "phone==?",
                                    new String[]{values.getAsString("phone")}
                            );
                            Log.d(TAG, "update number to ranking DB: ");
                            break;
                        }
                    }
                    // A local number the server no longer returns is removed, so the table holds
                    // only current ranking entries and rows with an empty phone.
                    if (!isExistPhoneNumber) {
                        Log.d(TAG, "delete number from ranking DB: ");
                        appContext.getContentResolver().delete(
                                BioDataContract.Ranking.CONTENT_URI,
                                "phone==?",
                                new String[]{phoneNumber}
                        );
                    }
                }
            } finally {
                c.close();
            }
        }

        // Inserts each server entry whose phone was not matched locally. This also covers the case
        // where the query cursor was null, in which case every entry is inserted.
        for (ContentValues values : valuesArr) {
            if (!phoneNumList.contains(values.getAsString("phone"))) {
                appContext.getContentResolver().insert(
                        BioDataContract.Ranking.CONTENT_URI,
                        values
                );
                Log.d(TAG, "insert number to ranking DB: ");
            }
        }

        // One notification after all writes, with syncToNetwork false, so observers refresh
        // without starting a new sync.
        appContext.getContentResolver().notifyChange(BioDataContract.Ranking.CONTENT_URI, null, false);

        // Returns the number of server entries, not the number of rows changed.
        return valuesArr.length;
    }

    /**
     * Used by the token-expired path so that the next run calls createUser for this account again.
     */
    private void resetFlagsRelatedToUserInfo(Context appContext) {
            RankingPreferenceUtils.setUserRegistered(appContext, false);
    }

}
