/*
 * Runs as a long-lived Android service that lets client apps enable a health-sensor platform,
 * register phone and watch sensors, and drive backup, restore, delete, ranking and Google Fit sync
 * through the mBinder stub. Most requests and every broadcast it handles are answered
 * asynchronously: notifyStub posts a typed event onto mHandler's main looper, and
 * onResponseUpdated hands it to the RemoteCallbackList chosen by that type. Operation state lives
 * in Preference keys, in SyncOption rows in Database, and in fields such as mPlatformState,
 * mPackageManager and mIsMigrationProcessing, which start, stop and most receivers check first.
 * Permission-gated calls start RequestPermissionsActivity and resume in mPermissionReceiver
 * through the matching AfterPermission method. onCreate must run before any of this, since it
 * creates the callback lists, handler, database and receiver registrations.
 */
package com.lge.bioitplatform.sdservice.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.ContactsContract;
import com.lge.lifetracker.R;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.EventList;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.RankingList;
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
import com.lge.bioitplatform.sdservice.debug.DBDumper;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.lgaccount.EMPAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountIF;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.lgaccount.WLGAccountIF;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitAlarm;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncAdapter;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncResult;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncInterface;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.TempActivityHelper;
import com.lge.bioitplatform.sdservice.util.NotificationThread;
import com.lge.bioitplatform.sdservice.util.NotificationUtils;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.RankingPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.SysUtil;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Android service holding per-type client callback lists, the platform state, and the sync
 * adapter. All callback lists start null.
 *
 * Service that reacts to sensor data changes, memory-full and permission broadcasts, and account
 * changes for the phone, EMP, watch and agent accounts, keeping ranking and sync preferences and
 * stored sync options in line with them.
 *
 * Background service that reacts to account, watch-sync, migration and alarm broadcasts; all
 * receivers except the migration and step-detector ones ignore broadcasts while a DB migration is
 * running.
 *
 * Background service that turns sync results, wearable callbacks, sensor callbacks and contact
 * changes into notifyStub events and preference updates.
 *
 * Bound Android service that relays platform responses to remote listeners, tracks the platform
 * state and switches phone and watch sync settings. Listener delivery is posted to mHandler, so
 * every broadcast runs on that handler's thread.
 */
public class SDService extends Service {
    /**
     * Prefix for every log line this class writes; each message adds its own bracketed method tag
     * after it, giving lines such as "SDService::[onCreate!]".
     */
    private static final String TAG = SDService.class.getSimpleName() + "::";
    /**
     * Points at the service itself once onCreate has run and is null before that; receivers,
     * observers and the binder all pass it to Preference, SyncUtils and the account helpers.
     */
    private Context mContext = null;

    /**
     * Receives the general sensor-manager responses: onResponseUpdated sends it every int event
     * typed 200001 to 200053 and the bundle events 200003, 200006, 200010, 200011, 200014, 200015
     * and 200016. The field shares its name with its callback type, and Java resolves the bare
     * name in method calls to the field, so HealthSensorManagerCallback.register(cb) acts on this
     * list.
     */
    private RemoteCallbackList<HealthSensorManagerCallback>
            HealthSensorManagerCallback = null;

    /**
     * Receives only bundle event 200052, whose payload is a SyncOption parcel under the
     * SYNC_OPTION key.
     */
    private RemoteCallbackList<HealthSensorManagerSyncOptionCallback>
            HealthSensorManagerSyncOptionCallback = null;

    /**
     * Receives every int event whose type falls outside 200001 to 200053, which covers the sync,
     * ranking, phone-number, Google Fit and account events such as 200054, 200064 and 200060; it
     * receives no bundle events.
     */
    private RemoteCallbackList<HealthServerManagerCallback>
            HealthServerManagerCallback = null;

    /**
     * Created in onCreate like the other lists; receives bundle event 200047 with an
     * ActivityAlarmList payload.
     */
    private RemoteCallbackList<HealthSensorManagerActivityAlarmCallback> HealthSensorManagerActivityAlarmCallback;

    /**
     * Receives bundle event 200034, carrying an ActivityList under the MEASURE_AM key.
     */
    private RemoteCallbackList<HealthSensorManagerActivityCallback>
            HealthSensorManagerActivityCallback = null;

    private RemoteCallbackList<HealthSensorManagerBloodGlucoseCallback>
            HealthSensorManagerBloodGlucoseCallback = null;

    private RemoteCallbackList<HealthSensorManagerBloodPressureCallback>
            HealthSensorManagerBloodPressureCallback = null;

    private RemoteCallbackList<HealthSensorManagerBodyCompositionCallback>
            HealthSensorManagerBodyCompositionCallback = null;

    /**
     * Receives bundle event 200051 with the DisplayUnit parcel under SYNC_DISPLAY_UNIT.
     */
    private RemoteCallbackList<HealthSensorManagerDisplayUnitCallback>
            HealthSensorManagerDisplayUnitCallback = null;

    /**
     * Receives bundle event 200045 with an EventList under MEASURE_EVENT.
     */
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

    /**
     * Receives bundle event 200053 with a Person parcel under SYNC_USER_INFO.
     */
    private RemoteCallbackList<HealthSensorManagerUserInfoCallback>
            HealthSensorManagerUserInfoCallback = null;

    /**
     * Singleton fetched in onCreate that starts, stops, discovers and flushes phone sensors by
     * platform sensor ID; onCreate registers mAndroidSensorManagerListener on it, so its data
     * bundles reach clients through notifyStub.
     */
    private AndroidSensorManager mAndroidSensorManager;

    /**
     * Bound to the main looper in onCreate. Both notifyStub overloads post here, so every client
     * callback runs on the main thread in posting order even when the request arrived on a binder
     * thread; checkPairedDev and checkUnpairedDev also schedule their delayed checks on it.
     */
    private Handler mHandler = null;

    /**
     * Mode saved by dumpDBFile for dumpDBFileAfterPermission, which may run later from
     * mPermissionReceiver with no arguments; 1 exports the database, any other value runs the
     * cleanup.
     */
    private int mCommand;

    /**
     * Database singleton set in onCreate. checkPairedDev, checkUnpairedDev and the two sensor-list
     * checks test it for null and report code -1 instead of using it.
     */
    private Database mDB = null;

    /**
     * Built only on API 26 and later in onStartCommand, where it backs the foreground
     * notification; the content observer reuses it to refresh that notification. Below API 26 it
     * stays null and the observer is not registered.
     */
    private Notification.Builder mNotificationBuilder = null;

    /**
     * Reassigned from GoogleFitManager.getInstance on each Google Fit binder call, so it holds
     * whatever instance the last such call fetched.
     */
    private GoogleFitManager mGoogleFitManager = null;

    // LG Wearable Device Library 관련
    private WearableMessageManager mWatchManager;
    /**
     * Platform lifecycle across all client packages: start moves DISABLED to ENABLING, a
     * successful 200001 response moves it to ENABLED, stop moves ENABLED to DISABLING, and a
     * successful 200002 moves it to DISABLED once mPackageManager is empty. In ENABLING or
     * DISABLING, start sends no response and stop returns -1.
     */
    private enum PlatformState
    {
        ENABLING, ENABLED, DISABLING, DISABLED;
    }
    /**
     * Log names indexed by PlatformState.ordinal(), so the entries must stay in the enum's
     * declaration order; a new state without a string at the same position makes those log lines
     * throw ArrayIndexOutOfBoundsException or print the wrong name.
     */
    private static final String[] STR_PLATFORM_STATE = {
            "ENABLING",
            "ENABLED",
            "DISABLING",
            "DISABLED"
    };
    /**
     * Static, so every instance in the process shares it, but onCreate resets it to DISABLED, so a
     * recreated service does not inherit an ENABLED state.
     */
    private static PlatformState mPlatformState = PlatformState.DISABLED;
    /**
     * Address saved by dumpDBFile and passed to DBDumper.execute when the dump runs.
     */
    private String mEmail;
    /**
     * Names of client packages that enabled the platform, not Android's PackageManager. getPackage
     * matches entries ignoring case, and the list's size decides whether stop only drops one
     * caller or takes the whole platform down.
     */
    private ArrayList<String> mPackageManager;

    /**
     * Package from the most recent start or stop call; onResponseUpdated adds or removes this name
     * when the matching response arrives, and onDestroy passes it to stop.
     */
    private String mPackageName;

    /**
     * Set by start and cleared by onResponseUpdated on the next successful 200001, so only a
     * response following an enable call adds mPackageName to the list; an unsolicited 200001 goes
     * through the already-enabled checks instead.
     */
    private boolean mIsEnableAPI = false;
    /**
     * Set by stop; a successful 200002 removes mPackageName only while this is true, then clears
     * it.
     */
    private boolean mIsDisableAPI = false;

    private boolean mIsReset = false;

    /**
     * Set by turnOnBTandPostExecute; an unsolicited successful 200001 arriving while ENABLED
     * clears it and returns before broadcasting.
     */
    private boolean mReqTurnOnBluetooth = false;

    /**
     * Set when the watch asks to turn sync on; the next successful restore result clears it and
     * calls mWatchManager.restore.
     */
    private boolean mIsWatchManagerCall = false;
    /**
     * Cleared by launchLogIn. While true, an added watch account turns server sync or watch sync
     * on and then clears it; while false that event only notifies clients.
     */
    private boolean mIsLGAccountRequestBySyncMenu = false;

    /**
     * Set by enableServerService and cleared by startFIMSync and notifyWatchSync. While set, a
     * successful sync result with option 0 and data 0 turns watch sync on through notifyWatchSync,
     * once.
     */
    private boolean mIsActivateServerBySyncMenu = false;

    /**
     * Keeps contactUpdateObserver registered at most once: the ranking paths set it when they
     * register, and stop unregisters the observer and clears it when the platform goes down.
     */
    private boolean mIsContactObserverRegistered = false;

    /**
     * Copied from restoreFlag in the last watch sync-on request (1 sets it); WatchSyncOn starts a
     * restore only while it is true and no restore is already running.
     */
    private boolean mIsRestoreFlagSet = false;

    /**
     * True from the moment WatchSyncOn triggers a restore until the restore result for a
     * watch-initiated request arrives, so repeated sync-on requests do not start a second restore.
     */
    private boolean mIsRestoreProcessing = false;

    /**
     * Set by FORCE_DISABLE and cleared by FINISH_DB_MIGRATION. While true, start refuses with code
     * 20, stop also sends 200029, and the account, server-sync, alarm, Google Fit alarm, Bluetooth
     * and contact handlers return at once.
     */
    private boolean mIsMigrationProcessing = false;

    /**
     * Lock for the once-per-process creation of sSyncAdapter in onCreate; both are static so the
     * adapter outlives any one service instance.
     */
    private static final Object sSyncAdapterLock = new Object();
    /**
     * Created with autoInitialize true and returned by onBind when the binding intent's action is
     * android.content.SyncAdapter; null until the first onCreate.
     */
    private static SyncAdapter sSyncAdapter = null;

	/**
	 * Started by setPhoneSleepMode(false) on devices where cmd_enabled is set; every second it
	 * flushes the CMC activity-recognition and step-detector sensors, skipping any that are not
	 * usable, until the phone_sleep_mode preference reads true again.
	 */
	public class FlushThread extends Thread {
		@Override
		public void run() {
			DataLogger.info(TAG + "[FlushThread] start");
			// The preference is re-read every round; the default true means a missing key ends the
			// loop at once.
			while (!Preference.getBoolean(mContext, "phone_sleep_mode", true)) {
				if (mAndroidSensorManager.isUsable(Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION)) {
					mAndroidSensorManager.flush(Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION);
				}
				if (mAndroidSensorManager.isUsable(Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR)) {
					mAndroidSensorManager.flush(Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR);
				}
				// An interrupt is only logged and the loop goes on, so the preference is the only
				// thing that ends this thread.
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DataLogger.info(TAG + "[FlushThread] end");
		}
	}

