/*
 * Manages one connection from a loaded task SDK object to a remote service: open() loads the task
 * and builds a ConnectionProxy, tryConnecting() starts and binds the service, and close() unbinds
 * it and may stop it. Binding results arrive on connectionObserver, which records a State and
 * ErrorType and releases a CountDownLatch. A separate waiting thread blocks on that latch for up
 * to ten seconds, then reads the final state and reports success, a timeout or the specific error
 * to the listener. The caller thread, the observer callbacks and the waiting thread share this
 * state, so setState and stopTimeoutTimer are synchronized; open must precede tryConnecting,
 * because open creates the proxy.
 */
package com.lge.ia;

import android.content.Context;

import com.lge.ia.connection.ConnectionProxy;
import com.lge.ia.connection.LIATaskLoader;
import com.lge.ia.exception.LIAConnectionException;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.TaskConnector;
import com.lge.ia.util.Log;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ConnectionProxyHandler {

    private static final String TAG = "ConnectionProxyHandler";

    /**
     * Static and shared by all instances; its only use is to give each waiting thread a distinct
     * name.
     */
    private static long threadCounter = 0;

    /**
     * Receives the outcome of a connection attempt on the waiting thread, tagged with the
     * handlerID given at creation; handleCurrentState calls at most one of these per attempt.
     */
    public interface ConnectionProxyHandlerListener {
        void onTryConnectionSuccess(int handlerID, LIAServiceBase task);
        void onTryConnectionTimeout(int handlerID, long timeout);
        void onErrorFailToAcquireRemoteConnector(int handlerID);
        void onErrorFailToAcquireTaskConnector(int handlerID);
        void onErrorFailToLoadTaskProperties(int handlerID);
        void onErrorFailToLinkToDeath(int handlerID);
        void onErrorFailToCallRemoteMethod(int handlerID);
        void onErrorFailForTaskInactive(int handlerID);
    }

    /**
     * Interrupted marks any failure, and the cause is kept separately in currentErrorType.
     */
    private enum State {
        Created, Interrupted, Opened, Connecting, Connected, Disconnected, Closed,
    }

    /**
     * Cause of the last failure; setState keeps the previous value when it is passed null.
     */
    private enum ErrorType {
        None, OpeningFailToLoadTask, ConnectingFailToStartService, ConnectingFailToBindService,
        ConnectingFailToRemoteMethod, ConnectingFailToRemoteConnector, ConnectingFailToTaskConnector,
        ConnectingFailToTaskProperties, ConnectingFailToLinkDeath,
        ConnectingFailToTimeout, ConnectingBinderDied, ConnectingFailForTaskInactive,
    }

    /**
     * When true, a binder disconnect that happens before close() makes onDisconnected call
     * tryReconnecting.
     */
    private final boolean OPTION_ENABLE_AUTO_RECONNECTING = true;
    /**
     * Milliseconds the waiting thread blocks on the latch before it declares a timeout; the same
     * value is passed to onTryConnectionTimeout.
     */
    private final int OPTION_BINDING_TIMEOUT = 10 * 1000; // 10 seconds


    private Context context;
    private String taskName;
    /**
     * Keeps the name exactly as given, because open() may strip a "Dummy" suffix from taskName,
     * and LIATaskLoader must load the full name.
     */
    private final String sdkTaskName;
    private int handlerID;
    /**
     * Created in open(); it receives the TaskConnector on connect and has it reset on disconnect.
     */
    private LIAServiceBase liaTask = null;
    private ConnectionProxy connectionProxy;
    /**
     * Null until onConnected or onErrorFailForTaskIsInactive sets it; close() reads it to decide
     * whether to stop the service.
     */
    private List<TaskProperty> taskPropertyList = null;
    private ConnectionProxyHandlerListener handlerListener;

    /**
     * Volatile because tryConnecting, the reconnect path and close() read and write them, and
     * close() may run on the waiting thread.
     */
    private volatile boolean isTryStartSuccess = false;
    private volatile boolean isTryBindSuccess = false;

    /**
     * Thread and latch for the current attempt; the waiting thread nulls the latch once it wakes,
     * so a later stopTimeoutTimer does nothing.
     */
    private Thread waitingThread;
    private CountDownLatch waitingLatch;

    private State currentState;
    private ErrorType currentErrorType = ErrorType.None;

    /**
     * While true, onConnected neither records Connected nor releases the latch, so the attempt
     * ends in a timeout.
     */
    private boolean isTestMode = false;


    /**
     * The only way to create an instance; the constructor leaves it in Created with no error.
     */
    public static ConnectionProxyHandler getNewInstance(Context context, String taskName, int handlerID) {
        return new ConnectionProxyHandler(context, taskName, handlerID);
    }

    private ConnectionProxyHandler(Context context, String taskName, int handlerID) {
        this.context = context;
        this.taskName = taskName;
        this.sdkTaskName = taskName;
        this.handlerID = handlerID;
        setState(State.Created, ErrorType.None);
    }

    /*
     * @throws LIAConnectionException
     */
    public void open() throws LIAConnectionException {
        // Passing null keeps any earlier error type until a later state sets a new one.
        setState(State.Opened, null);
        // Clearing both flags first means a failed reopen cannot make close() unbind a binding
        // from a previous attempt.
        isTryStartSuccess = false;
        isTryBindSuccess = false;

        liaTask = LIATaskLoader.getNewTaskSdkInstance(context, sdkTaskName);

        if (liaTask == null) {
            Log.e(TAG, taskName + " open : fail - LIAServiceBase is null" );
            setState(State.Interrupted, ErrorType.OpeningFailToLoadTask);
            throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_LOAD_TASK_SDK_CLASS);
        }

        // The service name is the task name without the "Dummy" suffix.
        if(taskName.endsWith("Dummy")) {
            // For example, "FooDummy" becomes "Foo"; the shortened name is given to the task and
            // the proxy, while sdkTaskName keeps the full one.
            taskName = taskName.substring(0, taskName.length() - "Dummy".length());
        }

        liaTask.setServiceName(taskName);

        liaTask.setConnectionProxyHandler(this);
        // getManifestPackageName throws if the task's package name is null or lacks the required
        // prefix; the state then stays Opened and connectionProxy is not assigned.
        connectionProxy = ConnectionProxy.getNewInstance(context, getManifestPackageName(liaTask), taskName);
        Log.i(TAG, "open() : " + taskName + " opened.");
    }

    /*
     * @throws LIAConnectionException
     */
    public void open(String service, String targetClass) throws LIAConnectionException {
        // Variant that loads a named target class and passes the given service package straight to
        // the proxy, without the suffix stripping or the package prefix check of open().
        setState(State.Opened, null);
        isTryStartSuccess = false;
        isTryBindSuccess = false;
        liaTask = LIATaskLoader.getNewTaskSdkInstance(context, taskName, targetClass);

        if (liaTask == null) {
            Log.e(TAG, taskName + " open : fail - LIAServiceBase is null" );
            setState(State.Interrupted, ErrorType.OpeningFailToLoadTask);
            throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_LOAD_TASK_SDK_CLASS);
        }
        liaTask.setServiceName(taskName);

        liaTask.setConnectionProxyHandler(this);
        connectionProxy = ConnectionProxy.getNewInstance(context, service, taskName);
        Log.i(TAG, "open() : " + taskName + " opened.");
    }

    /**
     * A second call only logs. Unbinding, and possibly stopping the service, happen only when the
     * last bind attempt succeeded.
     */
    public void close() {

        if (getState().equals(State.Closed) == false) {
            setState(State.Closed, ErrorType.None);

            // Releases the waiting thread early; it then finds Closed, which handleCurrentState
            // ignores, so the listener is not called.
            stopTimeoutTimer();

            if (isTryBindSuccess) {
                connectionProxy.tryUnbindService();

                // The service is left running when any reported task has both AutoExecution and
                // Activation set, or when no property list was received.
                if (!isContainAutoExecutionTask()) {
                     Log.d(TAG, "close() : no AutoExecution and Activation task in remote service. Try to stop the service.");
                    connectionProxy.tryStopService();
                } else {
                     Log.d(TAG, "close() : AutoExecution Or Activation task in remote service. Not try to stop the service.");
                }
            }
            Log.i(TAG, "close() : " + taskName + " closed.");
        } else {
            Log.i(TAG, "close() : " + taskName + " already closed!");
        }
    }

    /**
     * Returns true only when start and bind both succeed; otherwise it sets Interrupted with the
     * cause and throws. The latch is created before binding, so an observer callback that arrives
     * during the bind can already release it. The final outcome comes later through the listener,
     * so a non-null listener must be supplied on this call or an earlier one.
     */
    public boolean tryConnecting(ConnectionProxyHandlerListener listener) throws LIAConnectionException {
        Log.i(TAG, "tryConnecting...");
        setState(State.Connecting, null);
        if (listener != null) {
            // A null argument keeps the listener from the previous call.
            this.handlerListener = listener;
        }

        isTryStartSuccess = false;
        isTryBindSuccess = false;

        // Try to start service
        isTryStartSuccess = connectionProxy.tryStartService();

        if (isTryStartSuccess == false) {
            setState(State.Interrupted, ErrorType.ConnectingFailToStartService);
            throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_START_SERVICE);
        }

        // Start timeout counting timer.
        startTimeoutTimer();

        // Try to bind service.
        isTryBindSuccess = connectionProxy.tryBindService(connectionObserver);

        if (isTryBindSuccess == false) {
            setState(State.Interrupted, ErrorType.ConnectingFailToBindService);
            // The waiting thread then wakes to Interrupted with ConnectingFailToBindService, which
            // handleCurrentState does not map, so the thrown exception is the only report of this
            // failure.
            stopTimeoutTimer();
            throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_BIND_SERVICE);
        }

        return isTryBindSuccess;
    }

    public void enableTestMode(boolean enabled) {
        Log.e(TAG, "enableTestMode - " + enabled);
        isTestMode = enabled;
    }

    /**
     * Synchronized so that the state and error pair changes together for all three threads; a null
     * errorType updates only the state.
     */
    synchronized private void setState(State state, ErrorType errorType) {
        currentState = state;

        if (errorType != null) {
            currentErrorType = errorType;
        }
    };


    private State getState() {
        return currentState;
    }

    private ErrorType getError() {
        return currentErrorType;
    }


    /**
     * Creates a fresh latch for each attempt and captures it locally. After waking, either by a
     * countdown or after 10000 ms, the thread sets a timeout error only on a real timeout and then
     * dispatches whatever state is current.
     */
    private void startTimeoutTimer() {
        waitingLatch = new CountDownLatch(1);
        final CountDownLatch latch = waitingLatch;

        Runnable waitingRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    boolean isCountedDown = latch.await(OPTION_BINDING_TIMEOUT, TimeUnit.MILLISECONDS);
                    // Compares under the handler's lock, the same lock stopTimeoutTimer holds, so
                    // it never clears a latch that a newer attempt has installed.
                    synchronized (ConnectionProxyHandler.this) {
                        if (waitingLatch == latch) {
                            waitingLatch = null;
                        }
                    }

                    // A countdown before the deadline keeps the state the observer set; for
                    // example, onConnected sets Connected and then counts down, which leads to
                    // onTryConnectionSuccess.
                    if (isCountedDown == false) {
                        setState(State.Interrupted, ErrorType.ConnectingFailToTimeout);
                        Log.i(TAG, "startTimeoutTimer : Timeout");
                    }
                } catch (InterruptedException e) {
                    // An interrupt is treated as a shutdown: after close() the state is Closed,
                    // and handleCurrentState only logs.
                    Log.e(TAG, "InterruptedException (closed...) - " + e.getMessage());
                    close();
                }

                handleCurrentState();
            }
        };

        waitingThread = new Thread(waitingRunnable);
        waitingThread.setName(taskName + "_wait_thread_" + threadCounter++);
        waitingThread.start();
    }

    /**
     * Runs on the waiting thread, so listener methods are called off the caller's thread.
     * Connected maps to success, Interrupted maps by error type, and Disconnected, Closed or an
     * unmapped error only log a warning.
     */
    private void handleCurrentState() {
        if (getState().equals(State.Connected)) {
            handlerListener.onTryConnectionSuccess( handlerID, liaTask);
        } else if (getState().equals(State.Interrupted)) {
            if (getError().equals(ErrorType.ConnectingFailToTimeout)) {
                handlerListener.onTryConnectionTimeout( handlerID, OPTION_BINDING_TIMEOUT);
            } else if (getError().equals(ErrorType.ConnectingFailToRemoteConnector)) {
                handlerListener.onErrorFailToAcquireRemoteConnector( handlerID);
            } else if (getError().equals(ErrorType.ConnectingFailToRemoteMethod)) {
                handlerListener.onErrorFailToCallRemoteMethod( handlerID);
            } else if (getError().equals(ErrorType.ConnectingFailToTaskProperties)) {
                handlerListener.onErrorFailToLoadTaskProperties( handlerID);
            } else if (getError().equals(ErrorType.ConnectingFailToLinkDeath)) {
                handlerListener.onErrorFailToLinkToDeath( handlerID);
            } else if (getError().equals(ErrorType.ConnectingFailToTaskConnector)) {
                handlerListener.onErrorFailToAcquireTaskConnector( handlerID);
            } else if (getError().equals(ErrorType.ConnectingFailForTaskInactive)) {
                handlerListener.onErrorFailForTaskInactive( handlerID);
            } else {
                Log.w(TAG, getError().name() + " is not considered : not calling back to listener (omitted!)");
            }
        } else {
            Log.w(TAG, getState().name() + " is not considered : not callint back to listener (omitted!)");
        }
    };

    /**
     * Counting down an already released latch has no further effect, so calling this more than
     * once is allowed.
     */
    synchronized private void stopTimeoutTimer() {
        if (waitingLatch != null) {
            Log.i(TAG, "stopTimeoutTimer");
            waitingLatch.countDown();
        }
    }


    /**
     * Receives ConnectionProxy callbacks for binds started by tryConnecting or tryReconnecting.
     * Each error callback records Interrupted with its cause and then releases the latch, so the
     * waiting thread reports it.
     */
    private ConnectionProxy.ConnectionProxyListener connectionObserver = new ConnectionProxy.ConnectionProxyListener() {

        @Override
        public void onConnected(List<TaskProperty> propertyList) {
            Log.i(TAG, "ConnectionProxyListener - onConnected : ");
            for (TaskProperty property : propertyList) {
                Log.v(TAG, property.getTaskName() + " Task Property"
                        + ": Activation:" + property.getActivation()
                        + ", AutoExecution:" + property.getAutoExecution());
            }
            if (isTestMode == false) {
                // Connected is set before setTaskConnectorIntoTask, which may override it with
                // Interrupted; the latch is released only afterwards, so the waiting thread sees
                // the final outcome.
                setState(State.Connected, ErrorType.None);
                taskPropertyList = propertyList;
                setTaskConnectorIntoTask();
                stopTimeoutTimer();
            } else {
                Log.i(TAG, "onConnected - Now test mode, so callback is disabled");
            }
        }

        @Override
        public void onDisconnected() {
            Log.i(TAG, "ConnectionProxyListener - onDisconnected()");

            // A disconnect after close() is ignored. Otherwise the task loses its connector and,
            // with auto-reconnect on, start and bind are retried without a new waiting thread; a
            // failure there is only logged.
            if (getState().equals(State.Closed) == false) {
                setState(State.Disconnected, ErrorType.ConnectingBinderDied);
                resetTaskConnectorIntoTask();

                if (OPTION_ENABLE_AUTO_RECONNECTING == true) {
                    try {
                        Log.d(TAG, "try to reconnet ...");
                        tryReconnecting();
                    } catch (LIAConnectionException e) {
                        Log.e(TAG, "ConnectionProxyListener : AgentConnectionException - " + e.getMessage());
                    }
                }
            }
        }

        @Override
        public void onErrorFailToAcquireRemoteConnector() {
            Log.e(TAG, "ConnectionProxyListener - onErrorFailToAcquireRemoteConnector()");
            setState(State.Interrupted, ErrorType.ConnectingFailToRemoteConnector);
            stopTimeoutTimer();
        }

        @Override
        public void onErrorFailToLoadTaskProperties() {
            Log.e(TAG, "ConnectionProxyListener - onErrorFailToLoadTaskProperties()");
            setState(State.Interrupted, ErrorType.ConnectingFailToTaskProperties);
            stopTimeoutTimer();
        }

        @Override
        public void onErrorFailToLinkToDeath() {
            Log.e(TAG, "ConnectionProxyListener - onErrorFailToLinkToDeath()");
            setState(State.Interrupted, ErrorType.ConnectingFailToLinkDeath);
            stopTimeoutTimer();
        }

        @Override
        public void onErrorFailToCallRemoteMethod() {
            Log.e(TAG, "ConnectionProxyListener - onErrorFailToCallRemoteMethod()");
            setState(State.Interrupted, ErrorType.ConnectingFailToRemoteMethod);
            stopTimeoutTimer();
        }

        @Override
        public void onErrorFailForTaskIsInactive(List<TaskProperty> propertyList) {
            Log.w(TAG, "ConnectionProxyListener - onErrorFailForTaskIsInactive");
            for (TaskProperty property : propertyList) {
                Log.v(TAG, property.getTaskName() + " Task Property"
                        + ": Activation:" + property.getActivation()
                        + ", AutoExecution:" + property.getAutoExecution());
            }
            // Stored so that close() can still decide whether to stop the service, even though the
            // connection failed.
            taskPropertyList = propertyList;
            setState(State.Interrupted, ErrorType.ConnectingFailForTaskInactive);
            stopTimeoutTimer();
        }
    };

    /**
     * Returns the task's manifest package name only if it is non-null and starts with
     * "com.lge.ia"; either failure throws FAIL_TO_LOAD_MANIFEST_PACKAGE_NAME.
     */
    private String getManifestPackageName(LIAServiceBase liaTask) throws LIAConnectionException {
        String RSA_MANIFEST_PACKAGE_NAME_PREFIX = "com.lge.ia";
        String packageName = liaTask.getManifestPackageName();

        if (packageName != null) {
            if (packageName.startsWith(RSA_MANIFEST_PACKAGE_NAME_PREFIX) == false) {
                throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_LOAD_MANIFEST_PACKAGE_NAME);
            }
        } else {
            throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_LOAD_MANIFEST_PACKAGE_NAME);
        }

        return packageName;
    }

    /**
     * Check if there is the task which has AutoExecution and Activation attributes in remote service.
     * taskPropetyList includes target related information to make decision below.
     * If such a task exists, it must not try to stop service.
     */
    private boolean isContainAutoExecutionTask() {
        /* Default value - If taskPropertyList is not available, then we should not try
         * to stop the service. */
        if (taskPropertyList == null || taskPropertyList.size() == 0) {
            Log.i(TAG, "isContainAutoExecutionTask() : true, taskPropertyList is null or size-0");
            return true;
        }

        // Null entries are skipped, and the first entry with both flags set ends the search.
        Iterator<TaskProperty> iterator = taskPropertyList.iterator();
        while (iterator.hasNext()) {
            TaskProperty property = iterator.next();
            if (property != null && property.getAutoExecution() && property.getActivation()) {
                Log.i(TAG, "isContainAutoExecutionTask() : true, " + property.getTaskName());
                return true;
            }
        }

        Log.i(TAG, "isContainAutoExecutionTask() : false, don't contain AutoExecution and Activation");
        return false;
    }


    /**
     * Same start-and-bind sequence as tryConnecting, but on failure it leaves the state at
     * Connecting and starts no timeout timer.
     */
    private boolean tryReconnecting() throws LIAConnectionException {
        Log.i(TAG, "tryReconnecting...");
        setState(State.Connecting, null);
        isTryStartSuccess = false;
        isTryBindSuccess = false;

        // Try to start service
        isTryStartSuccess = connectionProxy.tryStartService();

        if (isTryStartSuccess == false) {
            throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_START_SERVICE);
        }

        // Try to bind service.
        isTryBindSuccess = connectionProxy.tryBindService(connectionObserver);

        if (isTryBindSuccess == false) {
            throw new LIAConnectionException(LIAConnectionException.Type.FAIL_TO_BIND_SERVICE);
        }

        return isTryBindSuccess;
    }



    /**
     * Fetches the remote connector for the current taskName, which may have been shortened, and
     * hands it to the task with the context. An exception or a null result records
     * ConnectingFailToTaskConnector, which the waiting thread reports as
     * onErrorFailToAcquireTaskConnector.
     */
    private boolean setTaskConnectorIntoTask() {
        TaskConnector taskConnector;

        try {
            taskConnector = connectionProxy.getTaskConnector(taskName);
        } catch (Exception e) {
            Log.e(TAG, "setTaskConnectorIntoTask - Fail : " + taskName + " Exception - " + e.getMessage());
            setState(State.Interrupted, ErrorType.ConnectingFailToTaskConnector);
            return false;
        }

        if (taskConnector == null) {
            Log.e(TAG, "setTaskConnectorIntoTask - Fail : " + taskName + " taskConnector is null");
            setState(State.Interrupted, ErrorType.ConnectingFailToTaskConnector);
            return false;
        }

        liaTask.setConnector(taskConnector, context);

        Log.i(TAG, "setTaskConnectorIntoTask - Success");
        return true;
    }

    /**
     * Always returns true; it is called on binder disconnect so that the task drops the old
     * connector.
     */
    private boolean resetTaskConnectorIntoTask() {
        liaTask.resetConnector();
        Log.i(TAG, "resetTaskConnectorIntoTask - Success");
        return true;
    }
}
