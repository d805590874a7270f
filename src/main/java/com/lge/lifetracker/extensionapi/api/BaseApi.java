/*
 * Binds to a remote service named by a stored preference and runs calls against its binder,
 * returning fallbacks when the service is unavailable. tryToConnect posts the bind to a private
 * background looper. The ServiceConnection callbacks post connect and disconnect messages to a
 * main-thread handler, which releases a one-slot queue that connectSync waits on and then notifies
 * every registered listener. executeCallable runs a call on a five-thread pool with a one-second
 * limit and falls back to a supplied default on failure, while execute posts result-less work to
 * the background looper. Subclasses implement contentOnChange for changes under the activity
 * content authority, observed once a bind succeeds.
 */
package com.lge.lifetracker.extensionapi.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;

import com.lge.lifetracker.extensionapi.exception.ComponentNotFoundException;
import com.lge.lifetracker.extensionapi.exception.RetryException;
import com.lge.lifetracker.extensionapi.internal.ProtocolConstants;
import com.lge.lifetracker.extensionapi.service.IAgentProxyService;
import com.lge.lifetracker.extensionapi.service.IAgentProxyServiceCB;
import com.lge.lifetracker.extensionapi.util.Log;
import com.lge.lifetracker.extensionapi.util.Preconditions;
import com.lge.lifetracker.extensionapi.util.PrefUtil;
import com.lge.lifetracker.extensionapi.util.Utils;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Base abstract class
 *
 * Do not make client intent explicitly,this class will do everything.
 *
 * You must override [contentOnChange] method.
 *
 */
public abstract class BaseApi<L extends Connectable> {

    /**
     * Codes posted to clientThreadHandler; only CONNECTED and DISCONNECTED are turned into
     * listener calls, while FAILED reaches only clientThreadHandlerCallback.
     */
    protected static final int MSG_SERVICE_FAILED = 3;

    protected static final int MSG_SERVICE_DISCONNECTED = 2;

    protected static final int MSG_SERVICE_CONNECTED = 1;

    /**
     * Looper of this instance's own HandlerThread; connection attempts, execute() work and
     * unbinding all run one at a time on it.
     */
    private volatile Looper asyncLooper;

    private volatile Handler asyncHandler;

    private final Context applicationContext;

    private final List<L> listeners;

    /**
     * One-slot signal between a connect attempt and connectSync: success or failure offers a token
     * and connectSync takes it; with capacity 1 extra offers are dropped instead of piling up.
     */
    private volatile BlockingQueue<Object> blockingQueue;

    /**
     * Current binding state, null until the first createConnection returns; unbinding resets the
     * same object in place rather than replacing it.
     */
    private Connection connection;

    /**
     * Worker threads for executeCallable, so the caller can wait with a timeout while the binder
     * call runs elsewhere.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * getLooper waits until the new thread has prepared its looper, so asyncHandler can accept
     * posts as soon as the constructor returns.
     */
    public BaseApi(Context context) {
        applicationContext = context;
        listeners = new CopyOnWriteArrayList<L>();
        HandlerThread handlerThread = new HandlerThread("BaseApiBgThread");
        handlerThread.start();
        asyncLooper = handlerThread.getLooper();
        asyncHandler = new Handler(asyncLooper);
        blockingQueue = new LinkedBlockingQueue<Object>(1);
    }

    /**
     * Called on the main thread; the copy-on-write list lets listeners be added or removed during
     * the loop without a ConcurrentModificationException. MSG_SERVICE_FAILED and any other code
     * fall through with no listener call.
     */
    private void callConnectableListener(int msgWhat) {
        Log.debug("callConnectableListener: ");
        synchronized (listeners) {
            switch (msgWhat) {
                case MSG_SERVICE_CONNECTED:
                    for (L listener : listeners) {
                        listener.onConnected();
                    }
                    return;
                case MSG_SERVICE_DISCONNECTED:
                    for (L listener : listeners) {
                        listener.onDisconnected();
                    }
                    return;
            }
        }
    }

