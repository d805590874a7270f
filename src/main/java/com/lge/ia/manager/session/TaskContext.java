/*
 * Owns everything that runs for one task: a single TaskSession, created from TaskFactory when
 * first needed, and the list of AppSessions that share it. runSession and getNewAppSession both
 * create the session lazily and enable it when isEnableInit allows; each new AppSession reports
 * its end back here through onAppSessionFinished. When the last app session ends, the task session
 * is cleared unless the task is auto-executed and still enabled, and only a cleared session
 * notifies the OnFinishedListener. Methods that touch the session or the list synchronize on this
 * object.
 */
package com.lge.ia.manager.session;

import android.content.Context;

import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.task.TaskFactory;
import com.lge.ia.util.Log;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class TaskContext implements AppSession.OnFinishedListener {

    private static final String TAG = TaskContext.class.getSimpleName();

    public interface OnFinishedListener {
        void onTaskSessionFinished();
    }

    public static TaskContext of(TaskProperty taskProperty, Context context) {
        return new TaskContext(taskProperty, context);
    }

    private Context context;
    private TaskProperty taskProperty;
    private TaskSession taskSession;
    /**
     * Holds each AppSession handed out and not yet finished; when its size drops to zero, the task
     * session may be torn down.
     */
    private List<AppSession> listAppSession;
    private OnFinishedListener listener;

    private TaskContext(TaskProperty taskProperty, Context context) {
        this.context = context;
        this.taskProperty = taskProperty;
        taskSession = null;
        listAppSession = new LinkedList<AppSession>();
    }

    public void setTaskSessionFinishedListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    public synchronized Boolean runSession() {
        Boolean result = Boolean.FALSE;

        Log.v(TAG, "runSession() : " + taskProperty.getTaskName());

        if (taskSession == null) {
            // An existing session is reused, so calling runSession again only repeats the enable
            // step.
            taskSession = TaskSession.of(TaskFactory.getTask(taskProperty
                    .getTaskName()), context, taskProperty);
        }
        
        if (taskSession == null) {
            Log.w(TAG, "runSession() fail, can't get this task session : "
                    + taskProperty.getTaskName());
        } else {
            // When isEnableInit is false, the session is still created and kept, but the result
            // stays FALSE.
            if (taskSession.isEnableInit()) {
                if (taskSession.enable()) {
                    Log.d(TAG, "runSeesion() succeeded.");
                    result = Boolean.TRUE;
                } else {
                    Log.e(TAG, "can't run this task session : "
                            + taskProperty.getTaskName());
                }
            }
        }

        return result;
    }

    public synchronized AppSession getNewAppSession() {
        if (taskSession == null) {
            //only first calling is here
            Log.v(TAG, "getNewAppSession() : " + taskProperty.getTaskName());
            taskSession = TaskSession.of(TaskFactory.getTask(taskProperty
                    .getTaskName()), context, taskProperty);
            if (taskSession == null) {
                Log.w(TAG, "getNewAppSession() : fail - can't get this task session : " + taskProperty.getTaskName());
                return null;
            }

            // Enabling is tried only when the session is first created here; later calls attach
            // new app sessions to the existing session without enabling it again.
            if (taskSession.isEnableInit()) {
                if (!taskSession.enable()) {
                    Log.e(TAG,
                            "getNewAppSession() : can't run this task session : "
                                    + taskProperty.getTaskName());
                    return null;
                }
            }
        }

        // Each call returns a distinct AppSession and connector, even for the same client, and all
        // of them are bound to the one shared task session.
        AppSession appSession = AppSession.getInstance(taskSession, this);
        if (appSession != null) {
            Log.i(TAG,
                "getNewAppSession() : App session is added - " + appSession.toString());
            listAppSession.add(appSession);
        }
        return appSession;
    }

    public synchronized TaskSession getTaskSession() {
        Log.v(TAG, "getTaskSession() : " + taskProperty.getTaskName());
        return taskSession;
    }

    public synchronized int getAppSessionCount() {
        Log.v(TAG, "getAppSessionCount() : " + taskProperty.getTaskName()
                + " - " + listAppSession.size());
        return listAppSession.size();
    }

    @Override
    public void onAppSessionFinished(TaskConnector connector) {
        boolean taskSessionFinished = false;
        synchronized (this) {
        AppSession app = null;
        Log.i(TAG, "onAppSessionFinished : " + taskProperty.getTaskName() + "(size: "
        		+ listAppSession.size() + ")");
        for (Iterator<AppSession> it = listAppSession.iterator(); it.hasNext();) {
            AppSession session = it.next();
            // Reference comparison: the connector passed from the stub's finish is the same object
            // that getConnector returns.
            if (session.getConnector() == connector) {
                app = session;
                break;
            }
        }

        // An unknown connector removes nothing but still runs the emptiness check below.
        if (app != null) {
            listAppSession.remove(app);
        }

        if (listAppSession.isEmpty()) {
        	// Example: an auto-executed task whose session is enabled keeps that session after its
        	// last client leaves, and the listener is not told; in any other case the session is
        	// cleared.
        	if (taskProperty.getAutoExecution() && taskSession != null && taskSession.isEnabled()) {
        		//this task is autoExection type & enabled! So the task is survive.
        		Log.i(TAG, "All app session of this task is finished, but Enabled! : "
        				+ taskProperty.getTaskName());
        	}
        	else {
        		//there is not any session left
        		Log.i(TAG, "All app session of this task is finished : " + taskProperty.getTaskName());
        		
        		if (taskSession != null) {
        			taskSession.clear();
        			taskSession = null;
        		}

        		// The listener is told only after taskSession is nulled, because
        		// LocalSessionManager checks getTaskSession() on every context to decide whether
        		// all sessions are finished. It is told outside the lock, as it locks each context.
        		taskSessionFinished = true;
        	}
        } else {
            Log.i(TAG, "Current app session(s) : ");
            for (Iterator<AppSession> it = listAppSession.iterator(); it
                    .hasNext();) {
                AppSession session = it.next();
                Log.i(TAG, session.toString());
            }
        }
        }

        if (taskSessionFinished && listener != null) {
            listener.onTaskSessionFinished();
        }
    }

    /**
     * Finishes all app sessions and clears the task session.
     * It is not asynchronous call.
     */
    public synchronized void finishAll() {

        Log.v(TAG, "finishAll() : " + taskProperty.getTaskName());
        //send finish message explicitly
        for (Iterator<AppSession> it = listAppSession.iterator(); it.hasNext();) {
            AppSession session = it.next();
            session.finish();
        }

        // The list is cleared directly, so onAppSessionFinished is not involved and the
        // OnFinishedListener is never told.
        listAppSession.clear();
        
        Log.d(TAG, "taskSession: " + taskSession);
        if (taskSession != null) {
        	taskSession.clear();
        	taskSession = null;
        }
    }

}
