/*
 * Wraps the remote health server service as one shared instance per process. Synchronous requests
 * for ranking, backup, restore, delete, sync cancel, Google Fit, account screens and test switches
 * go straight to HealthServerManager. The service's asynchronous answers come back through a
 * single listener. Each answer is looked up by its integer type in a handler map, logged under a
 * name from a parallel log map, checked for permission codes and re-posted as a typed EventBus
 * event. Some flows link a call to a later answer by registering a one-shot anonymous subscriber
 * that unregisters itself after its first event. The wrapper methods catch RemoteException and
 * ServiceException, and on ServiceException they request a service bind.
 */
package com.lge.lifetracker.layer.manager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.bioitplatform.sdservice.lgaccount.LGAccountInterface;
import com.lge.bioitplatform.sdservice.stub.HealthServerManager;
import com.lge.lifetracker.layer.ConstantsLifegram;
import com.lge.lifetracker.layer.Version;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeBackupServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeCancelSyncServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeDeleteDialog;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeDeleteServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeGoogleFitConnectResult;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeGoogleFitDisconnectResult;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeLGAccount;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePermissionNotGranted;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePermissionNotGrantedFixed;
import com.lge.lifetracker.layer.eventtype.enable.EventTypePhoneNumberVerificationFinished;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRankingServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRestoreServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeServerSyncInProgress;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeSetPhoneNumberServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeSyncEnableServer;
import com.lge.lifetracker.util.EventBusUtils;
import com.lge.lifetracker.util.LifeTrackerSettingPref;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ServerLayerManager {
    private static final String TAG = ServerLayerManager.class.getSimpleName();
    private final Context mContext;

    private final HealthServerManager mHealthServerManager;
    /**
     * Cleared by destructor, so the next getInstance or init call builds a new manager and
     * registers a new listener.
     */
    private static ServerLayerManager sInstance = null;

    /**
     * Keeps the application context instead of the caller's. The listener and both maps are field
     * initializers, so they already exist when this body registers the listener and then fills the
     * maps.
     */
    private ServerLayerManager(Context context) {
        mContext = context.getApplicationContext();
        mHealthServerManager = HealthServerManager.getInstance(mContext);
        mHealthServerManager.registerHealthServerManagerListener(mHealthServerListener);
        setCallbackResponseMap();
        setLogMap();
    }

    /**
     * The context is used only when no instance exists yet; later calls ignore it. Being static
     * synchronized, this shares the class lock with init and with the block in destructor.
     */
    public static synchronized ServerLayerManager getInstance(Context context) {
        init(context);
        return sInstance;
    }

    public static synchronized void init(Context context) {
        if (sInstance == null)
            sInstance = new ServerLayerManager(context);
    }

    /**
     * Keyed by the callback type code that onCallbackResponse receives. A type that
     * setCallbackResponseMap did not add has no handler here.
     */
    private final HashMap<Integer, CallbackResponseHandler<Integer>> mCallbackResponseMap = new HashMap<>();
    /**
     * Used only for log text. 200101, 200102, 200164 and 200165 have handlers but no names, so
     * they are logged by number.
     */
    private final HashMap<Integer, String> mLogMap = new HashMap<>();

    private interface CallbackResponseHandler<A> {
        void handleResponse(A value);
    }

    private final HealthServerManager.HealthServerManagerListener mHealthServerListener = new HealthServerManager.HealthServerManagerListener() {

        @Override
        public void onCallbackResponse(int type, int response) {
            if (mLogMap.containsKey(type)) {
                Log.d(TAG, mLogMap.get(type) + "(" + type + "), response: " + response);
            } else {
                Log.d(TAG, "type: "
                        + type + ", response: " + response);
            }
            // For an unmapped type, get returns null and the call throws. That exception is caught
            // here along with anything a handler throws, so nothing propagates back into
            // HealthServerManager.
            try {
                mCallbackResponseMap.get(type).handleResponse(response);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCallbackBind(int type, int negotiatedVersion) {
            // Only bind type 0 is recorded. Its negotiated version goes into the static
            // Version.sNegotiatedVersion, where other code can read it.
            if (type == 0)
                Version.sNegotiatedVersion = negotiatedVersion;
        }
    };

    private void setLogMap() {
        mLogMap.put(200055, "EVENT_SET_PHONE_NUMBER");
        mLogMap.put(200027, "EVENT_SERVICE_STOPPED");

        mLogMap.put(200060, "EVENT_LGACCOUNT_PHONE_ADD");
        mLogMap.put(200061, "EVENT_LGACCOUNT_PHONE_REMOVED");

        mLogMap.put(200064, "EVENT_BACKUP_SERVER");
        mLogMap.put(200066, "EVENT_DELETE_SERVER");
        mLogMap.put(200067, "EVENT_CANCEL_SYNC_SERVER");
        mLogMap.put(200065, "EVENT_RESTORE_SERVER");

        mLogMap.put(200069, "EVENT_SYNC_ENABLE");
        mLogMap.put(200054, "EVENT_RANKING_SERVER");

        mLogMap.put(200068, "EVENT_SERVER_SYNC_IN_PROGRESS");
    }

    private void setCallbackResponseMap() {
        // Ranking answers. Codes -3 and -4 are consumed by the permission check; any other code is
        // posted, and 0x21 also sends the verification broadcast.
        mCallbackResponseMap.put(200054, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                if (checkResponsePermission(response)) return;

                EventBus.getDefault().post(new EventTypeRankingServer(response));
                if (response == 0x21)
                    notiFailedVerification();
            }
        });

        mCallbackResponseMap.put(200068, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeServerSyncInProgress(response));
            }
        });

        mCallbackResponseMap.put(200055, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeSetPhoneNumberServer(response));
            }
        });
        // 200027, logged as EVENT_SERVICE_STOPPED, is also posted as EventTypeRankingServer. Every
        // subscriber to that event therefore sees these answers too, including the retry
        // registered by startRestoreNow.
        mCallbackResponseMap.put(200027, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeRankingServer(response));
            }
        });

        mCallbackResponseMap.put(200060, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeLGAccount(200060, response));
            }
        });

        mCallbackResponseMap.put(200061, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeLGAccount(200061, response));
            }
        });

        // 200164 and 200165 are folded into the same events as 200060 and 200061. The posted
        // EventTypeLGAccount carries 200060 or 200061, so subscribers cannot tell the two sources
        // apart.
        mCallbackResponseMap.put(200164, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeLGAccount(200060, response));
            }
        });

        mCallbackResponseMap.put(200165, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeLGAccount(200061, response));
            }
        });

        mCallbackResponseMap.put(200066, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                if (checkResponsePermission(response)) return;

                EventBus.getDefault().post(new EventTypeDeleteServer(response));
            }
        });

        mCallbackResponseMap.put(200067, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeCancelSyncServer(response));
            }
        });

        // Backup answers pass the same permission filter as ranking, delete and restore, then go
        // through res_backup_server instead of being posted directly.
        mCallbackResponseMap.put(200064, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                if (checkResponsePermission(response)) return;

                res_backup_server(response);
            }
        });

        mCallbackResponseMap.put(200065, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                if (checkResponsePermission(response)) return;

                EventBus.getDefault().post(new EventTypeRestoreServer(response));
            }
        });

        mCallbackResponseMap.put(200069, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeSyncEnableServer(response));
            }
        });

        mCallbackResponseMap.put(200101, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeGoogleFitConnectResult(response));
            }
        });

        mCallbackResponseMap.put(200102, new CallbackResponseHandler<Integer>() {

            @Override
            public void handleResponse(Integer response) {
                EventBus.getDefault().post(new EventTypeGoogleFitDisconnectResult(response));
            }
        });
    }

    /**
     * Returns true when the answer was a permission code and has already been turned into its own
     * event, so the caller must stop. Example: delete answer -3 posts only
     * EventTypePermissionNotGranted and no EventTypeDeleteServer.
     */
    private boolean checkResponsePermission(int response) {
        if (response == -3) {
            EventBus.getDefault().post(new EventTypePermissionNotGranted());
            return true;
        } else if (response == -4) {
            EventBus.getDefault().post(new EventTypePermissionNotGrantedFixed());
            return true;
        }
        return false;
    }

    /**
     * Posts the backup result before querying the service for the start timestamp, so subscribers
     * are not held up by those remote calls. A 0x21 result then also sends the verification
     * broadcast.
     */
    private void res_backup_server(int response) {
        EventBus.getDefault().post(new EventTypeBackupServer(response));
        logForBackupStartTimestamp();

        if (response == 0x21) {
            notiFailedVerification();
        }
    }

    /**
     * Follows the pattern of most wrappers here: the default stays in place on either exception. A
     * ServiceException also triggers a bind attempt, but the current call is not retried.
     */
    public boolean isRankingActive() {
        boolean active = false;
        try {
            active = mHealthServerManager.isRankingActive();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
        Log.i(TAG, "isRankingActive active : " + active);
        return active;
    }

    /**
     * Binds only when no binding exists, so the many catch blocks that call this do not start
     * duplicate binds. The negotiated version comes back later through onCallbackBind.
     */
    public void bindIfNotBind() {
        if (!mHealthServerManager.isServiceBind()) {
            Log.i(TAG, "service not bind... bind service");
            mHealthServerManager.bindService(mContext, Version.CLIENT_VERSION);
        }
    }

    /**
     * Returns -1 both when the service reports -1 and when either exception is caught.
     */
    private int setPhoneNumber(String number) {
        int result = -1;
        try {
            result = mHealthServerManager.setPhoneNumber(number);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Sets the verified number, then waits for the service's set-number answer before running the
     * follow-up chosen by actionType. If the set call returned -1, no subscriber is registered and
     * nothing follows.
     */
    public void onResultFromVerifyPhoneNumber(String phoneNumber, final int actionType) {
        int result = setPhoneNumber(phoneNumber);
        Log.d(TAG, "setPhoneNumber result: " + result);

        if (result != -1) {
            EventBusUtils.register(new Object() {
                // onEvent is delivered on the poster's thread, which for this event is the
                // listener callback thread.
                public void onEvent(EventTypeSetPhoneNumberServer event) {
                    int status = event.getResult();
                    Log.d(TAG, "EventTypeSetPhoneNumberServer response: " + status);

                    // Only status 0 continues the flow. The other listed statuses are logged, and
                    // any other value is dropped silently.
                    if (status == 0) {
                        setNextActionType(actionType);
                    } else if (status == ConstantsLifegram.SYNC_RESULT_INVALID_PHONE_NUMBER) {
                        Log.d(TAG, "Set Number is failed. Invalid Phone Number");
                    } else if (status == 0x1d) {
                        Log.d(TAG, "Set Number is failed. The sim has valid Phone Number.");
                    }

                    // Unregisters after the first event whatever its status, so a failed attempt
                    // needs a new call to this method.
                    EventBusUtils.unregister(this);
                }
            });
        }
    }

    /**
     * An actionType that matches no case does nothing.
     */
    private void setNextActionType(int actionType) {
        Log.d(TAG, "setNextActionType: " + actionType);

        switch (actionType) {
            case ConstantsLifegram.FROM_RANKING_NOW:
                syncStart();
                break;

            case ConstantsLifegram.FROM_RANKING:
                EventBus.getDefault().post(new EventTypePhoneNumberVerificationFinished());
                activateRankingSync();
                break;

            case ConstantsLifegram.FROM_RESET:
                EventBus.getDefault().post(new EventTypeDeleteDialog());
                startDeleteNow();
                break;

            case ConstantsLifegram.FROM_RESTORE:
                startRestoreNow();
                break;

            case ConstantsLifegram.FROM_BACKUP:
                activateBackup();
                break;
        }
    }

    /**
     * Starts a ranking upload immediately. Its result arrives later as a 200054 answer.
     */
    public void syncStart() {
        try {
            mHealthServerManager.startRankingNow();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * Enables the server layer before activating ranking. If ranking is already active, the result
     * stays -1 and the stored preference is left unchanged.
     */
    public void activateRankingSync() {
        int result = -1;
        try {
            serverLayerManagerEnable();
            if (!mHealthServerManager.isRankingActive()) {

                Log.i(TAG, "isRankingActivity() false");
                result = mHealthServerManager.activateRanking();

                // The stored ranking-enabled flag changes only when activation returns 0.
                if (result == 0) {
                    LifeTrackerSettingPref.getInstance(mContext).setRankingServiceEnable(true);
                } else if (result == -1) {
                    Log.i(TAG, "Ranking activateRanking ERROR " + result);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        } finally {
            // Runs even after an exception, so ranking is marked as used whether or not activation
            // worked.
            LifeTrackerSettingPref.getInstance(mContext).setRankingHasBeenUsed();
        }
        Log.i(TAG, "activateRankingSync result : " + result);

    }

    /**
     * Unlike activation, this leaves the server layer enabled; it only deactivates ranking and
     * clears the stored flag when the result is 0.
     */
    public void deactivateRankingSync() {
        int result = -1;
        try {
            if (mHealthServerManager.isRankingActive()) {
                result = mHealthServerManager.deactivateRanking();
                if (result == 0) {
                    LifeTrackerSettingPref.getInstance(mContext).setRankingServiceEnable(false);
                }
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
        Log.i(TAG, "deactivateRankingSync result : " + result);

    }

    /**
     * Disables the layer only when the service reports it enabled. If the isEnabled query throws,
     * hasBeenEnabled stays false and disable is skipped.
     */
    private void serverLayerManagerDisable() {
        boolean hasBeenEnabled = false;

        try {
            hasBeenEnabled = mHealthServerManager.isEnabled();
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }

        if (hasBeenEnabled) {
            try {
                int result = mHealthServerManager.disable();
                Log.i(TAG, "ServerLayerManagerDisable " + result);
                Log.i(TAG, "ServerLayerManagerDisable SUCCES 0");
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                bindIfNotBind();
                e.printStackTrace();
            }
        }
    }

    /**
     * Counterpart of serverLayerManagerDisable. If the isEnabled query throws, hasBeenEnabled
     * stays false and enable is still attempted.
     */
    private void serverLayerManagerEnable() {
        boolean hasBeenEnabled = false;

        try {
            hasBeenEnabled = mHealthServerManager.isEnabled();
            Log.i(TAG, "ServerLayerManagerEnable " + hasBeenEnabled);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }

        if (!hasBeenEnabled) {
            try {
                int result = mHealthServerManager.enable();
                Log.i(TAG, "ServerLayerManagerEnable " + result);
                Log.i(TAG, "ServerLayerManagerEnable SUCCES 0");
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (ServiceException e) {
                bindIfNotBind();
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the class lock as well as the instance lock, so getInstance and init wait until
     * teardown has finished. The order is disable, then unbind, then stop listening.
     */
    public synchronized void destructor() {
        synchronized (ServerLayerManager.class) {
            if (mHealthServerManager != null) {
                serverLayerManagerDisable();
                if (mHealthServerManager.isServiceBind())
                    mHealthServerManager.unbindService(mContext);
                mHealthServerManager.unregisterHealthServerManagerListener(mHealthServerListener);
            }

            // After this, the next getInstance call creates a fresh manager, because the old one
            // has already unregistered its listener.
            if (sInstance != null)
                sInstance = null;
        }
    }

    /**
     * The login, token update and terms screens all use the account type chosen by getAccountType.
     */
    public void launchLogin() {
        try {
            mHealthServerManager.launchLogIn(getAccountType());
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void launchTokenUpdate() {
        try {
            mHealthServerManager.launchTokenUpdate(getAccountType());
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void launchAgreementTerms() {
        try {
            mHealthServerManager.launchAgreementTerms(getAccountType());
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public boolean isAccountSigned() {
        if (LGAccountInterface.isLGAccountSignedIn(mContext, getAccountType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Resolution order: the test preference forces 0. Otherwise type 2 is returned if it is signed
     * in, and LGAccountInterface decides in all other cases. For example, with the preference
     * false and type 2 signed in, the result is 2 without asking for the default type.
     */
    public int getAccountType() {
        if (useLGAccountForTest()) {
            return 0;
        } else {
            if (LGAccountInterface.isLGAccountSignedIn(mContext, 2)) {
                return 2;
            } else {
                return LGAccountInterface.getLGAccountType(mContext);
            }
        }
    }

    /**
     * Reads a boolean from the default shared preferences, defaulting to false when the key is
     * absent.
     */
    private boolean useLGAccountForTest() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(mContext);
        return pref.getBoolean("preferences_gardis_use_emp_for_ranking", false);
    }

    /**
     * Sent from the ranking and backup answer paths when the result is 0x21.
     */
    private void notiFailedVerification() {
        mContext.sendBroadcast(new Intent("com.lge.lifetracker.action.NOTIFY_PHONE_NUMBER_VERIFICATION"));
    }

    /**
     * Enables the layer first. When the start call returns -1, a one-shot subscriber waits for an
     * EventTypeRankingServer with result 0 and then calls this method again. That retry can
     * register another waiter if it also gets -1.
     */
    public void startRestoreNow() {
        try {
            serverLayerManagerEnable();

            int result = mHealthServerManager.startRestoreNow();
            Log.d(TAG, "startRestoreNow: " + result);

            if (result == -1) {
                EventBusUtils.register(new Object() {
                    // onEventAsync runs on an EventBus background thread, so the repeated remote
                    // call stays off the thread that posted the event.
                    public void onEventAsync(EventTypeRankingServer event) {
                        if (event.getResult() == 0) {
                            getInstance(mContext).startRestoreNow();
                        }

                        EventBusUtils.unregister(this);
                    }
                });
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * The return value of activateBackup is not checked. The subscriber is registered in any case
     * and reacts to the next EventTypeBackupServer, starting a restore when that result is 0.
     */
    public void activateBackup() {
        try {
            serverLayerManagerEnable();

            mHealthServerManager.activateBackup();

            EventBusUtils.register(new Object() {
                public void onEventAsync(EventTypeBackupServer event) {
                    if (event.getResult() == 0) {
                        getInstance(mContext).startRestoreNow();
                    }

                    EventBusUtils.unregister(this);
                }
            });
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * Only deactivates backup; the server layer keeps its enabled state.
     */
    public void deactivateBackup() {
        try {
            int result = mHealthServerManager.deactivateBackup();
            Log.d(TAG, "deactivateBackup: " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void startDeleteNow() {
        try {
            serverLayerManagerEnable();

            int result = mHealthServerManager.startDeleteNow();
            Log.d(TAG, "startDeleteNow: " + result);

            // On -1, EventTypeDeleteServer is posted locally with that -1, so delete subscribers
            // get a failure result without a service answer.
            if (result == -1) {
                Log.d(TAG, "sync progress or invalid phone number");
                EventBus.getDefault().post(new EventTypeDeleteServer(result));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void cancelSync() {
        try {
            int result = mHealthServerManager.cancelSync();
            Log.d(TAG, "cancelSync: " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * Also called from logForBackupStartTimestamp, so each backup answer costs this extra remote
     * query.
     */
    public boolean isBackupActive() {
        boolean active = false;

        try {
            active = mHealthServerManager.isBackupActive();
            Log.d(TAG, "isBackupActive: " + active);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }

        return active;
    }

    /**
     * Returns false on either exception, which looks the same to callers as no restore running.
     */
    public boolean isRestoreProcessing() {
        try {
            boolean processing = mHealthServerManager.isRestoreProcessing();
            Log.d(TAG, "isRestoreProcessing: " + processing);
            return processing;
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Skips the timestamp query when backup is inactive or when the activity check failed and
     * returned false.
     */
    private void logForBackupStartTimestamp() {
        if (!isBackupActive()) {
            return;
        }
        try {
            long startTimestamp = mHealthServerManager.getBackupStartTimestamp();
            Log.d(TAG, "getBackupStartTimestamp: " + startTimestamp);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * Returns the service's synchronous code, or -1 if either exception was caught. Connect and
     * disconnect answers are also posted as events from the 200101 and 200102 handlers.
     */
    public int connectGoogleFit() {
        int result = -1;
        try {
            result = mHealthServerManager.connectGoogleFit();
            Log.i(TAG, "connectGoogleFit : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }

        return result;
    }

    public int disconnectGoogleFit() {
        int result = -1;
        try {
            result = mHealthServerManager.disconnectGoogleFit();
            Log.i(TAG, "disconnectGoogleFit : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Maps the service's integer to a boolean: only 0 counts as connected, and an exception leaves
     * -1, which gives false.
     */
    public boolean isConnectedGoogleFit() {
        int result = -1;

        try {
            result = mHealthServerManager.isConnectedGoogleFit();
            Log.i(TAG, "isConnectedGoogleFit : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }

        return (result == 0);
    }

    public void backupGoogleFitNow() {
        try {
            int result = mHealthServerManager.backupGoogleFitNow();
            Log.i(TAG, "backupGoogleFitNow : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * Passes hour to the service unchanged; any range check happens on the service side.
     */
    public void setGoogleFitBackupPeriod(int hour) {
        try {
            int result = mHealthServerManager.setGoogleFitBackupPeriod(hour);
            Log.i(TAG, "setGoogleFitBackupPeriod : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    /**
     * This and the following switches only forward a flag or value and log the service's answer,
     * if it returns one; they do not touch the stored preferences.
     */
    public void setSecureLogOn4Debug(boolean isEnable) {
        try {
            int result = mHealthServerManager.setSecurityLogging(isEnable);
            Log.i(TAG, "setSecureLogOn4Debug : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void useDevelopServer(boolean enable) {
        try {
            int result = mHealthServerManager.setUseDevServer(enable);
            Log.i(TAG, "useDevelopServer : " + result);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void setFakeNumber(String number) {
        try {
            Log.i(TAG, "setFakeNumber: " + number);
            mHealthServerManager.setFakeSimCardNumber(number);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void setCheckSim(boolean enable) {
        try {
            Log.i(TAG, "setCheckSim: " + enable);
            mHealthServerManager.setSimTestMode(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }

    public void setFakeSimMode(boolean enable) {
        try {
            Log.i(TAG, "setFakeSimMode: " + enable);
            mHealthServerManager.setFakeSimTestMode(enable);
        } catch (RemoteException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            bindIfNotBind();
            e.printStackTrace();
        }
    }
}
