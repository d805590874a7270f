/*
 * Keeps one connected LIAIntentTaskAgent per task name and forwards intents and completion events
 * between those agents and IntentManager. isAvailable reuses a cached agent or connects
 * synchronously, blocking until the connect callback stores the agent in agentMap.
 * processIntentSync and processIntentAsync only use an agent already cached, and agent completions
 * come back through onComplete to the listener given to open. close finishes every cached agent
 * and then calls LGIntelligentAgent.finish().
 */
package com.lge.ia.intenttask;

import android.content.Context;
import android.content.Intent;

import com.lge.ia.LGIntelligentAgent;
import com.lge.ia.LIAIntentTaskAgent;
import com.lge.ia.LIAServiceBase;
import com.lge.ia.exception.LIAConnectionException;
import com.lge.ia.util.Log;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

class TaskAdaptor implements LIAIntentTaskAgent.LIAIntentTaskAgentListener {

    interface LIATaskAdaptorListener {

        void onCompleted(String actionAndTaskName, boolean result, int startID);
        
    }

    private static final String TAG = "TaskAdaptor";

    private Context context;
    private LIATaskAdaptorListener listener;

    private CountDownLatch connectingLatch;
    /**
     * Concurrent map because IntentManager's pool threads read it and the connect callback writes
     * it.
     */
    private Map<String, LIAIntentTaskAgent> agentMap;

    public void open(Context context, LIATaskAdaptorListener listener) {
        Log.i(TAG, "open()");
        this.context = context;
        this.listener = listener;

        agentMap = new ConcurrentHashMap<String, LIAIntentTaskAgent>();
    }

    public boolean isAvailable(String taskName, String packageName) {
        Log.i(TAG, "isAvailable(" + taskName + ")");

        // Check whether it is already created
        if (agentMap.get(taskName) != null) {
            return true;
        }

        // A null packageName means the task agent is looked up in this app's own package.
        return connect(taskName, packageName != null
                ? packageName
                : context.getPackageName(), LIAIntentTaskAgent.class.getName());
    }


    @Override
    public void onComplete(String actionAndTaskName, boolean result, int startID) {
        listener.onCompleted(actionAndTaskName, result, startID);
    }

    public void close() {
        Log.i(TAG, "close()");

        Set<String> taskNameSet = agentMap.keySet();
        for (String taskName : taskNameSet) {
            // Each cached agent is finished before the map is cleared and
            // LGIntelligentAgent.finish() runs.
            agentMap.get(taskName).finish();
        }

        agentMap.clear();
        LGIntelligentAgent.finish();
    }

    /**
     * Blocks the calling thread. onTimeout and onError only log, so only onConnected with a
     * non-null agent releases the latch; otherwise await runs its full 10 seconds and returns
     * false. A LIAConnectionException from connect leads to the same full wait.
     */
    private boolean connect(final String taskName, String taskPkgName, String agentClassName) {
        final CountDownLatch latch = new CountDownLatch(1);
        connectingLatch = latch;

        // Connect to LG Intelligent Agent
        try {
            LIAIntentTaskAgent.connect(context, taskName, taskPkgName, agentClassName,
                    new LGIntelligentAgent.OnConnectedListener() {

                        @Override
                        public void onTimeout(long time) {
                            Log.e(TAG, "connect() : onTimeout(), time-" + time);
                        }

                        @Override
                        public void onError(LGIntelligentAgent.OnConnectedListener.Error error) {
                            Log.e(TAG, "connect() : onError(), error-" + error.getErrorMessage());
                        }

                        @Override
                        public void onConnected(LIAServiceBase agent) {
                            Log.i(TAG, "connect() : onConnected(), service-" + agent);

                            if (agent != null) {
                                LIAIntentTaskAgent liaTaskAgent = (LIAIntentTaskAgent) agent;
                                // The listener is set before the agent is cached, so any caller
                                // that finds it in agentMap gets its completions routed to
                                // onComplete.
                                liaTaskAgent.setListener(taskName, TaskAdaptor.this);

                                agentMap.put(taskName, liaTaskAgent);

                                latch.countDown();
                            }
                        }
                    });

        } catch (LIAConnectionException e) {
            Log.e(TAG, "connect() : LIAConnectionException - " + e.getMessage());
        }

        // 10 seconds wait for connecting
        boolean success = false;
        try {
            success = connectingLatch.await(10000, TimeUnit.MILLISECONDS);

            Log.i(TAG, "connect() : success-" + success);
        } catch (InterruptedException e) {
            Log.e(TAG, "connect() : InterruptedException - " + e.getMessage());
        }
        return success;
    }

    public boolean processIntentSync(String taskName, Intent intent) {
        LIAIntentTaskAgent agent = agentMap.get(taskName);
        // Returns false without connecting when the task is not cached or its agent is not
        // available, so callers must go through isAvailable first.
        if (agent != null && agent.isAvailable()) {
            return agent.processIntentSync(intent);
        }
        return false;
    }

    public boolean processIntentAsync(String taskName, Intent intent, int startID) {
        LIAIntentTaskAgent agent = agentMap.get(taskName);
        if (agent != null && agent.isAvailable()) {
            return agent.processIntentAsync(intent, startID);
        }
        return false;
    }

}
