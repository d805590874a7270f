/*
 * Keeps the in-process tasks, one TaskContext per task name, and hands out connectors or starts
 * tasks on request. addLocalTask builds the context, subscribes to its finish events and registers
 * the task with TaskRegistration; getTask and runTask only work for names added this way. When a
 * context reports that its task session finished, every context is checked, and the listener is
 * told once none still holds a task session.
 */
package com.lge.ia.manager.session;

import android.content.Context;

import com.lge.ia.manager.TaskRegistration;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.property.TaskPropertyReader;
import com.lge.ia.manager.task.TaskFactory;
import com.lge.ia.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LocalSessionManager implements SessionManager, TaskContext.OnFinishedListener {

    private static final String TAG = LocalSessionManager.class
            .getSimpleName();
    /**
     * Keyed by task name; adding a task whose name is already present replaces the earlier
     * context.
     */
    private Map<String, TaskContext> taskContextMap = new HashMap<String, TaskContext>();
    private OnFinishedListener listener;
    private TaskRegistration taskRegistration;

    public interface OnFinishedListener {

        void onAllSessionFinished();

    }

    public LocalSessionManager(TaskRegistration taskRegistration) {

        this.taskRegistration = taskRegistration;
    }

    public void setAllSessionFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    @Override
    public TaskConnector getTask(String taskName) {
        TaskConnector appTaskSession = null;
        TaskContext context = taskContextMap.get(taskName);
        if (context == null) {
            Log.e(TAG, "getTask() fail, unadded task : " + taskName);
            // Returns null both for an unknown name and for a context that could not create or
            // enable its task session.
            return null;
        }

        AppSession session = context.getNewAppSession();
        if (session == null) {
            Log.e(TAG, "getTask() fail, can't start task : " + taskName);
            return null;
        }
        appTaskSession = session.getConnector();

        return appTaskSession;
    }

    @Override
    public Boolean runTask(String taskName) {
        Boolean result = Boolean.FALSE;
        TaskContext taskContext = taskContextMap.get(taskName);

        if (taskContext == null) {
            Log.e(TAG, "runTask() fail, unadded task : " + taskName);
            // An unknown name returns null rather than FALSE, so callers can tell a missing task
            // apart from a failed start.
            return null;
        }
        result = taskContext.runSession();

        return result;
    }

    @Override
    public void shutDown() {
        for (TaskContext context : taskContextMap.values()) {
            // finishAll drops each context's task session without calling onTaskSessionFinished,
            // so the all-finished listener does not fire here.
            context.finishAll();
        }
    }

    public Boolean addLocalTask(TaskProperty taskProperty, Context context) {
        // Rejects names that TaskFactory does not know; in that case nothing is stored or
        // registered.
        if (!TaskFactory.registeredTask(taskProperty.getTaskName())) {
            Log.e(TAG, "can't add local task, task name is wrong! : "
                    + taskProperty.getTaskName());
            return Boolean.FALSE;
        }
        TaskContext taskContext = TaskContext.of(taskProperty, context);
        taskContext.setTaskSessionFinishedListener(this);

        taskContextMap.put(taskProperty.getTaskName(), taskContext);
        taskRegistration.register(taskProperty, this);
        return Boolean.TRUE;
    }

    public Boolean addLocalTask(int resid, Context context) {
        TaskProperty taskProperty = TaskPropertyReader
                .readProperty(context.getResources().getXml(resid));
        return addLocalTask(taskProperty, context);
    }

    public Boolean isReadyToDeactivate(String taskName) {
        TaskContext ctx = taskContextMap.get(taskName);
        if (ctx != null) {
            // True only when the context exists and holds no app session; an unknown name counts
            // as not ready.
            if (ctx.getAppSessionCount() == 0) {
                return Boolean.TRUE;
            } else {
                return Boolean.FALSE;
            }
        } else {
            Log.e(TAG, "isReadyToDeactivate() : can not find - " + taskName);
            return Boolean.FALSE;
        }
    }

    @Override
    public void onTaskSessionFinished() {
        // An empty map counts as all finished; any context that still has a task session, such as
        // an auto-executed task kept enabled, ends the check as not finished.
        boolean allFinished = true;
        Iterator<TaskContext> itr = taskContextMap.values().iterator();
        while (itr.hasNext()) {
            TaskContext taskContext = itr.next();
            TaskSession sesssion = taskContext.getTaskSession();

            if (sesssion != null) {
                allFinished = false;
                break;
            }
        }

        if (allFinished) {
            Log.d(TAG, "All Session Finished!");
            if (listener != null) {
                listener.onAllSessionFinished();
            }
        }
    }

}
