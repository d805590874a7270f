package com.lge.bioitplatform.sdservice.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.os.RemoteException;

import androidx.browser2.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.EventList;
import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Bound Android service that relays platform responses to remote listeners, tracks the platform
 * state and switches phone and watch sync settings. Listener delivery is posted to mHandler, so
 * every broadcast runs on that handler's thread.
 */
public class SDService extends Service
{
    private static final String TAG = SDService.class.getSimpleName() + "::";
    private static final String NOTIFICATION_CHANNEL_ID = "general";

    /**
     * Indexed by PlatformState.ordinal(), so the order of these labels must match the enum
     * declaration below.
     */
    private static final String[] STR_PLATFORM_STATE = { "ENABLING", "ENABLED", "DISABLING", "DISABLED" };
    /**
     * Static, so the state is shared by every instance of this service in the process and outlives
     * a single instance.
     */
    private static PlatformState mPlatformState = PlatformState.DISABLED;
    private enum PlatformState
    {
        ENABLING, ENABLED, DISABLING, DISABLED;
    }

    /**
     * One list per listener kind. onResponseUpdated picks the list from the response type, so a
     * listener only hears the types routed to its list.
     */
    private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback> HealthSensorManagerActivityAlarmCallback;
    private RemoteCallbackList<HealthSensorManagerActivityCallback> HealthSensorManagerActivityCallback;
    private RemoteCallbackList<HealthSensorManagerCallback> HealthSensorManagerCallback;
    private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback> HealthSensorManagerDisplayUnitCallback;
    private RemoteCallbackList<HealthSensorManagerEventCallback> HealthSensorManagerEventCallback;
    private RemoteCallbackList<HealthSensorManagerSyncOptionCallback> HealthSensorManagerSyncOptionCallback;
    private RemoteCallbackList<HealthSensorManagerUserInfoCallback> HealthSensorManagerUserInfoCallback;

    private Context mContext;
    private Database mDB;
    private Handler mHandler;

    private String mPackageName;
    private ArrayList<String> mPackageManager;

    private boolean mIsEnableAPI = false;

    private WearableMessageManager mWatchManager;
    private AndroidSensorManager mAndroidSensorManager;

    private boolean mIsActivateServerBySyncMenu = false;

    private boolean mIsRestoreFlagSet = false;
    private boolean mIsRestoreProcessing = false;
    private boolean mIsMigrationProcessing = false;

    /**
     * Dispatches a response bundle to the listeners of its type. Every case reads the result code
     * under the RESPONSE key and a payload under a type-specific key. A missing code reads as 0
     * and a missing payload as null, and both are passed on unchanged. Unknown types are dropped
     * without notice. Each beginBroadcast must be paired with finishBroadcast before the next one
     * starts, which the handler thread guarantees by running dispatches one at a time.
     */
    public void onResponseUpdated(final int type, final Bundle response)
    {
        DataLogger.debug(TAG + "[onResponseUpdated] ResponseUpdated type: " + type + " Bundle");

        switch(type)
        {
            case 200003:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Sensor sensor = response.getParcelable("com.lge.bioitplatform.sdservice.DISCOVER");

                // beginBroadcast takes a snapshot, so listeners that register or unregister during
                // the loop do not affect this pass.
                final int count = HealthSensorManagerCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerCallback.getBroadcastItem(i).callbackDiscover(responseCode, sensor);
                    }
                    catch(RemoteException e)
                    {
                        // A RemoteException from one dead client is logged and the loop goes on,
                        // so the remaining clients still get the response.
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
                break;
            }
            case 200006:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Sensor sensor = response.getParcelable("com.lge.bioitplatform.sdservice.REGISTER");

                final int count = HealthSensorManagerCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerCallback.getBroadcastItem(i).callbackRegister(responseCode, sensor);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
                break;
            }
            case 200010:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Connect connect = response.getParcelable("com.lge.bioitplatform.sdservice.CONNECT");

