package com.lge.bioitplatform.sdservice.service;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteCallbackList;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;

import java.util.ArrayList;

/**
 * Android service holding per-type client callback lists, the platform state, and the sync
 * adapter. All callback lists start null.
 */
public class SDService extends Service {
    /**
     * Log prefix: the class's simple name followed by "::", giving "SDService::".
     */
    private static final String TAG = SDService.class.getSimpleName() + "::";
    private Context mContext = null;

    /**
     * Each field below has the same name as its interface type. Where a name could mean either,
     * Java resolves it to the field, so the type must be written by its qualified name.
     */
    private RemoteCallbackList<HealthSensorManagerCallback>
            HealthSensorManagerCallback = null;

    private RemoteCallbackList<HealthSensorManagerSyncOptionCallback>
            HealthSensorManagerSyncOptionCallback = null;

    private RemoteCallbackList<HealthServerManagerCallback>
            HealthServerManagerCallback = null;

    private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback>
            HealthSensorManagerActivityAlarmCallback = null;

    private RemoteCallbackList<HealthSensorManagerActivityCallback>
            HealthSensorManagerActivityCallback = null;

    private RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback>
            HealthSensorManagerBloodGlucoseCallback = null;

    private RemoteCallbackList<HealthSensorManagerBloodPressureCallback>
            HealthSensorManagerBloodPressureCallback = null;

    private RemoteCallbackList<HealthSensorManagerBodyCompositionCallback>
            HealthSensorManagerBodyCompositionCallback = null;

    private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback>
            HealthSensorManagerDisplayUnitCallback = null;

    private RemoteCallbackList<HealthSensorManagerEventCallback>
            HealthSensorManagerEventCallback = null;

    private RemoteCallbackList<HealthSensorManagerHeartRateCallback>
            HealthSensorManagerHeartRateCallback = null;

    private RemoteCallbackList<HealthSensorManagerHRVCallback>
            HealthSensorManagerHRVCallback = null;

    private RemoteCallbackList<HealthSensorManagerMotionCallback>
            HealthSensorManagerMotionCallback = null;

    private RemoteCallbackList<HealthSensorManagerMotionCounterCallback>
            HealthSensorManagerMotionCounterCallback = null;

    private RemoteCallbackList<HealthSensorManagerPulseOximeterCallback>
            HealthSensorManagerPulseOximeterCallback = null;

    private RemoteCallbackList<HealthSensorManagerSleepCallback>
            HealthSensorManagerSleepCallback = null;

    private RemoteCallbackList<HealthSensorManagerTemperatureCallback>
            HealthSensorManagerTemperatureCallback = null;

    private RemoteCallbackList<HealthSensorManagerPPGCallback>
            HealthSensorManagerPPGCallback = null;

    private RemoteCallbackList<HealthSensorManagerECGCallback>
            HealthSensorManagerECGCallback = null;

    private RemoteCallbackList<HealthSensorManagerGSRCallback>
            HealthSensorManagerGSRCallback = null;

    private RemoteCallbackList<HealthSensorManagerStressCallback>
            HealthSensorManagerStressCallback = null;

    private RemoteCallbackList<HealthSensorManagerUserInfoCallback>
            HealthSensorManagerUserInfoCallback = null;

    private AndroidSensorManager mAndroidSensorManager;

    private Handler mHandler = null;

    private int mCommand;

    private Database mDB = null;

    private Notification.Builder mNotificationBuilder = null;

    private GoogleFitManager mGoogleFitManager = null;
    private WearableMessageManager mWatchManager = null;

    private enum PlatformState{ENABLING, ENABLED, DISABLING, DISABLED}
    /**
     * Entries follow PlatformState in declaration order, so entry i names the constant whose
     * ordinal is i. Reordering or adding to one without the other breaks that pairing.
     */
    private static final String[] STR_PLATFORM_STATE = {
            "ENABLING",
            "ENABLED",
            "DISABLING",
            "DISABLED"
    };
    /**
     * Static, so the state is shared by every SDService instance in the process and outlives one
     * instance being destroyed. It starts DISABLED.
     */
    private static PlatformState mPlatformState = PlatformState.DISABLED;
    private String mEmail;
    private ArrayList<String> mPackageManager;
    private String mPackageName;

    private boolean mIsEnableAPI = false;
    private boolean mIsDisableAPI = false;

    private boolean mIsReset = false;

    private boolean mReqTurnOnBluetooth = false;

    private boolean mIsWatchManagerCall = false;

    private boolean mIsLGAccountRequestBySyncMenu = false;
    private boolean mIsActivateServerBySyncMenu = false;

    private boolean mIsContactObserverRegistered = false;

    private boolean mIsRestoreFlagSet = false;
    private boolean mIsRestoreProcessing = false;

    private boolean mIsMigrationProcessing = false;

    /**
     * Dedicated monitor object for the static sSyncAdapter. Being static itself, it is the same
     * lock for every service instance in the process.
     */
    private static final Object sSyncAdapterLock = new Object();
    /**
     * One adapter per process, null until assigned.
     */
    private static SyncAdapter sSyncAdapter = null;

}