	/**
	 * AIDL stub handed to clients by onBind. Its methods run on binder threads; most send their
	 * outcome through notifyStub and return 1, so the client reads the real result from its
	 * callback, while the getters answer synchronously from Preference, Config or the database.
	 */
	public final SDServiceInterface.Stub mBinder = new SDServiceInterface.Stub() {

		@Override
		public void registerHealthSensorManagerCallback(HealthSensorManagerCallback cb) throws RemoteException {
			// A null callback is skipped; once registered, the client receives every general
			// response until it unregisters or its process dies, when RemoteCallbackList drops it.
			if(cb != null) {
				HealthSensorManagerCallback.register(cb);
			}
		}

		@Override
		public void registerHealthSensorManagerBloodGlucoseCallback(HealthSensorManagerBloodGlucoseCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerBloodPressureCallback(HealthSensorManagerBloodPressureCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerBodyCompositionCallback(HealthSensorManagerBodyCompositionCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerECGCallback(HealthSensorManagerECGCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerGSRCallback(HealthSensorManagerGSRCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerHRVCallback(HealthSensorManagerHRVCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerHeartRateCallback(HealthSensorManagerHeartRateCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerMotionCallback(HealthSensorManagerMotionCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerMotionCounterCallback(HealthSensorManagerMotionCounterCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerPPGCallback(HealthSensorManagerPPGCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerPulseOximeterCallback(HealthSensorManagerPulseOximeterCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerSleepCallback (HealthSensorManagerSleepCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerStressCallback (HealthSensorManagerStressCallback cb) throws RemoteException {

		}

		@Override
		public void registerHealthSensorManagerTemperatureCallback(HealthSensorManagerTemperatureCallback cb) throws RemoteException {

		}

		// Registers for bundle event 200034 (activity lists); a null callback is skipped.
		public void registerHealthSensorManagerActivityCallback(HealthSensorManagerActivityCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerActivityCallback.register(cb);
			}
		}

		// Registers for bundle event 200047 (activity alarm lists); a null callback is skipped.
		public void registerHealthSensorManagerActivityAlarmCallback(HealthSensorManagerActivityAlarmCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerActivityAlarmCallback.register(cb);
			}
		}

		// Registers for bundle event 200045 (event lists); a null callback is skipped.
		public void registerHealthSensorManagerEventCallback(HealthSensorManagerEventCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerEventCallback.register(cb);
			}
		}

		// Registers for bundle event 200053 (user info); a null callback is skipped.
		@Override
		public void registerHealthSensorManagerUserInfoCallback(HealthSensorManagerUserInfoCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerUserInfoCallback.register(cb);
			}
		}

		// Registers for bundle event 200051 (display unit); a null callback is skipped.
		@Override
		public void registerHealthSensorManagerDisplayUnitCallback(HealthSensorManagerDisplayUnitCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerDisplayUnitCallback.register(cb);
			}
		}

		// Registers for bundle event 200052 (sync option); a null callback is skipped.
		public void registerHealthSensorManagerSyncOptionCallback(HealthSensorManagerSyncOptionCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerSyncOptionCallback.register(cb);
			}
		}

		// Registers for int events outside 200001 to 200053, which carry the sync, ranking and
		// account results.
		@Override
		public void registerHealthServerManagerCallback(HealthServerManagerCallback cb) throws RemoteException {
			if(cb != null) {
				HealthServerManagerCallback.register(cb);
			}
		}

		// Unregistering a callback that was never registered leaves the list unchanged, since
		// RemoteCallbackList.unregister just returns false.
		@Override
		public void unregisterHealthSensorManagerCallback(HealthSensorManagerCallback cb) throws RemoteException {
			HealthSensorManagerCallback.unregister(cb);
		}

		@Override
		public void unregisterHealthSensorManagerBloodGlucoseCallback(HealthSensorManagerBloodGlucoseCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerBloodPressureCallback(HealthSensorManagerBloodPressureCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerBodyCompositionCallback(HealthSensorManagerBodyCompositionCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerECGCallback(HealthSensorManagerECGCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerGSRCallback(HealthSensorManagerGSRCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerHRVCallback(HealthSensorManagerHRVCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerHeartRateCallback(HealthSensorManagerHeartRateCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerMotionCallback(HealthSensorManagerMotionCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerMotionCounterCallback(HealthSensorManagerMotionCounterCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerPPGCallback(HealthSensorManagerPPGCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerPulseOximeterCallback(HealthSensorManagerPulseOximeterCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerSleepCallback (HealthSensorManagerSleepCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerStressCallback (HealthSensorManagerStressCallback cb) throws RemoteException {

		}

		@Override
		public void unregisterHealthSensorManagerTemperatureCallback(HealthSensorManagerTemperatureCallback cb) throws RemoteException {

		}

		public void unregisterHealthSensorManagerActivityCallback(HealthSensorManagerActivityCallback cb) throws RemoteException {
			HealthSensorManagerActivityCallback.unregister(cb);
		}

		public void unregisterHealthSensorManagerActivityAlarmCallback(HealthSensorManagerActivityAlarmCallback cb) throws RemoteException {
			HealthSensorManagerActivityAlarmCallback.unregister(cb);
		}

		public void unregisterHealthSensorManagerEventCallback(HealthSensorManagerEventCallback cb) throws RemoteException {
			HealthSensorManagerEventCallback.unregister(cb);
		}

		@Override
		public void unregisterHealthSensorManagerUserInfoCallback(HealthSensorManagerUserInfoCallback cb) throws RemoteException {
			HealthSensorManagerUserInfoCallback.unregister(cb);
		}

		@Override
		public void unregisterHealthSensorManagerDisplayUnitCallback(HealthSensorManagerDisplayUnitCallback cb) throws RemoteException {
			HealthSensorManagerDisplayUnitCallback.unregister(cb);
		}

		public void unregisterHealthSensorManagerSyncOptionCallback(HealthSensorManagerSyncOptionCallback cb) throws RemoteException {
			HealthSensorManagerSyncOptionCallback.unregister(cb);
		}

		@Override
		public void unregisterHealthServerManagerCallback(HealthServerManagerCallback cb) throws RemoteException {
			HealthServerManagerCallback.unregister(cb);
		}

		// Enabling runs through the synchronized start method; its outcome arrives on 200001, and
		// a return of -1 means a registered Bluetooth sensor held the response back.
		@Override
		public int enable(String packageName)throws RemoteException {
			return start(packageName);
		}

		// Disabling runs through the synchronized stop; its outcome arrives on 200002, and -1
		// means the platform was between states.
		@Override
		public int disable(String packageName)throws RemoteException {
			return stop(packageName);
		}

		// Only sets mIsReset; 0xFFFFFFFF is the int -1, so the caller gets -1 and no callback.
		@Override
		public int resetBT()throws RemoteException {
			mIsReset = true;

			return 0xFFFFFFFF;
		}


		// Answers on 200003 (callbackDiscover). A negative ID reports 6; the watch ID asks the
		// watch manager, the step-counter and activity-recognition IDs ask AndroidSensorManager,
		// and 10000 does both, so its client gets two 200003 callbacks. Returns 1 for the
		// single-sensor IDs and -1 for 10000 or any other ID, the latter with no callback.
		@Override
		public int startDiscovery(int sensorID)throws RemoteException {

			int result;

			// A negative ID gets a Sensor with empty name and address and code 6.
			if(sensorID < 0) {
				Sensor discover = new Sensor();
				discover.setAddress("");
				discover.setName("");
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 6);
				out.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", discover);

				notifyStub(200003, out);
				return 1;
			}

			// 11401: watch, 10000: all sensors
			if(sensorID == Constant.SENSOR_ID_LG_W2 || sensorID == 10000) {
				// Describes the sensor from its info row; with no row only the address is set and
				// the Sensor keeps its defaults.
				Sensor discover = new Sensor();
				SensorData data = mDB.getSensorInfo(sensorID);
				if(data != null) {
					discover.setID(data.id);
					discover.setDescription(data.desc);
					// retFlag is stored as an int: 0 maps to false and any other value to true.
					discover.setRetrievalFlag((data.retFlag == 0 ? false : true));
					discover.setName(data.name);
					discover.setAddress("");
					discover.setUrl(data.url);
					discover.setUrlKr(data.url_kr);
					discover.setExcludeCountry(data.excludeCountry);
					discover.setManufacturer(data.manufacturer);
				}
				else {
					discover.setAddress("");
				}

				Bundle out = new Bundle();
				out.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", discover);
				// The watch manager's discover result is reported right away: false becomes code
				// 14, true becomes 0.
				if(!mWatchManager.discover()){
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 14);
					notifyStub(200003, out);
				}
				else {
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
					notifyStub(200003, out);
				}
				// 10000 continues into the phone-sensor block below instead of returning here.
				if(sensorID == Constant.SENSOR_ID_LG_W2) {
					return 1;
				}
			}

			if(sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER
					|| sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION
					|| sensorID == 10000) {

				Sensor discover = new Sensor();
				SensorData data = mDB.getSensorInfo(sensorID);
				if(data != null) {
					discover.setID(data.id);
					discover.setDescription(data.desc);
					discover.setRetrievalFlag((data.retFlag == 0 ? false : true));
					discover.setName(data.name);
					discover.setAddress("");
					discover.setUrl(data.url);
					discover.setUrlKr(data.url_kr);
					discover.setExcludeCountry(data.excludeCountry);
					discover.setManufacturer(data.manufacturer);
				}
				else {
					discover.setAddress("");
				}

				// AndroidSensorManager's return value goes to the client unchanged as the response
				// code; 0 means success.
				result = mAndroidSensorManager.discover(sensorID);

				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", result);
				out.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", discover);
				notifyStub(200003, out);

				// A failed discovery of one phone sensor also sends int event 200004 with 0 to the
				// general list; a failure under 10000 does not.
				if(result != 0) {
					if(sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER || sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
						notifyStub(200004, 0);
					}
				}
				if(sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER || sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
					return 1;
				}
			}

			if(Config.turnOnBT()){
			}

			// Reached by 10000 after both blocks and by every unhandled ID; for the latter no
			// callback was sent.
			return -1;
		}

		@Override
		public int stopDiscovery(int sensorID)throws RemoteException {
			return 0xFFFFFFFF;
		}

		// Answers on 200006 (callbackRegister). The watch and phone sensors are registered here
		// and their stored row read back for the reply; other IDs are checked for an address and
		// then handed to registerBySpec with the database row for that ID and address.
		@Override
		public int register(int sensorID, String deviceAddr)throws RemoteException {

			// Placeholder echoed on every failure path, so the client sees the requested ID and
			// address with handle -1.
			Sensor regi = new Sensor();
			regi.setHandle(-1);
			regi.setID(sensorID);
			regi.setName("");
			regi.setAddress(deviceAddr);
			regi.setDescription("");
			regi.setRetrievalFlag(false);


			if(sensorID < 0) {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 6);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
				notifyStub(200006, out);
				return 1;
			}

			// Looked up by ID and address before any branch, since both the watch and phone paths
			// store this row on success.
			SensorData data = mDB.getSensorInfo(sensorID, deviceAddr);

			// Only the watch, step counter and activity recognition may register without a device
			// address; every other ID, including the environment sensor handled below, needs a
			// non-empty one and otherwise gets code 6.
			if(!(sensorID == Constant.SENSOR_ID_LG_W2 || sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER
					|| sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION)
					&& (deviceAddr == null || deviceAddr.length() == 0)) {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 6);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
				notifyStub(200006, out);
				return 1;
			}

			// SENSOR_ID_LG_LIFEBAND_TOUCH needs its companion package installed, else code 14;
			// when installed it falls through to registerBySpec like any other external sensor.
			if(sensorID == Constant.SENSOR_ID_LG_LIFEBAND_TOUCH) {
				if(!SysUtil.checkAppInstalled(mContext, "com.fusion.fitness")) {
					Bundle out = new Bundle();
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 14);
					out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
					notifyStub(200006, out);
					return 1;
				}
			}
			else if(sensorID == Constant.SENSOR_ID_LG_W2) {
				// If the watch manager refuses, code 14 is returned and nothing is stored.
				if(!mWatchManager.register()){
					Bundle out = new Bundle();
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 14);
					out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
					notifyStub(200006, out);
					return 1;
				}

				// Stores the row and then reads it back by ID to learn the handle the database
				// assigned; if the read returns null the reply keeps handle -1 but still reports
				// 0.
				mDB.setRegisterSensor(data);

				SensorData sensor = mDB.getRegisterSensorBySensorID(sensorID);

				if(sensor != null) {
					regi.setHandle(sensor.handle);
					regi.setID(sensor.id);
					regi.setName(sensor.name);
					regi.setAddress(sensor.addr);
					regi.setDescription(sensor.desc);
					regi.setRetrievalFlag(sensor.retFlag == 0 ? false : true);
					regi.setType(sensor.type);
					regi.setUrl(sensor.url);
					regi.setUrlKr(sensor.url_kr);
					regi.setExcludeCountry(sensor.excludeCountry);
					regi.setManufacturer(sensor.manufacturer);
				}

				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);

				notifyStub(200006, out);
				return 1;
			}
			else if(sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER
					|| sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION
					|| sensorID == Constant.SENSOR_ID_GOOGLE_ENVIRONMENT_SENSOR) {
				
				// Starts the phone sensor with tracking off (registerAfterTrack passes the
				// caller's flag instead); a nonzero result reports code 11 and stores nothing.
				int result = mAndroidSensorManager.start(sensorID, false);
				
				if(result != 0) {

					Bundle out = new Bundle();
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 11);
					out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
					notifyStub(200006, out);
					return 1;
				}

				mDB.setRegisterSensor(data);

				SensorData sensor = mDB.getRegisterSensorBySensorID(sensorID);

				if(sensor != null) {
					regi.setHandle(sensor.handle);
					regi.setID(sensor.id);
					regi.setName(sensor.name);
					regi.setAddress(sensor.addr);
					regi.setDescription(sensor.desc);
					regi.setRetrievalFlag(sensor.retFlag == 0 ? false : true);
					regi.setType(sensor.type);
					regi.setUrl(sensor.url);
					regi.setUrlKr(sensor.url_kr);
					regi.setExcludeCountry(sensor.excludeCountry);
					regi.setManufacturer(sensor.manufacturer);
				}

				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
				notifyStub(200006, out);

				return 1;
			}

			// External sensors continue with the ID, address and spec taken from their database
			// row.
			return registerBySpec(data.id, data.addr, data.spec);
		}


		// A spec of 0 reports code 6. When Config.turnOnBT() is false it reports code 7; otherwise
		// it returns -1 without sending a response.
		@Override
		public int registerBySpec(int sensorID, String deviceAddr, int spec)throws RemoteException {

			Sensor regi = new Sensor();
			regi.setHandle(-1);
			regi.setID(sensorID);
			regi.setName("");
			regi.setAddress(deviceAddr);
			regi.setDescription("");
			regi.setRetrievalFlag(false);


			if(spec == 0) {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 6);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);

				notifyStub(200006, out);
				return 1;
			}

			if(Config.turnOnBT()){
			}
			else {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 7);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);

				notifyStub(200006, out);
				return 1;
			}
			return -1;
		}

		// Answers on 200007 with a plain code. A negative handle, or one with no registration row,
		// reports 6; the watch and the two phone sensors are torn down and their row deleted with
		// code 0; any other sensor returns -1 with no callback.
		@Override
		public int unregister(int handle)throws RemoteException {

			if(handle < 0) {
				notifyStub(200007, 6);
				return 1;
			}

			// Looks up by registration handle, not by sensor ID, so clients must pass the handle
			// they got from callbackRegister.
			SensorData data = mDB.getRegisterSensor(handle);
			if(data == null) {
				notifyStub(200007, 6);
				return 1;
			}

			DataLogger.debug(TAG + "[unregister] id: " + data.id);

			// The watch is unregistered through the watch manager before its row is deleted.
			if(data.id == Constant.SENSOR_ID_LG_W2) {
				mWatchManager.unregister();
				mDB.deleteRegisterSensor(handle);
				notifyStub(200007, 0);
				return 1;
			}
			else if(data.id == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER
					|| data.id == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
				// The phone sensor is stopped before its row is deleted.
				mAndroidSensorManager.stop(data.id);
				mDB.deleteRegisterSensor(handle);
				notifyStub(200007, 0);

				return 1;
			}
			return -1;
		}

		// Only a registered watch can sync: the watch manager's startSync return value is sent on
		// 200017 at once, and mWatchManagerListener may later send another 200017 from
		// onCallbackStartSync. An unknown handle reports 6; other sensors return -1 with no
		// callback.
		@Override
		public int startSync(int handle)throws RemoteException {

			SensorData data = mDB.getRegisterSensor(handle);

			if(data == null) {
				notifyStub(200017, 6);
				return 1;
			}

			if(data.id == Constant.SENSOR_ID_LG_W2) {
				int ret = mWatchManager.startSync();
				notifyStub(200017, ret);
				return 1;
			}

			return -1;
		}

		// Stops nothing: always reports code 7 on 200018 and returns 1.
		@Override
		public int stopSync()throws RemoteException {
			int ret = 7;
			notifyStub(200018, ret);
			return 1;
		}

		// Retrieves nothing: always reports code 7 on 200013 after logging the handle.
		@Override
		public int retrieveData(int handle)throws RemoteException {
			DataLogger.debug(TAG + "[retrieveData] handle -> " + handle);

			notifyStub(200013, 7);
			return 1;
		}


		// Reports -1 on 200014 only when the database is missing; otherwise returns -1 with no
		// callback.
		@Override
		public int checkUnpairedDevList()throws RemoteException {
			return checkUnpairedSensorList(true);

		}

		// Sends -1 on 200015 only when the database is missing; returns 1 in both cases.
		@Override
		public int checkPairedDevList()throws RemoteException {
			return checkPairedSensorList();
		}

		// With no database it reports -1 on 200014 immediately. Otherwise the name and address are
		// read now and checkUnpairedDevice runs 3000 ms later on the main thread, so the 1
		// returned here comes before any result; matching registrations are deleted and reported
		// on 200014 then.
		@Override
		public int checkUnpairedDev(final BluetoothDevice dev)throws RemoteException {

			SensorList dList = new SensorList();

			if(mDB == null) {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
				out.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", dList);

				notifyStub(200014, out);
				return 1;
			}

			// Copies taken into final locals for the Runnable; the BluetoothDevice itself is not
			// kept.
			final String devName = dev.getName();
			final String devAddr = dev.getAddress();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					checkUnpairedDevice(devName, devAddr);
				}
			}, 3000);
			return 1;
		}

		// Same flow as checkUnpairedDev, but the delayed checkPairedDevice registers matching
		// devices and reports them on 200015.
		@Override
		public int checkPairedDev(BluetoothDevice dev)throws RemoteException {

			SensorList dList = new SensorList();

			if(mDB == null) {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
				out.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", dList);

				notifyStub(200015, out);
				return 1;
			}

			final String devName = dev.getName();
			final String devAddr = dev.getAddress();
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					checkPairedDevice(devName, devAddr);
				}
			}, 3000);

			return 1;
		}

		// Answers synchronously rather than by callback: one Sensor per supported-sensor row, with
		// type, URLs, excluded country and manufacturer copied; an empty table gives a list of
		// size 0.
		@Override
		public SensorList getSupportSensorList()throws RemoteException {

			int i = 0;
			int size = 0;

			SensorData[] list = mDB.getSupportSensorList();
			size = list.length;

			Sensor[] data = new Sensor[size];
			for(i=0; i<size; i++) {
				if(list[i].reg == 0) {
					list[i].reg = -1;
				}
				data[i] = new Sensor();
				data[i].setID(list[i].id);
				data[i].setName(list[i].name);
				data[i].setDescription(list[i].desc);
				data[i].setType(list[i].type);
				data[i].setRetrievalFlag((list[i].retFlag == 0 ? false : true));
				data[i].setUrl(list[i].url);
				data[i].setUrlKr(list[i].url_kr);
				data[i].setExcludeCountry(list[i].excludeCountry);
				data[i].setManufacturer(list[i].manufacturer);
			}

			SensorList sList = new SensorList();
			sList.setSize(data.length);
			sList.setSensorList(data);

			return sList;
		}

		// Also synchronous: handle and address come from each registration row, every other field
		// from the sensor-info row for that row's ID.
		@Override
		public SensorList getRegisterSensorList()throws RemoteException {
			int i = 0;
			int size = 0;

			SensorData[] list = mDB.getRegisterSensorList();
			size = list.length;

			Sensor[] data = new Sensor[size];
			for(i=0; i<size; i++) {
				data[i] = new Sensor();
				data[i].setHandle(list[i].handle);
				data[i].setAddress(list[i].addr);

				SensorData info = mDB.getSensorInfo(list[i].id);
				data[i].setID(info.id);
				data[i].setName(info.name);
				data[i].setType(info.type);
				data[i].setDescription(info.desc);
				data[i].setRetrievalFlag((info.retFlag == 0 ? false : true));
				data[i].setUrl(info.url);
				data[i].setUrlKr(info.url_kr);
				data[i].setExcludeCountry(info.excludeCountry);
				data[i].setManufacturer(info.manufacturer);
			}

			SensorList sList = new SensorList();
			sList.setSize(data.length);
			sList.setSensorList(data);

			return sList;
		}

		// Normalizes the database result before reporting it on 200009: -1, whether returned or
		// caused by a MemoryException, stays -1, and any other value becomes 0. For example a
		// returned row id of 12 is reported as 0.
		@Override
		public int setPersonInfo(Person p)throws RemoteException {

			long ret = 0;
			try {
				ret = mDB.setPersonInfo(p, 0);
			} catch (MemoryException e) {
				e.printStackTrace();
				ret = -1;
			}

			if(ret == -1) {
				ret = -1;
			}
			else {
				ret = 0;
			}
			notifyStub(200009, (int) ret);
			return 1;
		}

		// Ignores type and opens the EMP phone login after cancelling notification 900, the same
		// ID launchAgreementTerms cancels, and clearing mIsLGAccountRequestBySyncMenu so a later
		// watch-account event does not turn sync on.
		@Override
		public void launchLogIn(int type) {
			DataLogger.info(TAG + "launchLogIn");
			((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(900);
			mIsLGAccountRequestBySyncMenu = false;
			LGAccountUtils.launchLoginEMPPhone(mContext);
		}

		// Type 0 is the phone account, 2 the EMP phone account and 1 the watch account, the same
		// numbering mServerSyncReceiver passes to isLGAccountEnabled; other values do nothing.
		@Override
		public void launchTokenUpdate(int type) {
			if(type == 0) {
				LGAccountUtils.launchTokenUpdatePhone(mContext);
			}
			else if(type == 2) {
				LGAccountUtils.launchTokenUpdateEMPPhone(mContext);
			}
			else if(type == 1) {
				LGAccountUtils.launchTokenUpdateWatch(mContext);
			}
		}

		// Cancels notification 900 first, then opens the terms screen with the same type numbering
		// as launchTokenUpdate; other types only cancel the notification.
		@Override
		public void launchAgreementTerms(int type) {
			DataLogger.info(TAG + "launchAgreementTerms");
			NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
			if(manager != null) {
				manager.cancel(900);
			}

			if(type == 0) {
				LGAccountUtils.launchAgreementPhone(mContext);
			}
			else if(type == 2) {
				LGAccountUtils.launchAgreementEMPPhone(mContext);
			}
			else if(type == 1) {
				LGAccountUtils.launchAgreementWatch(mContext);
			}
		}


		@Override
		public boolean isSimInserted()throws RemoteException {
			return SyncUtils.isSimInserted(mContext);
		}
		
		// Reports the sync_service preference, which startFIMSync and enableServerService set and
		// stopFIMSync and the account-removal handlers clear.
		public boolean isEnabled()throws RemoteException {
			return Preference.getBoolean(mContext, "sync_service", false);
		}

		// Returns -1 when isReadyToSync fails, which also sends the failing code on 200069, and 1
		// after creating the sync account.
		@Override
		public int activateSync()throws RemoteException {
			return startFIMSync();
		}
		
		// Returns 0 after removing all periodic sync and clearing sync_service.
		@Override
		public int deactivateSync()throws RemoteException {
			return stopFIMSync();
		}

		// Without the required permissions it starts RequestPermissionsActivity with request code
		// 5 and returns 1; on grant mPermissionReceiver calls activateBackupAfterPermission with
		// Config.getBackupData() rather than this data argument, and on refusal it reports on
		// 200064.
		@Override
		public int activateBackup(int data)throws RemoteException {
			DataLogger.info(TAG + "[activateBackup]");
			if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class,
					5)) {
				return 1;
			}
			return activateBackupAfterPermission(data);
		}
		
		// Zeroes the interval of the phone (sensor 0) and W3A sync options. If the watch option
		// still has a positive interval, the MANUAL and TONE_PLUS options are zeroed too and
		// periodic backup keeps running for the watch, returning 1; otherwise periodic backup is
		// removed, backup_service and the restore preferences are cleared, and 0 is returned.
		@Override
		public int deactivateBackup()throws RemoteException {
			SyncOption lastBackup = new SyncOption();
			lastBackup.setTimestamp(Calendar.getInstance().getTimeInMillis());
			lastBackup.setInterval(0);
			lastBackup.setSensorID(0);

			// A MemoryException on any of these writes is logged and the remaining steps still
			// run.
			try {
				mDB.setSyncOption(lastBackup, 0);
				DataLogger.info("[deactivateBackup] " + "SensorID : " + 0);
			} catch(MemoryException e) {
				DataLogger.info("[deactivateBackup] " + e.toString());
				e.printStackTrace();
			}

			SyncOption lastBackup2 = new SyncOption();
			lastBackup2.setTimestamp(Calendar.getInstance().getTimeInMillis());
			lastBackup2.setInterval(0);
			lastBackup2.setSensorID(Constant.SENSOR_ID_LG_W3A);

			try {
				mDB.setSyncOption(lastBackup2, 0);
				DataLogger.info("[deactivateBackup] " + "SensorID : " + Constant.SENSOR_ID_LG_W3A);
			} catch(MemoryException e) {
				DataLogger.info("[deactivateBackup] " + e.toString());
				e.printStackTrace();
			}

			// Only the first watch row is checked; an interval above 0 means watch sync is still
			// on.
			SyncOption[] activeState = mDB.getSyncOption(Constant.SENSOR_ID_LG_W2);
			if(activeState != null && activeState.length > 0 && activeState[0].getInterval() > 0) {
				DataLogger.info(TAG + "[deactivateBackup] " + "Watch Sync should be run");

				SyncOption lastBackup3 = new SyncOption();
				lastBackup3.setTimestamp(Calendar.getInstance().getTimeInMillis());
				lastBackup3.setInterval(0);
				lastBackup3.setSensorID(Constant.SENSOR_ID_MANUAL);

				try {
					mDB.setSyncOption(lastBackup3, 0);
					DataLogger.info("[deactivateBackup] " + "SensorID : " + Constant.SENSOR_ID_MANUAL);
				} catch(MemoryException e) {
					DataLogger.info("[deactivateBackup] " + e.toString());
					e.printStackTrace();
				}

				SyncOption lastBackup4 = new SyncOption();
				lastBackup4.setTimestamp(Calendar.getInstance().getTimeInMillis());
				lastBackup4.setInterval(0);
				lastBackup4.setSensorID(Constant.SENSOR_ID_TONE_PLUS);

				try {
					mDB.setSyncOption(lastBackup4, 0);
					DataLogger.info("[deactivateBackup] " + "SensorID : " + Constant.SENSOR_ID_TONE_PLUS);
				} catch(MemoryException e) {
					DataLogger.info("[deactivateBackup] " + e.toString());
					e.printStackTrace();
				}

				return 1;
			}
			else {
				// sync_data names the periodic sync being removed; it falls back to
				// Config.getBackupData() when never stored.
				int data = Preference.getInt(mContext, "sync_data", Config.getBackupData());

				DataLogger.info(TAG + "[deactivateBackup] " + "Backup service is terminated. data :" + data);
				SyncUtils.removePeriodicSync(mContext, false, data, 2);
				Preference.putBoolean(mContext, "backup_service", false);
				SyncUtils.removeRestorePreference(mContext);

				return 0;
			}
		}
		
		// Both conditions are needed: the backup_service preference and a first phone sync option
		// with an interval above 0. For example backup_service true with a stored interval of 0
		// gives false.
		@Override
		public boolean isBackupActive()throws RemoteException {
			SyncOption[] activeState = mDB.getSyncOption(0);
			if (!Preference.getBoolean(mContext, "backup_service", false) 
					|| activeState == null || activeState.length == 0 || activeState[0].getInterval() <= 0) {
				return false;
			}
			else {
				return true;
			}
		}
		
		// Reports on 200064: code 27 and a return of -1 when the sync service is unavailable.
		// Otherwise the old periodic sync is removed before the new interval is stored and then
		// re-added, so it runs on the new period; success sends 0 and returns 1.
		@Override
		public int resetBackupPeriod(int backupPeriod)throws RemoteException {
			if(!SyncUtils.isServiceAvailable(mContext)) {
				DataLogger.info(TAG + "[resetBackupPeriod] " + "SERVICE NOT AVAILABLE");
				notifyStub(200064, 27);
				return -1;
			}

			int data = Preference.getInt(mContext, "sync_data", Config.getBackupData());
			SyncUtils.removePeriodicSync(mContext, false, data, 2);
			Preference.putInt(mContext, "sync_interval", backupPeriod);
			Preference.putBoolean(mContext, "backup_service", true);
			// The interval stored here is the raw value; activateBackupAfterPermission converts
			// the same preference with convertIntervalToMinutes before writing sync options.
			SyncUtils.resetPeriodicSyncFrequency(mContext, data);

			notifyStub(200064, 0);
			return 1;
		}
		
		@Override
		public int getBackupPeriod()throws RemoteException {
			return Preference.getInt(mContext, "sync_interval", 0);
		}
		
		// Request code 6: on grant mPermissionReceiver runs activateRankingAfterPermission, and on
		// refusal it reports -3 or -4 on 200054.
		@Override
		public int activateRanking()throws RemoteException {

			DataLogger.info(TAG + "[activateRanking]");
			if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class,
					6)) {
				return 1;
			}
			return activateRankingAfterPermission();
		}

