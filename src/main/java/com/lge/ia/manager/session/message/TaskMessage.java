package com.lge.ia.manager.session.message;

import android.os.Bundle;

import com.lge.ia.manager.session.ResultListener;
import com.lge.ia.util.Log;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A task message for the task manager.
 */
public class TaskMessage implements Comparable<TaskMessage> {
    private static final String TAG = TaskMessage.class.getSimpleName();
    /**
     * Shared across all instances, so every message gets a unique, increasing sequence number to
     * break priority ties.
     */
    private static final AtomicLong seq = new AtomicLong();

    private int type;

    private Bundle input = null;
    private ResultListener resultListener = null;
    private int priority;
    private final long seqNum;

    /**
     * Constructor for a task message.
     *
     * @param type a task type
     * @param input input data for the task
     * @param listener task lifecycle interface instance
     * @param priority task priority for task manager queuing
     */
    private TaskMessage(final int type, final Bundle input, final ResultListener listener, final int priority) {
        this.type = type;
        this.input = input;
        this.priority = priority;
        this.resultListener = listener;
        seqNum = seq.getAndIncrement();
    }

    /**
     * Create a new instance of task message.
     *
     * @param type a task type
     * @param input input data for the task
     * @param listener task lifecycle listener
     * @param priority task priority for task manager queuing
     * @return new task message
     */
    public static TaskMessage valueOf(final int type, final Bundle input, final ResultListener listener, final int priority) {
        // A listener is required and priority must be non-negative; on bad input this returns null
        // rather than throwing, so callers must check before queuing.
        if (listener == null || priority < 0) {
            Log.e(TAG, "Can't create a proper task message! (type, input, listener, priority)"
                    + type + "," + input + ","
                    + listener + "," + priority);
            return null;
        } else {
            return new TaskMessage(type, input, listener, priority);
        }
    }

    /**
     * Get the type of this task message.
     *
     * @return type the task type of this message
     */
    public int getType() {
        return type;
    }

    /**
     * Get the input of this task message.
     *
     * @return input the input data for the task
     */
    public Bundle getInput() {
        return input;
    }

    /**
     * Get the task lifecycle listener of this task message.
     *
     * @return task lifecycle interface instance
     */
    public ResultListener getListener() {
        return resultListener;
    }

    /**
     * Get the task priority of this task message.
     *
     * @return task priority value
     */
    public int getPriority() {
        return priority;
    }

    @Override
    public int compareTo(final TaskMessage another) {
        // Smaller priority sorts first, e.g. priorities 1 and 3 give -2, so the priority-1 message
        // is taken first. On equal priority the earlier-created message wins; sequence numbers are
        // unique, so two distinct messages never compare as equal.
        if ((priority - another.priority) == 0) {
            return (seqNum > another.seqNum) ? 1 : -1;
        } else {
            return priority - another.priority;
        }
    }
}
