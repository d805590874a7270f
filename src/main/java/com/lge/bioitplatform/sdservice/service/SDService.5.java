package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;

import androidx.browser2.R;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.lgaccount.EMPAccountIF;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.Preference;

/**
 * Background service that turns sync results, wearable callbacks, sensor callbacks and contact
 * changes into notifyStub events and preference updates.
 */
public class SDService extends Service {

    private static final String TAG = SDService.class.getSimpleName() + "::";

    private Context mContext;
    private Database mDB;

    // LG Wearable Device Library 관련
    private WearableMessageManager mWatchManager;

    /**
     * Checked and cleared when a successful restore result arrives, so the watch gets the restore
     * completion at most once per set.
     */
    private boolean mIsWatchManagerCall = false;

    private boolean mIsActivateServerBySyncMenu = false;

    private boolean mIsRestoreProcessing = false;
    private boolean mIsMigrationProcessing = false;

    /**
     * Holds the most recent non-empty sync result action. It starts as the "done" action so that
     * reads before any broadcast see a finished state.
     */
    private String mSyncResult = "com.lge.bioitplatform.action.sync_result_done";

    private BroadcastReceiver mSyncResultReceiver = new BroadcastReceiver() {
      
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }

            String action = intent.getAction();

            if(action != null && action.length() != 0) {
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] action = " + action);
                // Recorded before the unknown-request check below, so even a broadcast that is
                // then ignored replaces the stored result.
                mSyncResult = action;
                // These defaults mark an extra as absent: data 65535 and option 2 both stand for
                // "not sent".
                int syncData = intent.getIntExtra("sync_data", 65535);
                int syncOption = intent.getIntExtra("sync_option", 2);
                int syncAccount = intent.getIntExtra("sync_account", 0);

