/*
 * Binds a client to a remote track recording service, forwards recording controls to it, and
 * reports connection and status changes back to the client. Adding a listener through create posts
 * a connection attempt to a background handler thread and registers a broadcast receiver that
 * reconnects when a RECORDING state is broadcast while unbound. Once the service is bound, a
 * callback is registered with it, listeners are told they are connected, the current status is
 * pulled, and operations queued while unbound are replayed. Pause, resume, stop and refresh are
 * wrapped as operations that run on the background thread when the connection is ready; otherwise
 * they are queued on a connection. Removing the last listener through destroy unregisters the
 * receiver and unbinds the service.
 */
package com.lge.lifetracker.extensionapi.api;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.lge.lifetracker.extensionapi.data.TrackData;
import com.lge.lifetracker.extensionapi.data.TrackStatus;
import com.lge.lifetracker.extensionapi.util.Preconditions;
import com.lge.lifetracker.extensionapi.util.PrefUtil;
import com.lge.lifetracker.extensionapi.util.Utils;
import com.lge.lifetracker.tracker.service.ITrackRecordingService;
import com.lge.lifetracker.tracker.service.ITrackRecordingServiceCB;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class TrackControlApi {

    private static final String TAG = TrackControlApi.class.getSimpleName();

    /**
     * Message codes handled by mClientThreadHandler; each maps to one TrackListener callback.
     */
    private static final int MSG_SERVICE_CONNECTED = 1;
    private static final int MSG_SERVICE_DISCONNECTED = 2;
    private static final int MSG_TRACK_STATUS_CHANGED = 3;

    /**
     * The context passed to the constructor; used for receiver registration, starting and binding
     * the service, and reading preferences.
     */
    private final Context applicationContext;
    /**
     * Every listener receives each event in insertion order; the service stays bound only while
     * this list is non-empty, as checked in destroy and onServiceConnected.
     */
    private final List<TrackListener> listeners;

    /*
        Background thread handler; remote calls to the track recording service
        and connection setup are posted here.
    */
    private volatile Handler mAsyncHandler;
    private volatile Looper mAsyncLooper;

    /*
        Handler to make callbacks to listeners over the looper of the thread
        that created this object.
        Called back events include connection, disconnection and status changes.
    */
    private final Handler mClientThreadHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // Known codes return true; an unknown code returns false, so the Handler falls back to
            // its default message handling.
            switch(msg.what) {
                case MSG_SERVICE_CONNECTED:
                    Log.i(TAG, "handleMessage: MSG_SERVICE_CONNECTED");
                    for(TrackListener listener : listeners) {
                        listener.onConnected();
                    }
                    return true;
                case MSG_TRACK_STATUS_CHANGED:
                    Log.i(TAG, "handleMessage: MSG_TRACK_STATUS_CHANGED");
                    for(TrackListener listener : listeners) {
                        // msg.obj is the TrackStatus built by the operation in refreshStatus.
                        listener.onStatusChanged((TrackStatus)msg.obj);
                    }
                    return true;
                case MSG_SERVICE_DISCONNECTED:
                    Log.i(TAG, "handleMessage: MSG_SERVICE_DISCONNECTED");
                    for(TrackListener listener : listeners) {
                        listener.onDisconnected();
                    }
                    return true;
            }
            return false;
        }
    });

    /**
     * When no bound connection exists, a broadcast reporting RECORDING leads to a connection
     * attempt, so listeners get connected and receive status for a recording that began while
     * unbound.
     */
    private final BroadcastReceiver trackStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(!Preconditions.valid(intent)) return;

            if(!"com.lge.lifetracker.track_state.action".equals(intent.getAction())) return;

            String trackStateName = intent.getStringExtra("com.lge.lifetracker.track_state.extra");
            if(trackStateName == null) return;

            TrackState trackState;
            try {
                // valueOf accepts only exact TrackState constant names; any other string throws
                // IllegalArgumentException and the broadcast is logged and ignored.
                trackState = TrackState.valueOf(trackStateName);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "onReceive: unknown track state " + trackStateName);
                return;
            }

            // Only RECORDING triggers a connect; the other states are ignored even when unbound,
            // and connect runs on the background thread like all other connection setup.
            if(trackState == TrackState.RECORDING) {
                if(!TrackControlApi.this.ready(connection)) {
                    mAsyncHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            connect(false);
                        }
                    });
                }
            }
        }
    };

    /**
     * Null before the first connect and after disconnect; volatile because it is written and read
     * from both the background thread and the caller's thread.
     */
    private volatile Connection connection;
    /**
     * Keeps registration one-to-one, since unregistering a receiver that is not registered throws
     * IllegalArgumentException.
     */
    private boolean receiverRegistered;

    public TrackControlApi(Context context) {
        this.applicationContext = context;
        this.listeners = new ArrayList<>();

        // The thread is started first because getLooper blocks until its looper exists;
        // mAsyncHandler then runs every posted task in order on that thread.
        HandlerThread locationThread = new HandlerThread("TrackControlBgThread");
        locationThread.start();

        mAsyncLooper = locationThread.getLooper();
        mAsyncHandler = new Handler(mAsyncLooper);
    }

    /**
     * A second listener reuses the existing connection, because connect returns early while the
     * connection field is non-null.
     */
    public void create(TrackListener listener) {
        Log.i(TAG, "create");
        listeners.add(listener);

        mAsyncHandler.post(new Runnable() {
            @Override
            public void run() {
                connect(false);
            }
        });

        registerReceiver();
    }

    private void registerReceiver() {
        if(receiverRegistered) return;

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lge.lifetracker.track_state.action");
        applicationContext.registerReceiver(trackStateReceiver, filter);
        receiverRegistered = true;
    }

    /**
     * Initiate the connection to ITrackRecordingService if none exists yet.
     *
     * @param startService only logged and passed on to createConnection
     * @return the current connection, or null if it could not be created
     */
    private Connection connect(boolean startService) {
        // A connection that exists but is not yet bound is returned unchanged, so repeated calls
        // never issue a second bind.
        if(connection == null) {
            Log.i(TAG, "connect - " + startService);
            connection = createConnection(trackServiceComponent(), startService);
        } else {
            Log.i(TAG, "connect - connection is created");
        }

        return connection;
    }

    private ComponentName trackServiceComponent() {
        // The stored value is a flattened component name such as the default "package/.Class",
        // where the leading dot makes the class relative to the package; unflattenFromString
        // returns null for a string without a slash.
        String remoteTrackServiceCandidate = PrefUtil.get(applicationContext,
                "key_remote_track_service", "com.lge.lifetracker/.tracker.service.TrackRecordingService");

        return ComponentName.unflattenFromString(remoteTrackServiceCandidate);
    }

    /**
     * Connect to the track recording service over a specified component name.
     *
     * @param cn Specifies the component name of the track recording service.
     * @return Connection object representing a bound connection.
     */
    private Connection createConnection(ComponentName cn, boolean startService) {
        Log.i(TAG, "createConnection to " + (cn == null ? "" : cn.getPackageName())
                + "; startService=" + startService);

        if(cn == null) {
            Log.e(TAG, "createConnection: cn is null.");
            return null;
        }

        // Returns the already bound connection instead of binding a second time.
        if(ready(connection)) {
            Log.i(TAG, "createConnection: already ready!");
            return connection;
        }

        final Connection conn = new Connection();
        conn.cn = cn;
        conn.callback = makeCallback();
        // The callbacks capture conn, so they update this Connection object even if the connection
        // field has since been replaced or cleared.
        conn.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(final ComponentName name, IBinder service) {
                Log.i(TAG, "onServiceConnected to " + name.flattenToShortString());
                // Set the primary member vars
                conn.ready = true;
                conn.binder = ITrackRecordingService.Stub.asInterface(service);

                // Register a callback into the service to receive status notifications.
                registerServiceCallback(conn);

                if(!hasListener()) {
                    // Listeners may have been removed while waiting for this job.
                    Log.i(TAG, "onServiceConnected: no listeners. try to disconnect connection.");
                    disconnect();
                    return;
                }

                // Listeners hear onConnected first, then refreshStatus posts a status pull, then
                // queued operations are replayed on this connection.
                mClientThreadHandler.sendEmptyMessage(MSG_SERVICE_CONNECTED);

                refreshStatus();
                executeDeferredOperation(conn);
                Log.i(TAG, "onServiceConnected: end");
            }

            @Override
            public void onServiceDisconnected(final ComponentName name) {
                Log.i(TAG, "onServiceDisconnected from " + name.flattenToShortString());
                // disconnect still sees this connection as ready, so it unbinds and clears it; the
                // receiver is re-registered while listeners remain, so a later RECORDING broadcast
                // can reconnect.
                disconnect();
                if(hasListener()) {
                    registerReceiver();
                }
                mClientThreadHandler.sendEmptyMessage(MSG_SERVICE_DISCONNECTED);
            }
        };

        try {
            Intent startIntent = new Intent().setComponent(cn);

            // The service is started explicitly because binding with flags 0 omits
            // BIND_AUTO_CREATE and so does not create the service.
            applicationContext.startService(startIntent);

            if(!applicationContext.bindService(startIntent, conn.serviceConnection, 0)) {
                Log.e(TAG, "Error binding to " + cn.flattenToShortString());
                return null;
            }
            return conn;
        } catch (SecurityException e) {
            Log.e(TAG, "Error binding to " + cn.flattenToShortString(), e);
        }

        return null;
    }

    /**
     * Register the specified callback for service.
     */
    private void registerServiceCallback(Connection connection) {
        Log.i(TAG, "registerServiceCallback");
        try {
            // The binder is non-null here because this runs right after onServiceConnected sets
            // it.
            final ITrackRecordingService svc = (ITrackRecordingService) connection.binder;
            svc.registerCallback((ITrackRecordingServiceCB) connection.callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregister the specified callback.
     */
    private void unregisterServiceCallback(Connection connection) {
        Log.i(TAG, "unregisterServiceCallback");
        try {
            final ITrackRecordingService svc = (ITrackRecordingService) connection.binder;
            svc.unregisterCallback((ITrackRecordingServiceCB) connection.callback);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs queued operations in order only once the connection is ready. Entries sharing a
     * non-null collapse token run once: with tokens [A, null, A], the first A runs and is removed,
     * the null entry runs and is removed, and the second A is skipped and stays in the list.
     */
    private void executeDeferredOperation(Connection connection) {
        synchronized(connection.deferredOps) {
            if(connection.ready) {
                // Run deferred operations.
                Log.i(TAG, "executeDeferredOperation: " + connection.deferredOps.size());
                final Set seen = new HashSet();
                for (Iterator<Pair<Object, Operation>> it
                     = connection.deferredOps.iterator(); it.hasNext(); ) {
                    Pair<Object, Operation> next = it.next();
                    // Ignore this duplicate event
                    if (next.first != null && seen.contains(next.first)) continue;
                    if (next.first != null) seen.add(next.first);

                    Log.i(TAG, "executeDeferredOperation: ");
                    // The connection is ready here, so execute posts the operation to
                    // mAsyncHandler instead of queuing it again.
                    execute(connection, next.second, null);
                    it.remove();
                }
            }
        }
    }

    /**
     * Construct the default callback.
     */
    private ITrackRecordingServiceCB makeCallback() {
        // Invoked by the service on a binder thread; it carries no data, so refreshStatus pulls
        // the full status from the service.
        ITrackRecordingServiceCB.Stub callback = new ITrackRecordingServiceCB.Stub() {
            @Override
            public void notifyStatusChanged() throws RemoteException {
                Log.i(TAG, "notifyStatusChanged received");
                refreshStatus();
            }
        };
        return callback;
    }

    private boolean trackServiceStarted() {
        return Utils.isTrackServiceRunning(applicationContext,
                trackServiceComponent().getClassName());
    }

    /**
     * Recording is started by launching an activity rather than through the service; a Toast tells
     * the user when no activity could be launched.
     */
    public void startTrack() {
        Log.i(TAG, "startTrack");

        boolean success = Utils.launchTrackRecordingActivity(applicationContext);
        if(!success) {
            Toast.makeText(applicationContext, "RecordTrack Activity not found", Toast.LENGTH_LONG).show();
        }
    }

    public void resumeTrack() {
        Log.i(TAG, "resumeTrack");

        // The connection field is read at call time; when it is null or not bound, the operation
        // is queued until the service connects.
        execute(connection, new Operation<ITrackRecordingService>(){
            @Override
            public void run(ITrackRecordingService service) throws RemoteException {
                Log.i(TAG, "service.resumeCurrentTrack");
                service.resumeCurrentTrack();
            }
        });
    }

    public void pauseTrack() {
        Log.i(TAG, "pauseTrack");

        execute(connection, new Operation<ITrackRecordingService>(){
            @Override
            public void run(ITrackRecordingService service) throws RemoteException {
                Log.i(TAG, "service.pauseCurrentTrack");
                service.pauseCurrentTrack();
            }
        });
    }

    public void stopTrack() {
        Log.i(TAG, "stopTrack");

        execute(connection, new Operation<ITrackRecordingService>(){
            @Override
            public void run(ITrackRecordingService service) throws RemoteException {
                Log.i(TAG, "service.endCurrentTrack");
                service.endCurrentTrack();
            }
        });
    }

    private void execute(Connection connection, Operation operation) {
        execute(connection, operation, null);
    }


    /**
     * A non-null collapseToken is paired with the component name, so equal tokens are collapsed
     * only when they target the same service.
     */
    private void execute(final Connection conn,
                         final Operation operation,
                         final Object collapseToken) {
        // Collapse all similar operation on the same service
        final Object collapseTokenForConn =
                collapseToken == null ? null : Pair.create(conn.cn, collapseToken);
        final Runnable operationRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // The binder is read when the task runs on the background thread; a
                    // RemoteException queues the same operation again with the same token.
                    operation.run((ITrackRecordingService) conn.binder);
                } catch (RemoteException e) {
                    Log.e(TAG, "remote exception occurred, re-try later", e);
                    retryOperation(operation, collapseTokenForConn);
                }
            }
        };

        if(ready(conn)) {
            mAsyncHandler.post(operationRunnable);
        } else {
            Log.e(TAG, "Couldn't execute operation, not ready; " +
                    "scheduling for retry upon service reconnection.");
            retryOperation(operation, collapseTokenForConn);
        }
    }

    private void retryOperation(final Operation operation, final Object collapseTokenForConn) {
        // Queues onto whichever connection the field holds now, not the one passed to execute.
        Connection current = connection;
        if(current != null) {
            synchronized (current.deferredOps) {
                current.deferredOps.add(Pair.create(collapseTokenForConn, operation));
            }
        } else {
            // With no connection, connecting and queuing both run on the background thread,
            // ordered after any connection work already posted there.
            mAsyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    Connection conn = connect(false);
                    // connect returns null when the component name is invalid or the bind fails,
                    // and the operation is then dropped.
                    if(conn == null) {
                        Log.i(TAG, "try to create connection but null returns");
                        return;
                    }
                    synchronized (conn.deferredOps) {
                        conn.deferredOps.add(Pair.create(collapseTokenForConn, operation));
                    }
                }
            });
        }
    }

    private boolean ready(Connection c) {
        // All three must hold: the connection exists, onServiceConnected has run, and the service
        // interface is set.
        return c != null && c.ready && c.binder != null;
    }

    /**
     * Pull the current track status from the service and notify listeners.
     */
    public void refreshStatus() {
        Log.i(TAG, "refreshStatus");
        execute(connection, new Operation<ITrackRecordingService>(){

            @Override
            public void run(ITrackRecordingService service) throws RemoteException {
                // Each getter is a separate remote call, and any RemoteException among them
                // requeues the whole refresh; createdTime is the local clock when the status is
                // built.
                TrackStatus curStatus = TrackStatus.builder()
                        .id(service.getRecordingTrackId())
                        .totalTime(service.getRecordingTime())
                        .activeTime(service.getActiveTime())
                        .createdTime(System.currentTimeMillis())
                        .status(getStatus(service))
                        .exerciseType(TrackData.ExerciseType.valueOf(service.getExerciseType()))
                        .location(service.getLastLocation())
                        .build();
                Log.i(TAG, "run: refreshStatus");
                // The status travels as msg.obj to the creating thread, where listeners receive it
                // through onStatusChanged.
                mClientThreadHandler.sendMessage(mClientThreadHandler.obtainMessage(
                        MSG_TRACK_STATUS_CHANGED, curStatus));
            }

            private TrackStatus.Status getStatus(ITrackRecordingService service)
                    throws RemoteException {
                return TrackStatus.Status.convert(service.getTrackState());
            }
        });
    }

    public void destroy(TrackListener listener) {
        Log.i(TAG, "destroy: start");
        // The connection is torn down only when this removes the last listener.
        listeners.remove(listener);

        if(hasListener()) return;

        Log.i(TAG, "destroy: no listener");
        disconnect();
    }

    private void disconnect() {
        Log.i(TAG, "disconnect");

        // The receiver is unregistered even when no bound connection exists, so no broadcast
        // reconnects after the last listener is gone.
        unregisterReceiver();

        if(!ready(connection)) {
            Log.i(TAG, "disconnect: not ready. just return.");
            return;
        }

        // Clears posted operations and connection attempts so none of them run against the
        // connection being torn down.
        removePendingMessages();

        unregisterServiceCallback(connection);
        applicationContext.unbindService(connection.serviceConnection);
        Log.i(TAG, "disconnect: service unbind");

        // The field is cleared so the next connect builds and binds a fresh Connection.
        connection.reset();
        connection = null;
    }

    private void unregisterReceiver() {
        if(!receiverRegistered) return;

        applicationContext.unregisterReceiver(trackStateReceiver);
        receiverRegistered = false;
    }

    /**
     * Remove all pending messages and tasks on the async handler.
     */
    private void removePendingMessages() {
        Log.i(TAG, "removePendingMessages: ");
        // A null token matches every callback and message on the handler.
        mAsyncHandler.removeCallbacksAndMessages(null);
    }

    private boolean hasListener() {
        return listeners.size() > 0 ;
    }

    /**
     * Matched by name against the state broadcast's extra; only RECORDING is acted on.
     */
    enum TrackState {
        IDLE,
        RECORDING,
        AUTO_PAUSED,
        PAUSED,
        STOPPED,
    }
}
