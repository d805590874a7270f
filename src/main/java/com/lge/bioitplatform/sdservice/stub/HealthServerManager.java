/*
 * Keeps one process-wide client for a remote service reached through an AIDL binder, and forwards
 * calls to it. bindService starts and binds the service by explicit class name. onServiceConnected
 * then registers a binder callback, picks the lower of the client and service versions and stores
 * it in Config.SDK_NEGOTIATED_VERSION. Connection events and pushes from the service are posted to
 * the main thread and fanned out to every registered listener. mService is the shared state that
 * nearly every public method checks: most wrappers throw ServiceException while it is null, the
 * three launch methods silently skip the call, and the version-gated methods return -2 before
 * checking it.
 */
package com.lge.bioitplatform.sdservice.stub;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.lge.bioitplatform.sdservice.config.Config;
import com.lge.bioitplatform.sdservice.data.bio.RankingData;
import com.lge.bioitplatform.sdservice.data.bio.RankingList;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.ServiceException;
import com.lge.bioitplatform.sdservice.service.HealthServerManagerCallback;
import com.lge.bioitplatform.sdservice.service.SDServiceInterface;

import java.util.ArrayList;

/**
 * Instances are only made through getInstance, so all callers share one binding, one listener list
 * and one negotiated version.
 */
public class HealthServerManager {
    private static final String TAG = HealthServerManager.class.getSimpleName() + "::";
    /**
     * Switch for debug logging; most log lines test it, but the dispatch code in the posted
     * runnables logs regardless.
     */
    private static final boolean D = true;

    /**
     * The explicit package and class name make the intent target this one service component.
     */
    private static final String SERVICE_PACKAGE_NAME = "com.lge.lifetracker";
    private static final String SERVICE_CLASS_NAME = "com.lge.bioitplatform.sdservice.service.SDService";

    /**
     * Created lazily under the class lock in getInstance and never cleared.
     */
    private static HealthServerManager sInstance;

    private Context mContext;
    private Database mDB;

    /**
     * Set on connect and cleared on disconnect or unbind; null means no usable binder.
     */
    private SDServiceInterface mService;
    /**
     * True once a bind has succeeded, until unbindService. onServiceDisconnected does not clear
     * it, so it stays true after the service process dies.
     */
    private boolean mBound;
    private Intent mServiceIntent;
    /**
     * Static but written by each bindService call and read later in onServiceConnected, so the
     * latest value set before the connection completes is the one negotiated.
     */
    private static int mClientVersion;

    /**
     * Both methods are called on the main thread. onCallbackBind gets the result code and
     * negotiated version of each connect attempt; onCallbackResponse gets pushes from the service
     * and the disconnect notice.
     */
    public interface HealthServerManagerListener {
        void onCallbackBind(int result, int version);
        void onCallbackResponse(int type, int result);
    }

    /**
     * Guarded by synchronizing on the list itself; registration keeps entries unique by equals.
     */
    private ArrayList<HealthServerManagerListener> HealthServerManagerListeners;
    /**
     * Bound to the main looper so events arriving on binder threads reach listeners on the UI
     * thread.
     */
    private Handler mHandler;

    private HealthServerManager(Context context) {
        if (D) DataLogger.debug(TAG + "[Constructor]");
        mDB = Database.getInstance(context);
        HealthServerManagerListeners = new ArrayList<>();
        mHandler = new Handler(Looper.getMainLooper());
        // Built once and reused for both the start call and the bind call.
        mServiceIntent = new Intent();
        mServiceIntent.setClassName(SERVICE_PACKAGE_NAME, SERVICE_CLASS_NAME);
    }

