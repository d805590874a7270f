/*
 * Starts and stops the Google Fit link through ServerLayerManager and reports progress as a stream
 * of STATUS values. Each request method asks the manager to start the operation. If the manager
 * accepts, it registers an event bus listener for the later result and emits a pending status; if
 * it refuses, it emits a fallback status, then FAIL, and shows a toast. When the result event
 * arrives, the listener emits the final status, runs follow-up work on success and unregisters
 * itself. onDestroy unregisters both listener fields when the owner goes away.
 */
package com.lge.lifetracker.ui.settings;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.lge.lifetracker.R;
import com.lge.lifetracker.adapter.RepositoryComponent;
import com.lge.lifetracker.adapter.RepositoryComponentFactory;
import com.lge.lifetracker.adapter.RepositoryHolder;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeGoogleFitConnectResult;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeGoogleFitDisconnectResult;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.util.EventBusUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

public class GoogleFitConnect {
    private static final String TAG = GoogleFitConnect.class.getSimpleName();
    private static final String GOOGLE_FIT_PACKAGE_NAME = "com.google.android.apps.fitness";

    private final Context mContext;
    /**
     * A PublishSubject keeps no last value, so a subscriber must subscribe before a request to see
     * its statuses. isGoogleFitConnected gives the current state on demand.
     */
    private PublishSubject<STATUS> mGoogleFitStatus;
    private final RepositoryHolder.EventLogger eventLoggerHolder = new RepositoryHolder.EventLogger();
    private Object connectResult;
    private Object disConnectResult;

    public enum STATUS {
        CONNECTED,
        DISCONNECTED,
        CONNECT_PENDING,
        DISCONNECT_PENDING,
        FAIL
    }

    /**
     * Injection fills eventLoggerHolder; its get() is used only inside the result listeners.
     */
    public GoogleFitConnect(Context context) {
        mContext = context;
        mGoogleFitStatus = PublishSubject.create();
        RepositoryComponent component = RepositoryComponentFactory.create(mContext);
        component.inject(eventLoggerHolder);
    }

    /**
     * This returns true when the manager answers 0 or 1, which means a result event is awaited.
     * Any other code, for example 2, emits DISCONNECTED, then FAIL with a toast, and returns
     * false.
     */
    public boolean googleFitServiceConnect(){
        Log.i(TAG, "googleFitServiceConnect()");
        int result =  ServerLayerManager.getInstance(mContext).connectGoogleFit();
        if(result == 0 || result == 1){
            // The result listener is registered before subscribers see CONNECT_PENDING.
            getConnectResultFromServerLayerManager();
            mGoogleFitStatus.onNext(STATUS.CONNECT_PENDING);
            Log.i(TAG, "googleFitServiceConnect() connect pending ");
            return  true;
        } else{
            Log.i(TAG, "googleFitServiceConnect() Fail");
            mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
            connectionUnavailable(mContext);
            return false;
        }
    }

    /**
     * This mirrors the connect method. On refusal it emits CONNECTED, because the link is left as
     * it was, then FAIL with a toast.
     */
    public boolean googleFitServiceDisconnect(){
        Log.i(TAG, "googleFitServiceDisconnect()");
        int result = ServerLayerManager.getInstance(mContext).disconnectGoogleFit();
        if(result == 0 || result == 1) {
            getDisConnectResultFromServerLayerManager();
            mGoogleFitStatus.onNext(STATUS.DISCONNECT_PENDING);
            Log.i(TAG, "googleFitServiceConnect() DISCONNECT_PENDING");
            return  true;
        }else {
            Log.i(TAG, "googleFitServiceDisconnect() FAIL");
            mGoogleFitStatus.onNext(STATUS.CONNECTED);
            connectionUnavailable(mContext);
            return false;
        }
    }

