/*
 * Keeps one shared manager that binds to the health sensor service, enables it, and registers
 * sensors once enabling succeeds. Control runs from bindIfNotBind through the listener: a bind
 * callback with apiId 0 calls enable, and a response for apiId 200001 reaches res_enable, which
 * posts a sticky EventSensorEnableComplete and, on the first success per instance, registers the
 * step counter and, when the setting allows, activity recognition. Service calls that throw
 * ServiceException ask for a bind, which leads back to enable. Teardown runs through destructor or
 * a successful disable response, and both unbind and clear the static instance.
 */
package com.lge.lifetracker.layer.manager;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.lge.bioitplatform.sdservice.consts.Constant;
import com.lge.bioitplatform.sdservice.data.common.Battery;
import com.lge.bioitplatform.sdservice.data.common.Connect;
import com.lge.bioitplatform.sdservice.data.common.Disconnect;
import com.lge.bioitplatform.sdservice.data.common.Sensor;
import com.lge.bioitplatform.sdservice.data.common.SensorList;
import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.bioitplatform.sdservice.stub.HealthDataProvider;
import com.lge.bioitplatform.sdservice.stub.HealthSensorManager;
import com.lge.lifetracker.layer.Version;
import com.lge.lifetracker.layer.apihandler.DataQuerySync;
import com.lge.lifetracker.layer.eventtype.enable.EventSensorEnableComplete;
import com.lge.lifetracker.layer.util.ActivityUtils;
import com.lge.lifetracker.repository.data.ActivityData;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import de.greenrobot.event.EventBus;

import rx.subjects.BehaviorSubject;

public class SensorLayerManager {

    private final String TAG = SensorLayerManager.class.getSimpleName();
    private final Context mContext;
    /**
     * True from construction until the first successful enable response, so sensor registration in
     * res_enable happens at most once per instance even when enable succeeds again later.
     */
    private boolean mNeedDiscover = false;
    /**
     * Cleared by destructor and by res_disable, after which getInstance builds a fresh manager
     * that registers its listener again.
     */
    private static SensorLayerManager sSensorMgrInstance;

    private final HealthSensorManager mHealthSensorManager;
    private final HealthDataProvider mHealthDataProvider;

    private SensorLayerManager(final Context context) {
        Log.i(TAG, "SensorRegister");

        // The application context is kept because the static instance can outlive the component
        // that passed in its context.
        mContext = context.getApplicationContext();
        mHealthSensorManager = HealthSensorManager.getInstance();
        mHealthDataProvider = HealthDataProvider.getInstance(context.getApplicationContext());
        // The listener goes on before any bind so the bind callback can reach enable; it is
        // removed in destructor or res_disable.
        mHealthSensorManager.registerHealthSensorManagerListener(mHealthDeviceListener);
        mNeedDiscover = true;
    }

    /**
     * Shares the class lock with init, so concurrent first calls build one instance; the context
     * only matters on the call that creates it.
     */
    public static synchronized SensorLayerManager getInstance(final Context context) {
        init(context);
        return sSensorMgrInstance;
    }

    public static synchronized void init(final Context context) {
        if (sSensorMgrInstance == null) {
            sSensorMgrInstance = new SensorLayerManager(context);
        }
    }

    /**
     * Once bound, the service reports through onCallbackBind, which calls enable; nothing happens
     * when already bound.
     */
    public void bindIfNotBind() {
        if (!mHealthSensorManager.isServiceBind()) {
            mHealthSensorManager.bindService(mContext, Version.CLIENT_VERSION);
        }
    }

    /**
     * Steps run disable, unbind, then listener removal; the static instance is cleared even when
     * it is not this object.
     */
    public void destructor() {
        Log.i(TAG, "destructor");
        if (mHealthSensorManager.isServiceBind()) {
            // Unbound here, since res_disable no longer runs once the listener is removed below.
            disable();
            mHealthSensorManager.unbindService(mContext);
        }
        mHealthSensorManager.unregisterHealthSensorManagerListener(mHealthDeviceListener);
        if (sSensorMgrInstance != null) {
            sSensorMgrInstance = null;
        }
    }

