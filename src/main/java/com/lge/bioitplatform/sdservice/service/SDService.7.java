package com.lge.bioitplatform.sdservice.service;

import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitAlarm;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncResult;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.NotificationThread;
import com.lge.bioitplatform.sdservice.util.NotificationUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;

public class SDService extends Service {
    private static final Object sSyncAdapterLock = new Object();

    private static SyncAdapter sSyncAdapter = null;
    private static final String TAG = SDService.class.getSimpleName() +  "::";

    private static final String[] STR_PLATFORM_STATE = { "ENABLING", "ENABLED", "DISABLING", "DISABLED" };
    private enum PlatformState {
        ENABLING, ENABLED, DISABLING, DISABLED
    }
    private static PlatformState mPlatformState = PlatformState.DISABLED;
    private Context mContext;
    private ArrayList<String> mPackageManager;
    private String mPackageName;
    private Database mDB;
    private AndroidSensorManager mAndroidSensorManager;
    private WearableMessageManager mWatchManager;

    private Handler mHandler;

    private Notification.Builder mNotificationBuilder;

    private boolean mIsEnableAPI = false;
    private boolean mIsDisableAPI = false;
    private boolean mReqTurnOnBluetooth = false;

    private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback> HealthSensorManagerActivityAlarmCallback;
    private RemoteCallbackList<HealthSensorManagerActivityCallback> HealthSensorManagerActivityCallback;
    private RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback> HealthSensorManagerBloodGlucoseCallback;
    private RemoteCallbackList<HealthSensorManagerBloodPressureCallback> HealthSensorManagerBloodPressureCallback;
    private RemoteCallbackList<HealthSensorManagerBodyCompositionCallback> HealthSensorManagerBodyCompositionCallback;
    private RemoteCallbackList<HealthSensorManagerCallback> HealthSensorManagerCallback;
    private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback> HealthSensorManagerDisplayUnitCallback;
    private RemoteCallbackList<HealthSensorManagerECGCallback> HealthSensorManagerECGCallback;
    private RemoteCallbackList<HealthSensorManagerEventCallback> HealthSensorManagerEventCallback;
    private RemoteCallbackList<HealthSensorManagerGSRCallback> HealthSensorManagerGSRCallback;
    private RemoteCallbackList<HealthSensorManagerHeartRateCallback> HealthSensorManagerHeartRateCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCallback> HealthSensorManagerMotionCallback;
    private RemoteCallbackList<HealthSensorManagerMotionCounterCallback> HealthSensorManagerMotionCounterCallback;
    private RemoteCallbackList<HealthSensorManagerPPGCallback> HealthSensorManagerPPGCallback;
    private RemoteCallbackList<HealthSensorManagerPulseOximeterCallback> HealthSensorManagerPulseOximeterCallback;
    private RemoteCallbackList<HealthSensorManagerSleepCallback> HealthSensorManagerSleepCallback;
    private RemoteCallbackList<HealthSensorManagerStressCallback> HealthSensorManagerStressCallback;
    private RemoteCallbackList<HealthSensorManagerSyncOptionCallback> HealthSensorManagerSyncOptionCallback;
    private RemoteCallbackList<HealthSensorManagerTemperatureCallback> HealthSensorManagerTemperatureCallback;
    private RemoteCallbackList<HealthSensorManagerUserInfoCallback> HealthSensorManagerUserInfoCallback;
    private RemoteCallbackList<HealthServerManagerCallback> HealthServerManagerCallback;