                final int count = HealthSensorManagerCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerCallback.getBroadcastItem(i).callbackConnect(responseCode, connect);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
                break;
            }
            case 200011:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Disconnect disconnect = response.getParcelable("com.lge.bioitplatform.sdservice.DISCONNECT");

                final int count = HealthSensorManagerCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerCallback.getBroadcastItem(i).callbackDisconnect(responseCode, disconnect);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
                break;
            }
            // Both type codes share one handler. The type itself is passed to the listener so it
            // can tell them apart.
            case 200014:
            case 200015:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SensorList sensorList = response.getParcelable("com.lge.bioitplatform.sdservice.SENSOR");

                final int count = HealthSensorManagerCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerCallback.getBroadcastItem(i).callbackCheckSensor(type, responseCode, sensorList);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
                break;
            }
            case 200016:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Battery battery = response.getParcelable("com.lge.bioitplatform.sdservice.BATTERY");

                final int count = HealthSensorManagerCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerCallback.getBroadcastItem(i).callbackBattery(responseCode, battery);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerCallback.finishBroadcast();
                break;
            }

            case 200034:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ActivityList activityList = response.getParcelable("com.lge.bioitplatform.sdservice.MEASURE_AM");

                final int count = HealthSensorManagerActivityCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerActivityCallback.getBroadcastItem(i).callbackActivityList(responseCode, activityList);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerActivityCallback.finishBroadcast();
                break;
            }
            case 200045:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                EventList eventList = response.getParcelable("com.lge.bioitplatform.sdservice.MEASURE_EVENT");

                final int count = HealthSensorManagerEventCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerEventCallback.getBroadcastItem(i).callbackEventList(responseCode, eventList);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerEventCallback.finishBroadcast();
                break;
            }
            case 200047:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                ActivityAlarmList activityAlarmList = response.getParcelable("com.lge.bioitplatform.sdservice.MEASURE_ACTIVITY_ALARM");

                final int count = HealthSensorManagerActivityAlarmCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerActivityAlarmCallback.getBroadcastItem(i).callbackActivityAlarmList(responseCode, activityAlarmList);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerActivityAlarmCallback.finishBroadcast();
                break;
            }

            case 200051:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                DisplayUnit displayUnit = response.getParcelable("com.lge.bioitplatform.sdservice.SYNC_DISPLAY_UNIT");

                final int count = HealthSensorManagerDisplayUnitCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerDisplayUnitCallback.getBroadcastItem(i).callbackDisplayUnit(responseCode, displayUnit);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerDisplayUnitCallback.finishBroadcast();
                break;
            }
            case 200052:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                SyncOption syncOption = response.getParcelable("com.lge.bioitplatform.sdservice.SYNC_OPTION");

                final int count = HealthSensorManagerSyncOptionCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerSyncOptionCallback.getBroadcastItem(i).callbackSyncOption(responseCode, syncOption);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerSyncOptionCallback.finishBroadcast();
                break;
            }
            case 200053:
            {
                int responseCode = response.getInt("com.lge.bioitplatform.sdservice.RESPONSE");
                Person userInfo = response.getParcelable("com.lge.bioitplatform.sdservice.SYNC_USER_INFO");

                final int count = HealthSensorManagerUserInfoCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerUserInfoCallback.getBroadcastItem(i).callbackUserInfo(responseCode, userInfo);
                    }
                    catch(RemoteException e)
                    {
                        e.printStackTrace();
                    }
                }
                HealthSensorManagerUserInfoCallback.finishBroadcast();
                break;
            }
            default:
                break;
        }
    }

    /**
     * Posts the service notification under the fixed id 900, so each call replaces the previous
     * one instead of stacking. On API 26 and above the builder needs a channel id. Older releases
     * take none.
     */
    private void setNotification(Context context, String message, String action)
    {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }

        builder.setSmallIcon(R.drawable.indi_noti_lghealth);
        builder.setContentTitle(context.getString(R.string.service_name));
        builder.setContentText(message);
        // With the same id reused, later updates replace the text without sounding or vibrating
        // again.
        builder.setOnlyAlertOnce(true);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // Request code 0 and FLAG_UPDATE_CURRENT make calls with the same action share one
        // PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT);

        // These fields are set on the built Notification, not through the builder, so they must
        // come after build().
        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(900, notification);
    }

    /**
     * One-shot hook armed by enableServerService. The flag is cleared before anything else, so
     * only the first command 0 with response 0 after arming can turn watch sync on. It does so
     * only if the "sync_service" preference is still true.
     */
    private void notifyWatchSync(Context context, int command, int response) {
        DataLogger.debug("SDService - notifyWatchSync");
        if (mIsActivateServerBySyncMenu && command == 0 && response == 0) {
            mIsActivateServerBySyncMenu = false;
            DataLogger.debug("SDService - enableServerService : mIsActivateServerBySyncMenu");
            if (Preference.getBoolean(context, "sync_service", false)) {
                WatchSyncOn();
            }
        }
    }

    /**
     * Defers delivery to mHandler's thread and returns at once. mHandler must be set before any
     * call.
     */
    private void notifyStub(final int type, final int response)
    {
        DataLogger.debug(TAG + "[notifyStub] type: " + type + " response: " + response);

        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                onResponseUpdated(type, response);
            }
        });
    }

    /**
     * The runnable holds the same Bundle object, so changes made to it after posting are seen when
     * it runs.
     */
    private void notifyStub(final int type, final Bundle response)
    {
        DataLogger.debug(TAG + "[notifyStub] type: " + type + " Bundle");

        mHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                onResponseUpdated(type, response);
            }
        });
    }

    /**
     * Returns the package name's index in the package manager.
     * -1 if the package is not in the list.
     * @param packageName
     * @return index
     */
    private int getPackage(String packageName)
    {
        // Null or empty names never match and skip the scan.
        if(null == packageName || 0 == packageName.length()) return -1;

        for(int i = 0; i < mPackageManager.size(); i++)
        {
            String pkgName = mPackageManager.get(i);
            // Case-insensitive, so names differing only in case map to the same entry.
            if(pkgName.equalsIgnoreCase(packageName))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Stops this service.
     */
    private void stopSDService()
    {
        this.stopSelf();
    }

    /**
     * Resets the sync interval of every stored sync option to 0.
     */
    private void initializeSyncOption()
    {
        SyncOption[] syncOption = mDB.getAllSyncOption();
        // Nothing is stored, so there is nothing to reset.
        if (syncOption == null) return;

        for (int index = 0; index < syncOption.length; index++)
        {
            int sensorId = syncOption[index].getSensorID();
            SyncOption option = new SyncOption();
            // Each entry gets its own current time, so timestamps within one pass may differ
            // slightly.
            option.setTimestamp(Calendar.getInstance().getTimeInMillis());
            option.setInterval(0);
            option.setSensorID(sensorId);

            try
            {
                mDB.setSyncOption(option, 0);
            }
            catch (MemoryException e)
            {
                // A failed write for one sensor is logged and the rest are still reset.
                e.printStackTrace();
            }
        }
    }

    /**
     * Missing SIM or network is only logged here and does not stop the account from being created.
     * The flag set below lets the next successful notifyWatchSync turn watch sync on.
     */
    private void enableServerService()
    {
        DataLogger.debug(TAG + "[enableServerService]");

        if(!SyncUtils.isSimInserted(mContext))
        {
            DataLogger.error(TAG + "[enableServerService:: CreateSyncAccount] SIM NOT INSERTED");
        }

        if(!SyncUtils.isNetworkAvailable(mContext))
        {
            DataLogger.error(TAG + "[enableServerService:: startSync] NETWORK NOT AVAILABLE");
        }

        mIsActivateServerBySyncMenu = true;
        DataLogger.debug(TAG + "[enableServerService] flag " + mIsActivateServerBySyncMenu);
        SyncUtils.createSyncAccount(mContext);
        Preference.putBoolean(mContext, "sync_service", true);
    }

    /**
     * Stores the watch sync option with interval 30 for sensor 11401, then restarts the periodic
     * backup sync under the current backup data setting.
     */
    private void WatchSyncOn() {
        Calendar.getInstance();
        SyncOption syncOption = new SyncOption();
        syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
        syncOption.setInterval(30);
        syncOption.setSensorID(11401);
        DataLogger.info(TAG + "[WatchSyncOn] SYNC ON Timestamp = " + syncOption.getTimestamp());
        try {
            mDB.setSyncOption(syncOption, 0);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
        // Stays 0 unless backup was already on, in which case the stored interval is kept.
        int cur_interval = 0;
        if (Preference.getBoolean(mContext, "backup_service", false)) {
            DataLogger.info(TAG + "[WatchSyncOn] Already Backup Status");
            cur_interval = Preference.getInt(mContext, "sync_interval", 0);
            int sync_data = Preference.getInt(mContext, "sync_data", Config.getBackupData());
            // The old periodic sync is removed with the data setting it was scheduled under before
            // the new setting is written.
            SyncUtils.removePeriodicSync(mContext, false, sync_data, 2);
        }
        DataLogger.info(TAG + "[WatchSyncOn] start Backup Service");
        Preference.putInt(mContext, "sync_data", Config.getBackupData());
        Preference.putInt(mContext, "sync_interval", cur_interval);
        Preference.putBoolean(mContext, "backup_service", true);
        SyncUtils.resetPeriodicSyncFrequency(mContext, Config.getBackupData());
        DataLogger.info(TAG + "[WatchSyncOn] mIsRestoreFlagSet:" + mIsRestoreFlagSet + " mIsRestoreProcessing:" + mIsRestoreProcessing);
        // mIsRestoreProcessing is set before the refresh is triggered, so a restore starts at most
        // once while the flag stays set. Nothing in this class clears it.
        if (mIsRestoreFlagSet && !mIsRestoreProcessing) {
            mIsRestoreProcessing = true;
            DataLogger.info(TAG + "[WatchSyncOn] #################### START RESTORE NOW #########################");
            SyncUtils.triggerRefresh(mContext, Config.getBackupData(), 1);
        }
    }

    /**
     * Writes interval 0 for sensor 11401. The periodic sync is kept if the first stored option
     * still has a positive interval. Otherwise it is removed and "backup_service" is turned off.
     */
    private void WatchSyncOff() {
        DataLogger.info(TAG + "[WatchSyncOff] SYNC OFF Timestamp = " + Calendar.getInstance().getTimeInMillis());
        SyncOption syncOption = new SyncOption();
        syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
        syncOption.setInterval(0);
        syncOption.setSensorID(11401);
        try {
            mDB.setSyncOption(syncOption, 0);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
        SyncOption[] option = mDB.getSyncOption(0);

        if(option != null && option.length > 0 && option[0].getInterval() > 0)
        {
            DataLogger.info(TAG + "[WatchSyncOff] Phone Sync should be run");
        }
        else
        {
            DataLogger.info(TAG + "[WatchSyncOff] No Phone Sync. disable Watch Sync Service. ");
            int sync_data = Preference.getInt(mContext, "sync_data", Config.getBackupData());
            SyncUtils.removePeriodicSync(mContext, false, sync_data, 2);
            Preference.putBoolean(mContext, "backup_service", false);
        }
    }

    /**
     * Checks run in a fixed order: SIM, account, network, then server service only if
     * isCheckServerSync is true. Only the first failure is reported, as an error code posted for
     * command. The post is asynchronous, so it reaches listeners after this method has already
     * returned false.
     */
    private boolean isReadyToSync(boolean isCheckServerSync, int command)
    {
        if(!SyncUtils.isSimInserted(mContext))
        {
            notifyStub(command, 25);
            DataLogger.info(TAG + "[isReadyToSync] SIM NOT INSERTED");
            return false;
        }
        if(!LGAccountInterface.isLGAccountSignedIn(mContext, LGAccountInterface.getLGAccountType(mContext)))
        {
            DataLogger.info(TAG + "[isReadyToSync] ACCOUNT NOT FOUND");
            notifyStub(command, 26);
            return false;
        }
        if(!SyncUtils.isNetworkAvailable(mContext))
        {
            DataLogger.info(TAG + "[isReadyToSync] NETWORK NOT AVAILABLE");
            notifyStub(command, 18);
            return false;
        }
        if(isCheckServerSync && !SyncUtils.isServiceAvailable(mContext))
        {
            DataLogger.info(TAG + "[isReadyToSync] SERVICE NOT AVAILABLE");
            notifyStub(command, 27);
            return false;
        }

        return true;
    }

    /**
     * Enables the platform for the given package.
     * @param packageName package name of the calling application
     * @return -1 if a registered Bluetooth sensor is still to be handled, 1 otherwise.
     */
    private int start(String packageName)
    {
        if(null == packageName || 0 == packageName.length())
        {
            notifyStub(200001, 6);
            return 1;
        }

        if(mIsMigrationProcessing)
        {
            DataLogger.debug(TAG + "[start] enable-> migration is processing");
            notifyStub(200001, 20);
            return 1;
        }
        DataLogger.debug(TAG + "[start] enable-> packageName: " + packageName);

        // Mark that the enable API was called
        mIsEnableAPI = true;

        //Save the package name
        mPackageName = packageName;

        // The list grows here only when it already holds at least one entry and lacks this name.
        if(0 < mPackageManager.size() && 0 > getPackage(packageName))
        {
            mPackageManager.add(packageName);
        }

        switch(mPlatformState)
        {
            // A transition is already under way, so nothing is started or reported and 1 is
            // returned.
            case ENABLING:
            case DISABLING:
                break;

            case ENABLED:
                // Already enabled: registered Android sensors are started again and success is
                // reported.
                DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);

                for(SensorData sensor : mDB.getRegisteredAndroidSensorList())
                {
                    mAndroidSensorManager.start(sensor.id, false);
                }
                notifyStub(200001, 0);
                break;

            default:
                // On an unsupported OS, code 2 is reported and the state stays DISABLED.
                if(Config.isUnsupportedOS())
                {
                    notifyStub(200001, 2);
                    return 1;
                }
                // The state is left at ENABLING here. This method never moves it to ENABLED.
                mPlatformState = PlatformState.ENABLING;
                DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);

                for(SensorData sensor : mDB.getRegisteredAndroidSensorList())
                {
                    mAndroidSensorManager.start(sensor.id, false);
                }

                // Returns -1 without reporting success when Bluetooth is on and a Bluetooth sensor
                // is registered. The platform is left in ENABLING.
                if(Config.turnOnBT() && mDB.isRegisterBluetoothSensor()) {
                    return -1;
                }
                notifyStub(200001, 0);
        }

        return 1;
    }

    /**
     * Registers the listener before the receiver. stopByForce undoes them in reverse order and
     * relies on mWatchManager set here.
     */
    public void startByForce() {
        mWatchManager = WearableMessageManager.getInstance(this);
        mWatchManager.registerListener(mWatchManagerListener);
        mWatchManager.registerReceiver();
    }

    public void stopByForce() {
        mWatchManager.unregisterReceiver();
        mWatchManager.unregisterListener();
        // Phone sync is stopped only if it was turned on.
        if (Preference.getBoolean(mContext, "sync_service", false)) stopFIMSync();
        for(int i=0; i<mPackageManager.size(); i++) {
            stop(mPackageManager.get(i));
        }
    }

    /**
     * Skips the server availability check. On failure the error code has already been posted and
     * -1 is returned. Unlike enableServerService, it clears mIsActivateServerBySyncMenu, so
     * notifyWatchSync will not turn watch sync on afterwards.
     */
    public int startFIMSync()
    {
        if(!isReadyToSync(false, 200069)) return -1;

        mIsActivateServerBySyncMenu = false;
        SyncUtils.createSyncAccount(mContext);
        Preference.putBoolean(mContext, "sync_service", true);

        return 1;
    }

}