    private void enable() {
        Log.i(TAG, "enable");
        // A ServiceException asks for a bind if none exists, whose bind callback calls enable
        // again; a RemoteException is only printed. disable, register and unregister follow the
        // same pattern.
        try {
            mHealthSensorManager.enable(mContext);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    private void disable() {
        Log.i(TAG, "disable");
        try {
            mHealthSensorManager.disable(mContext);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void register(final int sensorId) {
        Log.i(TAG, "register : " + sensorId);
        try {
            mHealthSensorManager.register(sensorId, "");
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * res_enable uses this overload with isRecording false; the one-argument overload passes no
     * such flag.
     */
    public void register(final int sensorId, final boolean isRecording) {
        Log.i(TAG, "register : " + sensorId);
        Log.i(TAG, "isRecording : " + isRecording);
        try {
            mHealthSensorManager.register(sensorId, "", isRecording);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void unregister(final int sensorId) {
        Log.i(TAG, "unregister : " + sensorId);

        // The service unregisters by handle, so the id is first looked up in the data provider.
        final Sensor sensor = mHealthDataProvider.getSensorInfo(sensorId);

        try {
            mHealthSensorManager.unregister(sensor.getHandle());
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    private void res_connect() {
        // Runs for any response value delivered for apiId 200024.
        enable();
    }

    /**
     * Only res 0 counts as success. The sticky post lets subscribers that register later still see
     * completion. Trace: first success, no track recording, record-activity option on, so the step
     * counter and activity recognition are registered and a still activity is inserted; with the
     * option off only the step counter is registered; while a track is recording nothing is
     * registered, yet mNeedDiscover is still cleared.
     */
    private void res_enable(final int res) {
        Log.i(TAG, "res: " + res);
        if (res == 0) {
            Log.i(TAG, "Enable Result - SUCCESS");
            EventBus.getDefault().postSticky(new EventSensorEnableComplete());
            ActivityUtils.setActivityRecognitionIntervalToSleepIfAvailable();
            if (mNeedDiscover) {
                if (!ActivityUtils.isTrackRecording(mContext)) {
                    if (LifeTrackerSettingPref.getInstance(mContext).isRecordActivityOption()) {
                        register(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER, false);
                        register(Constant.SENSOR_ID_GOOGLE_ACTIVITY_RECOGNITION, false);

                        insertLastStillActivityType();
                    } else {
                        register(Constant.SENSOR_ID_GOOGLE_STEP_COUNTER, false);
                    }
                }
                mNeedDiscover = false;
            }
        } else {
            Log.i(TAG, "Enable Result - FAIL");
        }
    }

    private void res_disable(final int res) {
        // Only a successful disable unbinds here; the instance check keeps a newer manager created
        // since then from being dropped.
        if (res == 0) {
            if (mHealthSensorManager.isServiceBind()) {
                mHealthSensorManager.unregisterHealthSensorManagerListener(mHealthDeviceListener);
                mHealthSensorManager.unbindService(mContext);
            }
            if (sSensorMgrInstance == this) {
                sSensorMgrInstance = null;
            }
        }
    }

    /**
     * Starts at 0 and receives 0 for each successful register callback; as a BehaviorSubject it
     * hands the latest value to each new subscriber.
     */
    private final BehaviorSubject<Integer> mRegisterResult = BehaviorSubject.create(0);

    private final HealthSensorManager.HealthSensorManagerListener mHealthDeviceListener = new HealthSensorManager.HealthSensorManagerListener() {

        @Override
        public void onCallbackResponse(final int apiId, final int response) {
            Log.i(TAG, "onCallbackResponse type = " + apiId);
            Log.i(TAG, "onCallbackResponse response = " + response);

            // Any other apiId is ignored.
            switch (apiId) {
                case 200001:
                    res_enable(response);
                    break;
                case 200002:
                    res_disable(response);
                    break;
                case 200024:
                    res_connect();
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onCallbackBind(final int apiId, final int response) {
            // Only apiId 0 leads to enable; the response value is not checked.
            if (apiId == 0) {
                enable();
            }
        }

        @Override
        public void onCallbackRegister(final int response, final Sensor sensor) {
            Log.i(TAG, "onCallbackRegister sensor id: " + sensor.getID());
            Log.i(TAG, "onCallbackRegister response: " + response);
            // Failed registrations are only logged.
            if (response == 0) {
                mRegisterResult.onNext(response);
            }
        }

        @Override
        public void onCallbackDiscover(final int response, final Sensor sensor) {

        }

        @Override
        public void onCallbackConnect(final int response, final Connect connected) {
            Log.i(TAG, "onCallbackConnect");
        }

        @Override
        public void onCallbackDisconnect(final int response, final Disconnect disconnected) {

            Log.i(TAG, "onCallbackDisconnect");
        }

        @Override
        public void onCallbackCheckSensor(final int response, final int sensorId,
                                          final SensorList list) {
            Log.i(TAG, "onCallbackCheckSensor");

        }

        @Override
        public void onCallbackBattery(final int response, final Battery battery) {
            Log.i(TAG, "onCallbackBattery");

        }
    };

    private void insertLastStillActivityType() {

        DataQuerySync dataQuery = new DataQuerySync(mContext);
        ActivityData lastActivityData = dataQuery.getLastActivityView();

        Log.i(TAG, "[InsertLastStillActivityType] lastActivityData : " + lastActivityData);

        // Returns early when the last activity is already still, so no second still entry follows
        // it.
        if (lastActivityData.pattern() == ActivityData.ActivityType.NO_MOVEMENT) {
            return;
        }
        // Insert a still activity starting where the last recorded activity ended.
        ActivityUtils.forceInsertStillActivityPattern(lastActivityData.interval().getEndMillis());
    }

    public boolean isActivityRecognition() {
        return HealthDataProvider.getInstance(mContext).getActivityRecognition();
    }

    public void setActivityRecognition(boolean isActivityRecognition) {
        HealthDataProvider.getInstance(mContext).setActivityRecognition(isActivityRecognition);
    }
}
