/*
 * Waits on the event bus for the first result of a server operation and passes it to an Action.
 * register must come before the event is posted; the first matching event of any of the six types
 * unregisters the retrier and calls the action, unless the result is 18. So one registration
 * handles at most one event.
 */
package com.lge.lifetracker.layer.manager;

import android.util.Log;

import com.lge.lifetracker.layer.eventtype.enable.EventTypeBackupServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeCancelSyncServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeDeleteServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRankingServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeRestoreServer;
import com.lge.lifetracker.layer.eventtype.enable.EventTypeSyncEnableServer;
import com.lge.lifetracker.util.EventBusUtils;

class Retrier {
    private static final String TAG = Retrier.class.getSimpleName();
    private final Action action;

    interface Action {
        /**
         * Receives the result code carried by the event.
         */
        void act(int result);
    }

    public Retrier(Action action) {
        this.action = action;
    }

    public void register() {
        EventBusUtils.register(this);
    }

    public void unregister() {
        EventBusUtils.unregister(this);
    }

    private void actOnEvent(Object event, int result) {
        // Unregistering first means only the first arriving event of the six types is acted on; a
        // later one is ignored unless register is called again.
        unregister();
        Log.d(TAG, event.getClass().getSimpleName() + " : " +result);
        // A result of 18 ends the wait without invoking the action.
        if (result != 18) {
            Log.d(TAG, "actOnEvent action.act(result) call ");
            action.act(result);
        }
    }

    /**
     * Each onEvent overload is matched to one server event type and funnels into actOnEvent.
     */
    public void onEvent(EventTypeSyncEnableServer event) {
        actOnEvent(event, event.getResult());
    }

    public void onEvent(EventTypeRankingServer event) {
        actOnEvent(event, event.getResult());
    }

    public void onEvent(EventTypeRestoreServer event) {
        actOnEvent(event, event.getResult());
    }

    public void onEvent(EventTypeBackupServer event) {
        actOnEvent(event, event.getResult());
    }

    public void onEvent(EventTypeDeleteServer event) {
        actOnEvent(event, event.getResult());
    }

    public void onEvent(EventTypeCancelSyncServer event) {
        actOnEvent(event, event.getResult());
    }
}