    /**
     * Hook run after listener dispatch; returning false lets the Handler's own handleMessage run,
     * which does nothing in the plain Handler used here.
     */
    protected boolean clientThreadHandlerCallback(Message msg) {
        return false;
    }

    /**
     * always in main thread.
     */
    private final Handler clientThreadHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.debug("handleMessage: " + msg);
            if (msg.what == MSG_SERVICE_CONNECTED) {
                try {
                    Log.debug("handleMessage: blockingQueue.put");
                    // A zero wait means the main thread never blocks: if a token is already queued
                    // the new one is dropped, and connectSync still wakes from the old one.
                    blockingQueue.offer(new Object(), 0, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Listeners run before the subclass hook and on the same main-thread handler as the
            // content observer, so a slow listener delays later change notifications.
            callConnectableListener(msg.what);
            return clientThreadHandlerCallback(msg);
        }
    });

    /**
     * Built on clientThreadHandler, so change notifications arrive on the main thread; the
     * one-argument form forwards a null uri, so contentOnChange must accept null.
     */
    private ContentObserver contentObserver = new ContentObserver(clientThreadHandler) {
        @Override
        public void onChange(boolean selfChange) {
            onChange(selfChange, null);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            contentOnChange(selfChange, uri);
        }
    };

    protected abstract void contentOnChange(boolean selfChange, Uri uri);

