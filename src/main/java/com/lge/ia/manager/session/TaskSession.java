/*
 * Wraps one Task so that its lifecycle and its requests run through a single-thread executor, one
 * call at a time. Blocking calls (enable, disable, clear, setConfig, getConfig, sendMessageSync,
 * sendMessageSyncDummy) each submit a TaskWork and wait up to TIMEOUT for its result. The
 * sendMessage calls instead put a TaskMessage into a priority queue; a LooperThread takes each
 * message, submits it to the same executor and waits for it before taking the next. The enabled
 * flag gates message calls and is written to SharedPreferences under a per-task key. The usual
 * order is of(), then enable(), then messages, then clear(), which tears the threads down.
 */
package com.lge.ia.manager.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lge.ia.LIAServiceBase;
import com.lge.ia.common.type.EventType;
import com.lge.ia.manager.property.TaskProperty;
import com.lge.ia.manager.session.message.PriorityTaskMessageQueue;
import com.lge.ia.manager.session.message.TaskMessage;
import com.lge.ia.util.Log;
import com.lge.ia.util.LogTracer;
import com.lge.ia.util.WorkerService;
import com.lge.ia.util.WorkerServiceHelper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class TaskSession implements TaskSessionController
{
    private static final String TAG = TaskSession.class.getSimpleName();
    /**
     * Cause text placed in the error bundle that is returned, or delivered to the listener, when a
     * message arrives while the session is disabled.
     */
    public static final String ERROR_CAUSE_TASK_DISABLED = "Task is disabled";
    public static final String ERROR_CAUSE_THREAD_DEAD = "Task is already destroyed";

    /**
     * Milliseconds each caller waits on a submitted job: 30000 is 30 seconds. When it expires, the
     * future is cancelled with interruption and the caller carries on without a result.
     */
    private static final int TIMEOUT = 30000;

    private Task task = null;
    /**
     * Runtime flag that starts false for every new session, whatever value is stored in
     * preferences. Only enable() sets it, from the task's start() result. disable, selfDisable and
     * clear clear it.
     */
    private Boolean isEnabled = false;
    /**
     * A single worker thread, so lifecycle calls, config calls and sync and async messages never
     * run concurrently; they execute in submission order.
     */
    private ScheduledExecutorService executor = null;
    /**
     * Built over the same executor and handed to task.start(), so work the task schedules through
     * it shares the session's single thread.
     */
    private WorkerService worker = null;

    /**
     * Holds messages from sendMessage until the LooperThread takes them; callers never wait on it.
     */
    private PriorityTaskMessageQueue priorityQueue = null;
    private LooperThread looperThread = null;

    private SharedPreferences sharedPreferences = null;
    /**
     * Preference key "Enabled-" plus the task name, e.g. "Enabled-Demo" for a task named "Demo".
     */
    private String enableProperty = null;
    private String taskName = null;
    private TaskProperty property = null;

    /**
     * Returns null when any argument is null or when task.create() returns false. The session is
     * constructed before create() runs, so the task receives a live session, with threads already
     * started, as its controller.
     */
    public static TaskSession of(Task task, Context context, TaskProperty property)
    {
        Log.d(TAG, "TaskSession.of() - thread id : " + Thread.currentThread().getId() + ", " +
                "thread name : "+ Thread.currentThread().getName());

        if(task != null && context != null && property != null)
        {
            TaskSession session = new TaskSession(task, context, property);
            // Start time in nanoseconds; dividing the elapsed value by 1000000 gives milliseconds,
            // e.g. 250000000 ns is logged as 250 msec.
            long providePerf = System.nanoTime();
            LogTracer.display(LogTracer.Item.TaskTransition, "create(" + session.taskName + ")",
                    LogTracer.State.Request);
            // create() runs on the calling thread, not on the executor, and is not bounded by
            // TIMEOUT.
            if(task.create(context, property, session) == false)
            {
                LogTracer.display(LogTracer.Item.TaskTransition, "create(" + session.taskName + ")",
                        LogTracer.State.Fail);
                Log.w(TAG, "Can't create " + session.taskName + "task!!");
                // The constructor already started the looper thread and the executor, so both are
                // stopped before the failed session is dropped.
                session.looperThread.interrupt();
                session.executor.shutdown();
                return null;
            }

            LogTracer.display(LogTracer.Item.TaskTransition, "create(" + session.taskName + ")",
                    LogTracer.State.Success);

            // Log create() process performance.
            Log.i(TAG, session.taskName + " task is created !!");
            Log.i(TAG, String.format("%s create() process time = %d msec", session.taskName,
                    (System.nanoTime() - providePerf)/1000000L));

            return session;
        }
        Log.e(TAG, "Fail to create TaskSession!!");
        return null;
    }

    /**
     * Starts the executor and the looper thread immediately, then opens the private preference
     * file shared by all sessions.
     */
    private TaskSession(Task task, Context context, TaskProperty property)
    {
        this.task = task;

        this.executor = Executors.newSingleThreadScheduledExecutor();
        if(executor == null)
        {
            Log.w(TAG, "Can't get a executor for task!!");
        }

        this.worker = WorkerServiceHelper.newWorkerService(this.executor);
        if(worker == null)
        {
            Log.w(TAG, "Can't create a worker for task!!");
        }

        this.priorityQueue = new PriorityTaskMessageQueue();
        if(this.priorityQueue == null)
        {
            Log.w(TAG, "Can't create a priority queue for task!!");
        }

        this.looperThread = new LooperThread();
        // The looper is started only when a queue exists, since its loop takes from that queue.
        if(this.priorityQueue != null)
        {
            this.looperThread.start();
        }
        else
        {
            Log.w(TAG, "Can't create a looper thread");
        }

        this.property = property;
        this.taskName = property.getTaskName();
        this.enableProperty = "Enabled-" + taskName;
        this.sharedPreferences = context.getSharedPreferences("LIATaskSession_Preference", Context.MODE_PRIVATE);

        // The default of true is written only when the key is absent, so a false stored by an
        // earlier disable() is kept.
        if(this.sharedPreferences.contains(enableProperty) == false)
        {
            commitEnabledStatus(true);
        }
    }

    /**
     * Selects which Task call TaskWork.call() makes on the executor thread.
     */
    private enum Operation
    {
        CLEAR, ENABLE, DISABLE, SET_CONFIG, GET_CONFIG, SYNC, ASYNC, SYNC_DUMMY
    }

    /**
     * One job for the executor. Fields the shorter constructors do not set keep their defaults:
     * type 0, input null, listener null.
     */
    private class TaskWork implements Callable<Object>
    {
        Operation op = null;
        private int type;
        Bundle input = null;
        TaskResultListener taskResultListener = null;

        TaskWork(Operation op)
        {
            this.op = op;
        }

        TaskWork(Operation op, int type)
        {
            this(op);
            this.type = type;
        }

        TaskWork(Operation op, int type, Bundle input)
        {
            this(op, type);
            this.input = input;
        }

        TaskWork(Operation op, int type, Bundle input, TaskResultListener taskResultListener)
        {
            this(op, type, input);
            this.taskResultListener = taskResultListener;
        }

        @Override
        public Object call() throws Exception
        {
            // ENABLE returns start()'s Boolean. GET_CONFIG, SYNC and SYNC_DUMMY return their
            // result. Every other case returns null, which clear() and disable() read as success.
            switch(op)
            {
                case CLEAR:
                {
                    task.destroy();
                    break;
                }
                case ENABLE:
                {
                    long startPerf = System.nanoTime();

                    // start() runs on the executor thread and receives the worker built over that
                    // same executor.
                    Boolean task_start_result = task.start(worker);

                    // Log task.start() process performance.
                    Log.i(TAG, String.format("%s start() result: %s, process time = %d msec", taskName, task_start_result,
                            (System.nanoTime() - startPerf)/1000000L));

                    return task_start_result;
                }
                case DISABLE:
                {
                    task.stop();
                    break;
                }
                case SET_CONFIG:
                {
                    task.setConfig(type, input);
                    break;
                }
                case GET_CONFIG:
                {
                    return task.getConfig(type);
                }
                case SYNC:
                {
                    return task.process(type, input);
                }
                case ASYNC:
                {
                    // The caller's listener is wrapped in a ResultListener together with the task
                    // name before it reaches the task.
                    task.processAsync(type, input, new ResultListener(taskName, taskResultListener));
                    break;
                }
                case SYNC_DUMMY:
                {
                    // Does not call the task; the result comes from LIAServiceDummyResolver using
                    // the type, the input and the session's property.
                    return LIAServiceDummyResolver.process(type, input, property);
                }
                default:
                    break;
            }
            return null;
        }
    }

    /**
     * Enqueues the message and returns at once; the LooperThread does the rest.
     */
    private void putMessage(TaskMessage taskMessageObj)
    {
        priorityQueue.put(taskMessageObj);
    }

    /**
     * Runs task.process() on the executor thread and blocks the caller for up to TIMEOUT. Returns
     * an error bundle when disabled. Returns null when submission is rejected, when the job
     * throws, when the wait times out or when the caller is interrupted.
     */
    public Bundle sendMessageSync(int type, Bundle input)
    {
        Log.d(TAG, "sendMessageSync() - enable state : " + isEnabled + ", thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        if(isEnabled.equals(false))
        {
            return EventType.makeNormalErrorBundle(ERROR_CAUSE_TASK_DISABLED, input);
        }

        Future<Object> future = null;
        Object result = null;
        TaskWork taskWorkObj = new TaskWork(Operation.SYNC, type, input);
        try
        {
            // If submission is rejected, future stays null. The get below then lands in the
            // NullPointerException branch and the method returns null.
            future = executor.submit(taskWorkObj);
        }
        catch (RejectedExecutionException e)
        {
            Log.e(TAG, "sendMessageSync() - submitting this message is rejected!");
        }
        catch(NullPointerException e)
        {
            Log.e(TAG, "sendMessageSync() - NullPointerException : ", e);
        }

        try
        {
            result = future.get(TIMEOUT, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, "sendMessageSync() - InterruptedException : ", e);
        }
        catch (ExecutionException e)
        {
            Log.e(TAG, "sendMessageSync() - ExecutionException : ", e);
        }
        catch (TimeoutException e)
        {
            Log.e(TAG, "sendMessageSync() - TimeoutException : ", e);
            // cancel(true) interrupts the job if it is still running; the caller returns null
            // whether or not the task stops.
            future.cancel(true);
        }
        catch(NullPointerException e)
        {
            Log.i(TAG, "sendMessageSync() - NullPointerException : ", e);
        }

        // The task's result must be a Bundle or null; any other type makes this cast throw
        // ClassCastException.
        return (Bundle) result;
    }

    /**
     * Non-blocking path at MID priority. When disabled, the listener is called right away on the
     * caller's thread with the error bundle, and nothing is queued.
     */
    public void sendMessage(int type,
                            Bundle input,
                            TaskResultListener taskResultListener) throws RemoteException
    {
        Log.d(TAG, "sendMessage() - enable state : " + isEnabled + ", thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        if(isEnabled.equals(false))
        {
            taskResultListener.onResult(EventType.makeNormalErrorBundle(ERROR_CAUSE_TASK_DISABLED, input));
            return;
        }

        ResultListener listener = new ResultListener(taskName, taskResultListener);
        // The listener is wrapped here, so the LooperThread passes an already-wrapped listener
        // straight to processAsync.
        putMessage(TaskMessage.valueOf(type, input, listener, LIAServiceBase.MessagePriority.MID.value()));
    }

    /**
     * Same as the three-argument form, but the caller chooses the priority value stored in the
     * TaskMessage.
     */
    public void sendMessage(int type,
                            Bundle input,
                            TaskResultListener taskResultListener,
                            int priority) throws RemoteException
    {
        Log.d(TAG, "sendMessage() - enable state : " + isEnabled + ", thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        if(isEnabled.equals(false))
        {
            taskResultListener.onResult(EventType.makeNormalErrorBundle(ERROR_CAUSE_TASK_DISABLED, input));
            return;
        }

        ResultListener listener = new ResultListener(taskName, taskResultListener);
        putMessage(TaskMessage.valueOf(type, input, listener, priority));
    }

    /**
     * Unlike disable(), this calls task.stop() directly on the calling thread instead of going
     * through the executor. It then stores false, so the disabled state persists.
     */
    @Override
    public void selfDisable()
    {
        Log.d(TAG, "selfDisable() - thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        if(isEnabled == false)
        {
            Log.d(TAG, "selfDiable() is called, but already disabled.");
            return;
        }

        task.stop();
        isEnabled = false;
        Log.i(TAG, "selfDisable() : isEnabled == " + isEnabled);
        commitEnabledStatus(isEnabled);
    }

    /**
     * Drains the priority queue until take() returns null or an interrupt arrives while waiting on
     * a job. Each message becomes a processAsync call on the executor. The thread waits on that
     * job before taking the next message, so at most one queued message is in flight at a time.
     */
    private class LooperThread extends Thread
    {
        /**
         * The submitted callable reads this field on the executor thread. The looper reassigns it
         * only after waiting on that callable's future.
         */
        TaskMessage msg;
        @Override
        public void run()
        {
            while((msg = priorityQueue.take()) != null)
            {
                Future<Object> future = null;
                try
                {
                    // A rejected submit leaves future null. The get below then hits the
                    // NullPointerException branch, and the loop continues with the next message.
                    future = executor.submit(new Callable<Object>()
                    {
                        @Override
                        public Object call() throws Exception
                        {
                            task.processAsync(msg.getType(), msg.getInput(), msg.getListener());
                            return null;
                        }
                    });
                    Log.v(TAG, "New message is submitted. (msg: " + msg + ")");
                }
                catch (RejectedExecutionException e)
                {
                    Log.e(TAG, "Submitting a command message is rejected (task session's executor maybe shutdowning or queue full! Trying to take a next message ...", e);
                }
                catch(NullPointerException e)
                {
                    Log.e(TAG, "Submitted message is null!! (couldn't instantiate callable object!!) Trying to take a next message ...", e);
                }

                try
                {
                    // Waiting here is what serialises queued messages. processAsync's own return
                    // bounds the wait, not the delivery of the result to the listener.
                    future.get(TIMEOUT, TimeUnit.MILLISECONDS);
                }
                catch (InterruptedException e)
                {
                    // clear() and a failed of() interrupt this thread. An interrupt received while
                    // waiting on a job's future ends the loop.
                    Log.d(TAG, "Thread is interrupted and LooperThread exits ...");
                    break;
                }
                catch (ExecutionException e)
                {
                    Log.e(TAG, "ExecutionException has occurred!! Trying to take a next message ...", e);
                    continue;
                }
                catch (TimeoutException e)
                {
                    Log.e(TAG, "TimeoutException has occured!! Trying to take a next message ...", e);
                    // After a timeout the job is cancelled with interruption and the next message
                    // is taken, so one stuck message holds the queue for at most 30 seconds.
                    future.cancel(true);
                    continue;
                }
                catch(NullPointerException e)
                {
                    Log.i(TAG, "NullPointerException : ", e);
                    continue;
                }
            }
            Log.d(TAG, "LooperThread ended.");
        }
    }

    /**
     * Stops the task if it is running, without persisting that stop, so the stored enabled state
     * survives for the next session. Then it runs destroy() on the executor, then interrupts the
     * looper and shuts the executor down. destroy() is submitted before shutdown, so it is still
     * executed.
     */
    public void clear()
    {
        if(isEnabled)
        {
            disable(true);
        }

        isEnabled = false;
        Log.i(TAG, "clear() - enable state : " + isEnabled + ", thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        Future<Object> future = null;
        // Starts as false so that any exception or timeout is traced as Fail. Only a completed
        // CLEAR job returns null, which is traced as Success.
        Object result = false;
        TaskWork taskWorkObj = new TaskWork(Operation.CLEAR);
        try
        {
            LogTracer.display(LogTracer.Item.TaskTransition, "destroy(" + taskName + ")",
                    LogTracer.State.Request);
            future = executor.submit(taskWorkObj);
        }
        catch (RejectedExecutionException e)
        {
            Log.e(TAG, "clear() - submitting this message is rejected!");
        }
        catch(NullPointerException e)
        {
            Log.e(TAG, "clear() - NullPointerException : ", e);
        }

        try
        {
            result = future.get(TIMEOUT, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, "clear() - InterruptedException : ", e);
        }
        catch (ExecutionException e)
        {
            Log.e(TAG, "clear() - ExecutionException : ", e);
        }
        catch (TimeoutException e)
        {
            Log.e(TAG, "clear() - TimeoutException : ", e);
            future.cancel(true);
        }
        catch(NullPointerException e)
        {
            Log.i(TAG, "clear() - NullPointerException : ", e);
        }

        if (result == null)
        {
            LogTracer.display(LogTracer.Item.TaskTransition, "destroy(" + taskName + ")",
                    LogTracer.State.Success);
        }
        else
        {
            LogTracer.display(LogTracer.Item.TaskTransition, "destroy(" + taskName + ")",
                    LogTracer.State.Fail);
        }

        // Teardown happens only after destroy() finished or timed out. The executor and worker
        // references are dropped so the threads can end.
        this.task = null;
        looperThread.interrupt();
        executor.shutdown();
        executor = null;
        worker = null;
    }

    public Boolean isEnabled()
    {
        return isEnabled;
    }

    /**
     * Always reports true; the stored preference is not consulted here.
     */
    public Boolean isEnableInit()
    {
        return true;
    }

    /**
     * Submits ENABLE only while disabled and sets the flag from start()'s Boolean. Exceptions and
     * timeouts leave it false. The resulting flag is written to preferences on every call,
     * including when the session was already enabled.
     */
    public Boolean enable()
    {
        Log.d(TAG, "enable() - enable state : " + isEnabled + ", thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        if(isEnabled == false)
        {
            Future<Object> future = null;
            TaskWork taskWorkObj = new TaskWork(Operation.ENABLE);
            try
            {
                LogTracer.display(LogTracer.Item.TaskTransition, "start(" + taskName + ")",
                        LogTracer.State.Request);
                future = executor.submit(taskWorkObj);
            }
            catch (RejectedExecutionException e)
            {
                Log.e(TAG, "enalbe() - submitting a message is rejected!");
            }
            catch(NullPointerException e)
            {
                Log.e(TAG, "enable() - NullPointerException : ", e);
            }

            Boolean result = null;
            try
            {
                result = (Boolean) future.get(TIMEOUT, TimeUnit.MILLISECONDS);
                // If start() returns null, unboxing fails here; the NullPointerException branch
                // catches it and the flag stays false.
                if(result == true)
                {
                    isEnabled = true;
                }
                else
                {
                    isEnabled = false;
                }
            }
            catch (InterruptedException e)
            {
                Log.e(TAG, "enable() - InterruptedException : ", e);
            }
            catch (ExecutionException e)
            {
                Log.e(TAG, "enable() - ExecutionException : ", e);
            }
            catch (TimeoutException e)
            {
                Log.e(TAG, "enable() - TimeoutException : ", e);
                future.cancel(true);
            }
            catch(NullPointerException e)
            {
                Log.i(TAG, "enable() - NullPointerException : ", e);
            }

            if (!isEnabled)
            {
                LogTracer.display(LogTracer.Item.TaskTransition, "start(" + taskName + ")",
                        LogTracer.State.Fail);
                Log.e(TAG, "enable() - Fail to start task : result of start() is " + result);
            }
            else
            {
                LogTracer.display(LogTracer.Item.TaskTransition, "start(" + taskName + ")",
                        LogTracer.State.Success);
            }
        }
        Log.i(TAG, "enable() - enable state : " + isEnabled);

        commitEnabledStatus(isEnabled);
        return isEnabled;
    }

    /**
     * Runs task.stop() on the executor when enabled. A completed job returns null and is traced as
     * Success; an exception or timeout leaves result false and is traced as Fail. The flag is
     * cleared in every case. isCommitSkip true, as clear() passes it, leaves the stored value
     * untouched.
     */
    private void disable(boolean isCommitSkip)
    {
        if(isEnabled)
        {
            Future<Object> future = null;
            Object result = false;
            TaskWork taskWorkObj = new TaskWork(Operation.DISABLE);
            try
            {
                LogTracer.display(LogTracer.Item.TaskTransition, "stop(" + taskName + ")",
                        LogTracer.State.Request);
                future = executor.submit(taskWorkObj);
            }
            catch (RejectedExecutionException e)
            {
                Log.e(TAG, "disable() - submitting a message is rejected!");
            }
            catch(NullPointerException e)
            {
                Log.e(TAG, "disable() - NullPointerException : ", e);
            }

            try
            {
                result = future.get(TIMEOUT, TimeUnit.MILLISECONDS);
            }
            catch (InterruptedException e)
            {
                Log.w(TAG, "disable() - InterruptedException : ", e);
            }
            catch (ExecutionException e)
            {
                Log.w(TAG, "disable() - ExecutionException : ", e);
            }
            catch (TimeoutException e)
            {
                Log.w(TAG, "disable() - TimeoutException : ", e);
                future.cancel(true);
            }
            catch(NullPointerException e)
            {
                Log.i(TAG, "disable() - NullPointerException : ", e);
            }

            if(result == null)
            {
                LogTracer.display(LogTracer.Item.TaskTransition, "stop(" + taskName + ")",
                        LogTracer.State.Success);
            }
            else
            {
                LogTracer.display(LogTracer.Item.TaskTransition, "stop(" + taskName + ")",
                        LogTracer.State.Fail);
            }
        }

        isEnabled = false;
        Log.i(TAG, "-disable() - enable state : " + isEnabled + ", thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());
        if(isCommitSkip == false)
        {
            commitEnabledStatus(isEnabled);
        }
    }

    /**
     * Public form that always writes the disabled state to preferences.
     */
    public void disable()
    {
        Log.d(TAG, "disable() - thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        disable(false);
    }

    /**
     * Blocks for up to TIMEOUT while task.setConfig() runs on the executor. It is not gated by the
     * enabled flag, and failures are only logged.
     */
    public void setConfig(int type, Bundle config)
    {
        Log.d(TAG, "setConfig() - thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        Future<Object> future = null;
        TaskWork taskWorkObj = new TaskWork(Operation.SET_CONFIG, type, config);

        try
        {
            future = executor.submit(taskWorkObj);
        }
        catch (RejectedExecutionException e)
        {
            Log.e(TAG, "setConfig() - submitting a message is rejected!");
        }
        catch(NullPointerException e)
        {
            Log.e(TAG, "setConfig() - NullPointerException : ", e);
        }

        try
        {
            future.get(TIMEOUT, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, "setConfig() - InterruptedException : ", e);
        }
        catch (ExecutionException e)
        {
            Log.e(TAG, "setConfig() - ExecutionException : ", e);
        }
        catch (TimeoutException e)
        {
            Log.e(TAG, "setConfig() - TimeoutException : ", e);
            future.cancel(true);
        }
        catch(NullPointerException e)
        {
            Log.i(TAG, "setConfig() - NullPointerException : ", e);
        }
    }

    /**
     * Not gated by the enabled flag. Returns the task's config Bundle, or null when submission
     * fails, the job throws or the wait times out.
     */
    public Bundle getConfig(int type)
    {
        Log.d(TAG, "getConfig() - thread id : " + Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        Future<Object> future = null;
        Object result = null;
        TaskWork taskWorkObj = new TaskWork(Operation.GET_CONFIG, type);

        try
        {
            future = executor.submit(taskWorkObj);
        }
        catch (RejectedExecutionException e)
        {
            Log.e(TAG, "getConfig() - submitting a message is rejected!");
        }
        catch(NullPointerException e)
        {
            Log.e(TAG, "getConfig() - NullPointerException : ", e);
        }

        try
        {
            result = future.get(TIMEOUT, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            Log.w(TAG, "getConfig() - InterruptedException : ", e);
        }
        catch (ExecutionException e)
        {
            Log.w(TAG, "getConfig() - ExecutionException : ", e);
        }
        catch (TimeoutException e)
        {
            Log.w(TAG, "getConfig() - TimeoutException : ", e);
            future.cancel(true);
        }
        catch(NullPointerException e)
        {
            Log.i(TAG, "getConfig() - NullPointerException : ", e);
        }

        return (Bundle) result;
    }

    /**
     * Writes the flag under this task's key. commit() writes synchronously and reports success.
     * apply() is used only as a fallback and writes asynchronously without reporting a result.
     */
    private void commitEnabledStatus(Boolean isEnabled)
    {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(enableProperty, isEnabled);

        // Trying to apply synchronously first.
        boolean result = editor.commit();
        if(result == false)
        {
            Log.w(TAG, "failed to commit for sharedPreferences, then try to apply!");
            editor.apply();
        }
    }

    /**
     * Calls the task directly on the calling thread, bypassing both the executor and the enabled
     * check.
     */
    public Bundle setBinder(IBinder binder, Bundle msg)
    {
        return this.task.setBinder(binder, msg);
    }

    /**
     * Same blocking pattern and failure results as sendMessageSync(), but the executor runs the
     * dummy resolver instead of task.process().
     */
    public Bundle sendMessageSyncDummy(int type, Bundle input)
    {
        Log.d(TAG, "sendMessageSyncDummy() - enable state : " + isEnabled + ", thread id : " +
                Thread.currentThread().getId() + ", thread name : " + Thread.currentThread().getName());

        if(isEnabled.equals(false))
        {
            return EventType.makeNormalErrorBundle(ERROR_CAUSE_TASK_DISABLED, input);
        }

        Future<Object> future = null;
        Object result = null;
        TaskWork taskWorkObj = new TaskWork(Operation.SYNC_DUMMY, type, input);
        try
        {
            future = executor.submit(taskWorkObj);
        }
        catch (RejectedExecutionException e)
        {
            Log.e(TAG, "sendMessageSyncDummy() - submitting this message is rejected!");
        }
        catch(NullPointerException e)
        {
            Log.e(TAG, "sendMessageSyncDummy() - NullPointerException : ", e);
        }

        try
        {
            result = future.get(TIMEOUT, TimeUnit.MILLISECONDS);
        }
        catch (InterruptedException e)
        {
            Log.e(TAG, "sendMessageSyncDummy() - InterruptedException : ", e);
        }
        catch (ExecutionException e)
        {
            Log.e(TAG, "sendMessageSyncDummy() - ExecutionException : ", e);
        }
        catch (TimeoutException e)
        {
            Log.e(TAG, "sendMessageSyncDummy() - TimeoutException : ", e);
            future.cancel(true);
        }
        catch(NullPointerException e)
        {
            Log.i(TAG, "sendMessageSyncDummy() - NullPointerException : ", e);
        }

        return (Bundle) result;
    }
}
