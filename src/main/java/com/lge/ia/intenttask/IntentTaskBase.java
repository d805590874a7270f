package com.lge.ia.intenttask;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.ResultListener;
import com.lge.ia.manager.session.Task;
import com.lge.ia.manager.session.TaskSessionController;
import com.lge.ia.util.Log;
import com.lge.ia.util.WorkerService;

/**
 * 
 * The task APK need to implement the subclass of IntentTaskBase if the task APK want to give api's via task framework<br>
 *
 */
public abstract class IntentTaskBase implements Task {
    private static final String TAG = "IntentTaskBase";

    protected Context context;

    /**
     * Wraps the caller's ResultListener so the result bundle carries the start ID back under
     * "keyStartID".
     */
    public static class IntentResultListener {

        private int startID;
        private ResultListener listener;

        /**
         * Private, so only processAsync creates instances.
         */
        private IntentResultListener(int startID, ResultListener listener) {
            this.startID = startID;
            this.listener = listener;
        }

        /**
         * Return processing result of task whether it is processed or not
         * 
         * @param success true if the intent was processed successfully
         */
        public void onComplete(boolean success) {
            Log.i(TAG, "onComplete() : success-" + success);
            Bundle result = createDefaultBundle(success);
            result.putInt("keyStartID", startID);

            // With no listener, the result is dropped silently.
            if (listener != null) {
                listener.onResult(result);
            }
        }
    }

    @Override
    public Boolean create(Context context, TaskProperty taskProperty,
            TaskSessionController sessionController) {
        Log.i(TAG, "create()");
        // Stores the context for subclasses and always reports success.
        this.context = context;
        return true;
    }

    @Override
    public Boolean start(WorkerService workerService) {
        Log.i(TAG, "start()...");
        // The subclass's Boolean is unboxed, so returning null throws NullPointerException.
        boolean success = onStart(workerService);
        Log.i(TAG, "start()... success-" + success);
        return success;
    }

    @Override
    public void stop() {
        Log.i(TAG, "stop()...");
        onStop();
        Log.i(TAG, "stop()... done");
    }

    @Override
    public void destroy() {
        Log.i(TAG, "destroy()");
    }

    @Override
    public Bundle process(int msgType, Bundle bundle) {
        // Only msgType 1004 with "keyMsgType" equal to "valueMsgTypeIntent" goes to the intent
        // handlers. Anything else, including a null bundle, goes to onProcess.
        if (msgType == 1004) {
            if (bundle != null) {
                String msgTypeKey = bundle.getString("keyMsgType");

                if ("valueMsgTypeIntent".equals(msgTypeKey)) {
                    // Intent Synchronized processing
                    Log.i(TAG, "process() : onProcessIntentSync()...");

                    // "keyIntent" must hold an Intent; a missing one throws NullPointerException
                    // at getAction().
                    Intent intent = bundle.getParcelable("keyIntent");

                    boolean success = onProcessIntentSync(intent.getAction(), intent);

                    Log.i(TAG, "process() : onProcessIntentSync()... success-" + success);
                    // Only the success flag is returned; the subclass cannot add result data here.
                    return createDefaultBundle(success);
                }
            }
        }

        Log.i(TAG, "process() : onProcess()...");
        Bundle result = onProcess(msgType, bundle);
        Log.i(TAG, "process() : onProcess()... done");

        return result;
    }

    @Override
    public void processAsync(int msgType, Bundle bundle, ResultListener resultListener) {
        if (msgType == 1004) {
            if (bundle != null) {
                String msgTypeKey = bundle.getString("keyMsgType");

                if ("valueMsgTypeIntent".equals(msgTypeKey)) {
                    // Intent Asynchronized processing

                    int startID = bundle.getInt("keyStartID");
                    // The start ID is read from the bundle and defaults to 0 if absent.
                    IntentResultListener listener =
                            new IntentResultListener(startID, resultListener);

                    Log.i(TAG, "processAsync() : onProcessIntentAsync()");
                    Intent intent = bundle.getParcelable("keyIntent");

                    onProcessIntentAsync(intent.getAction(), intent, listener);
                    // Returns without a result. The subclass reports completion through
                    // listener.onComplete().
                    return;
                }
            }
        }

        Log.i(TAG, "processAsync() : onProcessAsync()");
        onProcessAsync(msgType, bundle, resultListener);
    }

    @Override
    public Bundle setBinder(IBinder binder, Bundle data) {
        // Default no-op configuration hooks that subclasses may override.
        return null;
    }

    @Override
    public Bundle getConfig(int cfgType) {
        return null;
    }

    @Override
    public void setConfig(int cfgType, Bundle cfgData) {}

    protected Context getContext() {
        return context;
    }

    /**
     * Example: true gives "keyRequestResult" = "valueResultSuccess".
     */
    private static Bundle createDefaultBundle(boolean result) {
        Bundle bundle = new Bundle();

        bundle.putString("keyRequestResult", result
                ? "valueResultSuccess"
                : "valueResultFail");

        return bundle;
    }

    /**
     * The child class of TaskBase should override this method to add the functionality using TaskWorkerService
     *
     * @param workerService
     * The workerService has callback handler for passing the message from other APK
     * @return
     * If initialize function is called successfully, return true.
     */
    public abstract Boolean onStart(WorkerService workerService);

    public abstract void onStop();

    /**
     * Handles a request message synchronously and returns the result bundle.
     *
     * @param msgType
     * The type of message.
     *
     * @param msgData
     * The data of message.<br>
     *
     */
    public abstract Bundle onProcess(int msgType, Bundle msgData);

    /**
     * The child class of TaskBase should override this method to handle the request message asynchronously.<br><br>
     *
     * @param msgType
     * The type of message.
     *
     * @param msgData
     * The data of message.<br><br>
     *
     * @param listener
     * Any response data is not returned after this method is finished, <br>
     * so {@link ResultListener#onResult(Bundle) onResult} is called in order to send a result event.
     */
    public abstract void onProcessAsync(int msgType, Bundle msgData, ResultListener listener);


    /**
     * The child class of TaskBase should override this method to process a intent received from other application or framework.<br>
     * The intent is processed synchronously. <br>
     * @param action The action of received intent
     * @param intent the intent received from other application or framework
     * @return If intent is processed correctly, it returns true. In other case, it returns false.
     */
    public abstract Boolean onProcessIntentSync(String action, Intent intent);

    /**
     * The child class of TaskBase should override this method to handle the intent received from other apk or framework.<br>
     * The intent is processed asynchronously.<br>
     * @param action The action of received intent from other application or framework
     * @param intent the intent received from other application or framework
     * @param listener The listener which notifies the completion of processing of the intent
     */
    public abstract void onProcessIntentAsync(String action, Intent intent,
            IntentResultListener listener);
}