                // Both extras missing means the broadcast says nothing about which sync it belongs
                // to, so it is dropped. An explicit data 65535 with option 2 is dropped the same
                // way.
                if (syncData == 65535 && syncOption == 2) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] unknown request");
                    return;
                }

                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION!!==================");
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncOption : " + syncOption);
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncAccount : " + syncAccount);

                // Restore (1) and delete (3) are one-shot, so their periodic sync is removed for
                // every result action, success or failure, before the action is handled.
                if (syncOption == 1) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION GET RECEIVED!!==================");
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
                    SyncUtils.removePeriodicSync(mContext, false, syncData, 1);
                } else if (syncOption == 3) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION DELETE RECEIVED!!==================");
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
                    SyncUtils.removePeriodicSync(mContext, false, syncData, 3);
                }

                // Every failure branch below follows one pattern: clear the "in progress" flag for
                // the option, then notify with the event type and a branch-specific result code.
                if("com.lge.bioitplatform.action.sync_result_auth_fail".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] OAUTH FAIL");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    // getSyncEventType maps the data/option pair to an event id. The second
                    // argument is the result, and 0 is used only on success.
                    notifyStub(getSyncEventType(syncData, syncOption), 32);
                } else if("com.lge.bioitplatform.action.sync_result_token_update".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED TOKEN UPDATE");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 21);
                    // Phone (1) and watch (2) accounts also get the token-expired intent. The EMP
                    // account (3) only gets the notification.
                    if (syncAccount == 1) {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Phone ACCOUNT");
                        setNotification(context, context.getString(R.string.bio_server_error_token), "com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE");
                        sendIntentTokenExpired(mContext);
                    } else if (syncAccount == 3) {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] EMP ACCOUNT");
                        setNotification(context, context.getString(R.string.bio_server_error_token), "com.lge.bioitplatform.sdservice.intent.EMP_TOKEN_EXPIRE");
                    } else if (syncAccount == 2) {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Watch ACCOUNT");
                        setNotification(context, context.getString(R.string.bio_server_error_token), "com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE");
                        sendIntentTokenExpired(mContext);
                    } else {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN ACCOUNT");
                    }
                } else if("com.lge.bioitplatform.action.sync_result_need_agreement".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED Agreement to the latest terms");
                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 30);
                    if (syncAccount == 1) {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Phone ACCOUNT");
                        setNotification(context, context.getString(R.string.bio_server_error_agreement), "com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT");
                    } else if (syncAccount == 3) {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] EMP ACCOUNT");
                        setNotification(context, context.getString(R.string.bio_server_error_agreement), "com.lge.bioitplatform.sdservice.intent.EMP_PHONE_AGREEMENT");
                    } else if (syncAccount == 2) {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] Watch ACCOUNT");
                        setNotification(context, context.getString(R.string.bio_server_error_agreement), "com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT");
                    } else {
                        DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN ACCOUNT");
                    }
                } else if("com.lge.bioitplatform.sdservice.action.sync_result_conn_exception".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] CONNECTION FAIL");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 31);
                } else if("com.lge.bioitplatform.action.sync_result_unknown_error".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] UNKNOWN FAIL");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 24);
                } else if("com.lge.bioitplatform.action.sync_result_memory_exception".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] MEMORY EXCEPTION");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 34);
                } else if("com.lge.bioitplatform.action.sync_result_sign_in".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NEED SING IN");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 22);
                } else if("com.lge.bioitplatform.action.sync_result_emp_need_sign_in".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] EMP NEED SING IN");
                    setNotification(context, context.getString(R.string.bio_server_error_token), "com.lge.bioitplatform.sdservice.intent.EMP_TOKEN_EXPIRE");

                    EMPAccountIF.deleteAccount(context);
                } else if("com.lge.bioitplatform.action.sync_result_interrupted".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] INTERRUPED");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    // Interruption is reported with a fixed event id and result 0, whatever
                    // data/option the broadcast carried.
                    notifyStub(200067, 0);
                } else if("com.lge.bioitplatform.action.sync_result_no_permission".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] NO Permission");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), -3);
                } else if("com.lge.bioitplatform.action.sync_result_invalid_phone_num".equals(action)) {
                    DataLogger.debug(TAG + "[SyncReceiver] INVALID PHONE NUMBER");
                    // An invalid phone number stops the periodic ranking sync (-1, option 2) and
                    // turns the ranking service off before the usual flag reset.
                    SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                    Preference.putBoolean(mContext, "ranking_service", false);
                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 33);
                } else if("com.lge.bioitplatform.action.sync_result_user_not_found".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] USER NOT FOUND");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 35);
                } else {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] OTHER ACTION: " + action);
                    long currentTime = System.currentTimeMillis();
                    if (syncOption == 1) {
                        Preference.putLong(mContext, "last_restore_time", currentTime);
                        // The watch is told about restore completion only if the restore came
                        // through the watch manager. The flag is cleared first so a repeated
                        // broadcast cannot report twice.
                        if (mIsWatchManagerCall && mWatchManager != null) {
                            mIsWatchManagerCall = false;
                            mWatchManager.restore(11401);
                            mIsRestoreProcessing = false;
                        }
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putLong(mContext, "last_delete_time", currentTime);
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData == -1) {
                        Preference.putLong(mContext, "last_ranking_time", currentTime);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putLong(mContext, "last_backup_time", currentTime);
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

                    // Option 0 with data 0 is not one of the absent-extra defaults, so it gets
                    // past the early return. It reaches the watch only when the server was
                    // activated from the sync menu.
                    if (mIsActivateServerBySyncMenu && syncOption == 0 && syncData == 0) {
                        notifyWatchSync(context, syncOption, syncData);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 0);
                }

                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] set PREFERENCE_IS_CANCELED to false");
                // Reached for every handled action, failures included, so a cancel flag set during
                // the sync never outlives its result. Only the unknown-request return skips this.
                Preference.putBoolean(context, "is_canceled", false);
            }
        }
    };

    // LGWearableDeviceManager Listener
    public WearableMessageManager.WearableDeviceListener mWatchManagerListener = new WearableMessageManager.WearableDeviceListener() {
        @Override
        public void onCallbackStartSync(int errorCode) {
            DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackStartSync]");
            // Start and stop results from the watch are forwarded with fixed event ids and the
            // watch's own error code.
            notifyStub(200017, errorCode);
        }

        @Override
        public void onCallbackStopSync(int errorCode) {
            DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackStopSync]");
            notifyStub(200018, errorCode);
        }

        @Override
        public void onCallbackReceived(int type, Bundle data) {
            DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackReceived]");
            notifyStub(type, data);
        }

        @Override
        public void onCallbackRegistered(int type, int sensor) {
            DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackRegistered]");
            Sensor sensorIF = new Sensor();
            sensorIF.setHandle(-1);
            sensorIF.setID(sensor);
            sensorIF.setName("");
            sensorIF.setAddress("");
            sensorIF.setDescription("");
            sensorIF.setRetrievalFlag(false);

            // The sensor is looked up by id with an empty address, and that record is marked as
            // registered.
            SensorData sensorInfo = mDB.getSensorInfo(sensor, "");
            mDB.setRegisterSensor(sensorInfo);
        }
    };

    // AndroidSensorManagerListener
    public AndroidSensorManager.AndroidSensorManagerListener mAndroidSensorManagerListener = new AndroidSensorManager.AndroidSensorManagerListener() {
        @Override
        public void onCallbackReceived(int type, Bundle data) {
            DataLogger.debug(TAG + "[mAndroidSensorManagerListener:: onCallbackReceived]");
            notifyStub(type, data);
        }
    };
   
    /*
     * ContactUpdateObserver
     */
    private ContentObserver contactUpdateObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Contact changes during migration are ignored, so migration writes do not mark the
            // buddy list as changed.
            if(mIsMigrationProcessing) {
                DataLogger.info(TAG + "[contactUpdateObserver:: onReceive] but migration is processing");
                return;
            }
            DataLogger.info(TAG + " contact update observer is called");
            // Only sets a flag. The buddy data is sent by a later sync, not here.
            SyncMetaDataUtils.setBuddyChanged(mContext, true);
        }
    };

    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The migration check comes before the null-intent check, so every broadcast is
            // ignored while migration runs. Otherwise the receiver only logs the action.
            if(mIsMigrationProcessing) {
                DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] but migration is processing");
                return;
            }
            if(intent == null) {
                return;
            }
            String action = intent.getAction();

            if(action != null && action.length() != 0) {
                DataLogger.info(TAG + "[bluetoothReceiver:: onReceive] action: " + intent.getAction());
            }
        }
    };

}
