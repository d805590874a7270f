/*
 * A test task that records each intent it is handed in the static ANSWERED list, tagging the entry
 * by whether the synchronous or asynchronous handler ran; LIAIntentServiceTest reads that list.
 * Start always succeeds and message processing does nothing.
 */
package com.lge.ia.task.summary;

import android.content.Intent;
import android.os.Bundle;

import com.lge.ia.intenttask.IntentTaskBase;
import com.lge.ia.manager.session.ResultListener;
import com.lge.ia.util.WorkerService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** An assistant task as a task package writes it: it answers each intent it is given. */
public class SummaryTask extends IntentTaskBase {
    /**
     * Synchronized because the task may be called on another thread while the test polls the list.
     */
    public static final List<String> ANSWERED = Collections.synchronizedList(new ArrayList<String>());

    @Override
    public Boolean onStart(WorkerService workerService) {
        return true;
    }

    @Override
    public void onStop() {
    }

    @Override
    public Bundle onProcess(int msgType, Bundle msgData) {
        return null;
    }

    @Override
    public void onProcessAsync(int msgType, Bundle msgData, ResultListener listener) {
    }

    @Override
    public Boolean onProcessIntentSync(String action, Intent intent) {
        // The "sync:" prefix is how the test tells which path handled the action.
        ANSWERED.add("sync:" + action);
        return true;
    }

    @Override
    public void onProcessIntentAsync(String action, Intent intent, IntentResultListener listener) {
        ANSWERED.add("async:" + action);
        // Completes with true right after recording the action, so the caller is not left waiting
        // for a result.
        listener.onComplete(true);
    }
}