		// Data -1 identifies the ranking periodic sync, the same value syncNow uses for ranking;
		// returns 0 with no callback.
		@Override
		public int deactivateRanking()throws RemoteException {
			SyncUtils.removePeriodicSync(mContext, false, -1, 2);
			Preference.putBoolean(mContext, "ranking_service", false);
			return 0;
		}
		
		// Returns null only when permissions are missing; otherwise a missing row becomes a new,
		// empty RankingData.
		@Override
		public RankingData getMyRanking() {
			if (!hasPermissions(mContext, CommonConstant.REQUIRED_PERMISSIONS)) {
				DataLogger.error(TAG + "[getMyRanking] " + "No Permissions!");
				return null;
			}

			RankingData data = mDB.getMyRanking();
			if(data == null) {
				data = new RankingData();
			}
			return data;
		}
		
		// Null only when permissions are missing; a null array from the database becomes an empty
		// list of size 0.
		@Override
		public RankingList getRanking() {
			if (!hasPermissions(mContext, CommonConstant.REQUIRED_PERMISSIONS)) {
				DataLogger.error(TAG + "[getRanking] " + "No Permissions!");
				return null;
			}

			int size = 0;

			RankingData[] list = mDB.getRanking();
			if(list == null) {
				list = new RankingData[0];
			}
			else size = list.length;

			DataLogger.debug(TAG + "[getRanking] " + "size = " + size);

			RankingList sList = new RankingList();
			sList.setSize(size);
			sList.setRankingList(list);

			return sList;
		}

		// Validates the SIM number, or in fake-SIM test mode the configured fake number.
		@Override
		public boolean isPhoneNumberValid() {
			String phoneNumber = PhoneNumberUtils.getPhoneNumberInSimCard(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER);
			return PhoneNumberUtils.checkValidNumber(mContext, phoneNumber);
		}

		// Answers on 200055. Null or empty input reports 28. If the SIM already carries a valid
		// number the call reports 29 and the argument is ignored. Otherwise a valid argument is
		// stored with the SIM serial number and reports 0, and an invalid one reports 28.
		@Override
		public int setPhoneNumber(String phoneNumber) {
			if(phoneNumber == null) {
				notifyStub(200055, 28);
				return 1;
			}

			if(phoneNumber.length() <= 0) {
				notifyStub(200055, 28);
				return 1;
			}

			String phoneNumberuOnPhone = PhoneNumberUtils.getPhoneNumberInSimCard(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER);
			if(PhoneNumberUtils.checkValidNumber(mContext, phoneNumberuOnPhone)) {
				notifyStub(200055, 29);
				return 1;
			}

			if(PhoneNumberUtils.checkValidNumber(mContext, phoneNumber)) {
				String serial_number = PhoneNumberUtils.getSerialNumberInSimCard(mContext);
				SyncMetaDataUtils.setPhoneNumber(mContext, phoneNumber);
				SyncMetaDataUtils.setSerialNumber(mContext, serial_number);

				notifyStub(200055, 0);
			}
			else {
				notifyStub(200055, 28);
			}

			return 1;
		}
		
		// Same flow as resetBackupPeriod for ranking (data -1) on event 200054, except that
		// success returns 0 and ranking_service is set after the sync is re-added.
		@Override
		public int resetRankingPeriod(int period)throws RemoteException {
			if(!SyncUtils.isServiceAvailable(mContext)) {
				DataLogger.info(TAG + "[resetRankingPeriod] " + "SERVICE NOT AVAILABLE");
				notifyStub(200054, 27);
				return -1;
			}

			int data = -1;
			SyncUtils.removePeriodicSync(mContext, false, data, 2);
			Preference.putInt(mContext, "ranking_interval", period);
			SyncUtils.resetPeriodicSyncFrequency(mContext, data);
			Preference.putBoolean(mContext, "ranking_service", true);

			notifyStub(200054, 0);
			return 0;
		}
		
		@Override
		public int getRankingPeriod()throws RemoteException {
			return Preference.getInt(mContext, "ranking_interval", 0);
		}
		
		@Override
		public boolean isRankingActive()throws RemoteException {
			return Preference.getBoolean(mContext, "ranking_service", false);
		}

		@Override
		public int getServiceVersionCode()throws RemoteException {
			return SysUtil.getVersionCode(mContext);
		}

		@Override
		public String getVersion() throws RemoteException {
			DataLogger.debug(TAG + "[getVersion] ");
			return "2.3.9.7";
		}

		@Override
		public int getTargetSDKVersion() {
			DataLogger.info("[getTargetSDKVersion] getTargetSDKVersion : " + SysUtil.getTargetSDKVersion());

			return SysUtil.getTargetSDKVersion();
		}
		
