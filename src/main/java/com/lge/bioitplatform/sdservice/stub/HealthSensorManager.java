/*
 * Client-side singleton that binds an app to a remote sensor service over AIDL, sends the app's
 * requests to it, and fans the service's replies out to registered listeners. bindService starts
 * and binds the service. When the connection arrives, onServiceConnected registers one callback
 * stub per reply kind, negotiates the SDK version, and tells each general listener through
 * onCallbackBind. Each request method records an expected state in mStubState before its remote
 * call. The general callbacks compare incoming replies with that state and with mIsEnabled, and
 * drop replies that do not fit. Binder replies are posted to a main-looper Handler, so every
 * listener runs on the main thread while holding the lock of its own list.
 */
package com.lge.bioitplatform.sdservice.stub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.bio.ActivityAlarmList;
import com.lge.bioitplatform.sdservice.data.bio.ActivityList;
import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseList;
import com.lge.bioitplatform.sdservice.data.bio.BloodPressureList;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionList;
import com.lge.bioitplatform.sdservice.data.bio.ECGList;
import com.lge.bioitplatform.sdservice.data.bio.EventList;
import com.lge.bioitplatform.sdservice.data.bio.GSRList;
import com.lge.bioitplatform.sdservice.data.bio.HRVList;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateList;
import com.lge.bioitplatform.sdservice.data.bio.MotionCounterList;
import com.lge.bioitplatform.sdservice.data.bio.MotionList;
import com.lge.bioitplatform.sdservice.data.bio.PPGList;
import com.lge.bioitplatform.sdservice.data.bio.PedometerData;
import com.lge.bioitplatform.sdservice.data.bio.PulseOximeterList;
import com.lge.bioitplatform.sdservice.data.bio.SleepList;
import com.lge.bioitplatform.sdservice.data.bio.StressList;
import com.lge.bioitplatform.sdservice.data.bio.TemperatureList;
import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityAlarmCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerActivityCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodGlucoseCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerBloodPressureCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerBodyCompositionCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerDisplayUnitCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerECGCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerEventCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerGSRCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerHRVCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerHeartRateCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerMotionCounterCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerPPGCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerPulseOximeterCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerSleepCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerStressCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerSyncOptionCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerTemperatureCallback;
import com.lge.bioitplatform.sdservice.service.HealthSensorManagerUserInfoCallback;
import com.lge.bioitplatform.sdservice.service.SDServiceInterface;

import java.util.ArrayList;

/**
 * Only one instance exists, and it is reached through getInstance. The bound proxy, the request
 * state, the enable flag and all 22 listener lists live on that instance, while mStubState and
 * mClientVersion are static, so they are shared at class level too.
 */
public class HealthSensorManager {

  /**
   * Explicit intent naming the service package and class. It is built once in the constructor and
   * reused by bindService for both the start call and the bind call.
   */
  private Intent mServiceIntent;
  private Context mContext;
  /**
   * Compile-time debug flag. While it is true, every if (D) guard logs; setting it false lets the
   * compiler drop those guarded log calls entirely.
   */
  private static final boolean D = true;
  /**
   * State of the last request sent. Each request method sets it just before its remote call, and
   * callbackResponse, callbackDiscover, callbackRegister and callbackBattery compare replies
   * against it. It starts at 0 and becomes 200000 when the service disconnects.
   */
  private static int mStubState = 0;
  /**
   * Version the app passed to bindService. onServiceConnected compares it with the service's
   * target version to pick the negotiated one.
   */
  private static int mClientVersion;
  /**
   * Becomes true once a 200001 response with result 0 arrives, and false again after a 0 response
   * to 200002 or 200029. While it is false, general listeners hear only 200002 and 200029
   * responses, and get no discover, register, connect, disconnect, battery or sensor-check
   * replies.
   */
  private boolean mIsEnabled = false;
  /**
   * True while a recovery reset started by a failed enable is in flight. While set, it turns off
   * the stop-response filter in callbackResponse, and the next 200001 response clears it.
   */
  private boolean mResetBT = false;
  /**
   * Records that context.bindService succeeded, so unbindService only unbinds a connection this
   * object actually requested.
   */
  private boolean mBound = false;

  /**
   * Lazily created single instance, guarded by the class lock through the synchronized static
   * getInstance.
   */
  private static HealthSensorManager sInstance;

  //// [ START ] public Interface ////
  public synchronized static HealthSensorManager getInstance() {
    if (D)
      DataLogger.debug(TAG + "[getInstance]");
    // The check and the creation both run under the class lock, so concurrent first calls from
    // several threads still build only one instance.
    if (sInstance == null) {
      sInstance = new HealthSensorManager();
    }
    return sInstance;
  }
  //// [ END ] public Interface ////

  //// [ START ] private member variable ////
  private static final String TAG = HealthSensorManager.class.getSimpleName() + "::";

  /**
   * Package and class of the remote service. Both go into mServiceIntent, so the start and the
   * bind target this one component.
   */
  private static final String SERVICE_PACKAGE_NAME = "com.lge.lifetracker";
  private static final String SERVICE_CLASS_NAME = "com.lge.bioitplatform.sdservice.service.SDService";

  /**
   * Proxy to the bound service. It is non-null only between onServiceConnected and a disconnect or
   * unbindService, and request methods throw ServiceException while it is null.
   */
  private SDServiceInterface mService;

  /**
   * Main-looper handler that every binder callback posts to, so listener calls run on the main
   * thread in the order they were posted.
   */
  private Handler mHandler;

