package com.lge.bioitplatform.sdservice.service;
import android.app.NotificationManager;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.RankingList;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.database.SensorData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.protocol.LGWearableDevice.WearableMessageManager;
import com.lge.bioitplatform.sdservice.service.server.account.LGAccountUtils;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitManager;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncMetaDataUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.SyncUtils;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncHandler;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer.SyncInterface;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorManager;
import com.lge.bioitplatform.sdservice.service.trp.sensor.AndroidSensorProviderUtils;
import com.lge.bioitplatform.sdservice.service.trp.sensor.activity.ActivitySensorPreferenceUtils;
import com.lge.bioitplatform.sdservice.util.PhoneNumberUtils;
import com.lge.bioitplatform.sdservice.util.Preference;
import com.lge.bioitplatform.sdservice.util.SysUtil;
import java.util.Calendar;
import java.util.List;

public class SDService extends Service {

	private static final String TAG = SDService.class.getSimpleName() + "::";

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
	private RemoteCallbackList<HealthSensorManagerHRVCallback> HealthSensorManagerHRVCallback;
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

	private Context mContext;

	private Database mDB;

	private boolean mIsReset = false;

	private AndroidSensorManager mAndroidSensorManager;

	private WearableMessageManager mWatchManager;

	private GoogleFitManager mGoogleFitManager;
    private boolean mIsLGAccountRequestBySyncMenu = false;

	/**
	 * Flushes the step sensors once a second while the phone is not in sleep mode.
	 */
	public class FlushThread extends Thread {

		@Override
		public void run() {
			DataLogger.info(TAG + "[FlushThread] start");
			while(!Preference.getBoolean(mContext, "phone_sleep_mode", true)) {
				if(mAndroidSensorManager.isUsable(10105))
					mAndroidSensorManager.flush(10105);

				if(mAndroidSensorManager.isUsable(10106))
					mAndroidSensorManager.flush(10106);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			DataLogger.info(TAG + "[FlushThread] end");
		}
	};

	private int mCommand;
	private String mEmail;

	public final SDServiceInterface.Stub mBinder = new SDServiceInterface.Stub() {

		@Override
		public void registerHealthSensorManagerCallback(HealthSensorManagerCallback cb) throws RemoteException {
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

		public void registerHealthSensorManagerActivityCallback(HealthSensorManagerActivityCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerActivityCallback.register(cb);
			}
		}

		public void registerHealthSensorManagerActivityAlarmCallback(HealthSensorManagerActivityAlarmCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerActivityAlarmCallback.register(cb);
			}
		}

		public void registerHealthSensorManagerEventCallback(HealthSensorManagerEventCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerEventCallback.register(cb);
			}
		}

