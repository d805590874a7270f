/*
 * Mutable state of one service binding, shared by BaseApi and the ServiceConnection it creates:
 * ready and binder are set on connect and cleared on disconnect. reset clears every field in
 * place, so code still holding this object sees it as not ready.
 */
package com.lge.lifetracker.extensionapi.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IInterface;
import android.util.Pair;

import java.util.LinkedList;
import java.util.Queue;

public class Connection {
    public ComponentName cn;
    public IInterface callback;
    public boolean ready;
    public ServiceConnection serviceConnection;
    public IInterface binder;

    /*
     * A FIFO queue for pending operations; cleared on reset.
     */
    public final Queue<Pair<Object, Operation>> deferredOps = new LinkedList<Pair<Object, Operation>>();

    public Connection() {
    }

    public void reset() {
        cn = null;
        callback = null;
        serviceConnection = null;
        ready = false;
        binder = null;
        // Only deferredOps is cleared under a lock; the other fields are plain writes.
        synchronized (deferredOps) {
            deferredOps.clear();
        }
    }

}
