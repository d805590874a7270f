/*
 * Inserts heart rate and activity records into a remote service reached through a bound Binder
 * interface. create posts a bind, on a private background looper, to a component name read from
 * preferences, and the ServiceConnection callbacks later set the shared connection state that
 * ready checks. Insert calls are posted to that same looper, so they run one at a time in call
 * order, and they are dropped with a log while no binder is ready. destroy queues the unbind, then
 * stops the worker pool and the looper, so the instance cannot be reused afterwards.
 */
package com.lge.lifetracker.extensionapi.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;

import com.lge.lifetracker.extensionapi.data.ActivityData;
import com.lge.lifetracker.extensionapi.data.HeartRate;
import com.lge.lifetracker.extensionapi.exception.RetryException;
import com.lge.lifetracker.extensionapi.service.IAgentProxyService;
import com.lge.lifetracker.extensionapi.service.IAgentProxyServiceCB;
import com.lge.lifetracker.extensionapi.util.PrefUtil;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Data insertion API
 *
 */
public class InsertApi {
    private static final String TAG = InsertApi.class.getSimpleName();

    /**
     * Flag messages posted to the main-thread handler on connect, disconnect and bind failure;
     * each is sent only when one of the same kind is not already queued.
     */
    private static final int MSG_SERVICE_CONNECTED = 1;
    private static final int MSG_SERVICE_DISCONNECTED = 2;
    private static final int MSG_SERVICE_FAILED = 3;
    private static final long ASYNC_HANDLER_TOKEN_CREAT_CONNECTION = 999;

    /**
     * Thread pool used by executeCallable, whose caller blocks until the pooled task finishes;
     * destroy shuts it down.
     */
    ExecutorService executor = Executors.newFixedThreadPool(5);

    private final Context applicationContext;
    /**
     * Volatile because these are written on one thread and read on others: the constructor thread,
     * the background looper, the main thread running ServiceConnection callbacks, and pool
     * threads.
     */
    private volatile Looper asyncLooper;
    private volatile Handler asyncHandler;
    private volatile Connection connection;