		@Override
		public void registerHealthSensorManagerUserInfoCallback(HealthSensorManagerUserInfoCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerUserInfoCallback.register(cb);
			}
		}

		@Override
		public void registerHealthSensorManagerDisplayUnitCallback(HealthSensorManagerDisplayUnitCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerDisplayUnitCallback.register(cb);
			}
		}

		public void registerHealthSensorManagerSyncOptionCallback(HealthSensorManagerSyncOptionCallback cb) throws RemoteException {
			if(cb != null) {
				HealthSensorManagerSyncOptionCallback.register(cb);
			}
		}

		@Override
		public void registerHealthServerManagerCallback(HealthServerManagerCallback cb) throws RemoteException {
			if(cb != null) {
				HealthServerManagerCallback.register(cb);
			}
		}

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

		@Override
		public int enable(String packageName)throws RemoteException {
			return start(packageName);
		}

		@Override
		public int disable(String packageName)throws RemoteException {
			return stop(packageName);
		}

		@Override
		public int resetBT()throws RemoteException {
			mIsReset = true;

			return 0xFFFFFFFF;
		}


		@Override
		public int startDiscovery(int sensorID)throws RemoteException {

			int result;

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
			if(sensorID == 11401 || sensorID == 10000) {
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

				Bundle out = new Bundle();
				out.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", discover);
				if(!mWatchManager.discover()){
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 14);
					notifyStub(200003, out);
				}
				else {
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 0);
					notifyStub(200003, out);
				}
				if(sensorID == 11401) {
					return 1;
				}
			}

			if(sensorID == 10103
					|| sensorID == 10104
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

				result = mAndroidSensorManager.discover(sensorID);

				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", result);
				out.putParcelable("com.lge.bioitplatform.sdservice.DISCOVER", discover);
				notifyStub(200003, out);

				if(result != 0) {
					if(sensorID == 10103 || sensorID == 10104) {
						notifyStub(200004, 0);
					}
				}
				if(sensorID == 10103 || sensorID == 10104) {
					return 1;
				}
			}

			if(Config.turnOnBT()){
			}

			return -1;
		}

		@Override
		public int stopDiscovery(int sensorID)throws RemoteException {
			return 0xFFFFFFFF;
		}

		@Override
		public int register(int sensorID, String deviceAddr)throws RemoteException {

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

			if(!(sensorID == 11401 || sensorID == 10103
					|| sensorID == 10104)
					&& (deviceAddr == null || deviceAddr.length() == 0)) {
				Bundle out = new Bundle();
				out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 6);
				out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
				notifyStub(200006, out);
				return 1;
			}

			if(sensorID == 10102) {
				if(!SysUtil.checkAppInstalled(mContext, "com.fusion.fitness")) {
					Bundle out = new Bundle();
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 14);
					out.putParcelable("com.lge.bioitplatform.sdservice.REGISTER", regi);
					notifyStub(200006, out);
					return 1;
				}
			}
			else if(sensorID == 11401) {
				if(!mWatchManager.register()){
					Bundle out = new Bundle();
					out.putInt("com.lge.bioitplatform.sdservice.RESPONSE", 14);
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
			else if(sensorID == 10103
					|| sensorID == 10104
					|| sensorID == 10701) {
				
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

			return registerBySpec(data.id, data.addr, data.spec);
		}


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

		@Override
		public int unregister(int handle)throws RemoteException {

			if(handle < 0) {
				notifyStub(200007, 6);
				return 1;
			}

			SensorData data = mDB.getRegisterSensor(handle);
			if(data == null) {
				notifyStub(200007, 6);
				return 1;
			}

			DataLogger.debug(TAG + "[unregister] id: " + data.id);

			if(data.id == 11401) {
				mWatchManager.unregister();
				mDB.deleteRegisterSensor(handle);
				notifyStub(200007, 0);
				return 1;
			}
			else if(data.id == 10103
					|| data.id == 10104) {
				mAndroidSensorManager.stop(data.id);
				mDB.deleteRegisterSensor(handle);
				notifyStub(200007, 0);

				return 1;
			}
			return -1;
		}

		@Override
		public int startSync(int handle)throws RemoteException {

			SensorData data = mDB.getRegisterSensor(handle);

			if(data == null) {
				notifyStub(200017, 6);
				return 1;
			}

			if(data.id == 11401) {
				int ret = mWatchManager.startSync();
				notifyStub(200017, ret);
				return 1;
			}

			return -1;
		}

		@Override
		public int stopSync()throws RemoteException {
			int ret = 7;
			notifyStub(200018, ret);
			return 1;
		}

		@Override
		public int retrieveData(int handle)throws RemoteException {
			DataLogger.debug(TAG + "[retrieveData] handle -> " + handle);

			notifyStub(200013, 7);
			return 1;
		}


		@Override
		public int checkUnpairedDevList()throws RemoteException {
			return checkUnpairedSensorList(true);

		}

		@Override
		public int checkPairedDevList()throws RemoteException {
			return checkPairedSensorList();
		}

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

			final String devName = dev.getName();
			final String devAddr = dev.getAddress();
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					checkUnpairedDevice(devName, devAddr);
				}
			}, 3000);
			return 1;
		}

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
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					checkPairedDevice(devName, devAddr);
				}
			}, 3000);

			return 1;
		}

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

		@Override
		public int setPersonInfo(Person p)throws RemoteException {

			long ret = 0;
			try {
				ret = mDB.setPersonInfo(p, 0);
			} catch (MemoryException e) {
				e.printStackTrace();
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

		@Override
		public void launchLogIn(int type) {
			DataLogger.info(TAG + "launchLogIn");
			((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(900);
			mIsLGAccountRequestBySyncMenu = false;
			LGAccountUtils.launchLoginEMPPhone(mContext);
		}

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
		
		public boolean isEnabled()throws RemoteException {
			return Preference.getBoolean(mContext, "sync_service", false);
		}

		@Override
		public int activateSync()throws RemoteException {
			return startFIMSync();
		}
		
		@Override
		public int deactivateSync()throws RemoteException {
			return stopFIMSync();
		}

		@Override
		public int activateBackup(int data)throws RemoteException {
			DataLogger.info(TAG + "[activateBackup]");
			if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class,
					5)) {
				return 1;
			}
			return activateBackupAfterPermission(data);
		}
		
		@Override
		public int deactivateBackup()throws RemoteException {
			SyncOption lastBackup = new SyncOption();
			Calendar calendar = Calendar.getInstance();
			lastBackup.setTimestamp(calendar.getTimeInMillis());
			lastBackup.setInterval(0);
			lastBackup.setSensorID(0);

			try {
				mDB.setSyncOption(lastBackup, 0);
				DataLogger.info("[deactivateBackup] " + "SensorID : " + 0);
			} catch(MemoryException e) {
				DataLogger.info("[deactivateBackup] " + e.toString());
				e.printStackTrace();
			}

			SyncOption lastBackup2 = new SyncOption();
			Calendar calendar2 = Calendar.getInstance();
			lastBackup2.setTimestamp(calendar2.getTimeInMillis());
			lastBackup2.setInterval(0);
			lastBackup2.setSensorID(11403);

			try {
				mDB.setSyncOption(lastBackup2, 0);
				DataLogger.info("[deactivateBackup] " + "SensorID : " + 11403);
			} catch(MemoryException e) {
				DataLogger.info("[deactivateBackup] " + e.toString());
				e.printStackTrace();
			}

			SyncOption[] activeState = mDB.getSyncOption(11401);
			if(activeState != null && activeState.length > 0 && activeState[0].getInterval() > 0) {
				DataLogger.info(TAG + "[deactivateBackup] " + "Watch Sync should be run");

				SyncOption lastBackup3 = new SyncOption();
				Calendar calendar3 = Calendar.getInstance();
				lastBackup3.setTimestamp(calendar3.getTimeInMillis());
				lastBackup3.setInterval(0);
				lastBackup3.setSensorID(77777);

				try {
					mDB.setSyncOption(lastBackup3, 0);
					DataLogger.info("[deactivateBackup] " + "SensorID : " + 77777);
				} catch(MemoryException e) {
					DataLogger.info("[deactivateBackup] " + e.toString());
					e.printStackTrace();
				}

				SyncOption lastBackup4 = new SyncOption();
				Calendar calendar4 = Calendar.getInstance();
				lastBackup4.setTimestamp(calendar4.getTimeInMillis());
				lastBackup4.setInterval(0);
				lastBackup4.setSensorID(10107);

				try {
					mDB.setSyncOption(lastBackup4, 0);
					DataLogger.info("[deactivateBackup] " + "SensorID : " + 10107);
				} catch(MemoryException e) {
					DataLogger.info("[deactivateBackup] " + e.toString());
					e.printStackTrace();
				}

				return 1;
			}
			else {
				int data = Preference.getInt(mContext, "sync_data", Config.getBackupData());

				DataLogger.info(TAG + "[deactivateBackup] " + "Backup service is terminated. data :" + data);
				SyncUtils.removePeriodicSync(mContext, false, data, 2);
				Preference.putBoolean(mContext, "backup_service", false);
				SyncUtils.removeRestorePreference(mContext);

				return 0;
			}
		}
		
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
			SyncUtils.resetPeriodicSyncFrequency(mContext, data);

			notifyStub(200064, 0);
			return 1;
		}
		
		@Override
		public int getBackupPeriod()throws RemoteException {
			return Preference.getInt(mContext, "sync_interval", 0);
		}
		
		@Override
		public int activateRanking()throws RemoteException {

			DataLogger.info(TAG + "[activateRanking]");
			if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class,
					6)) {
				return 1;
			}
			return activateRankingAfterPermission();
		}

		@Override
		public int deactivateRanking()throws RemoteException {
			SyncUtils.removePeriodicSync(mContext, false, -1, 2);
			Preference.putBoolean(mContext, "ranking_service", false);
			return 0;
		}
		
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

		@Override
		public boolean isPhoneNumberValid() {
			String phoneNumber = PhoneNumberUtils.getPhoneNumberInSimCard(mContext, Config.FAKE_SIM_TEST_MODE, Config.FAKE_SIM_CARD_NUMBER);
			return PhoneNumberUtils.checkValidNumber(mContext, phoneNumber);
		}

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
		
		@Override
		public int syncNow(int data, int type)throws RemoteException {
			int member_interface_val = 0;

			DataLogger.info("[syncNow] " + "syncData : " + data + ", syncOption : " + type + ", event : " + getSyncEventType(data, type));

			// request code for the permission request, chosen by sync data and sync option
			if(data == Config.getBackupData() && type == 2) {
				member_interface_val = 1;
			}
			else if(data == Config.getBackupData() && type == 1) {
				member_interface_val = 2;
				Preference.putBoolean(mContext, "restore_is_progress", true);
			}
			else if(data == Config.getBackupData() && type == 3) {
				member_interface_val = 3;
			}
			else if(data == -1 && type == 2) {
				member_interface_val = 4;
			}

			if (requestPermissionsIfNeeded(CommonConstant.REQUIRED_PERMISSIONS, RequestPermissionsActivity.class,
					member_interface_val)) {
				return 1;
			}
			return syncNowAfterPermission(data,type);
		}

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

		@Override
		public long getLastBackupTime() throws RemoteException {
			return Preference.getLong(mContext, "last_backup_time", 0L);
		}

		@Override
		public long getLastRestoreTime() throws RemoteException {
			return Preference.getLong(mContext, "last_restore_time", 0L);
		}

		@Override
		public long getLastDeleteTime() throws RemoteException {
			return Preference.getLong(mContext, "last_delete_time", 0L);
		}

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

		@Override
		public int setNegotiatedVersion(int version) {
			Config.SDK_NEGOTIATED_VERSION = version;
			return 0;
		}

		@Override
		public int getNegotiatedVersion() {
			return Config.SDK_NEGOTIATED_VERSION;
		}
		
		@Override
		public boolean isRestoreProcessing() {
			return Preference.getBoolean(mContext, "restore_now", false);
		}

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

			if(sensorID == 10103
					|| sensorID == 10104) {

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

		@Override
		public int connectGoogleFit() throws RemoteException {

			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());
			
			return mGoogleFitManager.connect(2);
		}

		@Override
		public int disconnectGoogleFit() throws RemoteException {

			mGoogleFitManager = GoogleFitManager.getInstance(getApplicationContext());
			
			return mGoogleFitManager.disconnect();
		}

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
		
		@Override
		public int startRopeDetection() throws RemoteException {
			DataLogger.debug(TAG + "[startRopeDetection] + ");
			
			if(!ActivitySensorPreferenceUtils.isRopeDetect(mContext)) {
				ActivitySensorPreferenceUtils.setRopeDetect(mContext, true);
				return 0;
			}
			
			return 7;
		}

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
}
