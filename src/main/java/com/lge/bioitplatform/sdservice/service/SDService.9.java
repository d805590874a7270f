package com.lge.bioitplatform.sdservice.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Trace;
import android.provider.ContactsContract;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DBDumper;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;

public class SDService extends Service {

	private static final String TAG = SDService.class.getSimpleName() + "::";

	private Context mContext;

	private AndroidSensorManager mAndroidSensorManager;

	private boolean mIsDisableAPI = false;
	private String mPackageName;
	private boolean mReqTurnOnBluetooth = false;

	private Database mDB;


	private ArrayList<String> mPackageManager;

	private boolean mIsContactObserverRegistered = false;

	private String mEmail;
	private int mCommand;

	private enum PlatformState { ENABLING, ENABLED, DISABLING, DISABLED }
	/**
	 * These strings are indexed by ordinal, so their order must match the PlatformState
	 * declaration order.
	 */
	private static final String[] STR_PLATFORM_STATE = {"ENABLING", "ENABLED", "DISABLING", "DISABLED"};
	/**
	 * This is static, so every instance of the service in the process shares one platform state.
	 */
	private static PlatformState mPlatformState = PlatformState.DISABLED;

	private boolean mIsMigrationProcessing = false;

	public int stopFIMSync() {
		// Returns 0 whether or not any sync was scheduled.
		SyncUtils.removePeriodicSync(mContext, true, 0, 0);
		Preference.putBoolean(mContext, "sync_service", false);
		return 0;
	}