    /**
     * Main-thread handler used only as a queue of status flags; its callback handles none of them
     * and returns false.
     */
    private final Handler clientThreadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            return false;
        }
    });

    /**
     * Starts a dedicated HandlerThread whose looper orders connection setup, inserts and teardown;
     * the thread lives until destroy quits its looper.
     */
    public InsertApi(Context context) {
        this.applicationContext = context;

        HandlerThread thread = new HandlerThread("InsertBgThread");
        thread.start();
        asyncLooper = thread.getLooper();
        asyncHandler = new Handler(asyncLooper);
    }

    /**
     * Create connection
     * Binds to the remote service asynchronously.
     * Must be called to use this API.
     */
    public void create() {
        if (ready()) {
            return;
        }

        // Runs about 10 ms later on the background looper, so repeated create calls queue up but
        // only the first to find no live ServiceConnection binds.
        asyncHandler.postAtTime(new Runnable() {
            @Override
            public void run() {
                // Checked again on the background thread because an earlier queued create may have
                // bound while this one waited.
                if (connection != null && connection.serviceConnection != null) {
                    return;
                }
                try {
                    // Assigns null when no usable component name is stored, which leaves ready()
                    // false.
                    connection = createConnection(getComponentName(), false);
                } catch (RetryException e) {
                    if (!clientThreadHandler.hasMessages(MSG_SERVICE_FAILED)) {
                        clientThreadHandler.sendEmptyMessage(MSG_SERVICE_FAILED);
                    }
                }
            }
        }, ASYNC_HANDLER_TOKEN_CREAT_CONNECTION, SystemClock.uptimeMillis() + 10);
    }

    /**
     * Returns the remote service {@link ComponentName} stored in preferences
     */
    private ComponentName getComponentName() {
        // If the stored string is not a valid flattened component name, unflattenFromString
        // returns null and createConnection binds nothing.
        String flatCn = PrefUtil.get(applicationContext, "key_remote_service", "");
        return ComponentName.unflattenFromString(flatCn);
    }

    /**
     * Returns as soon as the bind request is accepted; the Connection stays not ready until
     * onServiceConnected fills in the binder on the main thread.
     */
    private Connection createConnection(ComponentName cn, boolean isReconnect) throws RetryException {
        Log.i(TAG, "createConnection to " + cn + "; isReconnect=" + isReconnect);

        if (cn == null) {
            Log.e(TAG, "createConnection: cn is null.");
            return null;
        }

        final Connection conn = new Connection();
        conn.cn = cn;
        conn.callback = makeCallback();

        conn.serviceConnection = new ServiceConnection() {
            @Override public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "onServiceConnected to " + name.flattenToShortString());
                // ready and binder are set together, so ready(Connection) passes only once a
                // usable proxy exists.
                conn.ready = true;
                conn.binder = IAgentProxyService.Stub.asInterface(service);

                if (!clientThreadHandler.hasMessages(MSG_SERVICE_CONNECTED)) {
                    clientThreadHandler.sendEmptyMessage(MSG_SERVICE_CONNECTED);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "onServiceDisconnected from " + name.flattenToShortString());
                // Unbinds itself and clears serviceConnection, so a later create can bind again
                // and destroy skips its own unbind.
                applicationContext.unbindService(this);
                conn.serviceConnection = null;
                conn.binder = null;
                conn.ready = false;

                if (!clientThreadHandler.hasMessages(MSG_SERVICE_DISCONNECTED)) {
                    clientThreadHandler.sendEmptyMessage(MSG_SERVICE_DISCONNECTED);
                }
            }
        };

        // BIND_AUTO_CREATE starts the service if needed; a false result means the system refused
        // the bind, and it is raised as RetryException.
        boolean bindOK = applicationContext.bindService(new Intent().setComponent(cn), conn.serviceConnection, Context.BIND_AUTO_CREATE);
        if (!bindOK) {
            Log.e(TAG, "Error binding to " + cn.flattenToShortString());
            throw new RetryException(new Throwable("binding fails"));
        }

        return conn;
    }

    private IAgentProxyServiceCB makeCallback() {
        return new IAgentProxyServiceCB.Stub() {
        };
    }

    /**
     * Runs a remote call that has a result on the worker pool and blocks the caller until it ends.
     * Readiness is checked before submitting and again inside the task, since the binder can be
     * cleared in between; a not-ready connection, RemoteException, interruption or
     * ExecutionException each yield null.
     */
    private <T extends IInterface, R> R executeCallable(final Connection conn, final CallableOperation<T, R> operation) {
        final Callable<R> task = new Callable<R>() {
            @Override
            public R call() throws Exception {
                try {
                    if (!ready(conn)) {
                        throw new RemoteException("Binder is unavailable.");
                    }
                    return operation.call((T) conn.binder);
                } catch (RemoteException e) {
                    Log.e(TAG, "Couldn't execute operation; scheduling for retry upon service reconnection.", e);
                    return null;
                }
            }
        };
        if (ready(conn)) {
            Future<R> future = executor.submit(task);

            try {
                return future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            Log.e(TAG, "Couldn't execute operation; scheduling for retry upon service reconnection.");
            return null;
        }
    }


    /**
     * Posts a result-less remote call to the background looper and returns at once. Readiness is
     * checked at call time and again when the task runs; if either check fails, the call is
     * dropped after a log.
     */
    private <T extends IInterface> void execute(final Connection conn, final Operation<T> operation) {
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    if (!ready(conn)) {
                        throw new RemoteException("Binder is unavailable.");
                    }
                    operation.run((T) conn.binder);
                } catch (RemoteException e) {
                    Log.e(TAG, "Couldn't execute operation; scheduling for retry upon service reconnection.", e);
                }
            }
        };

        if (ready(conn)) {
            asyncHandler.post(task);
        } else {
            Log.e(TAG, "Couldn't execute operation; scheduling for retry upon service reconnection.");
        }
    }

    /**
     * Returns whether API connection is established or not
     */
    public boolean ready() {
        return ready(connection);
    }

    private boolean ready(Connection connection) {
        // All three must hold: a connection object, the ready flag set by onServiceConnected, and
        // a non-null binder.
        return connection != null && connection.ready && connection.binder != null;
    }

    /**
     * Inserts HR measured data of Sensor provider
     * @param data heart rate data to insert
     */
    public void insertHeartRate(final HeartRate data) {
        // Reads the connection field at call time; an insert made before the service connects is
        // not kept.
        execute(connection, new Operation<IAgentProxyService>() {
            @Override
            public void run(IAgentProxyService service) throws RemoteException {
                service.insertHeartRate(data);
            }
        });
    }

    /**
     * Inserts activity data of Sensor provider
     * @param data activity data to insert
     */
    public void insertActivity(final ActivityData data) {
        execute(connection, new Operation<IAgentProxyService>() {
            @Override
            public void run(IAgentProxyService service) throws RemoteException {
                service.insertActivity(data);
            }
        });
    }

    /**
     * Disconnect connection to LGHealth
     * Must be called to avoid memory leakage.
     */
    public void destroy() {
        Log.i(TAG, "destroy: start");
        // Skipped when create never assigned a connection; only the looper and pool are then
        // stopped.
        if (canUnbindService()) {
            Log.i(TAG, "destroy: try to unbind service");
            // Posted to the same background handler as the inserts, so inserts queued earlier
            // reach the service before the unbind. It is posted even while the binding is
            // pending or the service is disconnected.
            asyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the task runs, since connection may have changed after
                    // the post.
                    if (!canUnbindService()) {
                        return;
                    } else {
                        // serviceConnection is already null if the service disconnected, because
                        // that callback unbinds on its own.
                        if (connection.serviceConnection != null) {
                            applicationContext.unbindService(connection.serviceConnection);
                            connection.reset();
                        }
                        // Clears queued status flags so none is delivered after teardown.
                        clientThreadHandler.removeCallbacksAndMessages(null);
                        Log.i(TAG, "destroy: service unbinded");
                    }
                }
            });
        }
        // Posted after the unbind task, so it runs last; once the looper quits, later posts to
        // asyncHandler are not run.
        asyncHandler.post(new Runnable() {
            @Override
            public void run() {
                executor.shutdown();
                asyncLooper.quit();
            }
        });
    }

    private boolean canUnbindService() {
        return connection != null;
    }
}
