/*
 * Shares one bound connection to a remote agent proxy service across callers by counting
 * references. getInstance reads the service component from preferences and binds through
 * connectAndBind. connectAndBind blocks the calling thread until the first onServiceConnected
 * hands its binder over through a one-slot queue, and getInstance then counts the caller. Each
 * getInstance must be paired with an unBind. The binding is released and the shared instance
 * cleared only when the count returns to zero.
 */
package com.lge.lifetracker.extensionapi.connector;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lge.lifetracker.extensionapi.exception.RetryException;
import com.lge.lifetracker.extensionapi.service.IAgentProxyService;
import com.lge.lifetracker.extensionapi.util.PrefUtil;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class AgentConnector {
    private static final String TAG = AgentConnector.class.getSimpleName();
    /**
     * Number of getInstance calls not yet matched by unBind on the current instance; guarded by
     * the class lock, which both the static synchronized getInstance and the block in unBind take.
     */
    private static int refCount = 0;
    private static AgentConnector instance = null;
    private final Context context;
    private final ServiceConnection serviceConnection;
    private final IAgentProxyService remoteService;

    // remote service 시작
    public synchronized static AgentConnector getInstance(Context context) throws RetryException {
        if (instance == null) {
            try {
                // A missing preference yields null, which is reported as RetryException before any
                // bind is attempted.
                String compName = PrefUtil.get(context, "key_remote_service", null);

                if (compName == null) {
                    throw new RetryException(new Throwable("remote data service component is not registered."));
                }
                instance = connectAndBind(context, ComponentName.unflattenFromString(compName));
            } catch (InterruptedException | AssertionError e) {
                e.printStackTrace();
                throw new RetryException();
            }
        }
        ++refCount;
        return instance;
    }

    // Binds to the remote service and blocks until the first connection delivers its binder.
    public static AgentConnector connectAndBind(Context context, ComponentName remoteServiceComponent) throws InterruptedException {

        // Capacity one is enough because only the first connection's binder is ever put.
        final BlockingQueue<IAgentProxyService> queue = new LinkedBlockingQueue<IAgentProxyService>(1);

        ServiceConnection healthServiceConnection = new ServiceConnection() {
            volatile boolean mConnectedAtLeastOnce = false;

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                Log.i(TAG, "onServiceConnected: " + name);

                // I want to putt to the queue the service only once.
                if (!mConnectedAtLeastOnce) {
                    mConnectedAtLeastOnce = true;
                    try {
                        queue.put(IAgentProxyService.Stub.asInterface(service));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i(TAG, "onServiceDisconnected: " + name);

            }
        };
        Log.i(TAG, "start bindService to " + remoteServiceComponent.flattenToShortString());
        Intent intent = new Intent(IAgentProxyService.class.getName());
        intent.setComponent(remoteServiceComponent);
        boolean bound = context.bindService(intent, healthServiceConnection, Context.BIND_AUTO_CREATE);
        if (!bound) {
            // Thrown as AssertionError so that getInstance's catch turns it into RetryException.
            throw new AssertionError("could not bind to healthServiceConnection");
        }
        // Blocks without a timeout until the first onServiceConnected delivers the binder; later
        // reconnections do not change the binder stored here.
        return new AgentConnector(context, healthServiceConnection, queue.take());
    }

    /**
     * Takes the instance lock and then the class lock, so it serializes with getInstance; a
     * connector that is no longer the shared instance changes nothing.
     */
    public synchronized void unBind() {
        synchronized (AgentConnector.class) {
            // Only the current instance changes the count and the binding, whether or not its binder is alive.
            if (instance == this) {
                --refCount;
                if (refCount == 0) {
                    Log.i(TAG, "unbindService");
                    context.unbindService(serviceConnection);
                    instance = null;
                } else {
                    Log.i(TAG, "try to unbindService but refCount is still " + refCount);
                }
            }
        }
    }

    public boolean isAlive() {
        // False when no binder was stored or the binder's process has died; remoteService is
        // final, so a reconnect does not refresh it.
        return remoteService != null && remoteService.asBinder().isBinderAlive();
    }

    public IAgentProxyService getService() {
        return remoteService;
    }

    AgentConnector(Context context, ServiceConnection serviceConnection, IAgentProxyService remoteService) {
        this.context = context;
        this.serviceConnection = serviceConnection;
        this.remoteService = remoteService;
    }
}