	private int stop(String packageName) {
		// A null or empty package name still returns 1. The error travels as result 6 on event
		// 200002, and also on 200029 while a migration is processing.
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

		// While more than one package holds the service, stop only drops the caller from
		// mPackageManager and leaves the platform state and the contact observer alone. Only
		// "com.lge.lifetracker" also stops every registered Android sensor here.
		if (mPackageManager.size() > 1) {
			if (packageName.equalsIgnoreCase("com.lge.lifetracker")) {
				SensorData[] sensors = mDB.getRegisteredAndroidSensorList();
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

		// With one package or none left, the shared platform state decides. DISABLED reports
		// success at once; ENABLING or DISABLING returns -1 without any notification, so the
		// caller hears nothing back on that path.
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

		SensorData[] sensors = mDB.getRegisteredAndroidSensorList();
		for (SensorData sensor : sensors) {
			mAndroidSensorManager.stop(sensor.id);
		}
		// The state becomes DISABLING here, which makes later stop calls return -1 until something
		// changes it again.
		mPlatformState = PlatformState.DISABLING;
		DataLogger.debug(TAG + "[stop] disable -> platform state: " + STR_PLATFORM_STATE[mPlatformState.ordinal()]);
		if (mIsContactObserverRegistered) {
			mContext.getContentResolver().unregisterContentObserver(contactUpdateObserver);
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
        // An address that is already registered produces no event at all.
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
            // Matching is by substring, so one device name can match several supported entries.
            // For example, a device named "ABC-7" matches both "ABC" and "ABC-7", and each match
            // gets its own Sensor and its own DB row.
            if (sensor.name != null && sensorName.contains(sensor.name)) {
                Sensor paired = new Sensor();
                paired.setID(sensor.id);
                paired.setName(sensorName);
                paired.setDescription(sensor.desc);
                paired.setAddress(sensorAddress);
                pairedList.add(paired);
                DataLogger.debug(TAG + "[checkPairedDevice] sensorName = " + sensorName + " sensorAddress = " + sensorAddress);


                // Devices whose name contains "Tai" are reported to clients but never stored.
                // Their handle stays unset, and the registered-address check above will not find
                // them next time.
                if (!sensorName.contains("Tai")) { // add paired Sensor to DB
                    SensorData data = new SensorData();
                    data.id = paired.getID();
                    data.addr = paired.getAddress();
                    // setRegisterSensor returns a long that is narrowed to the int handle.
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
		// An error is reported only when the database is missing and the call comes from the
		// service. Every other case returns -1 with no notification.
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
		DataLogger.debug(TAG + "[checkUnpairedDevice] sensorName = " + sensorName + ", sensorAddress = " + sensorAddress);
		if (mDB == null || sensorName == null || sensorAddress == null) {
			return;
		}

		SensorData[] registeredSensor = mDB.getRegisterSensorList();
		ArrayList<Sensor> unpairedList = new ArrayList<Sensor>();
		for (SensorData s : registeredSensor) {
			SensorData sensor = mDB.getSensorInfo(s.id);
			s.name = sensor.name;
			// Registered rows carry no usable name, so it is copied from the sensor info first. A
			// row is removed only when both the name substring and the exact address match.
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
		// The flag is set before Bluetooth is enabled, and the task carries the pending operation
		// and bundle.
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
		Trace.beginSection("hasPermission");
		try {
			// Runtime permissions exist only above Lollipop MR1. On older releases, and for an
			// empty array, this returns true.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
				for (String permission : permissions) {
					if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
						return false;
					}
				}
			}
			return true;
		} finally {
			// Ending the section in finally keeps beginSection and endSection paired even on the
			// early return.
			Trace.endSection();
		}
	}
	public boolean requestPermissionsIfNeeded(String[] permissions, Class<? extends RequestPermissionsActivity> activityClass, int type) {
		// A true result means a permission request was started, so the caller should wait for its
		// result instead of continuing.
		if (!hasPermissions(mContext,permissions)) {
			DataLogger.info(TAG + "[requestPermissionsIfNeeded] No Permission! Request Permission");
			RequestPermissionsActivity.startForService(this, permissions, activityClass, type);
			return true;
		}
		DataLogger.info(TAG + "[requestPermissionsIfNeeded] Have Permission!");
		return  false;
	}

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
		if (!mIsContactObserverRegistered) {
			// The flag makes the observer register only once. Setting buddy-changed forces at
			// least one contact sync even if no contact ever changes.
			mIsContactObserverRegistered = true;
			// 연락처(Contact) 변경에 대한 처리 : boolean 변수로  무조건 한번은 연락처 sync를 진행하도록 유도
			SyncMetaDataUtils.setBuddyChanged(mContext, true);
			mContext.getContentResolver().registerContentObserver(
				ContactsContract.Contacts.CONTENT_URI, true, contactUpdateObserver);
		}

		// Ranking uses data option -1 with storage 2. Its periodic sync is removed and then
		// rescheduled.
		SyncUtils.removePeriodicSync(mContext, false, -1, 2);
		SyncUtils.resetPeriodicSyncFrequency(mContext, -1);

		Preference.putBoolean(mContext, "ranking_service", true);
		notifyStub(200054, 0);

		return 0;
	}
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
		// Every option uses the stored interval, or 0 when none was saved. A MemoryException is
		// caught per option, so one failed write does not stop the others.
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
		syncOption2.setSensorID(11403);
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
		syncOption3.setSensorID(77777);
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
        syncOption4.setSensorID(11402);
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
		syncOption5.setSensorID(10107);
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
		// This writes back the current value, which stores 0 explicitly when the key was absent.
		Preference.putInt(mContext, "sync_interval", Preference.getInt(mContext, "sync_interval", 0));
		// Enabled to backup
		Preference.putBoolean(mContext, "backup_service", true);

		// re-start periodic sync
		SyncUtils.resetPeriodicSyncFrequency(mContext, storage_option);

		notifyStub(200064, 0);

		return 1;
	}
	public int syncNowAfterPermission(int data_option, int storage_option) {
		// storage 1 maps to 200065, 3 to 200066, and 2 to 200054 when data_option is -1, otherwise
		// to 200064. Any other storage value maps to 200069. For example, (-1, 2) gives 200054.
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
			// The one-shot flag is set before the refresh is triggered below.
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

			// A backup needs backup_service enabled and a sensor 0 sync option with a positive
			// interval. Otherwise result 7 is reported and 1 is returned without triggering a
			// sync.
			if (Preference.getBoolean(mContext, "backup_service", false)) {
				SyncOption[] option = mDB.getSyncOption(0);
				if (option != null && option.length > 0 && option[0].getInterval() > 0) {
					DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is running.");
					Preference.putBoolean(mContext, "backup_now", true);
				} else {
					DataLogger.info(TAG + "[syncNowAfterPermission] Phone Sync is not running.");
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
			Preference.putBoolean(mContext, "delete_now", true);
		}

		// run sync
		boolean ret = (SyncUtils.triggerRefresh(mContext, data_option, storage_option) >= 0);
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

	public int dumpDBFileAfterPermission() {
		// mCommand and mEmail are read as they stand. Only 1 starts a dump; any other value cleans
		// up.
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

	public class FlushThread extends Thread {
		@Override
		public void run() {
			DataLogger.info(TAG + "[FlushThread] start");
			// The loop runs while phone_sleep_mode is false. A missing key reads as true, so the
			// thread ends at once. It flushes once per second, and an interrupt is caught and does
			// not end the loop.
			while (!Preference.getBoolean(mContext, "phone_sleep_mode", true)) {
				if (mAndroidSensorManager.isUsable(10105)) {
					mAndroidSensorManager.flush(10105);
				}
				if (mAndroidSensorManager.isUsable(10106)) {
					mAndroidSensorManager.flush(10106);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DataLogger.info(TAG + "[FlushThread] end");
		}
	}

	public class FlushThread2 extends Thread {
		@Override
		public void run() {
			DataLogger.info(TAG + "[FlushThread2] start");
			// This is the same loop, keyed on phone_sleep_mode_by_challenge instead.
			while(!Preference.getBoolean(mContext, "phone_sleep_mode_by_challenge", true)) {
				if (mAndroidSensorManager.isUsable(10105)) {
					mAndroidSensorManager.flush(10105);
				}
				if (mAndroidSensorManager.isUsable(10106)) {
					mAndroidSensorManager.flush(10106);
				}
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DataLogger.info(TAG + "[FlushThread2] end");
		}
	}


	public class FlushTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			DataLogger.info(TAG + "[FlushTask] start");
			while(!Preference.getBoolean(mContext, "phone_sleep_mode", true)) {
				if (mAndroidSensorManager.isUsable(10105)) {
					mAndroidSensorManager.flush(10105);
				}
				if (mAndroidSensorManager.isUsable(10106)) {
					mAndroidSensorManager.flush(10106);
				}
				// SystemClock.sleep ignores interrupts, so only the preference ends this task.
				SystemClock.sleep(1000);
			}
			DataLogger.info(TAG + "[FlushTask] end");
			return null;
		}

	}


}
