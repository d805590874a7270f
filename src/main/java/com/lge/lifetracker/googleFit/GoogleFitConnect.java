/*
 * Requests Google Fit connection or disconnection through ServerLayerManager and reports progress
 * as STATUS values on a PublishSubject. If the immediate code is 0 or 1, a request emits a pending
 * status and registers a one-shot event-bus listener. The later result event then emits the final
 * status, and the listener unregisters itself. Any other immediate code emits the opposite settled
 * status, then FAIL, and shows a toast. Subscribers see only statuses emitted after they
 * subscribe, and onDestroy unregisters any listeners still waiting.
 */
package com.lge.lifetracker.googleFit;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.Toast;

import com.lge.lifetracker.R;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeGoogleFitConnectResult;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeGoogleFitDisconnectResult;
import com.lge.lifetracker.layer.manager.ServerLayerManager;
import com.lge.lifetracker.util.EventBusUtils;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * The GoogleFitConnect is used to check or control Google fit connect
 */
public class GoogleFitConnect {
    private static final String TAG = GoogleFitConnect.class.getSimpleName();
    private static final String GOOGLE_FIT_PACKAGE_NAME = "com.google.android.apps.fitness";
    private final Context mContext;
    private PublishSubject<STATUS> mGoogleFitStatus;
    /**
     * Latest connect and disconnect result listeners, kept so that onDestroy can unregister them.
     */
    private Object connectResult;
    private Object disConnectResult;

    public enum STATUS{
        CONNECTED,
        DISCONNECTED,
        CONNECT_PENDING,
        DISCONNECT_PENDING,
        FAIL
    }

    public GoogleFitConnect (Context context){
        mContext = context;
        mGoogleFitStatus = PublishSubject.create();
    }
    /**
     * This function will request the google fit connect
     * @return true if the connect request was accepted, false otherwise.
     */
    public boolean googleFitServiceConnect(){
        boolean status = true;
        Log.i(TAG, "googleFitServiceConnect()");
        int connectStatus = ServerLayerManager.getInstance(mContext).connectGoogleFit();
        // Codes 0 and 1 both count as accepted; the outcome arrives later as an
        // EventTypeGoogleFitConnectResult.
        if (connectStatus == 0 || connectStatus == 1){
            getConnectResultFromServerLayerManager();
            mGoogleFitStatus.onNext(STATUS.CONNECT_PENDING);
            Log.i(TAG, "googleFitServiceConnect() connect pending ");
        } else {
            Log.i(TAG, "googleFitServiceConnect() Fail");
            mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
            connectionUnavailable(mContext);
            status = false;
        }
        return status;
    }
    /**
     * This function will discconect the google fit
     **/
    public boolean googleFitServiceDisconnect(){
        boolean status = true;
        Log.i(TAG, "googleFitServiceDisconnect()");
        int disconnectStatus = ServerLayerManager.getInstance(mContext).disconnectGoogleFit();
        // Same acceptance rule as connect; the outcome arrives as an
        // EventTypeGoogleFitDisconnectResult.
        if (disconnectStatus == 0 || disconnectStatus == 1){
            getDisConnectResultFromServerLayerManager();
            mGoogleFitStatus.onNext(STATUS.DISCONNECT_PENDING);
            Log.i(TAG, "googleFitServiceConnect() DISCONNECT_PENDING");
        } else {
            Log.i(TAG, "googleFitServiceDisconnect() FAIL");
            mGoogleFitStatus.onNext(STATUS.CONNECTED);
            connectionUnavailable(mContext);
            status = false;
        }
        return status;
    }

    private void getConnectResultFromServerLayerManager(){
        Log.i(TAG, "getConnectResultFromServerLayerManager()");
        // One-shot listener that unregisters itself after the first result event. Each request
        // drops the previous listener before replacing the field, so onDestroy reaches any still waiting.
        if (connectResult != null) {
            EventBusUtils.unregister(connectResult);
        }
        connectResult = new Object(){
            public void onEvent(EventTypeGoogleFitConnectResult event){
                // Response 0 emits CONNECTED, starts an immediate backup and sets the backup
                // period to 60. Any other response emits FAIL and then DISCONNECTED, so the last
                // value subscribers see is a settled state.
                if(event.getResponse() == 0){
                    Log.i(TAG, "getConnectResultFromServerLayerManager() CONNECTED");
                    mGoogleFitStatus.onNext(STATUS.CONNECTED);
                    ServerLayerManager.getInstance(mContext).backupGoogleFitNow();
                    ServerLayerManager.getInstance(mContext).setGoogleFitBackupPeriod(60);
                    // The package lookup's result is discarded; it only logs when the Fit app is
                    // not installed and does not change the status.
                    try {
                        PackageManager pm = mContext.getPackageManager();
                        pm.getPackageInfo(GOOGLE_FIT_PACKAGE_NAME.trim(), PackageManager.GET_META_DATA);
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.d(TAG, "Googlefit not installed");
                    }
                }else{
                    Log.i(TAG, "getConnectResultFromServerLayerManager() FAIL _ DISCONNECT");
                    mGoogleFitStatus.onNext(STATUS.FAIL);
                    mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
                }
                // Runs after either branch, so each listener handles at most one result event.
                EventBusUtils.unregister(this);
            }
        };
        EventBusUtils.register(connectResult);
    }
    private void getDisConnectResultFromServerLayerManager(){
        Log.i(TAG, "getDisConnectResultFromServerLayerManager()");
        disConnectResult = new Object(){
            public void onEvent(EventTypeGoogleFitDisconnectResult event){
                if(event.getResponse()==0) {
                    mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
                    Log.i(TAG, "getDisConnectResultFromServerLayerManager() _ DISCONNECTED");
                }else if (event.getResponse() == 53){
                    mGoogleFitStatus.onNext(STATUS.DISCONNECTED);
                    Log.i(TAG, "getDisConnectResultFromServerLayerManager() _ GOOGLE NOT CONNECTED ");
                }else{
                    // Any other code leaves the link in place: FAIL is emitted, then CONNECTED as
                    // the settled state.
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
     * Shows a short toast with the passed context. The rejection branches emit their settled
     * status before calling this, so FAIL is the last value of that sequence.
     */
    public void connectionUnavailable(Context context){
      mGoogleFitStatus.onNext(STATUS.FAIL);
        //show toast
        Toast.makeText(context, R.string.lt_connection_unavailable_msg, Toast.LENGTH_SHORT).show();
    }

    public boolean isGoogleFitConnected(){
        // Queries ServerLayerManager on each call and does not read the status stream.
        return ServerLayerManager.getInstance(mContext).isConnectedGoogleFit();
    }
    public Observable<STATUS> asGoogleFitStatusObservable(){
        // asObservable hides the subject, so callers can subscribe but cannot emit.
        return mGoogleFitStatus.asObservable();
    }
    public void onDestroy(){
        // Either field may still be null if that request was never made, or may hold a listener
        // that its own handler already unregistered.
        EventBusUtils.unregister(connectResult);
        EventBusUtils.unregister(disConnectResult);
    }

}