    private void getConnectResultFromServerLayerManager(){
        Log.i(TAG, "getConnectResultFromServerLayerManager()");
        // Event bus subscriber that unregisters itself after the first result. A previous one
        // still waiting is dropped first, so onDestroy reaches every listener.
        if (connectResult != null) {
            EventBusUtils.unregister(connectResult);
        }
        connectResult = new Object(){
            // A response of 0 counts as success. The listener emits CONNECTED, asks for an
            // immediate backup, sets the backup period to 60 and logs the connect to the LDB and
            // Firebase loggers. It logs a second LDB event only when the Google Fit app is
            // installed.
            public void onEvent(EventTypeGoogleFitConnectResult item){
                if(item.getResponse() == 0) {
                        Log.i(TAG, "getConnectResultFromServerLayerManager() CONNECTED");
                        mGoogleFitStatus.onNext(STATUS.CONNECTED);
                        ServerLayerManager.getInstance(mContext).backupGoogleFitNow();
                        ServerLayerManager.getInstance(mContext).setGoogleFitBackupPeriod(60);
                        eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Googlefit", "Connect");
                        eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_Googlefit", 0);
                        try {
                            // getPackageInfo throws NameNotFoundException for an absent package;
                            // that exception is how a missing app is detected here.
                            mContext.getPackageManager().getPackageInfo(GOOGLE_FIT_PACKAGE_NAME.trim(), PackageManager.GET_META_DATA);
                            eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_FitnessInstall");
                        } catch (PackageManager.NameNotFoundException e) {
                            Log.d(TAG, "Googlefit not installed");
                        }
                    }
                else{
                    Log.i(TAG, "getConnectResultFromServerLayerManager() FAIL _ DISCONNECT");
                    // FAIL comes first, so subscribers end on DISCONNECTED as the settled state.
                    mGoogleFitStatus.onNext(STATUS.FAIL);
                    mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
                }
                // Unregistering inside the handler keeps the listener one-shot: a later result
                // event is handled only by a listener from a newer request.
                EventBusUtils.unregister(this);
            }
        };
        EventBusUtils.register(connectResult);
    }

    private void getDisConnectResultFromServerLayerManager(){
        Log.i(TAG, "getDisConnectResultFromServerLayerManager()");
        disConnectResult = new Object(){
            public void onEvent(final EventTypeGoogleFitDisconnectResult eventItem) {
                // A response of 0 emits DISCONNECTED and logs to both loggers. Response 53 also
                // emits DISCONNECTED but logs nothing. Any other code emits FAIL, then CONNECTED.
                if(eventItem.getResponse() == 0){
                    mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
                    eventLoggerHolder.get().loggingLDB(mContext, "Lifetracker_Googlefit", "Disconnect");
                    eventLoggerHolder.get().loggingFirebase(mContext, "Lifetracker_Googlefit", 1);
                    Log.i(TAG, "getDisConnectResultFromServerLayerManager() _ DISCONNECTED");
                }
                else if(eventItem.getResponse() == 53){// Google Fit was not connected
                    mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
                    Log.i(TAG, "getDisConnectResultFromServerLayerManager() _ GOOGLE NOT CONNECTED ");
                }else{
                    mGoogleFitStatus.onNext(STATUS.FAIL);
                    mGoogleFitStatus.onNext(STATUS.CONNECTED);
                    Log.i(TAG, "getDisConnectResultFromServerLayerManager() _ FAIL _ CONNECTED ");
                }
                EventBusUtils.unregister(this);
            }
        };
        EventBusUtils.register(disConnectResult);
    }

    /**
     * The request methods call this after their fallback status, so on refusal the order is
     * fallback, then FAIL. The result listeners use the reverse order. Toast.makeText needs a
     * thread with a Looper.
     */
    public void connectionUnavailable(Context context) {
        mGoogleFitStatus.onNext(STATUS.FAIL);
        Toast.makeText(context, R.string.lt_connection_unavailable_msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isGoogleFitConnected(){
        return ServerLayerManager.getInstance(mContext).isConnectedGoogleFit();
    }

    /**
     * asObservable hides the subject, so callers can subscribe but cannot emit statuses.
     */
    public Observable<STATUS> asGoogleFitStatusObservable(){
        return mGoogleFitStatus.asObservable();
    }

    public void onDestroy(){
        EventBusUtils.unregister(connectResult);
        EventBusUtils.unregister(disConnectResult);
    }
}
