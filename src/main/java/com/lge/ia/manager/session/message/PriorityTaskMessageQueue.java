package com.lge.ia.manager.session.message;

import com.lge.ia.util.Log;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * The priority task message queue for the task manager.
 */
public class PriorityTaskMessageQueue {
    private static final String TAG = PriorityTaskMessageQueue.class.getSimpleName();

    /**
     * Ordering comes from TaskMessage.compareTo: a lower priority value is taken first, and equal
     * priorities leave in creation order.
     */
    private PriorityBlockingQueue<TaskMessage> queue = null;

    /**
     * Constructor.
     */
    public PriorityTaskMessageQueue() {
        queue = new PriorityBlockingQueue<TaskMessage>();
        if (queue == null) {
            Log.e(TAG, "Can't create priority queue for a task!");
        }
    }

    /**
     * Put a task message to the task message queue.
     *
     * @param msg task message
     */
    public void put(TaskMessage msg) {
        try {
            // The queue is unbounded, so this never blocks; a null message is only logged and
            // dropped, never queued.
            queue.put(msg);
        } catch (ClassCastException e) {
            Log.e(TAG, "This object can't be compared!");
        } catch (NullPointerException e) {
            Log.e(TAG, "The object is null!!");
        }
    }

    /**
     * Get a task message from the task mesage queue.
     *
     * @return task message
     */
    public TaskMessage take() {
        TaskMessage result = null;
        try {
            // Blocks until a message arrives; if interrupted it returns null, so callers must
            // handle a null result.
            result = queue.take();
        } catch (InterruptedException e) {
            Log.d(TAG, "PriorityTaskMessageQueue.take() is interrupted!");
        }
        return result;
    }

    /**
     * Remove the all tasks in the task message queue.
     */
    void clear() {
        queue.clear();
    }

    /**
     * Get iterator of this queue.
     *
     * @return iterator
     */
    public Iterator<TaskMessage> iterator() {
        // The iterator is weakly consistent and does not walk elements in priority order.
        return queue.iterator();
    }

    /**
     * Get size of this queue.
     *
     * @return the number of elements in this queue
     */
    public int size() {
        return queue.size();
    }
}