    /**
     * The context is only used on the first call; later calls return the existing instance
     * whatever they pass. Holding the application context keeps the singleton from pinning an
     * Activity.
     */
    public static synchronized HealthServerManager getInstance(Context context) {
        if (D) DataLogger.debug(TAG + "[getInstance]");
        if (sInstance == null) {
            sInstance = new HealthServerManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The result and negotiatedVersion fields belong to this single connection object, so they
     * keep their values from one connection to the next.
     */
    private ServiceConnection conn = new ServiceConnection() {
        int result = 17;
        int negotiatedVersion = 1;
        // Steps run in a fixed order: wrap the binder, register the callback, then negotiate.
        // result becomes 0 only after registration returns normally, and goes back to 17 if
        // negotiation throws a NullPointerException.
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (D) DataLogger.debug(TAG + "[onServiceConnected]");
            // asInterface returns null for a null binder, which takes the FAILED branch below.
            mService = SDServiceInterface.Stub.asInterface(service);
            if (mService != null) {
                if (D) DataLogger.debug(TAG + "[onServiceConnected] ServiceConnect SUCCEED");
                result = 17;
                try {
                    // result OK
                    mService.registerHealthServerManagerCallback(HealthServerManagerCallback);
                    result = 0;
                    try {
                        int service_version = mService.getTargetSDKVersion();

                        // use the lower of the client and service versions
                        negotiatedVersion =
                                (Integer.compare(mClientVersion, service_version) < 0)
                                        ? mClientVersion : service_version;
                        // The service is told the chosen version so both sides use the same one.
                        // For example, client 5 and service 4 give Integer.compare(5, 4) = 1, so 4
                        // is sent; client 3 and service 4 give 3.
                        mService.setNegotiatedVersion(negotiatedVersion);
                    } catch (NullPointerException e) {
                        DataLogger.error(TAG + "[onServiceConnected] mService occurs Null Pointer Exception");
                        e.printStackTrace();
                        // result error
                        result = 17;
                    }
                } catch (RemoteException e) {
                    // A RemoteException leaves result as it was: 17 if registration failed, 0 if
                    // the failure came after registration.
                    DataLogger.error(TAG + "[onServiceConnected] " + e.getMessage());
                }
            } else {
                if (D) DataLogger.debug(TAG + "[onServiceConnected] ServiceConnect FAILED");
            }
            // Written on every connect, failed ones included, and read by the version-gated
            // methods below. If this connection object has never negotiated, the value is the
            // initial 1, which is below 4.
            Config.SDK_NEGOTIATED_VERSION = negotiatedVersion;

            // Listeners are always called on the main thread. They are called on a copy of the list
            // taken while the list lock is held, so a listener that registers or unregisters itself
            // from inside a callback does not disturb the for-each.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataLogger.debug(TAG + "[onServiceConnected] type: service connected: ");
                    synchronized (HealthServerManagerListeners) {
                        for (HealthServerManagerListener listener : new ArrayList<>(HealthServerManagerListeners)) {
                            if (D) DataLogger.debug(TAG + "[onServiceConnected] sending updated result");
                            // result and negotiatedVersion are read when the posted task runs, not
                            // when it was posted.
                            listener.onCallbackBind(result, negotiatedVersion);
                        }
                    }
                }
            });
        }

        // Android calls this when the service process goes away while still bound, not after an
        // explicit unbindService. mBound stays set; the system keeps the binding and can call
        // onServiceConnected again.
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mService = null;

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DataLogger.debug(TAG + "[onServiceDisconnected] type: service disconnected: ");
                    synchronized (HealthServerManagerListeners) {
                        for (HealthServerManagerListener listener : new ArrayList<>(HealthServerManagerListeners)) {
                            if (D) DataLogger.debug(TAG + "[onServiceDisconnected] sending updated result");
                            // Every listener gets the fixed type 200027 with result 0 for this
                            // event.
                            listener.onCallbackResponse(200027, 0);
                        }
                    }
                }
            });
        }
    };

    /**
     * Binder stub handed to the service in onServiceConnected; the service calls back into this
     * process through it.
     */
    private HealthServerManagerCallback HealthServerManagerCallback = new HealthServerManagerCallback.Stub() {
        // Runs on a binder thread, so it only posts to the main handler and returns. type and
        // result are final so the posted task can capture them.
        @Override
        public void callbackResponse(final int type, final int result) throws RemoteException {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    synchronized (HealthServerManagerListeners) {
                        for (HealthServerManagerListener listener : new ArrayList<>(HealthServerManagerListeners)) {
                            DataLogger.debug(TAG + "[callbackResponse] (" + type + ") -> sending updated result: " + result);
                            listener.onCallbackResponse(type, result);
                        }
                    }
                }
            });
        }
    };

    /**
     * Starts the service first and binds only if the start call found the component. A null from
     * the start call returns false with no bind attempt. The context given here owns the binding,
     * so unbindService must get the same context.
     */
    public synchronized boolean bindService(Context context, int clientVersion) {
        if (D) DataLogger.debug(TAG + "[bindService]");
        boolean bServiceBinded = false;
        mContext = context;
        // Set before start and bind, so the value is in place before onServiceConnected can run.
        mClientVersion = clientVersion;
        // For Android Oreo and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8.0, a caller in the background can't use startService, so
            // startForegroundService is used. Both return the ComponentName, or null when no such
            // service exists.
            bServiceBinded = context.startForegroundService(mServiceIntent) != null;
        } else {
            bServiceBinded = context.startService(mServiceIntent) != null;
        }
        if (bServiceBinded) {
            // &= keeps a false start result. |= means a later failed bind never clears an earlier
            // success, so mBound stays true until unbindService.
            bServiceBinded &= context.bindService(mServiceIntent, conn, Context.BIND_AUTO_CREATE);
            mBound |= bServiceBinded;
        }
        if (bServiceBinded) {
            if (D) DataLogger.debug(TAG + "[bindService] Binding SUCCEED");
        } else {
            if (D) DataLogger.debug(TAG + "[bindService] Binding FAILED");
        }
        return bServiceBinded;
    }

    public synchronized boolean unbindService(Context context) {
        // The unbind is skipped when no binding is held. Either way this returns true. Unbinding
        // does not stop a service that was also started with startService or
        // startForegroundService.
        if (mBound) {
            if (D) DataLogger.debug(TAG + "[unbindService]");
            context.unbindService(conn);
            mBound = false;
            // Cleared here because onServiceDisconnected is not called for an explicit unbind.
            // isServiceBind turns false at once, and listeners get no disconnect notice.
            mService = null;
        }
        return true;
    }

    /**
     * Reports whether a binder is held, not mBound. Between bindService and onServiceConnected, or
     * after the service process dies, this is false while mBound is true.
     */
    public synchronized boolean isServiceBind() {
        return mService != null;
    }

    /**
     * Unsynchronized access; the value may be null, and a disconnect may clear the field right
     * after it is read.
     */
    public SDServiceInterface getService() { return mService; }

    /**
     * Duplicates, judged by equals, are ignored, so registering twice still gives one callback per
     * event.
     */
    public synchronized void registerHealthServerManagerListener(HealthServerManagerListener listener) {
        synchronized (HealthServerManagerListeners) {
            if(!HealthServerManagerListeners.contains(listener)) {
                if (D) DataLogger.debug(TAG + "[registerHealthServerManagerListener] Adding Listener");
                HealthServerManagerListeners.add(listener);
            }
        }
    }

    /**
     * Removing a listener that was never added changes nothing.
     */
    public synchronized void unregisterHealthServerManagerListener(HealthServerManagerListener listener) {
        synchronized (HealthServerManagerListeners) {
            if (D) DataLogger.debug(TAG + "[unregisterHealthServerManagerListener] Removing HealthServerManager Listener");
            HealthServerManagerListeners.remove(listener);
        }
    }

    /**
     * Unlike the wrappers below, the launch methods return quietly without a call when no binder
     * is held. Callers can't tell a skipped call from a made one.
     */
    public void launchLogIn(int reqType) throws RemoteException, ServiceException {
        if (mService != null) {
            mService.launchLogIn(reqType);
        }
    }

    public void launchTokenUpdate(int reqType) throws RemoteException, ServiceException {
        if (mService != null) {
            mService.launchTokenUpdate(reqType);
        }
    }

    public void launchAgreementTerms(int reqType) throws RemoteException, ServiceException {
        if (mService != null) {
            mService.launchAgreementTerms(reqType);
        }
    }

    /**
     * Each wrapper from here on first throws ServiceException when no binder is held, then logs,
     * then returns the remote value unchanged. A RemoteException from the call propagates to the
     * caller.
     */
    public int enable() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[enable]");
        return mService.activateSync();
    }

    public int disable() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[disable]");
        return mService.deactivateSync();
    }

    public boolean isEnabled() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[isEnabled]");
        return mService.isEnabled();
    }

    public boolean isSimInserted() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[isSimInserted]");
        return mService.isSimInserted();
    }

    /**
     * Config.getBackupData() is read on each call, so it reflects the current value at call time.
     */
    public int activateBackup() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[activateBackup]");
        return mService.activateBackup(Config.getBackupData());
    }

    public int deactivateBackup() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[deactivateBackup]");
        return mService.deactivateBackup();
    }

    public boolean isBackupActive() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[isBackupActive]");
        return mService.isBackupActive();
    }

    /**
     * No local range check is applied to period before it is sent.
     */
    public int resetBackupPeriod(int period) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[resetBackupPeriod] period:" + period);
        return mService.resetBackupPeriod(period);
    }

    public int getBackupPeriod() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getBackupPeriod]");
        return mService.getBackupPeriod();
    }

    public int activateRanking() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[activateRanking]");
        return mService.activateRanking();
    }

    public int deactivateRanking() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[deactivateRanking]");
        return mService.deactivateRanking();
    }

    public int resetRankingPeriod(int period) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[resetRankingPeriod] period:" + period);
        return mService.resetRankingPeriod(period);
    }

    /**
     * Returns a long, unlike the other ranking setters, which return int.
     */
    public long setRankingComment(String comment) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setRankingComment] comment:" + comment);
        return mService.setRankingComment(comment);
    }

    public int setRankingOrderType(String orderType) throws RemoteException, ServiceException{
        if(mService == null)
            throw new ServiceException();
        if(D) DataLogger.debug(TAG + "[setRankingOrderType] order:" + orderType);
        return mService.setRankingOrderType(orderType);
    }
    
    public int getRankingPeriod() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getRankingPeriod]");
        return mService.getRankingPeriod();
    }

    public boolean isRankingActive() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[isRankingActive]");
        return mService.isRankingActive();
    }

    /**
     * startBackupNow, startRestoreNow and startDeleteNow all call syncNow with
     * Config.getBackupData() as the first argument. They differ only in the second: 2, 1 and 3.
     */
    public int startBackupNow() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[startBackupNow]");
        return mService.syncNow(Config.getBackupData(), 2);
    }

    public int startRestoreNow() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[startRestoreNow]");
        return mService.syncNow(Config.getBackupData(), 1);
    }

    public int startDeleteNow() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[startDeleteNow]");
        return mService.syncNow(Config.getBackupData(), 3);
    }

    /**
     * Passes -1 in place of the backup data, with the same second argument 2 as startBackupNow.
     */
    public int startRankingNow() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[startRankingNow]");
        return mService.syncNow(-1, 2);
    }

    public int cancelSync() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[cancelSync]");
        return mService.cancelSync();
    }

    public long getLastBackupTime() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getLastBackupTime]");
        return mService.getLastBackupTime();
    }

    public long getLastRestoreTime() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getLastRestoreTime]");
        return mService.getLastRestoreTime();
    }

    public long getLastDeleteTime() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getLastDeleteTime]");
        return mService.getLastDeleteTime();
    }

    public long getLastRankingTime() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getLastRankingTime]");
        return mService.getLastRankingTime();
    }

    public RankingList getRanking() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getRanking]");
        return mService.getRanking();
    }

    public RankingData getMyRanking() throws ServiceException, RemoteException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getMyRanking]");
        return mService.getMyRanking();
    }

    public boolean isPhoneNumberValid() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[isPhoneNumberValid]");
        return mService.isPhoneNumberValid();
    }

    /**
     * The number is written to the debug log as given.
     */
    public int setPhoneNumber(String phoneNumber) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setPhoneNumber] number:" + phoneNumber);
        return mService.setPhoneNumber(phoneNumber);
    }

    public int setFakeSimTestMode(boolean enable) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setFakeSimTestMode] flag:" + enable);
        return mService.setFakeSimTestMode(enable);
    }

    public boolean getFakeSimTestMode() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getFakeSimTestMode] ");
        return mService.getFakeSimTestMode();
    }

    public int setFakeSimCardNumber(String fakeSimNumber) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setFakeSimCardNumber] fakeNumber:" + fakeSimNumber);
        return mService.setFakeSimCardNumber(fakeSimNumber);
    }

    public String getFakeSimCardNumber() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getFakeSimCardNumber] ");
        return mService.getFakeSimCardNumber();
    }

    public int setSimTestMode(boolean enable) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setSimTestMode] flag:" + enable);
        return mService.setSimTestMode(enable);
    }

    public boolean getSimTestMode() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getSimTestMode] ");
        return mService.getSimTestMode();
    }

    public boolean isRestoreProcessing() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[isRestoreProcessing] ");
        return mService.isRestoreProcessing();
    }

    public int setBackupStartTimestamp(long ts) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setBackupStartTimestamp] ts:" + ts);
        return mService.setBackupStartTimestamp(ts);
    }

    public long getBackupStartTimestamp() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getBackupStartTimestamp] ");
        return mService.getBackupStartTimestamp();
    }

    public int setSecurityLogging(boolean enable) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setSecurityLogging] flag:" + enable);
        return mService.setSecurityLogging(enable);
    }

    public boolean isSecurityLogging() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[isSecurityLogging] ");
        return mService.isSecurityLogging();
    }

    /******************************************************************************
     * GoogleFit
     * since SDKv4 (returns -2 when the negotiated version is older)
     ******************************************************************************/

    public int connectGoogleFit() throws RemoteException, ServiceException {
        // The version gate comes before the binder check. With a negotiated version below 4 these
        // methods return -2 even when no service is bound, and never throw ServiceException.
        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[connectGoogleFit] ");

        return mService.connectGoogleFit();
    }

    public int backupGoogleFitNow() throws RemoteException, ServiceException {
        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[backupGoogleFitNow] ");

        return mService.backupGoogleFitNow();
    }

    public int disconnectGoogleFit() throws RemoteException, ServiceException {
        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[disconnectGoogleFit] ");

        return mService.disconnectGoogleFit();
    }

    public int getGoogleFit(int period) throws RemoteException, ServiceException {

        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getGoogleFit] ");

        return mService.getGoogleFit(period);
    }

    public int deleteGoogleFit() throws RemoteException, ServiceException {
        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[deleteGoogleFit] ");

        return mService.deleteGoogleFit();
    }

    /**
     * Folds three outcomes into one int: 0 when connected, -1 when not, and -2 from the version
     * gate.
     */
    public int isConnectedGoogleFit() throws RemoteException, ServiceException {
        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }

        boolean isConnected = mService.isConnectedGoogleFit();
        if (D) DataLogger.debug(TAG + "[isConnectedGoogleFit] " + isConnected);

        return isConnected
                ? 0
                : -1;
    }

    public int getGoogleFitBackupPeriod() throws RemoteException, ServiceException {
        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }

        // The remote value is logged and returned as is, with no range check.
        int period = mService.getGoogleFitBackupPeriod();
        if (D) DataLogger.debug(TAG + "[getGoogleFitBackupPeriod] " + period);

        return period;
    }

    public int setGoogleFitBackupPeriod(int period) throws RemoteException, ServiceException {
        if (Config.SDK_NEGOTIATED_VERSION < 4) return -2;

        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setGoogleFitBackupPeriod] :" + period);

        return mService.setGoogleFitBackupPeriod(period);
    }

    /**
     * Not gated on the negotiated version, unlike the block above.
     */
    public String getVersion() throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[getVersion] ");

        return mService.getVersion();
    }

    /**
     * Also outside the version gate; the flag is passed through without local checks.
     */
    public int setUseDevServer(boolean enable) throws RemoteException, ServiceException {
        if (mService == null) {
            throw new ServiceException();
        }
        if (D) DataLogger.debug(TAG + "[setUseDevServer] ");

        return mService.setUseDevServer(enable);
    }
}