    private SharedPreferences.OnSharedPreferenceChangeListener mPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        }
    };

    @Override
    public void onCreate() {
        DataLogger.debug(TAG + "[onCreate!]");

        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }

        mPackageManager = new ArrayList<>();
        mPackageName = null;
        mContext = this;
        mPlatformState = PlatformState.DISABLED;
        mWatchManager = WearableMessageManager.getInstance(this);
        mWatchManager.registerListener(mWatchManagerListener);
        mWatchManager.registerReceiver();
        mDB = Database.getInstance(this);
        mHandler = new Handler(Looper.getMainLooper());

        mAndroidSensorManager = AndroidSensorManager.getInstance(this);

        // Bluetooth state and discovery events
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        registerReceiver(bluetoothReceiver, filter);

        HealthServerManagerCallback = new RemoteCallbackList<HealthServerManagerCallback>();

        HealthSensorManagerCallback = new RemoteCallbackList<HealthSensorManagerCallback>();
        HealthSensorManagerActivityCallback = new RemoteCallbackList<HealthSensorManagerActivityCallback>();
        HealthSensorManagerActivityAlarmCallback = new RemoteCallbackList<HealthSensorManagerActivityAlarmCallback>();
        HealthSensorManagerSleepCallback = new RemoteCallbackList<HealthSensorManagerSleepCallback>();
        HealthSensorManagerHeartRateCallback = new RemoteCallbackList<HealthSensorManagerHeartRateCallback>();
        HealthSensorManagerStressCallback = new RemoteCallbackList<HealthSensorManagerStressCallback>();
        HealthSensorManagerGSRCallback = new RemoteCallbackList<HealthSensorManagerGSRCallback>();
        HealthSensorManagerTemperatureCallback = new RemoteCallbackList<HealthSensorManagerTemperatureCallback>();
        HealthSensorManagerMotionCallback = new RemoteCallbackList<HealthSensorManagerMotionCallback>();
        HealthSensorManagerMotionCounterCallback = new RemoteCallbackList<HealthSensorManagerMotionCounterCallback>();
        HealthSensorManagerEventCallback = new RemoteCallbackList<HealthSensorManagerEventCallback>();

        HealthSensorManagerPPGCallback = new RemoteCallbackList<HealthSensorManagerPPGCallback>();
        HealthSensorManagerBloodGlucoseCallback = new RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback>();
        HealthSensorManagerBloodPressureCallback = new RemoteCallbackList<HealthSensorManagerBloodPressureCallback>();
        HealthSensorManagerECGCallback = new RemoteCallbackList<HealthSensorManagerECGCallback>();
        HealthSensorManagerBodyCompositionCallback = new RemoteCallbackList<HealthSensorManagerBodyCompositionCallback>();
        HealthSensorManagerPulseOximeterCallback = new RemoteCallbackList<HealthSensorManagerPulseOximeterCallback>();
        HealthSensorManagerUserInfoCallback = new RemoteCallbackList<HealthSensorManagerUserInfoCallback>();
        HealthSensorManagerDisplayUnitCallback = new RemoteCallbackList<HealthSensorManagerDisplayUnitCallback>();
        HealthSensorManagerSyncOptionCallback = new RemoteCallbackList<HealthSensorManagerSyncOptionCallback>();

        mAndroidSensorManager.registerListener(mAndroidSensorManagerListener);

        getSharedPreferences("com.lge.bioitplatform.sdservice_preferences", MODE_PRIVATE).
                registerOnSharedPreferenceChangeListener(mPrefChangeListener);

        SyncResult.registerReceiver(mContext, mSyncResultReceiver);
        SDServiceRestoreAlarm.registerReceiver(mContext, mSDServiceRestoreAlarmReceiver);
        SDServiceStepDetectorAlarm.registerReceiver(mContext, mSDServiceStepDetectorAlarmReceiver);
        GoogleFitAlarm.registerReceiver(mContext, mGoogleFitAlarmReceiver);

        IntentFilter lgAccountFilter = new IntentFilter();
        lgAccountFilter.addAction("com.lge.lgaccount.action.ACCOUNT_ADDED");
        lgAccountFilter.addAction("com.lge.lgaccount.action.ACCOUNT_REMOVED");
        lgAccountFilter.addAction("com.lge.lgaccount.action.TOKEN_UPDATED");
        lgAccountFilter.addAction("com.lge.lgaccount.action.TOS_UPDATED");
        lgAccountFilter.addAction("com.lge.emp4health.action.ACCOUNT_ADDED");
        lgAccountFilter.addAction("com.lge.emp4health.action.ACCOUNT_REMOVED");
        lgAccountFilter.addAction("com.lge.emp4health.action.AGREE_UPDATED_TERMS");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.ACCOUNT_ADDED");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.ACCOUNT_REMOVED");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.TOKEN_UPDATED");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.TOS_UPDATED");
        lgAccountFilter.addAction("com.lge.agentaccount.action.ACCOUNT_REMOVED");

        mContext.registerReceiver(mLGAccountReceiver, lgAccountFilter);

        IntentFilter serverSyncFilter = new IntentFilter();
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON");
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF");
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE");
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE");
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.EMP_TOKEN_EXPIRE");
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.PHONE_AGREEMENT");
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.WATCH_AGREEMENT");
        serverSyncFilter.addAction("com.lge.bioitplatform.sdservice.intent.EMP_PHONE_AGREEMENT");
        mContext.registerReceiver(mServerSyncReceiver, serverSyncFilter);

        // For DB Migration
        IntentFilter migrationFilter = new IntentFilter();
        migrationFilter.addAction("com.lge.bioitplatform.sdservice.intent.FORCE_DISABLE");
        migrationFilter.addAction("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION");

        mContext.registerReceiver(mMigrationReceiver, migrationFilter);

        // Announce that the service is ready
        Intent intentDetectReview = new Intent();
        intentDetectReview.setAction("com.lge.bioitplatform.sdservice.SERVICE_READY");
        mContext.sendBroadcast(intentDetectReview);

        IntentFilter memoryFilter = new IntentFilter();
        memoryFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL");

        mContext.registerReceiver(mMemoryFullReceiver, memoryFilter);

        // For Permission Changed Event
        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED");
        permissionFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED");
        permissionFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED");

        mContext.registerReceiver(mPermissionReceiver, permissionFilter);

        Preference.putBoolean(mContext, "restore_now", false);
        Preference.putBoolean(mContext, "delete_now", false);
        Preference.putBoolean(mContext, "backup_now", false);

        /*
            Google-Fit Related APIs
         */
        IntentFilter googleFitFilter = new IntentFilter();
        googleFitFilter.addAction("com.lge.bioitplatform.action.google_fit_connect");
        googleFitFilter.addAction("com.lge.bioitplatform.action.google_fit_disconnect");
        googleFitFilter.addAction("com.lge.bioitplatform.action.google_fit_backup");
        registerReceiver(mGoogleFitReceiver, googleFitFilter);

        IntentFilter sleepModeFilter = new IntentFilter();
        sleepModeFilter.addAction("com.lge.bioitplatform.sdservice.intent.PHONE_SLEEP_MODE");
        registerReceiver(mSleepModeReceiver, sleepModeFilter);

        // Check CMC Sensor.
        int sensorCount = 0;
        if(Config.isLGEDevice()) {
            for (android.hardware.Sensor sensor : ((SensorManager)getSystemService(SENSOR_SERVICE)).getSensorList(android.hardware.Sensor.TYPE_ALL)) {
                if(sensor.getType() == CommonConstant.CMC_SENSOR_TYPE || sensor.getName().contains("Health Activity Pattern Sensor")) {
                    Preference.putInt(mContext, "cmc_sensor_type_number", sensor.getType());
                    DataLogger.debug(TAG + "[onCreate] Sensor Name:" + sensor.getName() + " , Type:" + sensor.getType());
                    sensorCount = 1;
                    break;
                }
            }
        }

        if(sensorCount == 1) {
            Preference.putBoolean(mContext, "cmd_enabled", true);
        } else {
            Preference.putBoolean(mContext, "cmd_enabled", false);
        }
        DataLogger.debug(TAG + "[onCreate] CMC Sensor Enable : " + Preference.getBoolean(mContext, "cmd_enabled", false));

        // Step Counter Sensor
        if(Preference.getBoolean(mContext, "cmd_enabled", false)) {
            Preference.putBoolean(mContext, "use_step_counter", false);
        } else {
            Preference.putBoolean(mContext, "use_step_counter", true);
        }
        DataLogger.debug(TAG + "[onCreate] PREFERENCE_USE_STEP_COUNTER : " + Preference.getBoolean(mContext, "use_step_counter", false));

        if(Preference.getBoolean(mContext, "cmd_enabled", false)) {
            mAndroidSensorManager.isRegistered(10105);
            mAndroidSensorManager.isRegistered(10106);
        }

        Intent intentStop = new Intent("com.lge.bioitplatform.action.STOP_SERVICE");
        mContext.sendBroadcast(intentStop);

        // For Restore Data
        if (Preference.getBoolean(mContext, "restore_db_completed", false)) {
            Intent intent = new Intent("com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED");
            intent.setPackage("com.lge.lifetracker");
            intent.putExtra("extra_restore_type", "lg_backup");
            mContext.sendBroadcast(intent);

            Preference.putBoolean(mContext, "restore_db_completed", false);
        }

        // DB Reconstruction
        int state = 0;
        try {
            state = Preference.getInt(mContext, "reconstruct_state", 0);
        } catch (ClassCastException e) {
            Preference.putInt(mContext, "reconstruct_state", 2);
            state = Preference.getInt(mContext, "reconstruct_state", 0);
        }

        if (state == 1) {
            Preference.putInt(mContext, "reconstruct_state", 2);
        } else if (state == 2) {
            // Running reconstruction task
            mDB.reconstruct();
        }

        // DB Migration
        state = Preference.getInt(mContext, "migration_state", 0);

        if (state == 1) {
            Preference.putInt(mContext, "migration_state", 2);
        } else if (state == 2) {
            // Running migration task
            mDB.migration();
        }

        DataLogger.debug(TAG + "[onCreate] Send StartLGHealth MSG to W3A");

        Bundle data = new Bundle();
        data.putString("type", "StartLGHealth");
        mWatchManager.send(data, 11403, false);
        DataLogger.debug(TAG + "[onCreate] End");

        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DataLogger.debug(TAG + "[onStartCommand]");

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationBuilder = NotificationUtils.getNotificationBuilder(this);
            startForeground(2014, mNotificationBuilder.build());
            new NotificationThread(this, mNotificationBuilder).start();

            getContentResolver().registerContentObserver(BioDataContract.CONTENT_URI, true ,mBioDataContractObserver);
        }

        boolean preSimTestMode = Preference.getBoolean(mContext, "sim_test_mode", true);
        boolean preFakeSimTestMode = Preference.getBoolean(mContext, "fake_sim_test_mode", false);

        if (preSimTestMode != Config.SIM_TEST_MODE) {
            // SIM TEST MODE IS CHANGED.
            sendSimTestMode(preSimTestMode);
        }

        if (preFakeSimTestMode != Config.FAKE_SIM_TEST_MODE) {
            // FAKE SIM TEST MODE IS CHANGED.
            sendFakeSimTestMode(preFakeSimTestMode);

            if (Config.FAKE_SIM_TEST_MODE) {
                String preFakeSimCardNumber =
                        Preference.getString(mContext, "fake_sim_number", "");
                sendFakeSimCardNumber(preFakeSimCardNumber);
            }
        }

        SyncUtils.checkAndCallRestoreFailure(mContext);

        return Service.START_STICKY;
    }

    @Override
    public void onDestroy() {
        DataLogger.debug(TAG + "[onDestroy]");

        Preference.putBoolean(mContext, "restore_now", false);
        Preference.putBoolean(mContext, "delete_now", false);
        Preference.putBoolean(mContext, "backup_now", false);

        super.onDestroy();

        stop(mPackageName);

        try {
            mWatchManager.unregisterReceiver();
            mWatchManager.unregisterListener();

            SyncResult.unregisterReceiver(mContext, mSyncResultReceiver);
            SDServiceRestoreAlarm.unregisterReceiver(mContext, mSDServiceRestoreAlarmReceiver);
            SDServiceStepDetectorAlarm.unregisterReceiver(mContext, mSDServiceStepDetectorAlarmReceiver);
            GoogleFitAlarm.unregisterReceiver(mContext, mGoogleFitAlarmReceiver);

            mContext.unregisterReceiver(mServerSyncReceiver);
            mContext.unregisterReceiver(mMigrationReceiver);
            mContext.unregisterReceiver(mLGAccountReceiver);
            mContext.unregisterReceiver(bluetoothReceiver);
            mContext.unregisterReceiver(mMemoryFullReceiver);
            mContext.unregisterReceiver(mPermissionReceiver);
            mContext.unregisterReceiver(mGoogleFitReceiver);
            mContext.unregisterReceiver(mSleepModeReceiver);

            getContentResolver().unregisterContentObserver(mBioDataContractObserver);

        } catch(Exception e){
            DataLogger.error(TAG + "[onDestroy] " + e.toString());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        DataLogger.debug(TAG + "[onBind] " + intent.getAction());
        if(intent.getAction() == null){
            return mBinder;
        }

        if(intent.getAction().equals("android.content.SyncAdapter")){
            return sSyncAdapter.getSyncAdapterBinder();
        }

        return mBinder;
    }

    public void onResponseUpdated(int type, int response){
        DataLogger.debug(TAG + "[onResponseUpdated] type: " + type + ", response: " + response);
        if(type >= 200001 && type < 200054){
            switch(type){
                case 200001:
                    if(response == 0){
                        if(mIsEnableAPI){
                            mPackageManager.add(mPackageName);
                            mIsEnableAPI = false;
                        } else {
                            if (mPlatformState == PlatformState.ENABLED) {
                                if (mDB.isRegisteredSensor(10104) ||
                                        mDB.isRegisteredSensor(10103)) {
                                    DataLogger.debug(TAG + "[onResponseUpdated] enabled, google sensor registered");
                                    return;
                                }
                                if (mReqTurnOnBluetooth || mDB.isRegisterBluetoothSensor()) {
                                    mReqTurnOnBluetooth = false;
                                    DataLogger.debug(TAG + "[onResponseUpdated] enabled, internal Bluetooth Turnning On");
                                    return;
                                }
                            }
                        }
                        mPlatformState = PlatformState.ENABLED;
                        DataLogger.debug(TAG + "[onResponseUpdated] platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
                    }
                    break;
                case 200002:
                    if(response == 0){
                        if (mPlatformState == PlatformState.ENABLED && !mIsDisableAPI) {
                            if (mDB.isRegisteredSensor(10104) ||
                                    mDB.isRegisteredSensor(10103)) {
                                return;
                            }
                        }
                        int index = getPackage(mPackageName);
                        if (index >= 0 && mIsDisableAPI) {
                            mPackageManager.remove(index);
                            mIsDisableAPI = false;
                        }
                        if (mPackageManager.size() == 0) {
                            mPlatformState = PlatformState.DISABLED;
                        }
                        DataLogger.debug(TAG + "[onResponseUpdated] platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
                    }
                    break;
                default:
                    break;
            }

            int itemCount = HealthSensorManagerCallback.beginBroadcast();
            for(int i= itemCount -1; i >=0; i--){
                try {
                    HealthSensorManagerCallback.getBroadcastItem(i).callbackResponse(type, response);
                } catch(RemoteException e){
                    e.printStackTrace();
                }
            }
            HealthSensorManagerCallback.finishBroadcast();
        } else {
            DataLogger.debug(TAG + "[onResponseUpdated] HealthServerManager ResponseUpdated type: " + type + " response: " + response);
            int itemCount = HealthServerManagerCallback.beginBroadcast();
            for(int i= itemCount -1; i >=0; i--){
                try {
                    HealthServerManagerCallback.getBroadcastItem(i).callbackResponse(type, response);
                } catch(RemoteException e){
                    e.printStackTrace();
                }
            }
            HealthServerManagerCallback.finishBroadcast();
        }
    }
}