    /**
     * Must run off the main thread: the connected token is offered by the main-thread handler, so
     * waiting there would never receive it. Because a failed attempt also offers a token,
     * returning does not mean ready() is true, and an interrupt ends the wait early with only a
     * printed trace.
     */
    public void connectSync() {
        Preconditions.checkBgThread();
        connectAsync(null);
        try {
            Log.d("connectSync: wating....");
            if (!ready()) {
                blockingQueue.take();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        Log.d("connectSync: connected");
    }

    /**
     * connect to service
     *
     * @param listener : if not null, listener will be added to listeners.
     */
    public void connectAsync(final L listener) {
        if (listener != null) {
            listeners.add(listener);
        }
        if (!ready() && !connecting()) {
            tryToConnect();
        }
    }

    /**
     * The queue is cleared before posting so connectSync waits for this attempt rather than an old
     * token. On the background looper the attempt is skipped while a ServiceConnection is set; if
     * the component is missing or bindService refuses, one MSG_SERVICE_FAILED is sent unless one
     * is already queued, and a token is offered so a waiting connectSync wakes.
     */
    private void tryToConnect() {
        blockingQueue.clear();
        asyncHandler.post(new Runnable() {
            @Override
            public void run() {
                if (connection != null && connection.serviceConnection != null) {
                    Log.d("tryToConnect: connection is in progress.");
                    return;
                }

                try {
                    connection = createConnection(getComponentName(), false);
                } catch (RetryException | ComponentNotFoundException e) {
                    if (!clientThreadHandler.hasMessages(MSG_SERVICE_FAILED)) {
                        clientThreadHandler.sendEmptyMessage(MSG_SERVICE_FAILED);
                    }
                    blockingQueue.offer(new Object());
                }
            }
        });
    }

    /**
     * unflattenFromString gives null for a value without a slash, which createConnection then
     * reports as ComponentNotFoundException.
     */
    private ComponentName getComponentName() {
        return ComponentName.unflattenFromString(PrefUtil.get(applicationContext,
                "key_remote_service",
                "com.lge.lifetracker/.extension.AgentProxyService"));
    }

    private Connection createConnection(ComponentName cn, boolean restoreCallback) throws
            RetryException, ComponentNotFoundException {
        Log.debug("createConnection to " + cn + "; isReconnect=" + restoreCallback);
        // Presence is checked before binding so a missing service fails fast with
        // ComponentNotFoundException instead of a false bindService result.
        if (cn == null || !Utils.isServicePresent(applicationContext, cn)) {
            String msg = (cn == null) ? "cn is null" : "(" + cn.flattenToShortString() + ") is not present";
            Log.e("createConnection: " + msg);
            throw new ComponentNotFoundException(new Throwable(msg));
        }

        final Connection conn = new Connection();
        conn.cn = cn;
        conn.callback = makeCallback();
        conn.serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.d("onServiceConnected to " + name.flattenToShortString());
                // ready and binder are set before the message is posted, so listeners and
                // connectSync see ready() true; skipping when a connected message is already
                // queued avoids notifying listeners twice for one burst.
                conn.ready = true;
                conn.binder = IAgentProxyService.Stub.asInterface(service);

                // notify client
                if (!clientThreadHandler.hasMessages(MSG_SERVICE_CONNECTED)) {
                    clientThreadHandler.sendEmptyMessage(MSG_SERVICE_CONNECTED);
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.d("onServiceDisconnected from " + name.flattenToShortString());
                // Unbinding here and clearing serviceConnection lets a later connectAsync pass the
                // in-progress check in tryToConnect and bind afresh.
                applicationContext.unbindService(this);
                conn.serviceConnection = null;
                conn.binder = null;
                conn.ready = false;

                // notify client
                if (!clientThreadHandler.hasMessages(MSG_SERVICE_DISCONNECTED)) {
                    clientThreadHandler.sendEmptyMessage(MSG_SERVICE_DISCONNECTED);
                }
            }
        };

        Intent intent = new Intent().setComponent(cn);
        // BIND_AUTO_CREATE starts the service if needed; a false result throws RetryException, so
        // the observer below is registered only after a bind request succeeds.
        if (!applicationContext.bindService(intent, conn.serviceConnection, Context.BIND_AUTO_CREATE)) {
            Log.e("Error binding to " + cn.flattenToShortString());
            throw new RetryException(new Throwable("binding fails"));
        }
        // every change under the health data's authority; each contentOnChange keeps its own uris
        applicationContext.getContentResolver().unregisterContentObserver(contentObserver);
        applicationContext.getContentResolver().registerContentObserver(Uri.parse("content://"
                + ProtocolConstants.CONTENT_URI_ACTIVITY.getAuthority()), true, contentObserver);
        return conn;
    }

    /**
     * Default stub with no overrides, stored on the Connection as its callback; subclasses may
     * return their own.
     */
    protected IAgentProxyServiceCB makeCallback() {
        return new IAgentProxyServiceCB.Stub() {
        };
    }

    /**
     * Null fallback, so the caller gets null when the service is not ready, the call throws
     * RemoteException, or it runs past the time limit.
     */
    protected <T extends IInterface, R> R executeCallable(final CallableOperation<T, R> operation) {
        return executeCallable(operation, new DefaultValueOperation<R>() {
            @Override
            public R call() {
                return null;
            }
        });
    }

    /**
     * Reads the connection field once per call and uses that object throughout.
     */
    protected <T extends IInterface, R> R executeCallable(final CallableOperation<T, R> operation, DefaultValueOperation<R> defaultValueOperation) {
        return executeCallable(connection, operation, defaultValueOperation);
    }

    /**
     * Readiness is checked before submitting, to skip the pool when unbound, and again inside the
     * task, since the binder can drop in between. The caller waits at most 1000 ms; on a timeout,
     * an interrupt or any other exception from the operation, the default is computed on the
     * caller's thread. Example: an operation taking 1500 ms yields the default after one second.
     * The unchecked cast assumes the binder implements T.
     */
    @SuppressWarnings("unchecked")
    protected <T extends IInterface, R> R executeCallable(final Connection conn, final CallableOperation<T, R> operation, final DefaultValueOperation<R> defaultValueOperation) {
        Future<R> future;
        Callable<R> callable = new Callable<R>() {
            @Override
            public R call() throws Exception {
                try {
                    if (ready(conn)) {
                        return operation.call((T) conn.binder);
                    } else {
                        throw new RemoteException("Binder is unavailable.");
                    }
                } catch (RemoteException ex) {
                    Log.e("Couldn't execute operation because of RemoteException. Returns default value", ex);
                    return defaultValueOperation.call();
                }
            }
        };

        if (ready(conn)) {
            future = executor.submit(callable);
            try {
                return future.get(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException | ExecutionException | TimeoutException e) {
                e.printStackTrace();
            }
        } else {
            Log.e("Service is not ready. Couldn't execute operation. Returns default value.");
        }
        return defaultValueOperation.call();
    }

    protected void execute(final Operation operation) {
        execute(connection, operation);
    }

    /**
     * Runs the operation later on the background looper with no result and no time limit; when the
     * binder is not ready at posting time nothing is posted and only a log line is written.
     */
    protected void execute(final Connection conn, final Operation operation) {
        Runnable runnable = new Runnable() {
            @SuppressWarnings("unchecked")
            @Override
            public void run() {
                try {
                    if (!ready(conn)) {
                        throw new RemoteException("Binder is unavailable.");
                    }
                    operation.run((IAgentProxyService) conn.binder);
                } catch (RemoteException e) {
                    Log.e("Couldn't execute operation; scheduling for retry upon service reconnection.", e);
                }
            }
        };
        if (ready(conn)) {
            asyncHandler.post(runnable);
        } else {
            Log.e("Couldn't execute operation; scheduling for retry upon service reconnection.");
        }
    }

    /**
     * True only between onServiceConnected and a disconnect or reset; a null connection counts as
     * not ready.
     */
    public boolean ready() {
        return ready(connection);
    }

    private boolean ready(Connection connection) {
        return (connection != null) && connection.ready && (connection.binder != null);
    }

    private boolean connecting() {
        return false;
    }

    /**
     * Returns without waiting, since the unbind itself is posted to the background looper; no
     * listener is removed, so it unbinds only when none remain.
     */
    public void disconnectSync() {
        disconnectAsync(null);
    }

    /**
     * Unbinds only once no listeners remain. The observer is unregistered at once, and the unbind
     * is posted to the background thread.
     */
    public void disconnectAsync(final L callback) {
        Log.debug("disconnectAsync: start");
        if (callback != null) {
            listeners.remove(callback);
        }
        if (connection == null) {
            Log.debug("disconnectAsync: connection is null");
            return;
        }
        // The check is repeated inside the posted task because a connectAsync between posting and
        // running can add a listener again.
        if (canUnbindService()) {
            Log.debug("try to unbind service");
            applicationContext.getContentResolver().unregisterContentObserver(contentObserver);
            asyncHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!canUnbindService()) {
                        return;
                    }
                    // serviceConnection is null when the service already disconnected and unbound
                    // itself, so there is nothing to unbind; reset keeps the same object, so later
                    // calls holding it see it as not ready.
                    if (connection.serviceConnection != null) {
                        applicationContext.unbindService(connection.serviceConnection);
                        connection.reset();
                    }
                    // Remove the active callbacks, as no one is listening for
                    // the service any more.
                    clientThreadHandler.removeCallbacksAndMessages(null);
                    Log.d("service unbind successfully");
                }
            });
        }
    }

    /**
     * Unbinding is allowed only with no registered listeners and a connection object present, even
     * one already reset.
     */
    private boolean canUnbindService() {
        return listeners.size() == 0 && connection != null;
    }

    /**
     * Returns the live list, not a copy; iteration over it sees a snapshot, so subclasses can
     * notify listeners while others add or remove.
     */
    protected List<L> getListeners() {
        return listeners;
    }

    /**
     * @return whether the health app is activated; false if the service is unavailable.
     */
    public boolean isAppActivated() {
        // The false fallback covers an unbound service, a RemoteException and the one-second
        // timeout alike.
        boolean activated = executeCallable(new CallableOperation<IAgentProxyService, Boolean>() {
            @Override
            public Boolean call(IAgentProxyService service) throws RemoteException {
                return service.isHealthActivated();
            }
        }, new DefaultValueOperation<Boolean>() {
            @Override
            public Boolean call() {
                return false;
            }
        });

        return activated;
    }

}