		// Entry point for backup, restore, delete and ranking syncs; the work itself runs in
		// syncNowAfterPermission, either now or after the permission grant.
		@Override
		public int syncNow(int data, int type)throws RemoteException {
			int member_interface_val = 0;

			DataLogger.info("[syncNow] " + "syncData : " + data + ", syncOption : " + type + ", event : " + getSyncEventType(data, type));

			// request code for the permission request, chosen by sync data and sync option
			if(data == Config.getBackupData() && type == 2) {
				// Request codes 1 to 4 are the ones mPermissionReceiver maps back to these same
				// data and option pairs; any other pair keeps 0, which that receiver does not
				// resume on grant.
				member_interface_val = 1;
			}
			else if(data == Config.getBackupData() && type == 1) {
				member_interface_val = 2;
				// Restore marks restore_is_progress before the permission check, so it is set even
				// when the request waits for permission.
				Preference.putBoolean(mContext, "restore_is_progress", true);
			}
			else if(data == Config.getBackupData() && type == 3) {
				member_interface_val = 3;
			}
			else if(data == -1 && type == 2) {
				member_interface_val = 4;
			}

			// True means the permission activity was started, and the sync resumes only from
			// mPermissionReceiver.
			if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class,
					member_interface_val)) {
				return 1;
			}
			return syncNowAfterPermission(data,type);
		}

		// Answers on 200067: code 27 when the service is unavailable and 7 when no delete, backup
		// or restore is marked in progress. When one is, SyncUtils.cancelSync is asked and no
		// event is sent here; the interrupted sync result later sends 200067 with 0.
		@Override
		public int cancelSync()throws RemoteException {

			if(!SyncUtils.isServiceAvailable(mContext)) {
				DataLogger.info(TAG + "[isReadyToSync] " + "SERVICE NOT AVAILABLE");
				notifyStub(200067, 27);
				return 1;
			}

			boolean isOn = (Preference.getBoolean(mContext, "delete_now", false) 
					|| Preference.getBoolean(mContext, "backup_now", false)
					|| Preference.getBoolean(mContext, "restore_now", false));

			if(isOn) {
				SyncUtils.cancelSync(mContext);
			}
			else {
				notifyStub(200067, 7);
				return 1;
			}

			return 1;
		}

		// Written by mSyncResultReceiver when a backup succeeds; 0 if none has.
		@Override
		public long getLastBackupTime() throws RemoteException {
			return Preference.getLong(mContext, "last_backup_time", 0L);
		}

		// Written by mSyncResultReceiver when a restore succeeds; 0 if none has.
		@Override
		public long getLastRestoreTime() throws RemoteException {
			return Preference.getLong(mContext, "last_restore_time", 0L);
		}

		// Written by mSyncResultReceiver when a delete succeeds; 0 if none has.
		@Override
		public long getLastDeleteTime() throws RemoteException {
			return Preference.getLong(mContext, "last_delete_time", 0L);
		}

		// Written by mSyncResultReceiver when a ranking sync succeeds; 0 if none has.
		@Override
		public long getLastRankingTime() throws RemoteException {
			return Preference.getLong(mContext, "last_ranking_time", 0L);
		}

		@Override
		public int setRankingComment(String comment) throws RemoteException {
			SyncMetaDataUtils.setRankingComment(mContext, comment);
			return 0;
		}

		@Override
		public int setRankingOrderType(String orderType) throws RemoteException {
			SyncMetaDataUtils.setRankingOrderType(mContext, orderType);
			return 0;
		}
		
		// Two independent effects. On devices with the CMC sensor (cmd_enabled) the
		// phone_sleep_mode preference is stored, and leaving sleep mode starts a FlushThread.
		// Separately, if the activity recognizer is running its period is switched and its alarm
		// action broadcast, reporting 0 on 200023; otherwise 7 is reported.
		@Override
		public int setPhoneSleepMode(boolean enable)throws RemoteException {

			DataLogger.debug(TAG + "[setPhoneSleepMode]: " + enable);
			if(Preference.getBoolean(mContext, "cmd_enabled", false)) {
				Preference.putBoolean(mContext, "phone_sleep_mode", enable);

				if(!enable) {
					FlushThread thread = new FlushThread();
					thread.start();
				}
			}

			if(ActivitySensorPreferenceUtils.isRunningRecognizer(mContext)) {
				ActivitySensorPreferenceUtils.setActivityRecognizerPeriod(mContext, enable);
				Intent intent = new Intent();
				intent.setAction("com.lge.bioitplatform.sdservice.intent.ACTIVITY_RECOGNIZER_ALARM_RECEIVER");
				sendBroadcast(intent);
			}
			else {
				notifyStub(200023, 7);
				return 1;
			}

			notifyStub(200023, 0);
			return 1;
		}
		
		@Override
		public int setActivityPatternType(int type)throws RemoteException {
			// Uses the current time as the pattern timestamp and reports 0 on 200028.
			AndroidSensorProviderUtils.setPatternType(mContext, Calendar.getInstance().getTimeInMillis(), type);
			notifyStub(200028, 0);
			return 1;
		}
		
		@Override
		public int setActivityPatternTimestampAndType(long timestamp, int type)throws RemoteException {
			AndroidSensorProviderUtils.setPatternType(mContext, timestamp, type);
			notifyStub(200028, 0);
			return 1;
		}
		
		// Raw preference write for clients; any key can be set, and it returns 0.
		@Override
		public int putPreferenceString(String key, String value) {
			Preference.getInstance(mContext);
			Preference.putString(mContext, key, value);
			return 0;
		}

		@Override
		public String getPreferenceString(String key, String def) {
			Preference.getInstance(mContext);
			return Preference.getString(mContext, key, def);
		}

		// Mode and email go into fields because the permission path resumes later through
		// mPermissionReceiver with request code 101, which carries no arguments; without
		// permission it returns 1, otherwise the dump's 0.
		@Override
		public int dumpDBFile(int mode, String email) {
			DataLogger.info(TAG + "[dumpDBFile]");

			mCommand = mode;
			mEmail = email;

			if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS_FOR_DB_EXTRACT, RequestPermissionsActivity.class,
					101)) {
				return 1;
			}
			return dumpDBFileAfterPermission();
		}

		@Override
		public int setActivityDebugMode(boolean enable) {
			SysUtil.setActivityDebugMode(enable);
			return 0;
		}

		@Override
		public int setBikePatternThreshold(int bikePatternThreshold) {
			SysUtil.setBikePatternThreshold(bikePatternThreshold);
			DataLogger.debug("bike pattern threshold: " + Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD);
			return 0;
		}

		// Returns 17 unless sync_service is on; the work is in sendFakeSimTestMode.
		@Override
		public int setFakeSimTestMode(boolean enable) {
			return sendFakeSimTestMode(enable);
		}

		@Override
		public int setFakeSimCardNumber(String number) {
			return  sendFakeSimCardNumber(number);
		}

		@Override
		public boolean getActivityDebugMode() {
			return Config.ACTIVITY_TEST_MODE;
		}

		@Override
		public int getBikePatternThreshold() {
			return Config.SENSOR_BIKE_DEFAULT_CONFIDENCE_THRESHOLD;
		}


		@Override
		public boolean getFakeSimTestMode() {
			return Config.FAKE_SIM_TEST_MODE;
		}

		@Override
		public String getFakeSimCardNumber() {
			return Config.FAKE_SIM_CARD_NUMBER;
		}

		@Override
		public int setSimTestMode(boolean testMode) {
			return sendSimTestMode(testMode);
		}


		@Override
		public boolean getSimTestMode() {
			return Config.SIM_TEST_MODE;
		}

		// Mode 1 selects "QA" and any other value "OP". Returns 0 when a SyncHandler exists and -1
		// when none does or any exception is thrown.
		@Override
		public int setServerAddress(int mode) {
			int ret = -1;
			try {
				SyncInterface handler = SyncHandler.getInstance(mContext);
				if(handler != null) {
					if(mode == 1) {
						handler.setServerAddress("QA");
					}
					else {
						handler.setServerAddress("OP");
					}
					
					ret = 0;
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}

			return ret;
		}

		// Kept only in the static Config field; this call does not write it to preferences, so it
		// lasts as long as the process.
		@Override
		public int setNegotiatedVersion(int version) {
			Config.SDK_NEGOTIATED_VERSION = version;
			return 0;
		}

		@Override
		public int getNegotiatedVersion() {
			return Config.SDK_NEGOTIATED_VERSION;
		}
		
		// Reads restore_now, which syncNowAfterPermission sets for a restore and which every
		// restore result, onCreate and onDestroy clear.
		@Override
		public boolean isRestoreProcessing() {
			return Preference.getBoolean(mContext, "restore_now", false);
		}

		// Rewrites every stored sync option with the new timestamp, keeping its interval and
		// sensor ID, through the three-argument setSyncOption. Returns -1 when the table gives
		// null and 0 otherwise, even if some writes threw.
		@Override
		public int setBackupStartTimestamp(long timestamp) throws RemoteException {

			SyncOption[] activeState =mDB.getAllSyncOption();
			if(activeState != null) {
				for(int i = 0; i < activeState.length; i++) {
					if(activeState[i] != null) {
						SyncOption lastBackup2 = new SyncOption();
						lastBackup2.setTimestamp(timestamp);
						lastBackup2.setInterval(activeState[i].getInterval());
						lastBackup2.setSensorID(activeState[i].getSensorID());

						try {
							mDB.setSyncOption(lastBackup2, 0, 1);
						} catch(MemoryException e) {
							e.printStackTrace();
						}
					}
				}
			}
			else {
				DataLogger.info(TAG + "[setBackupStartTimestamp] "
						+ "There is no activated Backup. Watch and Phone both");
				return -1;
			}
			return 0;
		}

		// Timestamp of the first phone sync option (sensor 0), or -1 when there is none.
		@Override
		public long getBackupStartTimestamp() {
			SyncOption option[] = mDB.getSyncOption(0);

			if(option != null && option.length > 0) {
				DataLogger.info(TAG + "[getBackupStartTimestamp] " + "timestamp : " + option[0].getTimestamp());
				return option[0].getTimestamp();
			}
			else {
				DataLogger.info(TAG + "[getBackupStartTimestamp] "
						+ "There is no activated Backup. ");
				return -1;
			}
		}

		// Only while sync_service is on does it change Config.SECURITY and broadcast the new mode;
		// otherwise it just logs. Returns 0 either way.
		@Override
		public int setSecurityLogging(boolean flag) {
			if(Preference.getBoolean(mContext, "sync_service", false)) {
				Config.SECURITY = flag;
				Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.INTENT_SECURITY_LOGGING_MODE");
				intent.putExtra("extra_security_logging_mode", flag);
				mContext.sendBroadcast(intent);
				return 0;
			}
			DataLogger.debug(TAG + "[setSecurityLogging] " + "flag: " + flag);

			return 0;
		}

		@Override
		public boolean isSecurityLogging() {
			return Config.SECURITY;
		}

		// Variant of register for the step counter and activity recognition only, passing
		// isTracking to AndroidSensorManager.start and skipping the address check; any other
		// non-negative ID returns -1 with no callback.
		@Override
		public int registerAfterTrack(int sensorID, String deviceAddr, boolean isTracking) throws RemoteException {

			Sensor regi = new Sensor();
			regi.setHandle(-1);
			regi.setID(sensorID);
			regi.setName("");
			regi.setAddress(deviceAddr);
			regi.setDescription("");
			regi.setRetrievalFlag(false);


			if(sensorID < 0) {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 6);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
				notifyStub(200006, out);
				return 1;
			}

			SensorData data = mDB.getSensorInfo(sensorID, deviceAddr);

			if(sensorID == Constant.SENSOR_ID_GOOGLE_STEP_COUNTER
					|| sensorID == Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {

				int result = mAndroidSensorManager.start(sensorID, isTracking);

				if(result != 0) {

					Bundle out = new Bundle();
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 11);
					out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
					notifyStub(200006, out);
					return 1;
				}

				mDB.setRegisterSensor(data);

				SensorData sensor = mDB.getRegisterSensorBySensorID(sensorID);

				if(sensor != null) {
					regi.setHandle(sensor.handle);
					regi.setID(sensor.id);
					regi.setName(sensor.name);
					regi.setAddress(sensor.addr);
					regi.setDescription(sensor.desc);
					regi.setRetrievalFlag(sensor.retFlag == 0 ? false : true);
					regi.setType(sensor.type);
					regi.setUrl(sensor.url);
					regi.setUrlKr(sensor.url_kr);
					regi.setExcludeCountry(sensor.excludeCountry);
					regi.setManufacturer(sensor.manufacturer);
				}

				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
				notifyStub(200006, out);

				return 1;
			}

			return -1;
		}

		// Returns the manager's immediate result; the connect outcome arrives later as a
		// google_fit_connect broadcast, which mGoogleFitReceiver reports on 200101.
		@Override
		public int connectGoogleFit() throws RemoteException {

			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());
			
			return mGoogleFitManager.connect(2);
		}

		// The outcome arrives as a google_fit_disconnect broadcast and is reported on 200102.
		@Override
		public int disconnectGoogleFit() throws RemoteException {

			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());
			
			return mGoogleFitManager.disconnect();
		}

		// Returns 1 at once; the backup result comes through the google_fit_backup broadcast on
		// 200103.
		@Override
		public int backupGoogleFitNow() throws RemoteException {
			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());
			
			mGoogleFitManager.backup();
			
			return 1;
		}

		@Override
		public boolean isConnectedGoogleFit() throws RemoteException {
			return isConnectedGoogle();
		}

		@Override
		public int getGoogleFit(int type) throws RemoteException {
			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());
			
			return 1;
		}

		@Override
		public int deleteGoogleFit() throws RemoteException {
			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());

			return 1;
		}

		@Override
		public int setGoogleFitBackupPeriod(int period) throws RemoteException {
			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());
			
			mGoogleFitManager.setGoogleFitBackupPeriod(period);
			
			return 0;
		}

		@Override
		public int getGoogleFitBackupPeriod() throws RemoteException {
			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());

			return mGoogleFitManager.getGoogleFitBackupPeriod();
		}
		
		// Returns 0 when rope detection is switched on and 7 when it was already on.
		@Override
		public int startRopeDetection() throws RemoteException {
			DataLogger.debug(TAG + "[startRopeDetection] + ");
			
			if(!ActivitySensorPreferenceUtils.isRopeDetect(mContext)) {
				ActivitySensorPreferenceUtils.setRopeDetect(mContext, true);
				return 0;
			}
			
			return 7;
		}

		// Clears both the rope-detect and first-rope flags and returns 0; returns 7 when detection
		// was already off.
		public int stopRopeDetection() throws RemoteException {
			DataLogger.debug(TAG + "[stopRopeDetection] + ");

			if(ActivitySensorPreferenceUtils.isRopeDetect(mContext)) {
				ActivitySensorPreferenceUtils.setRopeDetect(mContext, false);
				ActivitySensorPreferenceUtils.setFirstRope(mContext, false);
				
				DataLogger.debug(TAG + "[stopRopeDetection]");
				return 0;
			}
			
			return 7;
		}

		public boolean isRopeDetection() throws RemoteException {
			DataLogger.debug(TAG + "[isRopeDetection]");

			return ActivitySensorPreferenceUtils.isRopeDetect(mContext);
		}

		// True when the device lists at least one TYPE_STEP_COUNTER hardware sensor.
		public boolean isPedometerAvailable() throws RemoteException {
			DataLogger.debug(TAG + "[isPedometerAvailable]");

			List<android.hardware.Sensor> sensors = ((SensorManager) getSystemService(Context.SENSOR_SERVICE))
					.getSensorList(android.hardware.Sensor.TYPE_STEP_COUNTER);

			return sensors.size() > 0;
		}

		@Override
		public int setUseDevServer(boolean useDevServer) throws RemoteException {
			Preference.putBoolean(mContext, "use_fim_qa_server", useDevServer);
			return 0;
		}
	};

    /**
     * Sensor Observer
     */
    private ContentObserver mBioDataContractObserver = new ContentObserver(new Handler()) {
        // Registered in onStartCommand on API 26 and later for BioDataContract.CONTENT_URI and its
        // descendants; only changes to the activity view or display unit URIs refresh the
        // foreground notification, each on a new NotificationThread.
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            DataLogger.debug(TAG + "[BioDataContractObserver] onChange = " + uri);
            if (BioDataContract.ActivityView.CONTENT_URI.equals(uri)
                    || BioDataContract.DisplayUnit.CONTENT_URI.equals(uri))
                new NotificationThread(mContext, mNotificationBuilder).start();
        }
    };

    /**
     * Broadcast receivers
     */
    private BroadcastReceiver mMemoryFullReceiver = new BroadcastReceiver() {
        // On memory-full it resets the detected pattern type to 0; onCreate registers it for this
        // app's broadcasts only.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null)
                return;

            String action = intent.getAction();

            if (action == null || action.length() == 0)
                return;
            else {
                if (intent.getAction().equals("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL")) {
                    DataLogger.debug(TAG + "[mMemoryFullReceiver] memory full");
                    ActivitySensorPreferenceUtils.setDetectedPatternType(context, 0);
                }
            }
        }
    };

    /**
     * Resumes the calls that requestPermissionsIfNeeded deferred. The extra_api request code picks
     * the work: on grant, 6 ranking, 5 backup, 1 to 4 syncNow, 101 database dump; on refusal, the
     * code maps to its event and clients get -3, or -4 for the FIXED variant. For example a
     * refused restore (code 2) sends 200065 with -3.
     */
    private BroadcastReceiver mPermissionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stays 0 for codes without a mapping, such as 101, so that refusal is delivered with
            // type 0 to the server callback list.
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
                    // The grant path rebuilds arguments from constants, so backup and sync use
                    // Config.getBackupData() whatever the original call passed.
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
                    // Code 4 is the ranking sync and shares 200054 with activateRanking; code 1 is
                    // the backup sync and shares 200064 with activateBackup; codes above 1000 map
                    // to the discovery event 200003.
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
                    notifyStub(event, -4);
                }
            }
        }
    };

    /**
     * Handles four account families: phone and watch events act only when successful and addressed
     * to this app's ID, EMP events by their own result extra, and agent removal unconditionally.
     * Additions re-initialize SyncHandler and notify clients; removals clear ranking and, when no
     * other account remains, all sync.
     */
    private BroadcastReceiver mLGAccountReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Ignored entirely while a migration runs.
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
                    // A missing result extra counts as failure, so the event is dropped.
                    boolean result = intent.getBooleanExtra("com.lge.lgaccount.extra.result", false);
                    DataLogger.info(TAG + "[onReceive]  result = " + result);

                    String[] appIds = intent.getStringArrayExtra("com.lge.lgaccount.extra.app_ids");

                    if (result && appIds != null) {

                        // only handle events that concern the phone app's account
                        boolean needToSync = false;
                        // Only the phone app's ID matters; events listing other app IDs end here.
                        for (i = 0; i < appIds.length; i++) {

                            if (Config.SECURITY) DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
                            if (appIds[i].equals(LGAccountIF.getPhoneAppId())) {
                                needToSync = true;
                                break;
                            }
                        }

                        if (!needToSync)
                            return;

                        //notify to application watcher
                        if (action.equals("com.lge.lgaccount.action.ACCOUNT_ADDED")) {
                            // SyncHandler is re-initialized before clients hear 200060; a failure
                            // there is logged and clients are still notified.
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is added");
                            try {
                                SyncHandler.getInstance(mContext).initialize();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            notifyStub(200060, 0);
                        } else if (action.equals("com.lge.lgaccount.action.ACCOUNT_REMOVED")) {
                            // Removal first reports 200061, then drops ranking data and the
                            // ranking sync.
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health is removed");
                            notifyStub(200061, 0);

                            // delete ranking cache data
                            mDB.deleteRanking();
                            RankingPreferenceUtils.setUserRegistered(context, false);
                            SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                            Preference.putBoolean(mContext, "ranking_service", false);

                            // Type 1 is the watch account: without it every sync is removed and
                            // every option zeroed; with it only the phone option is zeroed, and
                            // only if backup was on, so the watch keeps syncing.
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
                    // A token that was not saved ends handling here.
                    if (!intent.getBooleanExtra("com.lge.emp4health.extra.result", true)) {
                        // The extra defaults to true, so only an explicit false stops here.
                        return;
                    }
                    // Marks the EMP account present and third-party SSO as 1; EMP removal sets it
                    // back to -1.
                    LGAccountUtils.setHasAccountEMP(mContext, true);
                    try {
                        SyncHandler.getInstance(mContext).initialize();
                        Preference.getInstance(mContext).setIsSupportThirdPartySSO(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    notifyStub(200164, 0);
                } else if (action.equals("com.lge.emp4health.action.ACCOUNT_REMOVED")) {
                    // Mirrors phone-account removal, with event 200165 and the SSO flag reset to
                    // -1.
                    DataLogger.info(TAG + "[onReceive]  EMP Account for LG Health is removed");
                    notifyStub(200165, 0);

                    mDB.deleteRanking();
                    RankingPreferenceUtils.setUserRegistered(context, false);
                    SyncUtils.removePeriodicSync(mContext, false, -1, 2);
                    Preference.putBoolean(mContext, "ranking_service", false);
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
                    // Watch account events follow the phone pattern but must list the watch app's
                    // ID.
                    boolean result = intent.getBooleanExtra("com.lge.wlgaccount.extra.result", false);
                    DataLogger.info(TAG + "[onReceive]  result = " + result);

                    String[] appIds = intent.getStringArrayExtra("com.lge.wlgaccount.extra.app_ids");
                    if (result && appIds != null) {

                        // only handle events that concern the watch app's account
                        boolean needToSync = false;

                        for (i = 0; i < appIds.length; i++) {

                            if (Config.SECURITY)
                                DataLogger.info(TAG + "[onReceive]  app ids  = " + appIds[i]);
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

                            // Only a login started from the sync menu acts here: with server sync
                            // off the watch option is stored at interval 30 and server sync
                            // enabled, otherwise watch sync is turned on now. The flag is cleared
                            // either way.
                            if (mIsLGAccountRequestBySyncMenu) {
                                if (!Preference.getBoolean(mContext, "sync_service", false)) {
                                    DataLogger.debug(TAG + "[onReceive] - Account Added - enableServer Service");
                                    SyncOption syncOption = new SyncOption();
                                    long timeStampUTC = Calendar.getInstance().getTimeInMillis();
                                    syncOption.setTimestamp(timeStampUTC);
                                    syncOption.setInterval(30);
                                    syncOption.setSensorID(Constant.SENSOR_ID_LG_W2);
                                    try {
                                        mDB.setSyncOption(syncOption, 0);
                                    } catch (MemoryException e) {
                                        e.printStackTrace();
                                    }
                                    enableServerService();
                                } else {
                                    DataLogger.debug(TAG + "[onReceive] - Account Added - start Watch Sync On");
                                    WatchSyncOn();
                                }
                                mIsLGAccountRequestBySyncMenu = false;
                            }
                        } else if (action.equals("com.lge.wlgaccount.action.ACCOUNT_REMOVED")) {
                            DataLogger.debug(TAG + "[onReceive] - LG Account for LG Health Watch is removed.");
                            notifyStub(200063, 0);

                            RankingPreferenceUtils.setUserRegistered(context, false);
                            // Mirror of phone removal: type 0 is the phone account, and the option
                            // zeroed is the watch's (W2).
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
                                syncOption.setSensorID(Constant.SENSOR_ID_LG_W2);
                                try {
                                    mDB.setSyncOption(syncOption, 0);
                                } catch (MemoryException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (action.equals("com.lge.wlgaccount.action.TOS_UPDATED")) {
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is agreed to terms.");
                        } else if (action.equals("com.lge.wlgaccount.action.TOKEN_UPDATED")) {
                            DataLogger.info(TAG + "[onReceive]  LG Account for LG Health Watch is token updated.");
                        }
                    }
                }
                else if(action.equals("com.lge.agentaccount.action.ACCOUNT_REMOVED")) {
                    // delete ranking cache data
                    mDB.deleteRanking();
                    // Agent removal checks no result or app ID: ranking and all sync are switched
                    // off and every option zeroed, with no client event.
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

    /**
     * Handles token-expiry and terms broadcasts, including those fired by tapping the
     * notifications setNotification posts, and the watch's sync on and off requests. Each account
     * action opens its screen only when that account type is enabled: 0 phone, 1 watch, 2 EMP.
     */
    private BroadcastReceiver mServerSyncReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, Intent intent) {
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
            // These token and agreement actions are also the PendingIntent actions setNotification
            // uses, so tapping an account notification lands here.
            if (action.equals("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE")) {
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] -  Phone Token is expired ");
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
                mIsWatchManagerCall = true;
                // The watch's request bundle is nested under a key equal to the action; it is
                // passed back unchanged to sendSyncAck.
                Bundle bundle = intent.getExtras();
                Bundle data = bundle.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON");
                // restoreFlag 1 asks WatchSyncOn to start a restore once sync is on; any other
                // value clears the request.
                int flag = data.getInt("restoreFlag");
                DataLogger.debug(TAG + "[mServerSyncReceiver:: onReceive] - MSG_SYNC_RESTORE_FLAG :" + flag);
                if (flag == 1) {
                    mIsRestoreFlagSet = true;
                } else {
                    mIsRestoreFlagSet = false;
                }

                // Without a watch account the watch option is stored as off, the watch gets
                // NO_AUTHORITY and the login screen opens; sync stays off.
                if(!LGAccountInterface.isLGAccountSignedIn(mContext, 1)){
                    final SyncOption syncOption = new SyncOption();
                    syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                    syncOption.setInterval(0);
                    syncOption.setSensorID(Constant.SENSOR_ID_LG_W2);
                    try {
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

                // When server sync is off it is enabled with the watch option at interval 30;
                // WatchSyncOn below runs in both cases.
                if(!Preference.getBoolean(mContext, "sync_service", false)){
                    final SyncOption syncOption = new SyncOption();
                    syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
                    syncOption.setInterval(30);
                    syncOption.setSensorID(Constant.SENSOR_ID_LG_W2);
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

                WatchSyncOn();
                // a null result tells the watch that sync can start
                mWatchManager.sendSyncAck(bundle.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_ON"), null);
            } else if (action.equals("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF")) {
                // Turns watch sync off and acknowledges with a null result, as a successful
                // sync-on does.
                WatchSyncOff();
                Bundle bundle = intent.getExtras();
                mWatchManager.sendSyncAck(bundle.getBundle("com.lge.bioitplatform.sdservice.intent.WATCH_SYNC_OFF"),
                        null);
            }
        }
    };

    /**
     * Registered for this app only and not gated by mIsMigrationProcessing, since it is what sets
     * and clears that flag.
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
                // The flag is set before stopByForce, so each stop also sends 200029 and later
                // gated broadcasts are ignored.
                mIsMigrationProcessing = true;
                stopByForce();
            }else if (action.equals("com.lge.bioitplatform.sdservice.intent.FINISH_DB_MIGRATION")) {
                DataLogger.debug(TAG + "[mMigrationReceiver:: INTENT_FINISH_DB_MIGRATION]");
                mIsMigrationProcessing = false;
                // Reattaches only the watch manager; packages stopped by the force-disable stay
                // stopped until their clients enable again.
                startByForce();
            }
        }
    };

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

    /**
     * The restore alarm runs the same restore-failure check that onStartCommand runs.
     */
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
     * Not gated by the migration flag; each alarm updates the temporary activity data.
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

    private SharedPreferences.OnSharedPreferenceChangeListener mPrefChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        }
    };

    private String mSyncResult = "com.lge.bioitplatform.action.sync_result_done";

    /**
     * Turns the sync adapter's result broadcasts into client events. The action names the outcome
     * and the extras name the operation: sync_option 1 restore, 3 delete, 2 backup or, with
     * sync_data -1, ranking. Each failure clears that operation's in-progress flag and reports a
     * code on the event from getSyncEventType; an unrecognised action counts as success.
     */
    private BroadcastReceiver mSyncResultReceiver = new BroadcastReceiver() {
      
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }

            String action = intent.getAction();

            if(action != null && action.length() != 0) {
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] action = " + action);
                mSyncResult = action;
                // The defaults 65535 and 2 mark a broadcast with no sync extras, which is dropped
                // below.
                int syncData = intent.getIntExtra("sync_data", 65535);
                int syncOption = intent.getIntExtra("sync_option", 2);
                int syncAccount = intent.getIntExtra("sync_account", 0);

                if (syncData == 65535 && syncOption == 2) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] unknown request");
                    return;
                }

                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION!!==================");
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncOption : " + syncOption);
                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncAccount : " + syncAccount);

                // Restore and delete are one-shot, so their periodic entry is removed on every
                // result, success or failure.
                if (syncOption == 1) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION GET RECEIVED!!==================");
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
                    SyncUtils.removePeriodicSync(mContext, false, syncData, 1);
                } else if (syncOption == 3) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] ==================SYNC OPTION DELETE RECEIVED!!==================");
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] syncData : " + syncData);
                    SyncUtils.removePeriodicSync(mContext, false, syncData, 3);
                }

                // For example an auth failure on a restore clears restore_now and sends 200065
                // with 32.
                if("com.lge.bioitplatform.action.sync_result_auth_fail".equals(action)) {
                    DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] OAUTH FAIL");

                    if (syncOption == 1) {
                        Preference.putBoolean(mContext, "restore_now", false);
                    } else if (syncOption == 3) {
                        Preference.putBoolean(mContext, "delete_now", false);
                    } else if (syncOption == 2 && syncData != -1) {
                        Preference.putBoolean(mContext, "backup_now", false);
                    }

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
                    // Account 1 is phone, 3 EMP and 2 watch. The phone case also broadcasts
                    // PHONE_TOKEN_EXPIRE and the watch case WATCH_TOKEN_EXPIRE at once, which
                    // mServerSyncReceiver turns into a token-update screen; EMP only gets the
                    // notification.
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
                        mContext.sendBroadcast(new Intent("com.lge.bioitplatform.sdservice.intent.WATCH_TOKEN_EXPIRE"));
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
                    // Same account numbering as the token case, but only a notification is posted;
                    // tapping it sends the matching agreement action.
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
                    // Posts the EMP token notification and deletes the EMP account; no client
                    // event is sent and no in-progress flag is cleared.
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

                    // An interrupted sync reports 200067 with 0 whatever the operation; cancelSync
                    // uses the same event for its refusals.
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
                    // An invalid phone number switches ranking off entirely, whichever operation
                    // reported it.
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
                    // Success: the completion time is stored per operation. For example option 2
                    // with data -1 stores last_ranking_time and clears no flag, while option 2
                    // with data 5 stores last_backup_time and clears backup_now.
                    long currentTime = System.currentTimeMillis();
                    if (syncOption == 1) {
                        Preference.putLong(mContext, "last_restore_time", currentTime);
                        // A restore requested by the watch is handed on to it and the restore
                        // guard cleared, so WatchSyncOn may start another restore later.
                        if (mIsWatchManagerCall && mWatchManager != null) {
                            mIsWatchManagerCall = false;
                            mWatchManager.restore(Constant.SENSOR_ID_LG_W2);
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

                    // Option 0 with data 0 while mIsActivateServerBySyncMenu is set lets
                    // notifyWatchSync turn watch sync on and clear the flag; getSyncEventType maps
                    // that pair to 200069.
                    if (mIsActivateServerBySyncMenu && syncOption == 0 && syncData == 0) {
                        notifyWatchSync(context, syncOption, syncData);
                    }

                    notifyStub(getSyncEventType(syncData, syncOption), 0);
                }

                DataLogger.debug(TAG + "[mSyncResultReceiver:: onReceive] set PREFERENCE_IS_CANCELED to false");
                // Reset after every handled result, failures included; only the dropped unknown
                // request skips it.
                Preference.putBoolean(context, "is_canceled", false);
            }
        }
    };

    // LGWearableDeviceManager Listener
    public WearableMessageManager.WearableDeviceListener mWatchManagerListener = new WearableMessageManager.WearableDeviceListener() {
        // Forwards watch start-sync and stop-sync results on 200017 and 200018, and other watch
        // bundles with their own type; onResponseUpdated drops bundle types it has no case for.
        @Override
        public void onCallbackStartSync(int errorCode) {
            DataLogger.debug(TAG + "[mWatchManagerListener:: onCallbackStartSync]");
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

        // Stores the watch-registered sensor using the info row found with an empty address; no
        // client event is sent.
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

            SensorData sensorInfo = mDB.getSensorInfo(sensor, "");
            mDB.setRegisterSensor(sensorInfo);
        }
    };

    // AndroidSensorManagerListener
    public AndroidSensorManager.AndroidSensorManagerListener mAndroidSensorManagerListener = new AndroidSensorManager.AndroidSensorManagerListener() {
        // Forwards sensor bundles unchanged; their type selects the callback list in
        // onResponseUpdated.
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
        // Registered on the contacts URI by the ranking paths and removed by stop; each change
        // marks the buddy list changed in sync metadata unless a migration is running.
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            if(mIsMigrationProcessing) {
                DataLogger.info(TAG + "[contactUpdateObserver:: onReceive] but migration is processing");
                return;
            }
            DataLogger.info(TAG + " contact update observer is called");
            SyncMetaDataUtils.setBuddyChanged(mContext, true);
        }
    };

    /**
     * Registered in onCreate for Bluetooth state, scan mode, discovery, bond and device-found
     * actions, but only logs them.
     */
    private final BroadcastReceiver bluetoothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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

	// Keeps flushing the step sensors while the phone is out of sleep mode
	public class FlushThread2 extends Thread {
		/**
		 * Keyed on phone_sleep_mode_by_challenge, which mSleepModeReceiver writes, not on the
		 * phone_sleep_mode key FlushThread uses, so the two loops stop independently; the default
		 * true ends the loop when the key is missing.
		 */
		public void run() {
			DataLogger.info(TAG + "[FlushThread2] start");

			while (!Preference.getBoolean(mContext,
					"phone_sleep_mode_by_challenge", true)) {
				if (mAndroidSensorManager
						.isUsable(Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION)) {
					mAndroidSensorManager
							.flush(Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION);
				}
				if (mAndroidSensorManager
						.isUsable(Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR)) {
					mAndroidSensorManager
							.flush(Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR);
				}
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DataLogger.info(TAG + "[FlushThread2] end");
		}
	}

	/**
	 * Turns GoogleFitManager result broadcasts into client events: connect on 200101, disconnect
	 * on 200102 and backup on 200103. google_fit_result picks the case and ERROR_CODE refines it;
	 * result codes with no case send nothing. Failures that mean the link is gone also clear
	 * google_fit_connected.
	 */
	private BroadcastReceiver mGoogleFitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action == null || action.length() == 0) {
				return;
			}			
			
			int ResultCode = intent.getIntExtra(
					"google_fit_result", 0);
			int ErrorCode = intent.getIntExtra("ERROR_CODE", 0);

			DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] action = "
					+ action + ", ResultCode:" + ResultCode);
			
			if ("com.lge.bioitplatform.action.google_fit_connect".equals(action)) {
				switch (ResultCode) {
				// Only a successful connect starts the periodic backup alarm.
				case 0:
					Preference.putBoolean(mContext,
							"google_fit_connected", true);
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] SUCCESS - Start Google Fit Backup Alarm");
					GoogleFitAlarm.startGoogleFitAlarm(mContext);
					notifyStub(200101,
							0);
					break;
				case 1:
					Preference.putBoolean(mContext,
							"google_fit_connected", false);
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] PERMISSION ERROR");
					notifyStub(200101,
							51);
					break;
				case 2:
					Preference.putBoolean(mContext,
							"google_fit_connected", false);
					DataLogger.debug(TAG + "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
					notifyStub(200101,
							53);
					break;
				}
			} else if ("com.lge.bioitplatform.action.google_fit_disconnect".equals(action)) {
				switch (ResultCode) {
				case 0:
					Preference.putBoolean(mContext,
							"google_fit_connected", false);
					DataLogger.debug(TAG
							+ "[mGoogleFitReceiver:: onReceive] SUCCESS");
					notifyStub(200102,
							0);
					break;
				// A disconnect connection error leaves google_fit_connected as it was.
				case 2:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] CONNECTION ERROR");
					notifyStub(200102,
							53);
					break;
				case 3:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] Unknown Error!");
					// Error codes 5010 and 5011 clear the connected flag and report 53; any other
					// error under result 3 reports 24 and leaves the flag.
					if (ErrorCode == 5010) {
						Preference.putBoolean(mContext,
								"google_fit_connected", false);
						notifyStub(200102,
								53);
						DataLogger
								.debug(TAG
										+ "[mGoogleFitReceiver:: onReceive] Not in the permitted app list!");
					} else if (ErrorCode == 5011) {
						Preference.putBoolean(mContext,
								"google_fit_connected", false);
						notifyStub(200102,
								53);
						DataLogger
								.debug(TAG
										+ "[mGoogleFitReceiver:: onReceive] account not exist!");
					} else {
						notifyStub(
								200102,
								24);
					}
					break;
				case 5:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected!"
									+ " Already disconnected");
					notifyStub(200102,
							53);
					break;
				}
			} else if ("com.lge.bioitplatform.action.google_fit_backup".equals(action)) {
				switch (ResultCode) {
				case 0:
					DataLogger.debug(TAG
							+ "[mGoogleFitReceiver:: onReceive] BACKUP SUCCESS!");
					notifyStub(
							200103,
							0);
					break;
				case 4:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR");
					// Error 5000 clears the connected flag and reports 54; any other API error
					// reports 52.
					if (ErrorCode == 5000) {
						Preference.putBoolean(mContext,
								"google_fit_connected", false);
						notifyStub(
								200103,
								54);
						DataLogger
								.debug(TAG
										+ "[mGoogleFitReceiver:: onReceive] GOOGLE API ERROR-NEED_USER_PERMISSION");
					} else {
						notifyStub(
								200103,
								52);
					}
					break;
				case 5:
					DataLogger
							.debug(TAG
									+ "[mGoogleFitReceiver:: onReceive] GOOGLE ApiClient is not connected");
					notifyStub(
							200103,
							53);
					break;
				}
			}
		}
	};
	/**
	 * Runs a Google Fit backup on each alarm, but only while the stored connected flag is true and
	 * no migration is running.
	 */
	private BroadcastReceiver mGoogleFitAlarmReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mIsMigrationProcessing) {
				DataLogger
						.info(TAG
								+ "[mGoogleFitAlarmReceiver:: onReceive] but migration is processing");
				return;
			}

			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action == null || action.length() == 0) {
				return;
			}

			DataLogger.info(TAG + "[mGoogleFitAlarmReceiver:: OnReceive] action :" + action);
			if (action.equals("com.lge.bioitplatform.sdservice.intent.GOOGLEFIT_ALARM_RECEIVER")) {
				if (isConnectedGoogle()) {
					DataLogger.info(TAG + "[mGoogleFitAlarmReceiver:: OnReceive] Time for Google Fit Backup");
					GoogleFitManager.getInstance(context.getApplicationContext()).backup();
				}
			}
		}
	};

	/**
	 * Ignored on devices without the CMC sensor. The extra defaults to true, so a broadcast
	 * without it enters sleep mode; leaving sleep mode starts a FlushThread2.
	 */
	private BroadcastReceiver mSleepModeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent == null) {
				return;
			}

			String action = intent.getAction();
			if (action == null || action.length() == 0) {
				return;
			}
			
			if (intent.getAction()
					.equals("com.lge.bioitplatform.sdservice.intent.PHONE_SLEEP_MODE")) {
				boolean sleepMode = intent.getBooleanExtra(
						"extra_sleep_mode", true);

				if (Preference.getBoolean(mContext, "cmd_enabled",
						false)) {
					DataLogger
							.debug(TAG
									+ "[mSleepModeReceiver] INTENT_PHONE_SLEEP_MODE : "
									+ sleepMode);
					Preference.putBoolean(mContext,
							"phone_sleep_mode_by_challenge",
							sleepMode);
					if (sleepMode == false) {
						new FlushThread2().start();
					}
				}
			}
		}
	};

	/**
	 * mServerSyncReceiver handles this broadcast by opening the phone token-update screen when the
	 * phone account is enabled.
	 */
	private void sendIntentTokenExpired(Context context) {
		Intent sdsTokenExpired = new Intent();
		sdsTokenExpired.setAction("com.lge.bioitplatform.sdservice.intent.PHONE_TOKEN_EXPIRE");
		context.sendBroadcast(sdsTokenExpired);
	}

	/**
	 * Reads only the stored flag that mGoogleFitReceiver maintains, not the live client state.
	 */
	private boolean isConnectedGoogle() {
		boolean isConnected = Preference.getBoolean(mContext,
				"google_fit_connected", false);
		DataLogger.info(TAG + "[isConnectedGoogle] Preference : " + isConnected);
		return isConnected;
	}

	/**
	 * Applies only while sync_service is on: the value goes to Config, is broadcast and persisted,
	 * and 0 is returned; otherwise nothing changes and 17 is returned. onStartCommand replays a
	 * persisted value that differs from Config.
	 */
	private int sendSimTestMode(boolean simTestMode) {
		DataLogger.debug(TAG + "[sendSimTestMode]: " + simTestMode);

		if (Preference.getBoolean(mContext, "sync_service", false)) {
			Config.SIM_TEST_MODE = simTestMode;

			Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.SIM_TEST_MODE");
			intent.putExtra("extra_sim_test_mode", simTestMode);
			mContext.sendBroadcast(intent);
			Preference.putBoolean(mContext, "sim_test_mode", simTestMode);
			return 0;
		} else {
			return 17;
		}
	}

	/**
	 * Same rule as sendSimTestMode, for the fake-SIM flag.
	 */
	private int sendFakeSimTestMode(boolean fakeSimTestMode) {
		DataLogger.debug(TAG + "[sendFakeSimTestMode]: " + fakeSimTestMode);

		if (Preference.getBoolean(mContext, "sync_service", false)) {
			Config.FAKE_SIM_TEST_MODE = fakeSimTestMode;

			Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_TEST_MODE");
			intent.putExtra("extra_fake_sim_test_mode", fakeSimTestMode);
			mContext.sendBroadcast(intent);
			Preference.putBoolean(mContext, "fake_sim_test_mode",
					fakeSimTestMode);
			return 0;
		} else {
			return 17;
		}
	}

	/**
	 * Same rule again; in fake-SIM mode the stored phone and serial numbers are also blanked.
	 */
	private int sendFakeSimCardNumber(String fakeSimNumber) {
		DataLogger.debug(TAG + "[sendFakeSimCardNumber]: " + fakeSimNumber);

		if (Preference.getBoolean(mContext, "sync_service", false)) {
			Config.FAKE_SIM_CARD_NUMBER = fakeSimNumber;

			Intent intent = new Intent("com.lge.bioitplatform.sdservice.intent.FAKE_SIM_NUMBER");
			intent.putExtra("extra_fake_sim_number", fakeSimNumber);
			mContext.sendBroadcast(intent);

			if (Config.FAKE_SIM_TEST_MODE) {
				SyncMetaDataUtils.setPhoneNumber(mContext, "");
				SyncMetaDataUtils.setSerialNumber(mContext, "");
			}

			Preference.putString(mContext, "fake_sim_number",
					fakeSimNumber);
			return 0;
		} else {
			return 17;
		}
	}

    /**
     * Sets up what the binder and receivers rely on, in order: the shared sync adapter, context
     * and state, watch manager, database, handler and sensor manager, then the callback lists and
     * most receivers. It also detects the CMC sensor, broadcasts readiness, and resumes any
     * pending database reconstruction or migration.
     */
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
        // Resets the static state so a recreated service starts disabled.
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

        // Each list is created here once per service instance, so a new instance starts with no
        // registered clients.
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

        // The sync-result and alarm receivers are registered through their own helpers, which
        // onDestroy mirrors with matching unregister calls.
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
        lgAccountFilter.addAction("com.lge.emp4health.action.TOKEN_UPDATED");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.ACCOUNT_ADDED");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.ACCOUNT_REMOVED");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.TOKEN_UPDATED");
        lgAccountFilter.addAction("com.lge.wlgaccount.action.TOS_UPDATED");
        lgAccountFilter.addAction("com.lge.agentaccount.action.ACCOUNT_REMOVED");

        // Registered through plain registerReceiver, while the migration, memory and permission
        // receivers below go through registerReceiverForThisApp.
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

        SysUtil.registerReceiverForThisApp(mContext, mMigrationReceiver, migrationFilter);

        // Announce that the service is ready
        Intent intentDetectReview = new Intent();
        intentDetectReview.setAction("com.lge.bioitplatform.sdservice.SERVICE_READY");
        // Sent after the account and server-sync receivers are registered but before the memory,
        // permission, Google Fit and sleep-mode receivers are.
        mContext.sendBroadcast(intentDetectReview);

        IntentFilter memoryFilter = new IntentFilter();
        memoryFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_MEMORY_FULL");

        SysUtil.registerReceiverForThisApp(mContext, mMemoryFullReceiver, memoryFilter);

        // For Permission Changed Event
        IntentFilter permissionFilter = new IntentFilter();
        permissionFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_GRANTED");
        permissionFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED");
        permissionFilter.addAction("com.lge.bioitplatform.sdservice.INTENT_PERMISSION_NOT_GRANTED_FIXED");

        SysUtil.registerReceiverForThisApp(mContext, mPermissionReceiver, permissionFilter);

        // Clears in-progress flags from any earlier run so cancelSync and isRestoreProcessing
        // start from idle.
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
        // When Config.isLGEDevice() is true, the first sensor whose type equals CMC_SENSOR_TYPE or
        // whose name contains the activity-pattern string sets cmd_enabled and stores its type; on
        // other devices cmd_enabled ends up false.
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
            // use_step_counter is the inverse of cmd_enabled: the step counter is used only when
            // no CMC sensor was found.
            Preference.putBoolean(mContext, "use_step_counter", false);
        } else {
            Preference.putBoolean(mContext, "use_step_counter", true);
        }
        DataLogger.debug(TAG + "[onCreate] PREFERENCE_USE_STEP_COUNTER : " + Preference.getBoolean(mContext, "use_step_counter", false));

        if(Preference.getBoolean(mContext, "cmd_enabled", false)) {
            mAndroidSensorManager.isRegistered(Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION);
            mAndroidSensorManager.isRegistered(Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR);
        }

        Intent intentStop = new Intent("com.lge.bioitplatform.action.STOP_SERVICE");
        mContext.sendBroadcast(intentStop);

        // For Restore Data
        if (Preference.getBoolean(mContext, "restore_db_completed", false)) {
            // One-shot: the flag is cleared after the broadcast, so it fires once per completed
            // restore.
            Intent intent = new Intent("com.lge.bioitplatform.sdservice.INTENT_RESTORE_DB_COMPLETED");
            intent.setPackage("com.lge.lifetracker");
            intent.putExtra("extra_restore_type", "lg_backup");
            mContext.sendBroadcast(intent);

            Preference.putBoolean(mContext, "restore_db_completed", false);
        }

        // DB Reconstruction
        int state = 0;
        try {
            // reconstruct_state 1 becomes 2 so the work runs on the next creation, and 2 runs it
            // now. A value stored under another type throws ClassCastException and is forced to 2,
            // which then runs immediately.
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

        // migration_state follows the same 1-then-2 pattern, without the type guard.
        if (state == 1) {
            Preference.putInt(mContext, "migration_state", 2);
        } else if (state == 2) {
            // Running migration task
            mDB.migration();
        }

        DataLogger.debug(TAG + "[onCreate] Send StartLGHealth MSG to W3A");

        Bundle data = new Bundle();
        data.putString("type", "StartLGHealth");
        // Last setup step: tell the W3A watch that the service has started.
        mWatchManager.send(data, Constant.SENSOR_ID_LG_W3A, false);
        DataLogger.debug(TAG + "[onCreate] End");

        // super.onCreate runs last, after all setup.
        super.onCreate();
    }

    /**
     * On API 26 and later it goes foreground with the service notification and starts observing
     * BioDataContract. It then replays persisted SIM test settings that differ from Config, checks
     * for a failed restore, and returns START_STICKY so the system recreates the service after
     * killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        DataLogger.debug(TAG + "[onStartCommand]");

        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationBuilder = NotificationUtils.getNotificationBuilder(this);
            startForeground(CommonConstant.SDSERVICE_NOTI_ID, mNotificationBuilder.build());
            new NotificationThread(this, mNotificationBuilder).start();

            getContentResolver().registerContentObserver(BioDataContract.CONTENT_URI, true ,mBioDataContractObserver);
        }

        // The persisted SIM test mode defaults to true; the send methods apply it only while
        // sync_service is on.
        boolean preSimTestMode = Preference.getBoolean(mContext, "sim_test_mode", true);
        boolean preFakeSimTestMode = Preference.getBoolean(mContext, "fake_sim_test_mode", false);

        if (preSimTestMode != Config.SIM_TEST_MODE) {
            // SIM TEST MODE IS CHANGED.
            sendSimTestMode(preSimTestMode);
        }

        if (preFakeSimTestMode != Config.FAKE_SIM_TEST_MODE) {
            // FAKE SIM TEST MODE IS CHANGED.
            sendFakeSimTestMode(preFakeSimTestMode);

            // The fake number is replayed only when fake mode actually took effect.
            if (Config.FAKE_SIM_TEST_MODE) {
                String preFakeSimCardNumber =
                        Preference.getString(mContext, "fake_sim_number", "");
                sendFakeSimCardNumber(preFakeSimCardNumber);
            }
        }

        SyncUtils.checkAndCallRestoreFailure(mContext);

        return Service.START_STICKY;
    }

    /**
     * Clears the in-progress flags, stops the last package, then unregisters the watch manager,
     * receivers and observer in one try block, logging any failure.
     */
    @Override
    public void onDestroy() {
        DataLogger.debug(TAG + "[onDestroy]");

        Preference.putBoolean(mContext, "restore_now", false);
        Preference.putBoolean(mContext, "delete_now", false);
        Preference.putBoolean(mContext, "backup_now", false);

        super.onDestroy();

        // With a null mPackageName, stop reports 6 and returns at once.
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

    /**
     * The sync framework binds with the android.content.SyncAdapter action and gets the shared
     * adapter's binder; every other bind, including one with no action, gets mBinder.
     */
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

    /**
     * Delivers int events. Types 200001 to 200053 first update platform state, under the service
     * lock shared with start and stop, and then go to HealthSensorManagerCallback; all other types
     * go straight to HealthServerManagerCallback.
     */
    public void onResponseUpdated(int type, int response){
        DataLogger.debug(TAG + "[onResponseUpdated] type: " + type + ", response: " + response);
        if(type >= 200001 && type < 200054){
            synchronized (this) {
            switch(type){
                case 200001:
                    if(response == 0){
                        if(mIsEnableAPI){
                            // A successful enable adds the caller if not yet listed; start only
                            // adds names when the list is already non-empty, so the first package
                            // joins here.
                            if (0 > getPackage(mPackageName)) {
                                mPackageManager.add(mPackageName);
                            }
                            mIsEnableAPI = false;
                        } else {
                            // An unsolicited success while already ENABLED returns without a
                            // broadcast when a Google phone sensor is registered, or when
                            // mReqTurnOnBluetooth is set or a Bluetooth sensor is registered,
                            // clearing the flag; for example a second 200001 with the step counter
                            // registered is swallowed.
                            if (mPlatformState == PlatformState.ENABLED) {
                                if (mDB.isRegisteredSensor(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) ||
                                        mDB.isRegisteredSensor(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER)) {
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
                        // Every other successful 200001 ends in ENABLED.
                        mPlatformState = PlatformState.ENABLED;
                        DataLogger.debug(TAG + "[onResponseUpdated] platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
                    }
                    break;
                case 200002:
                    if(response == 0){
                        // An unsolicited 200002 while ENABLED is swallowed when a Google phone
                        // sensor is registered, so the platform stays enabled.
                        if (mPlatformState == PlatformState.ENABLED && !mIsDisableAPI) {
                            if (mDB.isRegisteredSensor(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) ||
                                    mDB.isRegisteredSensor(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER)) {
                                return;
                            }
                        }
                        int index = getPackage(mPackageName);
                        // Only a disable that came from stop removes the package, and the platform
                        // becomes DISABLED only when no package remains. For example with one
                        // package enabled, stop moves to DISABLING and sends 200002, this removes
                        // the package, and the state becomes DISABLED.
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
            }

            int itemCount = HealthSensorManagerCallback.beginBroadcast();
            // Walks the snapshot from beginBroadcast; finishBroadcast must follow every
            // beginBroadcast, and a RemoteException from a dead client is logged so the rest still
            // receive the event.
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
    /**
     * Channel ID for the account notifications setNotification builds on API 26 and later.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "general";

    /**
     * Delivers bundle events: each case reads the RESPONSE code and a parcel under its own key,
     * then calls the matching method on one callback list. Types without a case are dropped
     * silently.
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

                final int count = HealthSensorManagerCallback.beginBroadcast();
                for(int i = count - 1; 0 <= i; i--)
                {
                    try
                    {
                        HealthSensorManagerCallback.getBroadcastItem(i).callbackDiscover(responseCode, sensor);
                    }
                    catch(RemoteException e)
                    {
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
            // Unpaired and paired checks share a case; the type is passed through so the client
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
     * Posts an account notification under the fixed ACCOUNT_NOTI_ID, so a new one replaces any
     * earlier one. Tapping it broadcasts the given action, which mServerSyncReceiver handles, and
     * auto-cancels the notification.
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
        builder.setOnlyAlertOnce(true);

        Notification notification = builder.build();

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

        // Request code 0 with FLAG_UPDATE_CURRENT: intents with different actions still get
        // separate PendingIntents, and an existing one for the same action is updated in place;
        // FLAG_IMMUTABLE stops the holder from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(action), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        notification.contentIntent = pendingIntent;
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults |= Notification.DEFAULT_VIBRATE;

        notificationManager.notify(Constant.ACCOUNT_NOTI_ID, notification);
    }

    /**
     * Re-checks the flag and pair, then clears the flag before acting, so the watch-sync switch
     * happens once per enableServerService; it is skipped when sync_service has been turned off
     * meanwhile.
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
     * Posts rather than calls, so binder methods return before delivery and all events reach
     * clients in posting order on the main thread.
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
     * Bundle counterpart with the same ordering.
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
        // Matching ignores case, so a stored "Com.App" is found by "com.app".
        if(null == packageName || 0 == packageName.length()) return -1;

        for(int i = 0; i < mPackageManager.size(); i++)
        {
            String pkgName = mPackageManager.get(i);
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
        // A null table leaves everything as is; a failed write is logged and the next option is
        // still reset.
        SyncOption[] syncOption = mDB.getAllSyncOption();
        if (syncOption == null) return;

        for (int index = 0; index < syncOption.length; index++)
        {
            int sensorId = syncOption[index].getSensorID();
            SyncOption option = new SyncOption();
            option.setTimestamp(Calendar.getInstance().getTimeInMillis());
            option.setInterval(0);
            option.setSensorID(sensorId);

            try
            {
                mDB.setSyncOption(option, 0);
            }
            catch (MemoryException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * A missing SIM or network is only logged; the sync account is still created, sync_service
     * turned on, and mIsActivateServerBySyncMenu set so a later option-0, data-0 result turns
     * watch sync on.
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
     * Stores the watch option at interval 30, then restarts periodic backup: if backup was already
     * on, its interval is kept and the old periodic entry removed first; otherwise the interval
     * starts at 0. A pending watch restore is triggered once.
     */
    private void WatchSyncOn() {
        Calendar.getInstance();
        SyncOption syncOption = new SyncOption();
        syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
        syncOption.setInterval(30);
        syncOption.setSensorID(Constant.SENSOR_ID_LG_W2);
        DataLogger.info(TAG + "[WatchSyncOn] SYNC ON Timestamp = " + syncOption.getTimestamp());
        try {
            mDB.setSyncOption(syncOption, 0);
        } catch (MemoryException e) {
            e.printStackTrace();
        }
        int cur_interval = 0;
        if (Preference.getBoolean(mContext, "backup_service", false)) {
            DataLogger.info(TAG + "[WatchSyncOn] Already Backup Status");
            cur_interval = Preference.getInt(mContext, "sync_interval", 0);
            int sync_data = Preference.getInt(mContext, "sync_data", Config.getBackupData());
            SyncUtils.removePeriodicSync(mContext, false, sync_data, 2);
        }
        DataLogger.info(TAG + "[WatchSyncOn] start Backup Service");
        Preference.putInt(mContext, "sync_data", Config.getBackupData());
        Preference.putInt(mContext, "sync_interval", cur_interval);
        Preference.putBoolean(mContext, "backup_service", true);
        SyncUtils.resetPeriodicSyncFrequency(mContext, Config.getBackupData());
        DataLogger.info(TAG + "[WatchSyncOn] mIsRestoreFlagSet:" + mIsRestoreFlagSet + " mIsRestoreProcessing:" + mIsRestoreProcessing);
        if (mIsRestoreFlagSet && !mIsRestoreProcessing) {
            mIsRestoreProcessing = true;
            DataLogger.info(TAG + "[WatchSyncOn] #################### START RESTORE NOW #########################");
            SyncUtils.triggerRefresh(mContext, Config.getBackupData(), 1);
        }
    }

    /**
     * Stores the watch option as off; periodic backup and backup_service survive only while the
     * phone option still has a positive interval.
     */
    private void WatchSyncOff() {
        DataLogger.info(TAG + "[WatchSyncOff] SYNC OFF Timestamp = " + Calendar.getInstance().getTimeInMillis());
        SyncOption syncOption = new SyncOption();
        syncOption.setTimestamp(Calendar.getInstance().getTimeInMillis());
        syncOption.setInterval(0);
        syncOption.setSensorID(Constant.SENSOR_ID_LG_W2);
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
     * Checks in order and reports the first failure on the given event: no SIM 25, no signed-in
     * account of the current type 26, no network 18, and, when asked, sync service unavailable 27.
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
    private synchronized int start(String packageName)
    {
        // A null or empty package reports 6; a running migration reports 20.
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

        // Only adds names once the list has a member; the first package is added by
        // onResponseUpdated when 200001 succeeds.
        if(0 < mPackageManager.size() && 0 > getPackage(packageName))
        {
            mPackageManager.add(packageName);
        }

        // While ENABLING or DISABLING the call returns 1 with no response of its own; the pending
        // state change settles it.
        switch(mPlatformState)
        {
            case ENABLING:
            case DISABLING:
                break;

            case ENABLED:
                DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);

                // Already ENABLED: restart each registered phone sensor and confirm at once;
                // onResponseUpdated then lists the package.
                for(SensorData sensor : mDB.getRegisteredAndroidSensorList())
                {
                    mAndroidSensorManager.start(sensor.id, false);
                }
                notifyStub(200001, 0);
                break;

            default:
                // An unsupported OS reports 2 and leaves the state DISABLED.
                if(Config.isUnsupportedOS())
                {
                    notifyStub(200001, 2);
                    return 1;
                }
                mPlatformState = PlatformState.ENABLING;
                DataLogger.debug(TAG + "[start] enable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);

                for(SensorData sensor : mDB.getRegisteredAndroidSensorList())
                {
                    mAndroidSensorManager.start(sensor.id, false);
                }

                // When Config.turnOnBT() is true and a Bluetooth sensor is registered, it returns
                // -1 without sending 200001, leaving the state at ENABLING.
                if(Config.turnOnBT() && mDB.isRegisterBluetoothSensor()) {
                    return -1;
                }
                notifyStub(200001, 0);
        }

        return 1;
    }

    /**
     * Only reattaches the watch manager after a migration; the platform and packages are not
     * restarted.
     */
    public void startByForce() {
        mWatchManager = WearableMessageManager.getInstance(this);
        mWatchManager.registerListener(mWatchManagerListener);
        mWatchManager.registerReceiver();
    }

    /**
     * Detaches the watch manager, stops server sync if on, and stops every listed package. The
     * list is copied first because stop removes entries while it runs.
     */
    public void stopByForce() {
        mWatchManager.unregisterReceiver();
        mWatchManager.unregisterListener();
        if (Preference.getBoolean(mContext, "sync_service", false)) stopFIMSync();
        for(String pkg : new ArrayList<>(mPackageManager)) {
            stop(pkg);
        }
    }

    /**
     * Checks SIM, account and network but not the service state, reporting failures on 200069; it
     * clears mIsActivateServerBySyncMenu, so this path does not turn watch sync on.
     */
    public int startFIMSync()
    {
        if(!isReadyToSync(false, 200069)) return -1;

        mIsActivateServerBySyncMenu = false;
        SyncUtils.createSyncAccount(mContext);
        Preference.putBoolean(mContext, "sync_service", true);

        return 1;
    }

	/**
	 * Removes all periodic sync, as the account-removal handlers do, clears sync_service, and
	 * returns 0.
	 */
	public int stopFIMSync() {
		SyncUtils.removePeriodicSync(mContext, true, 0, 0);
		Preference.putBoolean(mContext, "sync_service", false);
		return 0;
	}


	/**
	 * Disables for one package. With more than one package listed it removes only that caller and
	 * reports 0; otherwise it acts on the platform state. A running migration adds a 200029 after
	 * each 200002.
	 */
	private synchronized int stop(String packageName) {
		if (packageName == null || packageName.length() == 0) {
				// 잘못된 parameter 값
			notifyStub(200002, 6);
			if (mIsMigrationProcessing) {
				notifyStub(200029, 6);
			}
			return 1;
		}

		mIsDisableAPI = true;
		mPackageName = packageName;
		DataLogger.debug(TAG + "[stop] disable-> packageName: " + packageName);

		// For example with [a, b] enabled, stop(a) leaves [b] and the state ENABLED. Phone sensors
		// stop here only when the caller is the app's own hard-coded package name.
		if (mPackageManager.size() > 1) {
			if (packageName.equalsIgnoreCase("com.lge.lifetracker")) {
				ArrayList<SensorData> sensors = mDB.getRegisteredAndroidSensorList();
				for (SensorData sensor : sensors) {
					mAndroidSensorManager.stop(sensor.id);
				}
			}
			int index = getPackage(packageName);
			if (index >= 0) {
				mPackageManager.remove(index);
			}

			notifyStub(200002, 0);
			if (mIsMigrationProcessing) {
				notifyStub(200029, 0);
			}
			return 1;
		}

		// DISABLED reports 0 at once; ENABLING or DISABLING returns -1 with no response.
		switch (mPlatformState) {
			case DISABLED:	// 서비스가 비활성화된 상태이면...
				notifyStub(200002, 0);
				if (mIsMigrationProcessing) {
					notifyStub(200029, 0);
				}
				return 1;
			case ENABLING:
			case DISABLING:
				return -1;
			default:
				break;
		}

		// From ENABLED: stop all phone sensors, move to DISABLING and drop the contact observer;
		// the 200002 sent below lets onResponseUpdated remove the package and reach DISABLED.
		ArrayList<SensorData> sensors = mDB.getRegisteredAndroidSensorList();
		for (SensorData sensor : sensors) {
			mAndroidSensorManager.stop(sensor.id);
		}
		mPlatformState = PlatformState.DISABLING;
		DataLogger.debug(TAG + "[stop] disable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
		if (mIsContactObserverRegistered) {
			mContext.getContentResolver().unregisterContentObserver(contactUpdateObserver);
			mIsContactObserverRegistered = false;
		}

		notifyStub(200002, 0);
		if (mIsMigrationProcessing) {
			notifyStub(200029, 0);
		}
		return 1;
	}

	/**
	 * Registers a newly paired device that matches a supported sensor and
	 * notifies the clients about it.
	 */
    private void checkPairedDevice(String sensorName, String sensorAddress) {
        // Skips devices whose address is already registered. Each supported sensor whose name is
        // contained in the device name is a match; matches are stored unless the device name
        // contains "Tai", and all matches are reported together on 200015. No match sends nothing.
        if (mDB == null || sensorName == null || sensorAddress == null) {
            return;
        }
        DataLogger.debug(TAG + "[checkPairedDevice] sensorName = " + sensorName + " sensorAddress = " + sensorAddress);

        SensorData[] registeredSensor = mDB.getRegisterSensorList();
        boolean isRegistered = false;

        if (registeredSensor != null) {
            for (SensorData s : registeredSensor) {
                if (s.addr != null && sensorAddress.equals(s.addr)) {
                    isRegistered = true;
                    break;
                }
            }
        }
        if (isRegistered) {
            return;
        }


        SensorData[] list = mDB.getSupportSensorList();
        ArrayList<Sensor> pairedList = new ArrayList<Sensor>();
        for (SensorData sensor : list) {
            // Substring test: a device named "Scale 123" matches a supported name "Scale", so one
            // device can match several rows.
            if (sensor.name != null && sensorName.contains(sensor.name)) {
                Sensor paired = new Sensor();
                paired.setID(sensor.id);
                paired.setName(sensorName);
                paired.setDescription(sensor.desc);
                paired.setAddress(sensorAddress);
                pairedList.add(paired);
                DataLogger.debug(TAG + "[checkPairedDevice] sensorName = " + sensorName + " sensorAddress = " + sensorAddress);


                if (!sensorName.contains("Tai")) { // add paired Sensor to DB
                    SensorData data = new SensorData();
                    data.id = paired.getID();
                    data.addr = paired.getAddress();
                    paired.setHandle((int) mDB.setRegisterSensor(data));
                }


            }
        }

        if (pairedList.size() > 0) {
            Sensor[] paired = new Sensor[pairedList.size()];
            for (int i = 0; i < pairedList.size(); i++) {
                paired[i] = pairedList.get(i);
            }
            SensorList sensorList = new SensorList();
            sensorList.setSize(pairedList.size());
            sensorList.setSensorList(paired);
            Bundle extras = new Bundle();
            extras.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
            extras.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", sensorList);
            notifyStub(200015, extras);
        }

    }

	/**
	 * Reports an error with an empty sensor list when the database is not available.
	 * @return always 1
	 */
	private int checkPairedSensorList() {
		SensorList sensorList = new SensorList();
		if (mDB == null) {
			Bundle extras = new Bundle();
			extras.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
			extras.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", sensorList);
			notifyStub(200015, extras);
		}

		return 1;

	}

	/**
	 * Reports an error with an empty sensor list when the database is not available.
	 * @return 1 if the error was reported, -1 otherwise
	 */
	public int checkUnpairedSensorList(boolean isService) {
		SensorList sensorList = new SensorList();
		if (mDB == null && isService) {
			Bundle extras = new Bundle();
			extras.putInt("com.lge.bioitplatform.sdservice.RESPONSE", -1);
			extras.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", sensorList);
			notifyStub(200014, extras);
			return 1;
		}
		return -1;
	}

	/**
	 * Removes the registered sensors that match an unpaired device and
	 * notifies the clients about them.
	 */
	private void checkUnpairedDevice(String sensorName, String sensorAddress) {
		// For each registered sensor the name comes from its info row; a registration is deleted
		// and reported when that name is contained in the device name and its address equals the
		// device address. All deletions go out together on 200014; no match sends nothing.
		DataLogger.debug(TAG + "[checkUnpairedDevice] sensorName = " + sensorName + ", sensorAddress = " + sensorAddress);
		if (mDB == null || sensorName == null || sensorAddress == null) {
			return;
		}

		SensorData[] registeredSensor = mDB.getRegisterSensorList();
		ArrayList<Sensor> unpairedList = new ArrayList<Sensor>();
		for (SensorData s : registeredSensor) {
			SensorData sensor = mDB.getSensorInfo(s.id);
			s.name = sensor.name;
			if (s.name != null && s.addr != null && sensorName.contains(s.name)
				&& sensorAddress.equals(s.addr)) {
				Sensor unpaired = new Sensor();
				unpaired.setHandle(s.handle);
				unpaired.setID(s.id);
				unpaired.setName(sensorName);
				unpaired.setDescription(sensor.desc);
				unpaired.setAddress(sensorAddress);
				unpairedList.add(unpaired);
				mDB.deleteRegisterSensor(unpaired.getHandle());
            }
		}

		if (unpairedList.size() > 0) {
			Sensor[] unpaired = new Sensor[unpairedList.size()];
			for (int i = 0; i < unpairedList.size(); i++) {
				unpaired[i] = unpairedList.get(i);
			}
			SensorList sensorList = new SensorList();
			sensorList.setSize(unpairedList.size());
			sensorList.setSensorList(unpaired);
			Bundle extras = new Bundle();
			extras.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
			extras.putParcelable("com.lge.bioitplatform.sdservice.SENSOR", sensorList);
			notifyStub(200014, extras);
		}
	}

	/**
	 * Turns Bluetooth on and starts a task that carries the given operation.
	 * @param operation  operation code to run afterwards
	 * @param bundle data for the operation
	 */
	public void turnOnBTandPostExecute(int operation, Bundle bundle) {
		// Sets mReqTurnOnBluetooth before enabling the adapter, so the next unsolicited 200001
		// while ENABLED can be swallowed.
		mReqTurnOnBluetooth = true;
		BluetoothAdapter.getDefaultAdapter().enable();
		BluetoothEnableTask task = new BluetoothEnableTask();
		task.setPostOperation(operation, bundle);
		task.execute(0);
	}

	public void enableBTandPostExecute(int operation, final Bundle bundle) {

	}

	// Task holding the operation to run once Bluetooth is turned on
	public class BluetoothEnableTask extends AsyncTask<Integer, Integer, Integer> {
		private int mPostOperation = 0;
		private Bundle mPostOperationBundle = null;

		public void setPostOperation(int operation, Bundle bundle) {
			mPostOperation = operation;
			mPostOperationBundle = bundle;
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			DataLogger.debug(TAG + "[doInBackground]");

			return -1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			DataLogger.debug(TAG + "[onPostExecute]");
		}

		private void postExecuteBluetoothOperation() {

		}
	}

	/*
	 * Checks whether all the given runtime permissions are granted.
	 */
	public static boolean hasPermissions(Context context, String[] permissions) {
		// Below API 23 runtime permissions do not exist, so the answer is true; otherwise every
		// permission must be granted. The trace section is closed in finally, even on an early
		// return.
		Trace.beginSection("hasPermission");
		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				for (String permission : permissions) {
					if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}
				}
			}
			return true;
		} finally {
			Trace.endSection();
		}
	}
	/**
	 * Returns true after starting RequestPermissionsActivity; the caller must then return and let
	 * mPermissionReceiver resume with type as the request code.
	 */
	public boolean requestPermissionsIfNeeded(String[] permissions, Class<? extends RequestPermissionsActivity> activityClass, int type) {
		if (!hasPermissions(mContext,permissions)) {
			DataLogger.info(TAG + "[requestPermissionsIfNeeded] No Permission! Request Permission");
			RequestPermissionsActivity.startForService(this, permissions, activityClass, type);
			return true;
		}
		DataLogger.info(TAG + "[requestPermissionsIfNeeded] Have Permission!");
		return  false;
	}

	/**
	 * Reports on 200054: readiness failures, 28 for an invalid number in SIM test mode, otherwise
	 * 0 after the ranking periodic sync (data -1) is reset and ranking_service set.
	 */
	public int activateRankingAfterPermission() {
		if (!isReadyToSync(true, 200054)) {
			return -1;
		}
		if (Config.SIM_TEST_MODE) {
			if (!PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
				DataLogger.info("[activateRanking] has invalid phone number");
				notifyStub(200054, 28);
				return -1;
			}
		}
		// The guard keeps a second activation from registering the observer twice.
		if (!mIsContactObserverRegistered) {
			mIsContactObserverRegistered = true;
			// 연락처(Contact) 변경에 대한 처리 : boolean 변수로  무조건 한번은 연락처 sync를 진행하도록 유도
			SyncMetaDataUtils.setBuddyChanged(mContext, true);
			mContext.getContentResolver().registerContentObserver(
				ContactsContract.Contacts.CONTENT_URI, true, contactUpdateObserver);
		}

		SyncUtils.removePeriodicSync(mContext, false, -1, 2);
		SyncUtils.resetPeriodicSyncFrequency(mContext, -1);

		Preference.putBoolean(mContext, "ranking_service", true);
		notifyStub(200054, 0);

		return 0;
	}
	/**
	 * Reports on 200064. After the checks it writes sync options for the phone (0), W3A, MANUAL,
	 * W1_5 and TONE_PLUS entries, each with the stored interval converted to minutes; a failed
	 * write is logged and skipped. Then the old periodic backup is removed, the preferences set,
	 * and periodic sync restarted with storage_option.
	 */
	public int activateBackupAfterPermission(int storage_option) {
		if (!isReadyToSync(true, 200064)) {
			return -1;
		}
		if (Config.SIM_TEST_MODE) {
			if (!PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
				DataLogger.info("[activateBackupAfterPermission] has invalid phone number");
				notifyStub(200064, 28);
				return -1;
			}
		}

		Calendar calendar = Calendar.getInstance();

		SyncOption syncOption1 = new SyncOption();
		syncOption1.setTimestamp(Calendar.getInstance().getTimeInMillis());
		syncOption1.setInterval(SyncUtils.convertIntervalToMinutes(Preference.getInt(mContext, "sync_interval", 0)));
		syncOption1.setSensorID(0);
		try {
			mDB.setSyncOption(syncOption1, 0);
			DataLogger.info("[activateBackupAfterPermission] add syncOption DB SensorID : 0");
		} catch (MemoryException e) {
			DataLogger.info("[activateBackupAfterPermission] " + e.toString());
			e.printStackTrace();
		}

		SyncOption syncOption2 = new SyncOption();
		syncOption2.setTimestamp(Calendar.getInstance().getTimeInMillis());
		syncOption2.setInterval(SyncUtils.convertIntervalToMinutes(Preference.getInt(mContext, "sync_interval", 0)));
		syncOption2.setSensorID(Constant.SENSOR_ID_LG_W3A);
		try {
			mDB.setSyncOption(syncOption2, 0);
			DataLogger.info("[activateBackupAfterPermission] add syncOption DB SensorID : 11403");
		} catch (MemoryException e) {
			DataLogger.info("[activateBackupAfterPermission] " + e.toString());
			e.printStackTrace();
		}
		SyncOption syncOption3 = new SyncOption();
		syncOption3.setTimestamp(Calendar.getInstance().getTimeInMillis());
		syncOption3.setInterval(SyncUtils.convertIntervalToMinutes(Preference.getInt(mContext, "sync_interval", 0)));
		syncOption3.setSensorID(Constant.SENSOR_ID_MANUAL);
		try {
			mDB.setSyncOption(syncOption3, 0);
			DataLogger.info("[activateBackupAfterPermission] add syncOption DB SensorID : 77777");
		} catch (MemoryException e) {
			DataLogger.info("[activateBackupAfterPermission] " + e.toString());
			e.printStackTrace();
		}

        SyncOption syncOption4 = new SyncOption();
        syncOption4.setTimestamp(Calendar.getInstance().getTimeInMillis());
        syncOption4.setInterval(SyncUtils.convertIntervalToMinutes(Preference.getInt(mContext, "sync_interval", 0)));
        syncOption4.setSensorID(Constant.SENSOR_ID_LG_W1_5);
        try {
            mDB.setSyncOption(syncOption4, 0);
            DataLogger.info("[activateBackupAfterPermission] add syncOption DB SensorID : 11402");
        } catch (MemoryException e) {
            DataLogger.info("[activateBackupAfterPermission] " + e.toString());
            e.printStackTrace();
        }

		SyncOption syncOption5 = new SyncOption();
		syncOption5.setTimestamp(Calendar.getInstance().getTimeInMillis());
		syncOption5.setInterval(SyncUtils.convertIntervalToMinutes(Preference.getInt(mContext, "sync_interval", 0)));
		syncOption5.setSensorID(Constant.SENSOR_ID_TONE_PLUS);
		try {
			mDB.setSyncOption(syncOption5, 0);
			DataLogger.info("[activateBackupAfterPermission] add syncOption DB SensorID : 10107");
		} catch (MemoryException e) {
			DataLogger.info("[activateBackupAfterPermission] " + e.toString());
			e.printStackTrace();
		}

		// stop periodic sync (before operation)
		if (Preference.getBoolean(mContext, "backup_service", false)) {
			int syncType = Preference.getInt(mContext, "sync_data", Config.getBackupData());
			SyncUtils.removePeriodicSync(mContext, false, syncType, 2);
		}

		// store backup data
		Preference.putInt(mContext, "sync_data", Config.getBackupData());
		// Writing the value back leaves it unchanged when present and stores 0 when absent.
		Preference.putInt(mContext, "sync_interval", Preference.getInt(mContext, "sync_interval", 0));
		// Enabled to backup
		Preference.putBoolean(mContext, "backup_service", true);

		// re-start periodic sync
		SyncUtils.resetPeriodicSyncFrequency(mContext, storage_option);

		notifyStub(200064, 0);

		return 1;
	}
	/**
	 * The event comes from getSyncEventType, so every failure lands on the operation's own event.
	 * After the readiness checks each operation has its own preconditions; backup needs
	 * backup_service and a positive phone interval, else 7. A negative triggerRefresh result
	 * reports 200068 with -1.
	 */
	public int syncNowAfterPermission(int data_option, int storage_option) {
		int response = getSyncEventType(data_option, storage_option);
		boolean isService = true;
		DataLogger.info("[syncNowAfterPermission] syncData : " + data_option +
			", syncOption : " + storage_option  + ", event : " + response);

		if (!isReadyToSync(isService, response)) {
			return -1;
		}
		// for Ranking
		if (data_option == -1
			&& storage_option == 2) {
			// A ranking refusal in SIM test mode reports 28 on 200054.
			if (Config.SIM_TEST_MODE) {
				if (!PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
					DataLogger.info("[syncNowAfterPermission] has invalid phone number");
					notifyStub(200054, 28);
					return -1;
				}
			}

			if (!mIsContactObserverRegistered) {
				mIsContactObserverRegistered = true;
				// 연락처(Contact) 변경에 대한 처리 : boolean 변수로  무조건 한번은 연락처 sync를 진행하도록 유도
				SyncMetaDataUtils.setBuddyChanged(mContext, true);
				mContext.getContentResolver().registerContentObserver(
					ContactsContract.Contacts.CONTENT_URI, true, contactUpdateObserver);
			}
		}

		if (data_option == Config.getBackupData()
			&& storage_option == 1) { // for Restore
			if (Config.SIM_TEST_MODE) {
				if (!PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
					DataLogger.info("[syncNowAfterPermission] has invalid phone number");
					notifyStub(200065, 28);
					return -1;
				}
			}
			// restore_now marks the restore so cancelSync and isRestoreProcessing see it until a
			// result clears it.
			Preference.putBoolean(mContext, "restore_now", true);
		}

		if (data_option == Config.getBackupData()
			&& storage_option == 2) { // for Backup
			if (Config.SIM_TEST_MODE) {
				if (!PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
					DataLogger.info("[syncNowAfterPermission] has invalid phone number");
					notifyStub(200064, 28);
					return -1;
				}
			}

			if (Preference.getBoolean(mContext, "backup_service", false)) {
				SyncOption[] option = mDB.getSyncOption(0);
				if (option != null && option.length > 0 && option[0].getInterval() > 0) {
					DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is running.");
					// backup_now lets cancelSync find the running backup until a result clears it.
					Preference.putBoolean(mContext, "backup_now", true);
				} else {
					DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is not running.");
					// The 7 goes to the backup event from getSyncEventType, here 200064.
					notifyStub(response, 7);
					return 1;
				}
			} else {
				notifyStub(200064, 7);
				return 1;
			}
		}

		if (data_option == Config.getBackupData()
			&& storage_option == 3) { // for Delete
			if (Config.SIM_TEST_MODE) {
				if (!PhoneNumberUtils.checkPhoneNumber(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER)) {
					DataLogger.info("[syncNowAfterPermissionw] has invalid phone number");
					notifyStub(200066, 28);
					return -1;
				}
			}
			// delete_now marks the delete for cancelSync until a result clears it.
			Preference.putBoolean(mContext, "delete_now", true);
		}

		// run sync
		boolean ret = (SyncUtils.triggerRefresh(mContext, data_option, storage_option) >= 0);
		// Only a negative triggerRefresh result counts as failure; 0 is success.
		if (!ret) {
			notifyStub(200068, -1);
			return -1;
		}

		return 1;
	}


	public int startDiscoverAfterPermission(int sensorid) {
		DataLogger.debug(TAG + "[startDiscoverAfterPermission] sensorID:" + sensorid);

		return -1;
	}

	/**
	 * Reads the mode and address saved by dumpDBFile; returns 0 whichever action runs.
	 */
	public int dumpDBFileAfterPermission() {
		int enabled = mCommand;
        String address = mEmail;
		DBDumper dumper = new DBDumper(mContext);
		if (enabled == 1) {
			dumper.execute(address);
		} else {
			dumper.cleanup();
		}
		return 0;
	}

	/**
	 * Maps a sync request to its event: option 1 gives 200065, 3 gives 200066, 2 gives 200064, or
	 * 200054 when data is -1; anything else gives 200069. For example (5, 2) gives 200064 and (0,
	 * 0) gives 200069.
	 */
	private int getSyncEventType(int syncData, int storage) {
		if (storage == 1) { // restore
			return 200065;
		} else if (storage == 3) { // delete
			return 200066;
		} else if (storage == 2) {
			if (syncData != -1) { // backup
				return 200064;
			} else if (syncData == -1) { // ranking
				return 200054;
			}
		}
		return 200069;
	}


	/**
	 * AsyncTask form of FlushThread's loop; SystemClock.sleep ignores interrupts, so only the
	 * phone_sleep_mode preference ends it.
	 */
	public class FlushTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			DataLogger.info(TAG + "[FlushTask] start");
			while(!Preference.getBoolean(mContext, "phone_sleep_mode", true)) {
				if (mAndroidSensorManager.isUsable(Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION)) {
					mAndroidSensorManager.flush(Constant.SENSOR_ID_CMC_ACTIVITY_RECOGNITION);
				}
				if (mAndroidSensorManager.isUsable(Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR)) {
					mAndroidSensorManager.flush(Constant.SENSOR_ID_GOOGLE_STEP_DETECTOR);
				}
				SystemClock.sleep(1000);
			}
			DataLogger.info(TAG + "[FlushTask] end");
			return null;
		}

	}
}