  /**
   * HealthSensorManager
   * <p>
   * DESCRIPTION : Constructor / Singleton
   */
  private HealthSensorManager() {
    if (D)
      DataLogger.debug(TAG + "[Constructor]");

    // Every listener list is created here, before any callback stub can be registered. The
    // synchronized blocks in the stubs and register methods therefore never lock on a null
    // reference, which would throw NullPointerException.
    HealthSensorManagerListeners = new ArrayList<HealthSensorManagerListener>();
    HealthSensorManagerActivityListeners = new ArrayList<HealthSensorManagerActivityListener>();
    HealthSensorManagerActivityAlarmListeners = new ArrayList<HealthSensorManagerActivityAlarmListener>();
    HealthSensorManagerSleepListeners = new ArrayList<HealthSensorManagerSleepListener>();
    HealthSensorManagerHeartRateListeners = new ArrayList<HealthSensorManagerHeartRateListener>();
    HealthSensorManagerStressListeners = new ArrayList<HealthSensorManagerStressListener>();
    HealthSensorManagerGSRListeners = new ArrayList<HealthSensorManagerGSRListener>();
    HealthSensorManagerHRVListeners = new ArrayList<HealthSensorManagerHRVListener>();
    HealthSensorManagerTemperatureListeners = new ArrayList<HealthSensorManagerTemperatureListener>();
    HealthSensorManagerMotionListeners = new ArrayList<HealthSensorManagerMotionListener>();
    HealthSensorManagerMotionCounterListeners = new ArrayList<HealthSensorManagerMotionCounterListener>();
    HealthSensorManagerEventListeners = new ArrayList<HealthSensorManagerEventListener>();
    HealthSensorManagerPedometerListeners = new ArrayList<HealthSensorManagerPedometerListener>();
    HealthSensorManagerPPGListeners = new ArrayList<HealthSensorManagerPPGListener>();
    HealthSensorManagerBloodGlucoseListeners = new ArrayList<HealthSensorManagerBloodGlucoseListener>();
    HealthSensorManagerBloodPressureListeners = new ArrayList<HealthSensorManagerBloodPressureListener>();
    HealthSensorManagerECGListeners = new ArrayList<HealthSensorManagerECGListener>();
    HealthSensorManagerBodyCompositionListeners = new ArrayList<HealthSensorManagerBodyCompositionListener>();
    HealthSensorManagerPulseOximeterListeners = new ArrayList<HealthSensorManagerPulseOximeterListener>();
    HealthSensorManagerUserInfoListeners = new ArrayList<HealthSensorManagerUserInfoListener>();
    HealthSensorManagerSyncOptionListeners = new ArrayList<HealthSensorManagerSyncOptionListener>();
    HealthSensorManagerDisplayUnitListeners = new ArrayList<HealthSensorManagerDisplayUnitListener>();
    // The main looper is used rather than the caller's looper, so the manager can first be built
    // on any thread and still deliver every callback on the main thread.
    mHandler = new Handler(Looper.getMainLooper());
    // An explicit component is needed because Android rejects implicit intents for starting or
    // binding services from API 21 on.
    mServiceIntent = new Intent();
    mServiceIntent.setClassName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME);
  }

  //// [ START ] private Class ////
  private ServiceConnection conn = new ServiceConnection() {
    // Bind result sent to onCallbackBind: 0 when all 21 registrations succeed, 17 when one of them
    // throws or the version exchange hits a NullPointerException. Only a non-null proxy resets it,
    // so a null binder reports whatever value an earlier connection left here.
    int result = 17;
    // Negotiated version, starting at 1. Only the version exchange below assigns it, so when
    // registration fails or the binder is null it keeps the value from the previous connection.
    int negotiatedVersion = 1;

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service) {
      if (D)
        DataLogger.info(TAG + "[onServiceConnected]");

      // asInterface yields null only for a null binder. That case takes the FAILED branch, leaving
      // result and negotiatedVersion as they were.
      mService = SDServiceInterface.Stub.asInterface(service);

      if (mService != null) {
        if (D)
          DataLogger.debug(TAG + "[onServiceConnected] ServiceConnect SUCCEED");

        // Every callback stub is registered before any listener hears onCallbackBind. A
        // RemoteException from any registration skips the remaining registrations, the version
        // exchange and the result = 0 step, so result stays 17.
        result = 17;
        try {
          mService.registerHealthSensorManagerCallback(HealthSensorManagerCallback);
          mService.registerHealthSensorManagerActivityCallback(HealthSensorManagerActivityCallback);
          mService.registerHealthSensorManagerActivityAlarmCallback(HealthSensorManagerActivityAlarmCallback);
          mService.registerHealthSensorManagerSleepCallback(HealthSensorManagerSleepCallback);
          mService.registerHealthSensorManagerHeartRateCallback(HealthSensorManagerHeartRateCallback);
          mService.registerHealthSensorManagerStressCallback(HealthSensorManagerStressCallback);
          mService.registerHealthSensorManagerGSRCallback(HealthSensorManagerGSRCallback);
          mService.registerHealthSensorManagerHRVCallback(HealthSensorManagerHRVCallback);
          mService.registerHealthSensorManagerTemperatureCallback(HealthSensorManagerTemperatureCallback);
          mService.registerHealthSensorManagerMotionCallback(HealthSensorManagerMotionCallback);
          mService.registerHealthSensorManagerMotionCounterCallback(HealthSensorManagerMotionCounterCallback);
          mService.registerHealthSensorManagerEventCallback(HealthSensorManagerEventCallback);
          mService.registerHealthSensorManagerPPGCallback(HealthSensorManagerPPGCallback);
          mService.registerHealthSensorManagerBloodGlucoseCallback(HealthSensorManagerBloodGlucoseCallback);
          mService.registerHealthSensorManagerBloodPressureCallback(HealthSensorManagerBloodPressureCallback);
          mService.registerHealthSensorManagerECGCallback(HealthSensorManagerECGCallback);
          mService.registerHealthSensorManagerBodyCompositionCallback(HealthSensorManagerBodyCompositionCallback);
          mService.registerHealthSensorManagerPulseOximeterCallback(HealthSensorManagerPulseOximeterCallback);
          mService.registerHealthSensorManagerUserInfoCallback(HealthSensorManagerUserInfoCallback);
          mService.registerHealthSensorManagerSyncOptionCallback(HealthSensorManagerSyncOptionCallback);
          mService.registerHealthSensorManagerDisplayUnitCallback(HealthSensorManagerDisplayUnitCallback);
          result = 0;

          try {
            // getTargetSDKVersion and getVersion are remote calls. A RemoteException from them
            // skips the inner catch and lands in the outer one after result was already set to 0,
            // so the bind still reports 0 with the old negotiated version.
            int targetVersion = mService.getTargetSDKVersion();
            mService.getVersion();
            // The negotiated version is the smaller of the two. Example: client 2 and target 3
            // compare below 0, so 2 is used; client 4 and target 3 compare at or above 0, so 3 is
            // used.
            if (Integer.compare(mClientVersion, targetVersion) >= 0) {
              negotiatedVersion = targetVersion;
            } else {
              negotiatedVersion = mClientVersion;
            }

            // The service is told the chosen version before any listener hears about the bind.
            mService.setNegotiatedVersion(negotiatedVersion);
          } catch (NullPointerException e) {
            DataLogger.error(TAG + "[onServiceConnected] mService occurs Null Pointer Exception");
            e.printStackTrace();
            // A NullPointerException during the version exchange undoes the success recorded
            // above, so listeners get 17 even though every stub was registered.
            result = 17;
          }
        } catch (RemoteException e) {
          DataLogger.error(TAG + "[onServiceConnected] ServiceConnect Exception");
          e.printStackTrace();
        }
      } else {
        if (D)
          DataLogger.debug(TAG + "[onServiceConnected] ServiceConnect FAILED");
      }
      // Written before the post, even on the failure paths. By the time onCallbackBind runs,
      // register(type, deviceID, enableAfterTrack) already checks against this version.
      Config.SDK_NEGOTIATED_VERSION = negotiatedVersion;

      // The runnable runs after onServiceConnected returns and reads the result and
      // negotiatedVersion fields at that moment, rather than values captured now.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (D)
            DataLogger.debug(TAG + "[onServiceConnected] type: service connected, mStubState: " + mStubState);
          synchronized (HealthSensorManagerListeners) {
            // Iterating a copy lets a listener unregister itself, or add another listener, from
            // inside onCallbackBind without disturbing this loop.
            for (HealthSensorManagerListener listener : new ArrayList<>(HealthSensorManagerListeners)) {
              if (D)
                DataLogger.debug(TAG + "[onServiceConnected] sending updated result");
              listener.onCallbackBind(result, negotiatedVersion);
            }
          }
        }
      });
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      // Clearing the proxy makes request methods throw ServiceException until Android reconnects
      // the BIND_AUTO_CREATE binding and onServiceConnected sets it again.
      mService = null;
      // No state gate accepts 200000. Late discover, register and battery replies are dropped
      // until a new request sets the state, and so are 200004 and 200018 responses unless a reset
      // is running.
      mStubState = 200000;

      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (D) DataLogger.debug(TAG + "[onServiceDisconnected] type: service disconnected, mStubState: " + mStubState);

          synchronized (HealthSensorManagerListeners) {
            for (HealthSensorManagerListener listener : new ArrayList<>(HealthSensorManagerListeners)) {
              if (D)
                DataLogger.debug(TAG + "[onServiceDisconnected] sending updated result");
              // Listeners learn of the drop as response type 200027 with value 0. mIsEnabled is
              // left unchanged, so after a reconnect the gates still use its old value.
              listener.onCallbackResponse(200027, 0);
            }
          }
        }
      });
    }
  };

  /**
   * private HealthSensorManagerCallback
   * <p>
   * DESCRIPTION : recive request from HealthSensorManager, send to HealthSensorManagerListener
   */
  private HealthSensorManagerCallback HealthSensorManagerCallback = new HealthSensorManagerCallback.Stub() {
    // Runs on a binder thread. It drops stale stop responses, starts the enable-failure reset,
    // updates mIsEnabled from enable and disable results, and then posts the response to the
    // general listeners.
    @Override
    public void callbackResponse(final int type, final int response) throws RemoteException {
      if (D)
        DataLogger.debug(TAG + "[callbackResponse] (" + type + ") -> mStubState: " + mStubState);

      // a stop response only passes when it follows the matching start request
      if (mStubState != type && !mResetBT) {
        // Example: with mStubState 200003 a 200004 reply passes, but with mStubState 200001 the
        // same reply returns here. A 200004 reply also passes when the state is already 200004,
        // because the outer test is then false. Types other than 200004 and 200018 are never
        // dropped by this block.
        if (type == 200004) {
          if (mStubState != 200003) {
            return;
          }
        } else if (type == 200018) {
          if (mStubState != 200017) {
            return;
          }
        }
      }

      // An enable reply other than 0, 1 or 20 starts a single recovery: mResetBT goes true,
      // reset() calls the service's resetBT, and the reply itself is not forwarded. Example:
      // response 5 triggers the reset. The next 200001 reply takes the branch below, clears
      // mResetBT and is handled normally, so a second failure does not start another reset.
      if (!mResetBT && type == 200001 && response != 0
          && response != 1 && response != 20) {
        if (D) {
          DataLogger.debug(TAG + "[callbackResponse]"
              + " onEnableFail -> Calling resetBT"
          );
        }

        mResetBT = true;
        try {
          reset();
        } catch (Exception e) {
          DataLogger.error(TAG + "[callbackResponse] reset -> Calling resetBT");
        }
        return;
      } else if (mResetBT && type == 200001) {
        mResetBT = false;
      }

      // Only result 0 turns mIsEnabled on. Results 1 and 20 leave it as it was, so those replies
      // reach listeners only if the manager was already enabled.
      if (type == 200001) {
        if (response == 0) {
          mIsEnabled = true;
        }
      }

      // 200029 is handled like a disable: a 0 result turns mIsEnabled off here as well.
      if (type == 200002 || type == 200029) {
        if (response == 0) {
          mIsEnabled = false;
        }
      }

      // mIsEnabled is read again inside the runnable on the main thread. A disable reply that is
      // processed between this post and its run can therefore suppress a reply that was accepted
      // here.
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          // Example: after a 200002 reply with result 0, mIsEnabled is false, yet that reply still
          // passes because its type is exempt. A following 200013 reply is then dropped.
          if (!mIsEnabled && type != 200002 && type != 200029) {
            return;
          }

          synchronized (HealthSensorManagerListeners) {
            if (D) {
              DataLogger.debug(TAG + "[callbackResponse] (" + type + ") -> sending updated result");
            }
            // Iterating a copy means a listener may unregister while handling its own response and
            // the remaining listeners are still called.
            for (HealthSensorManagerListener listener : new ArrayList<>(HealthSensorManagerListeners)) {
              // 200029 is reported to listeners as a disable response
              if (type == 200029) {
                listener.onCallbackResponse(200002, response);
              } else {
                listener.onCallbackResponse(type, response);
              }
            }
          }
        }
      });
    }

    // Found sensors reach listeners only while a discovery is running or being stopped (state
    // 200003 or 200004) and the manager is enabled. Both checks run on the main thread when the
    // post executes, not when the binder call arrives.
    @Override
    public void callbackDiscover(final int response, final Sensor sensor) throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (D)
            DataLogger.debug(TAG + "[callbackDiscover] type: discover, response: " + response + ", deviceID: " + sensor.getID() + ", mStubState: " + mStubState);
          if (mStubState == 200003 || mStubState == 200004) {
            // do nothing
          } else {
            return;
          }

          if (!mIsEnabled) {
            return;
          }

          synchronized (HealthSensorManagerListeners) {
            for (HealthSensorManagerListener listener : HealthSensorManagerListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackDiscover] sending updated result");
              listener.onCallbackDiscover(response, sensor);
            }
          }
        }
      });
    }

    // Register replies pass only while mStubState is still 200006, the state every register
    // overload sets. A reply that arrives after another request has changed the state is dropped
    // silently.
    @Override
    public void callbackRegister(final int response, final Sensor sensor) throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (D)
            DataLogger.debug(TAG + "[callbackRegister] type: register, response: " + response + ", deviceID: " + sensor.getID() + ", mStubState: " + mStubState);
          if (mStubState == 200006) {
            // do nothing
          } else {
            return;
          }

          if (!mIsEnabled) {
            return;
          }

          synchronized (HealthSensorManagerListeners) {
            if (D)
              DataLogger.info(TAG + "[callbackRegister] HealthSensorManagerListeners size: " + HealthSensorManagerListeners.size());
            for (HealthSensorManagerListener listener : HealthSensorManagerListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackRegister] sending updated result");
              listener.onCallbackRegister(response, sensor);
            }
          }
        }
      });
    }

    // Connect replies are not matched against mStubState. Only mIsEnabled gates them, so they
    // arrive whatever request was sent last.
    @Override
    public void callbackConnect(final int response, final Connect connect) throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (!mIsEnabled) {
            return;
          }

          synchronized (HealthSensorManagerListeners) {
            for (HealthSensorManagerListener listener : HealthSensorManagerListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackConnect] sending updated result");
              listener.onCallbackConnect(response, connect);
            }
          }
        }
      });
    }

    // As with connect, only mIsEnabled gates disconnect replies. Nothing here changes mService or
    // mStubState.
    @Override
    public void callbackDisconnect(final int response, final Disconnect disconnect)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (!mIsEnabled) {
            return;
          }

          synchronized (HealthSensorManagerListeners) {
            for (HealthSensorManagerListener listener : HealthSensorManagerListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackDisconnect] sending updated result");
              listener.onCallbackDisconnect(response, disconnect);
            }
          }
        }
      });
    }

    // Battery replies are forwarded only while mStubState is 200016 and the manager is enabled.
    // Any later request that changes the state shuts this window.
    @Override
    public void callbackBattery(final int response, final Battery battery) throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (D)
            DataLogger.debug(TAG + "[callbackBattery] type: getBattery, mStubState: " + mStubState);
          if (mStubState == 200016) {
            // do nothing
          } else {
            return;
          }

          if (!mIsEnabled) {
            return;
          }

          synchronized (HealthSensorManagerListeners) {
            for (HealthSensorManagerListener listener : HealthSensorManagerListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackBattery] sending updated result");
              listener.onCallbackBattery(response, battery);
            }
          }
        }
      });
    }

    // The reply carries its own type, which is passed through unchanged. checkUnPairedSensor and
    // checkPairedSensor set states 200014 and 200015, but this method ignores mStubState and
    // checks only mIsEnabled.
    @Override
    public void callbackCheckSensor(final int type, final int response, final SensorList sensorList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          if (D)
            DataLogger.debug(TAG + "[callbackCheckSensor] type: " + type + " mStubState: " + mStubState);
          if (!mIsEnabled) {
            return;
          }

          synchronized (HealthSensorManagerListeners) {
            for (HealthSensorManagerListener listener : HealthSensorManagerListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackCheckSensor] sending updated result");
              listener.onCallbackCheckSensor(type, response, sensorList);
            }
          }
        }
      });
    }
  };

  /**
   * Data stubs such as this one skip the mStubState and mIsEnabled checks used by the general
   * callback. Lists are therefore forwarded even before enable succeeds or after disable, under
   * only the lock of their own listener list.
   */
  private HealthSensorManagerBloodGlucoseCallback HealthSensorManagerBloodGlucoseCallback = new HealthSensorManagerBloodGlucoseCallback.Stub() {
    @Override
    public void callbackBloodGlucoseList(final int response, final BloodGlucoseList bloodGlucoseList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerBloodGlucoseListeners) {
            for (HealthSensorManagerBloodGlucoseListener listener : HealthSensorManagerBloodGlucoseListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackBloodGlucoseList] sending updated result");
              listener.onCallbackBloodGlucoseList(response, bloodGlucoseList);
            }
          }
        }
      });
    }
  };

  /**
   * Each blood-pressure list is handed to every registered listener as the same object, in
   * registration order, on the main thread.
   */
  private HealthSensorManagerBloodPressureCallback HealthSensorManagerBloodPressureCallback = new HealthSensorManagerBloodPressureCallback.Stub() {
    @Override
    public void callbackBloodPressureList(final int response, final BloodPressureList bloodPressureList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerBloodPressureListeners) {
            for (HealthSensorManagerBloodPressureListener listener : HealthSensorManagerBloodPressureListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackBloodPressureList] sending updated result");
              listener.onCallbackBloodPressureList(response, bloodPressureList);
            }
          }
        }
      });
    }
  };

  /**
   * Body-composition replies reach only listeners of this kind; general listeners hear nothing of
   * them.
   */
  private HealthSensorManagerBodyCompositionCallback HealthSensorManagerBodyCompositionCallback = new HealthSensorManagerBodyCompositionCallback.Stub() {
    @Override
    public void callbackBodyCompositionList(final int response, final BodyCompositionList bodyComposition)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerBodyCompositionListeners) {
            for (HealthSensorManagerBodyCompositionListener listener : HealthSensorManagerBodyCompositionListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackBodyCompositionList] sending updated result");
              listener.onCallbackBodyCompositionList(response, bodyComposition);
            }
          }
        }
      });
    }
  };

  /**
   * With no pulse-oximeter listener registered, the posted runnable takes the lock, finds an empty
   * list and does nothing.
   */
  private HealthSensorManagerPulseOximeterCallback HealthSensorManagerPulseOximeterCallback = new HealthSensorManagerPulseOximeterCallback.Stub() {
    @Override
    public void callbackPulseOximeterList(final int response, final PulseOximeterList pulseOximeterList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerPulseOximeterListeners) {
            for (HealthSensorManagerPulseOximeterListener listener : HealthSensorManagerPulseOximeterListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackPulseOximeterList] sending updated result");
              listener.onCallbackPulseOximeterList(response, pulseOximeterList);
            }
          }
        }
      });
    }
  };

  /**
   * private HealthSensorManagerActivityCallback
   * <p>
   * DESCRIPTION : recive activity data from HealthSensorManager, and send the result to listener
   */
  private HealthSensorManagerActivityCallback HealthSensorManagerActivityCallback = new HealthSensorManagerActivityCallback.Stub() {
    // The response code and the list reach activity listeners exactly as the service sent them.
    @Override
    public void callbackActivityList(final int response, final ActivityList activityList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerActivityListeners) {
            for (HealthSensorManagerActivityListener listener : HealthSensorManagerActivityListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackActivityList] sending updated result");
              listener.onCallbackActivityList(response, activityList);
            }
          }
        }
      });
    }
  };

  /**
   * private HealthSensorManagerActivityAlarmCallback
   * <p>
   * DESCRIPTION : recive activity alarm data from HealthSensorManager, and send result to Listener
   */
  private HealthSensorManagerActivityAlarmCallback HealthSensorManagerActivityAlarmCallback = new HealthSensorManagerActivityAlarmCallback.Stub() {
    @Override
    public void callbackActivityAlarmList(final int response, final ActivityAlarmList activityAlarmList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerActivityAlarmListeners) {
            for (HealthSensorManagerActivityAlarmListener listener : HealthSensorManagerActivityAlarmListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackActivityAlarmList] sending updated result");
              listener.onCallbackActivityAlarmList(response, activityAlarmList);
            }
          }
        }
      });
    }
  };

  /**
   * This stub is registered fourth in onServiceConnected. If any earlier registration threw, this
   * one never ran and sleep lists do not arrive for that connection.
   */
  private HealthSensorManagerSleepCallback HealthSensorManagerSleepCallback = new HealthSensorManagerSleepCallback.Stub() {
    @Override
    public void callbackSleepList(final int response, final SleepList sleepList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerSleepListeners) {
            for (HealthSensorManagerSleepListener listener : HealthSensorManagerSleepListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackSleepList] sending updated result");
              listener.onCallbackSleepList(response, sleepList);
            }
          }
        }
      });
    }
  };

  /**
   * Because the loop holds the list lock on the main thread, a
   * registerHealthSensorManagerHeartRateListener call from another thread waits until this
   * delivery ends.
   */
  private HealthSensorManagerHeartRateCallback HealthSensorManagerHeartRateCallback = new HealthSensorManagerHeartRateCallback.Stub() {
    @Override
    public void callbackHeartRateList(final int response, final HeartRateList heartRateList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerHeartRateListeners) {
            for (HealthSensorManagerHeartRateListener listener : HealthSensorManagerHeartRateListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackHeartRateList] sending updated result");
              listener.onCallbackHeartRateList(response, heartRateList);
            }
          }
        }
      });
    }
  };

  private HealthSensorManagerStressCallback HealthSensorManagerStressCallback = new HealthSensorManagerStressCallback.Stub() {
    @Override
    public void callbackStressList(final int response, final StressList stressList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerStressListeners) {
            for (HealthSensorManagerStressListener listener : HealthSensorManagerStressListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackStressList] sending updated result");
              listener.onCallbackStressList(response, stressList);
            }
          }
        }
      });
    }
  };

  private HealthSensorManagerGSRCallback HealthSensorManagerGSRCallback = new HealthSensorManagerGSRCallback.Stub() {
    @Override
    public void callbackGSRList(final int response, final GSRList gsrList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerGSRListeners) {
            for (HealthSensorManagerGSRListener listener : HealthSensorManagerGSRListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackGSRList] sending updated result");
              listener.onCallbackGSRList(response, gsrList);
            }
          }
        }
      });
    }
  };

  private HealthSensorManagerHRVCallback HealthSensorManagerHRVCallback = new HealthSensorManagerHRVCallback.Stub() {
    @Override
    public void callbackHRVList(final int response, final HRVList hrvList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerHRVListeners) {
            for (HealthSensorManagerHRVListener listener : HealthSensorManagerHRVListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackHRVList] sending updated result");
              listener.onCallbackHRVList(response, hrvList);
            }
          }
        }
      });
    }
  };

  /**
   * Temperature lists are delivered whatever request is pending, since this stub reads neither
   * mStubState nor mIsEnabled.
   */
  private HealthSensorManagerTemperatureCallback HealthSensorManagerTemperatureCallback = new HealthSensorManagerTemperatureCallback.Stub() {
    @Override
    public void callbackTemperatureList(final int response, final TemperatureList temperatureList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerTemperatureListeners) {
            for (HealthSensorManagerTemperatureListener listener : HealthSensorManagerTemperatureListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackTemperatureList] sending updated result");
              listener.onCallbackTemperatureList(response, temperatureList);
            }
          }
        }
      });
    }
  };

  private HealthSensorManagerECGCallback HealthSensorManagerECGCallback = new HealthSensorManagerECGCallback.Stub() {
    @Override
    public void callbackECGList(final int response, final ECGList ecgList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerECGListeners) {
            for (HealthSensorManagerECGListener listener : HealthSensorManagerECGListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackECGList] sending updated result");
              listener.onCallbackECGList(response, ecgList);
            }
          }
        }
      });
    }
  };

  private HealthSensorManagerPPGCallback HealthSensorManagerPPGCallback = new HealthSensorManagerPPGCallback.Stub() {
    @Override
    public void callbackPPGList(final int response, final PPGList ppgList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerPPGListeners) {
            for (HealthSensorManagerPPGListener listener : HealthSensorManagerPPGListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackPPGList] sending updated result");
              listener.onCallbackPPGList(response, ppgList);
            }
          }
        }
      });
    }
  };

  /**
   * A listener that blocks here delays every other callback queued on the main looper behind it,
   * including bind and response notifications.
   */
  private HealthSensorManagerMotionCallback HealthSensorManagerMotionCallback = new HealthSensorManagerMotionCallback.Stub() {
    @Override
    public void callbackMotionList(final int response, final MotionList motionList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerMotionListeners) {
            for (HealthSensorManagerMotionListener listener : HealthSensorManagerMotionListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackMotionList] sending updated result");
              listener.onCallbackMotionList(response, motionList);
            }
          }
        }
      });
    }
  };

  private HealthSensorManagerMotionCounterCallback HealthSensorManagerMotionCounterCallback = new HealthSensorManagerMotionCounterCallback.Stub() {
    @Override
    public void callbackMotionCounterList(final int response, final MotionCounterList motionCounterList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerMotionCounterListeners) {
            for (HealthSensorManagerMotionCounterListener listener : HealthSensorManagerMotionCounterListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackMotionCounterList] sending updated result");
              listener.onCallbackMotionCounterList(response, motionCounterList);
            }
          }
        }
      });
    }
  };

  /**
   * Event lists are forwarded in the same order as the binder calls that posted them, because each
   * call adds one runnable to the handler queue.
   */
  private HealthSensorManagerEventCallback HealthSensorManagerEventCallback = new HealthSensorManagerEventCallback.Stub() {
    @Override
    public void callbackEventList(final int response, final EventList eventList)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerEventListeners) {
            for (HealthSensorManagerEventListener listener : HealthSensorManagerEventListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackEventList] sending updated result");
              listener.onCallbackEventList(response, eventList);
            }
          }
        }
      });
    }
  };

  /**
   * User info is delivered whatever mStubState holds, so it is not tied to a preceding
   * setPersonInfo call, which sets state 200009.
   */
  private HealthSensorManagerUserInfoCallback HealthSensorManagerUserInfoCallback = new HealthSensorManagerUserInfoCallback.Stub() {
    @Override
    public void callbackUserInfo(final int response, final Person sensorSessionUserInfo)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerUserInfoListeners) {
            for (HealthSensorManagerUserInfoListener listener : HealthSensorManagerUserInfoListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackUserInfo] sending updated result");
              listener.onCallbackUserInfo(response, sensorSessionUserInfo);
            }
          }
        }
      });
    }
  };

  /**
   * This stub is registered last in onServiceConnected, so any registration failure before it
   * leaves display-unit replies undelivered for that connection.
   */
  private HealthSensorManagerDisplayUnitCallback HealthSensorManagerDisplayUnitCallback = new HealthSensorManagerDisplayUnitCallback.Stub() {
    @Override
    public void callbackDisplayUnit(final int response, final DisplayUnit displayUnit)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerDisplayUnitListeners) {
            for (HealthSensorManagerDisplayUnitListener listener : HealthSensorManagerDisplayUnitListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackDisplayUnit] sending updated result");
              listener.onCallbackDisplayUnit(response, displayUnit);
            }
          }
        }
      });
    }
  };

  /**
   * Sync options are forwarded without checking for state 200017 or 200018, so they do not depend
   * on startSync having been called.
   */
  private HealthSensorManagerSyncOptionCallback HealthSensorManagerSyncOptionCallback = new HealthSensorManagerSyncOptionCallback.Stub() {
    @Override
    public void callbackSyncOption(final int response, final SyncOption syncOption)
        throws RemoteException {
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          synchronized (HealthSensorManagerSyncOptionListeners) {
            for (HealthSensorManagerSyncOptionListener listener : HealthSensorManagerSyncOptionListeners) {
              if (D)
                DataLogger.debug(TAG + "[callbackSyncOption] sending updated result");
              listener.onCallbackSyncOption(response, syncOption);
            }
          }
        }
      });
    }
  };

  /**
   * Returns the live proxy or null. Calls made on it directly skip the mStubState bookkeeping of
   * the request methods, so their replies can be dropped by the state checks.
   */
  public SDServiceInterface getService() {
    return mService;
  }
  /**
   * One list per callback kind. Each list is locked while its stub notifies it and while a
   * register or unregister method changes it; those methods also hold this object's lock.
   */
  private ArrayList<HealthSensorManagerListener> HealthSensorManagerListeners;
  private ArrayList<HealthSensorManagerActivityListener> HealthSensorManagerActivityListeners;
  private ArrayList<HealthSensorManagerActivityAlarmListener> HealthSensorManagerActivityAlarmListeners;
  private ArrayList<HealthSensorManagerSleepListener> HealthSensorManagerSleepListeners;
  private ArrayList<HealthSensorManagerHeartRateListener> HealthSensorManagerHeartRateListeners;
  private ArrayList<HealthSensorManagerStressListener> HealthSensorManagerStressListeners;
  private ArrayList<HealthSensorManagerGSRListener> HealthSensorManagerGSRListeners;
  private ArrayList<HealthSensorManagerHRVListener> HealthSensorManagerHRVListeners;
  private ArrayList<HealthSensorManagerTemperatureListener> HealthSensorManagerTemperatureListeners;
  private ArrayList<HealthSensorManagerMotionListener> HealthSensorManagerMotionListeners;
  private ArrayList<HealthSensorManagerMotionCounterListener> HealthSensorManagerMotionCounterListeners;
  private ArrayList<HealthSensorManagerEventListener> HealthSensorManagerEventListeners;
  private ArrayList<HealthSensorManagerPedometerListener> HealthSensorManagerPedometerListeners;
  private ArrayList<HealthSensorManagerPPGListener> HealthSensorManagerPPGListeners;
  private ArrayList<HealthSensorManagerBloodGlucoseListener> HealthSensorManagerBloodGlucoseListeners;
  private ArrayList<HealthSensorManagerBloodPressureListener> HealthSensorManagerBloodPressureListeners;
  private ArrayList<HealthSensorManagerECGListener> HealthSensorManagerECGListeners;
  private ArrayList<HealthSensorManagerBodyCompositionListener> HealthSensorManagerBodyCompositionListeners;
  private ArrayList<HealthSensorManagerPulseOximeterListener> HealthSensorManagerPulseOximeterListeners;
  private ArrayList<HealthSensorManagerUserInfoListener> HealthSensorManagerUserInfoListeners;
  private ArrayList<HealthSensorManagerSyncOptionListener> HealthSensorManagerSyncOptionListeners;
  private ArrayList<HealthSensorManagerDisplayUnitListener> HealthSensorManagerDisplayUnitListeners;

  /**
   * Starts the service first, as a foreground service on API 26 and up, and binds with
   * BIND_AUTO_CREATE only if the start returned a component. A true result means the bind was
   * accepted, but mService stays null until onServiceConnected runs later on the main thread.
   * Request methods made right after this returns still throw.
   */
  public synchronized boolean bindService(Context context, int clientVersion) {
    if (D)
      DataLogger.debug(TAG + "[bindService]");

    boolean result = true;

    mContext = context.getApplicationContext();
    // Stored before binding because onServiceConnected reads it to negotiate the version. Calling
    // bindService again overwrites it for the next connection.
    mClientVersion = clientVersion;
    // Background apps may not call startService from API 26, so startForegroundService is used
    // there. Both calls return null when no matching service is found, which makes this method
    // return false without binding.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      result = (context.startForegroundService(mServiceIntent) != null);
    } else {
      result = (context.startService(mServiceIntent) != null);
    }

    if (result) {
      // The bind uses conn, the same object unbindService passes, which Android needs to match the
      // unbind to this binding.
      result = context.bindService(mServiceIntent, conn, Context.BIND_AUTO_CREATE);
    }
    if (result) {
      mBound = true;
      if (D)
        DataLogger.debug(TAG + "[bindService] Binding SUCCEED");
    } else {
      if (D)
        DataLogger.debug(TAG + "[bindService] Binding FAILED");
    }

    return result;
  }

  /**
   * Reports whether a live proxy is held, not whether bindService was called. It is false between
   * a successful bindService and onServiceConnected, and again after a disconnect.
   */
  public synchronized boolean isServiceBind() {
    if (this.mService != null) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Unbinds only when a bind was requested, and always returns true. Android does not call
   * onServiceDisconnected for an explicit unbind, so listeners get no 200027 response here.
   * mIsEnabled and mStubState are left as they are.
   */
  public synchronized boolean unbindService(final Context context) {
    // Clearing mBound stops a second call from unbinding again; Android throws
    // IllegalArgumentException when asked to unbind a connection that is not bound.
    if (mBound) {
      context.unbindService(conn);
      mBound = false;
    }
    mService = null;
    return true;
  }

  /**
   * A listener already in the list is not added again, so repeated registration still gives one
   * call per event. The list lock here is the same one the notification loops hold.
   */
  public synchronized void registerHealthSensorManagerListener(HealthSensorManagerListener listener) {
    synchronized (HealthSensorManagerListeners) {
      if (!HealthSensorManagerListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerListener] Adding Listener");
        HealthSensorManagerListeners.add(listener);
      }
    }
  }

  /**
   * Removing a listener that was never added does nothing, since ArrayList.remove then just
   * returns false.
   */
  public synchronized void unregisterHealthSensorManagerListener(HealthSensorManagerListener listener) {
    synchronized (HealthSensorManagerListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerListener] Removing HealthSensorManager Listener");
      HealthSensorManagerListeners.remove(listener);
    }
  }

  /**
   * Same duplicate check as the general listener. Activity listeners hear only
   * callbackActivityList and get no bind or enable notifications.
   */
  public synchronized void registerHealthSensorManagerActivityListener(HealthSensorManagerActivityListener listener) {
    synchronized (HealthSensorManagerActivityListeners) {
      if (!HealthSensorManagerActivityListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerActivityListener] Adding Listener");
        HealthSensorManagerActivityListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerActivityListener(HealthSensorManagerActivityListener listener) {
    synchronized (HealthSensorManagerActivityListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerActivityListener] Removing HealthSensorManagerActivity Listener");
      HealthSensorManagerActivityListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerActivityAlarmListener(HealthSensorManagerActivityAlarmListener listener) {
    synchronized (HealthSensorManagerActivityAlarmListeners) {
      if (!HealthSensorManagerActivityAlarmListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[HealthSensorManagerActivityAlarmListeners] Adding Listener");
        HealthSensorManagerActivityAlarmListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerActivityAlarmListener(HealthSensorManagerActivityAlarmListener listener) {
    synchronized (HealthSensorManagerActivityAlarmListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerActivityAlarmListener] Removing HealthSensorManagerActivityAlarm Listener");
      HealthSensorManagerActivityAlarmListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerSleepListener(HealthSensorManagerSleepListener listener) {
    synchronized (HealthSensorManagerSleepListeners) {
      if (!HealthSensorManagerSleepListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerSleepListener] Adding Listener");
        HealthSensorManagerSleepListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerSleepListener(HealthSensorManagerSleepListener listener) {
    synchronized (HealthSensorManagerSleepListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerSleepListener] Removing HealthSensorManagerSleep Listener");
      HealthSensorManagerSleepListeners.remove(listener);
    }
  }

  /**
   * May be called from any thread. It waits for the list lock if a heart-rate delivery is in
   * progress on the main thread.
   */
  public synchronized void registerHealthSensorManagerHeartRateListener(HealthSensorManagerHeartRateListener listener) {
    synchronized (HealthSensorManagerHeartRateListeners) {
      if (!HealthSensorManagerHeartRateListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerHeartRateListener] Adding Listener");
        HealthSensorManagerHeartRateListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerHeartRateListener(HealthSensorManagerHeartRateListener listener) {
    synchronized (HealthSensorManagerHeartRateListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerHeartRateListener] Removing HealthSensorManagerHeartRate Listener");
      HealthSensorManagerHeartRateListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerStressListener(HealthSensorManagerStressListener listener) {
    synchronized (HealthSensorManagerStressListeners) {
      if (!HealthSensorManagerStressListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerStressListener] Adding Listener");
        HealthSensorManagerStressListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerStressListener(HealthSensorManagerStressListener listener) {
    synchronized (HealthSensorManagerStressListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerStressListener] Removing HealthSensorManagerStress Listener");
      HealthSensorManagerStressListeners.remove(listener);
    }
  }

  /**
   * A listener added here during a delivery is not called for that delivery, because the adding
   * thread waits for the lock until the loop finishes.
   */
  public synchronized void registerHealthSensorManagerGSRListener(HealthSensorManagerGSRListener listener) {
    synchronized (HealthSensorManagerGSRListeners) {
      if (!HealthSensorManagerGSRListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerGSRListener] Adding Listener");
        HealthSensorManagerGSRListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerGSRListener(HealthSensorManagerGSRListener listener) {
    synchronized (HealthSensorManagerGSRListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerGSRListener] Removing HealthSensorManagerGSR Listener");
      HealthSensorManagerGSRListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerHRVListener(HealthSensorManagerHRVListener listener) {
    synchronized (HealthSensorManagerHRVListeners) {
      if (!HealthSensorManagerHRVListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerHRVListener] Adding Listener");
        HealthSensorManagerHRVListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerHRVListener(HealthSensorManagerHRVListener listener) {
    synchronized (HealthSensorManagerHRVListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerHRVListener] Removing HealthSensorManagerHRV Listener");
      HealthSensorManagerHRVListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerTemperatureListener(HealthSensorManagerTemperatureListener listener) {
    synchronized (HealthSensorManagerTemperatureListeners) {
      if (!HealthSensorManagerTemperatureListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerTemperatureListener] Adding Listener");
        HealthSensorManagerTemperatureListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerTemperatureListener(HealthSensorManagerTemperatureListener listener) {
    synchronized (HealthSensorManagerTemperatureListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerTemperatureListener] Removing HealthSensorManagerTemperature Listener");
      HealthSensorManagerTemperatureListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerMotionListener(HealthSensorManagerMotionListener listener) {
    synchronized (HealthSensorManagerMotionListeners) {
      if (!HealthSensorManagerMotionListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerMotionListener] Adding Listener");
        HealthSensorManagerMotionListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerMotionListener(HealthSensorManagerMotionListener listener) {
    synchronized (HealthSensorManagerMotionListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerMotionListener] Removing HealthSensorManagerMotion Listener");
      HealthSensorManagerMotionListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerMotionCounterListener(HealthSensorManagerMotionCounterListener listener) {
    synchronized (HealthSensorManagerMotionCounterListeners) {
      if (!HealthSensorManagerMotionCounterListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerMotionCounterListener] Adding Listener");
        HealthSensorManagerMotionCounterListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerMotionCounterListener(HealthSensorManagerMotionCounterListener listener) {
    synchronized (HealthSensorManagerMotionCounterListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerMotionCounterListener] Removing HealthSensorManagerMotionCounter Listener");
      HealthSensorManagerMotionCounterListeners.remove(listener);
    }
  }

  /**
   * Event listeners use the same duplicate check, and a later unregister removes the listener
   * completely.
   */
  public synchronized void registerHealthSensorManagerEventListener(HealthSensorManagerEventListener listener) {
    synchronized (HealthSensorManagerEventListeners) {
      if (!HealthSensorManagerEventListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerEventListener] Adding Listener");
        HealthSensorManagerEventListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerEventListener(HealthSensorManagerEventListener listener) {
    synchronized (HealthSensorManagerEventListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerEventListener] Removing HealthSensorManagerEvent Listener");
      HealthSensorManagerEventListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerPPGListener(HealthSensorManagerPPGListener listener) {
    synchronized (HealthSensorManagerPPGListeners) {
      if (!HealthSensorManagerPPGListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerPPGListener] Adding Listener");
        HealthSensorManagerPPGListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerPPGListener(HealthSensorManagerPPGListener listener) {
    synchronized (HealthSensorManagerPPGListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerPPGListener] Removing HealthSensorManagerPPG Listener");
      HealthSensorManagerPPGListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerBloodGlucoseListener(HealthSensorManagerBloodGlucoseListener listener) {
    synchronized (HealthSensorManagerBloodGlucoseListeners) {
      if (!HealthSensorManagerBloodGlucoseListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerBloodGlucoseListener] Adding Listener");
        HealthSensorManagerBloodGlucoseListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerBloodGlucoseListener(HealthSensorManagerBloodGlucoseListener listener) {
    synchronized (HealthSensorManagerBloodGlucoseListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerBloodGlucoseListener] Removing HealthSensorManagerBloodGlucose Listener");
      HealthSensorManagerBloodGlucoseListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerBloodPressureListener(HealthSensorManagerBloodPressureListener listener) {
    synchronized (HealthSensorManagerBloodPressureListeners) {
      if (!HealthSensorManagerBloodPressureListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerBloodPressureListener] Adding Listener");
        HealthSensorManagerBloodPressureListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerBloodPressureListener(HealthSensorManagerBloodPressureListener listener) {
    synchronized (HealthSensorManagerBloodPressureListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerBloodPressureListener] Removing HealthSensorManagerBloodPressure Listener");
      HealthSensorManagerBloodPressureListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerECGListener(HealthSensorManagerECGListener listener) {
    synchronized (HealthSensorManagerECGListeners) {
      if (!HealthSensorManagerECGListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerECGListener] Adding Listener");
        HealthSensorManagerECGListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerECGListener(HealthSensorManagerECGListener listener) {
    synchronized (HealthSensorManagerECGListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerECGListener] Removing HealthSensorManagerECG Listener");
      HealthSensorManagerECGListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerBodyCompositionListener(HealthSensorManagerBodyCompositionListener listener) {
    synchronized (HealthSensorManagerBodyCompositionListeners) {
      if (!HealthSensorManagerBodyCompositionListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerBodyCompositionListener] Adding Listener");
        HealthSensorManagerBodyCompositionListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerBodyCompositionListener(HealthSensorManagerBodyCompositionListener listener) {
    synchronized (HealthSensorManagerBodyCompositionListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerBodyCompositionListener] Removing HealthSensorManagerBodyComposition Listener");
      HealthSensorManagerBodyCompositionListeners.remove(listener);
    }
  }

  /**
   * Same duplicate check as the other registration methods, using its own list and lock.
   */
  public synchronized void registerHealthSensorManagerPedometerListener(HealthSensorManagerPedometerListener listener) {
    synchronized (HealthSensorManagerPedometerListeners) {
      if (!HealthSensorManagerPedometerListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerPedometerListener] Adding Listener");
        HealthSensorManagerPedometerListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerPedometerListener(HealthSensorManagerPedometerListener listener) {
    synchronized (HealthSensorManagerPedometerListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerPedometerListener] Removing HealthSensorManagerPedometerListener");
      HealthSensorManagerPedometerListeners.remove(listener);
    }
  }

  public synchronized void registerHealthSensorManagerPulseOximeterListener(HealthSensorManagerPulseOximeterListener listener) {
    synchronized (HealthSensorManagerPulseOximeterListeners) {
      if (!HealthSensorManagerPulseOximeterListeners.contains(listener)) {
        if (D)
          DataLogger.debug(TAG + "[registerHealthSensorManagerPulseOximeterListener] Adding Listener");
        HealthSensorManagerPulseOximeterListeners.add(listener);
      }
    }
  }

  public synchronized void unregisterHealthSensorManagerPulseOximeterListener(HealthSensorManagerPulseOximeterListener listener) {
    synchronized (HealthSensorManagerPulseOximeterListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerPulseOximeterListener] Removing HealthSensorManagerPulseOximeter Listener");
      HealthSensorManagerPulseOximeterListeners.remove(listener);
    }
  }

  /**
   * Unlike the earlier register methods, this one has no contains check. A listener registered
   * twice is called twice per display-unit reply, and it needs two unregister calls to be removed
   * fully.
   */
  public synchronized void registerHealthSensorManagerDisplayUnitListener(HealthSensorManagerDisplayUnitListener listener) {
    synchronized (HealthSensorManagerDisplayUnitListeners) {
      if (D)
        DataLogger.debug(TAG + "[registerHealthSensorManagerDisplayUnitListener] Adding HealthSensorManagerDisplayUnit Listener");
      HealthSensorManagerDisplayUnitListeners.add(listener);
    }
  }

  /**
   * ArrayList.remove drops only the first matching entry, so a listener that was added twice stays
   * registered once after one call.
   */
  public synchronized void unregisterHealthSensorManagerDisplayUnitListener(HealthSensorManagerDisplayUnitListener listener) {
    synchronized (HealthSensorManagerDisplayUnitListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerDisplayUnitListener] Removing HealthSensorManagerDisplayUnit Listener");
      HealthSensorManagerDisplayUnitListeners.remove(listener);
    }
  }

  /**
   * No duplicate check here either, so each registration of the same listener adds another call
   * per sync-option reply.
   */
  public synchronized void registerHealthSensorManagerSyncOptionListener(HealthSensorManagerSyncOptionListener listener) {
    synchronized (HealthSensorManagerSyncOptionListeners) {
      if (D)
        DataLogger.debug(TAG + "[registerHealthSensorManagerSyncOptionListener] Adding HealthSensorManagerSyncOption Listener");
      HealthSensorManagerSyncOptionListeners.add(listener);
    }
  }

  public synchronized void unregisterHealthSensorManagerSyncOptionListener(HealthSensorManagerSyncOptionListener listener) {
    synchronized (HealthSensorManagerSyncOptionListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerSyncOptionListener] Removing HealthSensorManagerSyncOption Listener");
      HealthSensorManagerSyncOptionListeners.remove(listener);
    }
  }

  /**
   * As with display unit and sync option, a repeated registration adds another entry to the list.
   */
  public synchronized void registerHealthSensorManagerUserInfoListener(HealthSensorManagerUserInfoListener listener) {
    synchronized (HealthSensorManagerUserInfoListeners) {
      if (D)
        DataLogger.debug(TAG + "[registerHealthSensorManagerUserInfoListener] Adding HealthSensorManagerUserInfo Listener");
      HealthSensorManagerUserInfoListeners.add(listener);
    }
  }

  public synchronized void unregisterHealthSensorManagerUserInfoListener(HealthSensorManagerUserInfoListener listener) {
    synchronized (HealthSensorManagerUserInfoListeners) {
      if (D)
        DataLogger.debug(TAG + "[unregisterHealthSensorManagerUserInfoListener] Removing HealthSensorManagerUserInfo Listener");
      HealthSensorManagerUserInfoListeners.remove(listener);
    }
  }

  /**
   * Sends the caller's package name to the service. mStubState becomes 200001 before the remote
   * call, so it is already set when the reply reaches callbackResponse. The returned int is the
   * service's direct result, while mIsEnabled changes only when a 200001 response with result 0
   * comes back through callbackResponse.
   */
  public int enable(Context context)
      throws RemoteException, ServiceException {
    if (D) {
      DataLogger.debug(TAG + "[enable]");
    }

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    DataLogger.info(TAG + "[enable] context: " + context.getPackageName());

    mStubState = 200001;
    return mService.enable(context.getPackageName());
  }

  /**
   * A 0 reply of type 200002 through callbackResponse clears mIsEnabled. That reply still reaches
   * listeners, because disable responses are exempt from the enabled check.
   */
  public int disable(Context context)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[disable]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    DataLogger.info(TAG + "[disable] context: " + context.getPackageName());
    mStubState = 200002;

    return mService.disable(context.getPackageName());
  }

  /**
   * Leaves mStubState alone. callbackResponse calls this itself after a failed enable, with
   * mResetBT already set, so the next 200001 reply ends the recovery.
   */
  public int reset()
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[reset]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    return mService.resetBT();
  }

  /**
   * State 200003 opens the window in which callbackDiscover forwards found sensors to general
   * listeners.
   */
  public int startDiscovery(int sensorID)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[startDiscovery] with sensorID");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200003;
    return mService.startDiscovery(sensorID);
  }

  /**
   * Makes the same state change as the sensor-specific overload, passing 10000 as the sensor ID.
   */
  public int startDiscovery()
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[startDiscovery] All");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200003;
    return mService.startDiscovery(10000); // all sensors
  }

  /**
   * Switching to 200004 still lets late discover replies through. The matching 200004 response
   * passes the callbackResponse filter because it equals the state.
   */
  public int stopDiscovery(int sensorID)
      throws android.os.RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[stopDiscovery] with sensor id");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200004;
    return mService.stopDiscovery(sensorID);
  }

  /**
   * Same as the sensor-specific stop, passing 10000 as the sensor ID.
   */
  public int stopDiscovery()
      throws android.os.RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[stopDiscovery] all");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200004;
    return mService.stopDiscovery(10000); // all sensors
  }

  /**
   * Every register overload sets 200006, the only state in which callbackRegister forwards
   * replies.
   */
  public int register(int type, String deviceID)
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200006;

    return mService.register(type, deviceID);
  }

  /**
   * Both checks run before the service check, so this overload can return -2 or -1 without
   * throwing, even when unbound. Example: with negotiated version 2 any call returns -2; with
   * version 3 and a type other than the two accepted sensor IDs it returns -1; with version 3, an
   * accepted type and no proxy it throws.
   */
  public int register(int type, String deviceID, boolean enableAfterTrack)
      throws RemoteException, ServiceException {
    if (Config.SDK_NEGOTIATED_VERSION < 3) return -2;
    if (type != Constant.SENSOR_ID_GOOGLE_STEP_COUNTER && type != Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION) {
      return -1;
    }
    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200006;
    return mService.registerAfterTrack(type, deviceID, enableAfterTrack);
  }

  /**
   * Passes specType through to registerBySpec. Unlike the boolean overload, there is no version or
   * type gate here.
   */
  public int register(int type, String deviceID, int specType)
      throws RemoteException, ServiceException {
    if (D) {
      DataLogger.debug(TAG + "[register]");
    }

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200006;
    return mService.registerBySpec(type, deviceID, specType);
  }

  /**
   * No gate accepts state 200007, so a pending register or battery reply is dropped once this call
   * has been made.
   */
  public int unregister(int type)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[unregister]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    mStubState = 200007;

    return mService.unregister(type);
  }

  /**
   * Synchronous query: the list comes back from the remote call itself rather than through a
   * callback, and mStubState is left as it was.
   */
  public SensorList getSupportSensorList()
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[getSupportSensorList]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    return mService.getSupportSensorList();
  }

  /**
   * Same synchronous pattern as getSupportSensorList, returning the sensors the service reports as
   * registered.
   */
  public SensorList getRegisterSensorList()
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[getRegisterSensorList]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    return mService.getRegisterSensorList();
  }

  /**
   * Sets state 200009 before the call and returns the service's int result as it is.
   */
  public int setPersonInfo(Person personInfo)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[setPersonInfo]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200009;
    return mService.setPersonInfo(personInfo);
  }

  /**
   * Returns 1 whatever the service does with the request, and the list arrives later through
   * callbackCheckSensor. A RemoteException from the call still propagates to the caller.
   */
  public int checkUnPairedSensor()
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[checkUnPairedSensor]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200014;
    mService.checkUnpairedDevList();

    return 1;
  }

  /**
   * Like checkUnPairedSensor, but with state 200015. The fixed 1 says nothing about whether paired
   * sensors exist.
   */
  public int checkPairedSensor()
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[checkPairedSensor]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200015;
    mService.checkPairedDevList();

    return 1;
  }

  /**
   * State 200017 lets a later 200018 stop response through the callbackResponse filter. It returns
   * 1 without waiting for the service.
   */
  public int startSync(int type)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[startSync]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200017;
    mService.startSync(type);
    return 1;
  }

  /**
   * The 200018 response passes while the state is still 200018 or 200017. If another request
   * changes the state first, the response is dropped unless a reset is running.
   */
  public int stopSync()
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[stopSync]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200018;
    mService.stopSync();
    return 1;
  }

  /**
   * Sets state 200013 and returns the service's direct result. Retrieved data arrives on the data
   * stubs, which ignore that state.
   */
  public int retrieveData(int type)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[retrieveData]");

    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    mStubState = 200013;
    return mService.retrieveData(type);
  }

  /**
   * Unlike most request methods, the state is set before the service check, so it changes to
   * 200023 even when this throws ServiceException.
   */
  public int setPhoneSleepMode(boolean sleep)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[setPhoneSleepMode]");

    mStubState = 200023;
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.setPhoneSleepMode(sleep);
  }

  /**
   * Also sets its state, 200028, before the service check, so a throwing call still changes
   * mStubState.
   */
  public int setActivityPatternType(int type)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[setActivityPatternType]");

    mStubState = 200028;
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.setActivityPatternType(type);
  }

  /**
   * Sends the timestamp and the type together in one remote call, setting the same state as the
   * one-argument overload.
   */
  public int setActivityPatternType(long timestamp, int type)
      throws RemoteException, ServiceException {
    if (D)
      DataLogger.debug(TAG + "[setActivityPatternType] with timestamp");

    mStubState = 200028;
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.setActivityPatternTimestampAndType(timestamp, type);
  }

  /**
   * The pass-through calls from here on leave mStubState unchanged, so they do not affect how the
   * callbacks filter replies.
   */
  public int putPreferenceString(String key, String value)
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.putPreferenceString(key, value);
  }

  /**
   * The service's result is logged and returned unchanged.
   */
  public int startRopeDetection()
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    int result = mService.startRopeDetection();
    if (D) {
      DataLogger.debug(TAG + "[startRopeDetection] " + result);
    }

    return result;
  }

  /**
   * Mirrors startRopeDetection: the result is logged and returned as it is.
   */
  public int stopRopeDetection()
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    int result = mService.stopRopeDetection();
    if (D) {
      DataLogger.debug(TAG + "[stopRopeDetection] " + result);
    }

    return result;
  }

  /**
   * The debug log comes before the remote call, so it is written even when the call then throws
   * RemoteException.
   */
  public boolean isRopeDetection()
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    if (D) {
      DataLogger.debug(TAG + "[isRopeDetection] ");
    }

    return mService.isRopeDetection();
  }

  /**
   * defValue is handed to the service along with the key, and the service's reply is returned as
   * is.
   */
  public String getPreferenceString(String key, String defValue)
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.getPreferenceString(key, defValue);
  }

  /**
   * mode and suffix pass straight to the service, which returns the int result.
   */
  public int dumpDBFile(int mode, String suffix)
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.dumpDBFile(mode, suffix);
  }

  /**
   * Does not change mStubState; the value can be read back with getActivityDebugMode.
   */
  public int setActivityDebugMode(boolean mode)
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    return mService.setActivityDebugMode(mode);
  }

  /**
   * The threshold is sent unchanged and can be read back with getBikePatternThreshold.
   */
  public int setBikePatternThreshold(int threshold)
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.setBikePatternThreshold(threshold);
  }

  public boolean getActivityDebugMode()
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }

    return mService.getActivityDebugMode();
  }

  public int getBikePatternThreshold()
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    return mService.getBikePatternThreshold();
  }

  /**
   * The service's answer is logged before it is returned.
   */
  public boolean isPedometerAvailable()
      throws RemoteException, ServiceException {
    if (mService != null) {
    } else {
      throw new ServiceException();
    }
    boolean result = mService.isPedometerAvailable();
    if (D) {
      DataLogger.debug(TAG + "[isPedometerAvailable] " + result);
    }

    return result;
  }

  public interface HealthSensorManagerPedometerListener {
    public void onCallbackPedometer(int response, PedometerData pedometerData);
  }

  /**
   * Called on the main thread for each activity list the service pushes, whatever the enable
   * state.
   */
  public interface HealthSensorManagerActivityListener {
    public void onCallbackActivityList(int response, ActivityList activityList);
  }

  public interface HealthSensorManagerActivityAlarmListener {
    public void onCallbackActivityAlarmList(int response, ActivityAlarmList activityAlarmList);
  }

  /**
   * Receives the sleep list object together with the response code the service sent with it.
   */
  public interface HealthSensorManagerSleepListener {
    public void onCallbackSleepList(int response, SleepList sleepList);
  }

  /**
   * Heart-rate deliveries hold this kind's list lock while this method runs.
   */
  public interface HealthSensorManagerHeartRateListener {
    public void onCallbackHeartRateList(int response, HeartRateList heartRateList);
  }

  public interface HealthSensorManagerGSRListener {
    public void onCallbackGSRList(int response, GSRList gsrList);
  }

  public interface HealthSensorManagerHRVListener {
    public void onCallbackHRVList(int response, HRVList hrvList);
  }

  public interface HealthSensorManagerTemperatureListener {
    public void onCallbackTemperatureList(int response, TemperatureList temperatureList);
  }

  public interface HealthSensorManagerStressListener {
    public void onCallbackStressList(int response, StressList stressList);
  }

  public interface HealthSensorManagerMotionListener {
    public void onCallbackMotionList(int response, MotionList motionList);
  }

  public interface HealthSensorManagerMotionCounterListener {
    public void onCallbackMotionCounterList(int response, MotionCounterList motionCounterList);
  }

  public interface HealthSensorManagerEventListener {
    public void onCallbackEventList(int response, EventList eventList);
  }

  public interface HealthSensorManagerPPGListener {
    public void onCallbackPPGList(int response, PPGList ppgList);
  }

  /**
   * ECG lists arrive through their own stub, so general listeners are not told about them.
   */
  public interface HealthSensorManagerECGListener {
    public void onCallbackECGList(int response, ECGList ecgList);
  }

  public interface HealthSensorManagerBloodGlucoseListener {
    public void onCallbackBloodGlucoseList(int response, BloodGlucoseList bloodGlucoseList);
  }

  public interface HealthSensorManagerBloodPressureListener {
    public void onCallbackBloodPressureList(int response, BloodPressureList bloodPressureList);
  }

  public interface HealthSensorManagerBodyCompositionListener {
    public void onCallbackBodyCompositionList(int response, BodyCompositionList bodyComposition);
  }

  public interface HealthSensorManagerPulseOximeterListener {
    public void onCallbackPulseOximeterList(int response, PulseOximeterList pulseOximeterList);
  }

  /**
   * The Person passed here is the one reported by the service through callbackUserInfo.
   */
  public interface HealthSensorManagerUserInfoListener {
    public void onCallbackUserInfo(int response, Person sensorSessionUserInfo);
  }

  public interface HealthSensorManagerDisplayUnitListener {
    public void onCallbackDisplayUnit(int response, DisplayUnit displayUnit);
  }

  public interface HealthSensorManagerSyncOptionListener {
    public void onCallbackSyncOption(int response, SyncOption syncOption);
  }

  /**
   * HealthSensorManagerListener
   * <P>
   * DESCRIPTION : listener collects responses from services and send them to activity
   */
  public interface HealthSensorManagerListener {
    /**
     * result is 0 when every callback stub was registered and the version exchange finished,
     * otherwise 17. negotiatedVersion is the smaller of the client and service versions, or the
     * previous value (starting at 1) when the exchange did not finish.
     * Config.SDK_NEGOTIATED_VERSION already holds it when this is called.
     */
    public void onCallbackBind(int result, int negotiatedVersion);

    /**
     * Type 200029 arrives here as 200002. A service disconnect arrives as 200027 with response 0.
     * Enable replies that start a reset are never delivered.
     */
    public void onCallbackResponse(int type, int response);

    /**
     * Called only while mStubState is 200003 or 200004 and the manager is enabled.
     */
    public void onCallbackDiscover(int response, Sensor sensor);

    /**
     * Called only while mStubState is 200006 and the manager is enabled.
     */
    public void onCallbackRegister(int response, Sensor sensor);

    /**
     * Gated only by mIsEnabled, with no state check.
     */
    public void onCallbackConnect(int response, Connect connect);

    public void onCallbackDisconnect(int response, Disconnect disconnect);

    /**
     * Called only while mStubState is 200016 and the manager is enabled.
     */
    public void onCallbackBattery(int response, Battery battery);

    /**
     * type is the value the service sent, passed through without comparison to mStubState.
     */
    public void onCallbackCheckSensor(int type, int response, SensorList sensorList);
  }

}
