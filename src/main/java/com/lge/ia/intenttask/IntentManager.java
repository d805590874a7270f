/*
 * Dispatches each started intent to the tasks named in its extras and tells the owner when the
 * service may stop. handleIntent posts the intent to a single background Handler thread. That
 * thread connects to each task through TaskAdaptor and runs one Callable per task on a short-lived
 * thread pool. Asynchronous dispatches are recorded in a map keyed by task and start ID, and
 * adaptor completion callbacks post a second message that removes the entry. The listener is given
 * a start ID only when that map is empty, and open must be called before handleIntent or close.
 */
package com.lge.ia.intenttask;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lge.ia.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class IntentManager {

    interface IntentManagerListener {
        void onComplete(int startID);
    }

    private static final String TAG = "IntentManager";

    /**
     * Wait per future in milliseconds. Futures are awaited one after another, so three slow tasks
     * can hold the worker thread for about 45 seconds.
     */
    private static final int SYNC_TIMEOUT = 15 * 1000;

    private static final int MSG_HANDLE_NEW_INTENT = 1;
    private static final int MSG_HANDLE_ASYNC_COMPLETED = 2;

    private Looper looper;
    private IntentHandler handler;

    private TaskAdaptor adaptor;

    private IntentManagerListener listener;

    public void open(Context context, IntentManagerListener listener) {
        Log.i(TAG, "open()");
        this.listener = listener;

        // Create worker thread
        HandlerThread thread = new HandlerThread(IntentManager.class.getSimpleName(),
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        looper = thread.getLooper();
        handler = new IntentHandler(looper);

        // Completion is handed to the worker thread as a message, so asyncResultMap, a plain
        // HashMap, is only touched by that thread.
        adaptor = new TaskAdaptor();
        adaptor.open(context, new TaskAdaptor.LIATaskAdaptorListener() {

            @Override
            public void onCompleted(String actionAndTaskName, boolean success, int startID) {
                Log.i(TAG, "onStartCommand() : intent is not null, startId-" + startID);

                Message msg = handler.obtainMessage();
                msg.what = MSG_HANDLE_ASYNC_COMPLETED;
                msg.arg1 = startID;
                msg.obj = actionAndTaskName;

                handler.sendMessage(msg);
            }

        });
    }

    public void handleIntent(Intent intent, int startID) {
        if (intent == null) {
            Log.i(TAG, "handleIntent() : intent is null, startId-" + startID);
            return;
        }

        Log.i(TAG, "handleIntent() : intent is not null, startId-" + startID);

        // The intent is queued rather than handled here, so intents are processed one at a time,
        // in arrival order, on the worker thread.
        Message msg = handler.obtainMessage();
        msg.what = MSG_HANDLE_NEW_INTENT;
        msg.arg1 = startID;
        msg.obj = intent;

        handler.sendMessage(msg);
    }

    public void close() {
        Log.i(TAG, "close()");
        adaptor.close();
        // Quitting the looper discards messages still queued, including completion messages not
        // yet handled.
        looper.quit();
    }

    private final class IntentHandler extends Handler {

        /**
         * Highest start ID seen while async work was pending. It is reported once the map empties,
         * so the listener receives the latest ID.
         */
        private int maxStartID = -1;

        // Asynchronized process map
        private Map<String, Integer> asyncResultMap = new HashMap<String, Integer>();

        public IntentHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.i(TAG, "handleMessage() : msg - " + msg);

            int startID = msg.arg1;

            switch (msg.what) {

                case MSG_HANDLE_NEW_INTENT: {
                    Intent intent = (Intent) msg.obj;
                    ArrayList<String> taskNames = intent.getStringArrayListExtra(LIAIntentReceiver.KEY_TASK_NAME_ARRAY);
                    // A missing process-type extra defaults to synchronous handling.
                    boolean isSync = intent.getBooleanExtra(LIAIntentReceiver.KEY_PROCESS_TYPE, true);

                    handleNewIntent(startID, intent, taskNames, isSync);

                    // Async intents with registered work are not checked here. Their completion
                    // message triggers the check instead.
                    if (isSync || !asyncResultMap.containsValue(startID)) {
                        // A sync intent still checks, so if async work from an earlier intent is
                        // pending, its ID is only remembered in maxStartID.
                        stopSelfIfAsyncEmpty(startID);
                    }
                    break;
                }
                case MSG_HANDLE_ASYNC_COMPLETED: {
                    String actionAndTaskName = (String) msg.obj;
                    // The key must equal the one put in handleNewIntent (taskName followed by
                    // startID), or the entry stays and the listener is never called.
                    asyncResultMap.remove(makeMapKey(startID, actionAndTaskName));
                    stopSelfIfAsyncEmpty(startID);
                    break;
                }
            }
        }

        private void handleNewIntent(final int startID, final Intent intent,
                final ArrayList<String> taskNames, final boolean isSync) {
            Future<String> future;
            List<Future<String>> resultList = new ArrayList<Future<String>>();

            // Create threads per task name
            ExecutorService executor = Executors.newFixedThreadPool(taskNames.size());

            for (String taskName : taskNames) {
                // This call may block the worker thread for up to ten seconds while TaskAdaptor
                // connects. Tasks that fail to connect are skipped and get no map entry.
                if (!adaptor.isAvailable(taskName, null)) {
                    Log.e(TAG, "handleNewIntent() : " + taskName + " is null");
                    continue;
                }

                if (isSync) {
                    future = executor.submit(new TaskWork(taskName, intent));
                    resultList.add(future);

                } else {
                    // Recorded before the work is submitted. Completion messages are queued behind
                    // the current message, so they cannot be handled before this put.
                    asyncResultMap.put(makeMapKey(startID, taskName), startID);

                    future = executor.submit(new TaskWork(taskName, intent, startID));
                    resultList.add(future);
                }
            }

            // Wait for result
            for (Future<String> result : resultList) {
                try {
                    // For async work the future resolves once the request is handed to the
                    // adaptor, not when the task reports completion.
                    String taskNameAction = result.get(SYNC_TIMEOUT, TimeUnit.MILLISECONDS);
                    Log.i(TAG, "handleNewIntent() : Process request completed-" + taskNameAction);
                } catch (CancellationException e) {
                    Log.e(TAG, "handleNewIntent() : CancellationException-" + e.getMessage());
                } catch (ExecutionException e) {
                    Log.e(TAG, "handleNewIntent() : ExecutionException-" + e.getMessage());
                } catch (InterruptedException e) {
                    Log.e(TAG, "handleNewIntent() : InterruptedException-" + e.getMessage());
                } catch (TimeoutException e) {
                    Log.e(TAG, "handleNewIntent() : TimeoutException-" + e.getMessage());
                }
            }

            // Shutdown immediately
            executor.shutdownNow();
        }

        private String makeMapKey(int startID, String result) {
            return result + startID;
        }

        /**
         * Example: intent 3 leaves async work pending, and intent 4 is sync, so it only raises
         * maxStartID to 4. When intent 3's work completes, the map is empty and onComplete(4) is
         * sent, the larger of 3 and 4.
         */
        private void stopSelfIfAsyncEmpty(int startID) {
            // Stop the service only if no asynchronized process is pending.
            if (asyncResultMap.size() == 0) {
                // Async completed
                listener.onComplete(startID <= maxStartID ? maxStartID : startID);

            } else {
                // Async process is running.
                // Remember the highest start ID for stopping after all async processes end.
                maxStartID = startID <= maxStartID ? maxStartID : startID;
            }
        }
    }

    private final class TaskWork implements Callable<String> {

        private String taskName;
        /**
         * -200 marks sync work, which carries no start ID; it only appears in the returned log
         * string.
         */
        private int startID = -200;
        private Intent intent;
        private boolean isSyncType = true;

        private TaskWork(String taskName, Intent intent) {
            this.taskName = taskName;
            this.intent = intent;
        }

        private TaskWork(String taskName, Intent intent, int startID) {
            this.taskName = taskName;
            this.intent = intent;
            this.startID = startID;
            this.isSyncType = false;
        }

        @Override
        public String call() throws Exception {
            // The adaptor's boolean result is ignored; the returned string is used only for
            // logging in handleNewIntent.
            if (isSyncType) {
                adaptor.processIntentSync(taskName, intent);

                return intent.getAction() + "_" + taskName + "_sync_" + startID;

            } else {
                adaptor.processIntentAsync(taskName, intent, startID);

                return intent.getAction() + "_" + taskName + "_async_" + startID;
            }
        }
    }
}
