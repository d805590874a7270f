/*
 * Immutable event carrying one int result code, set once and read through getResult.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeCancelSyncServer {
    private final int mResult;

    public EventTypeCancelSyncServer(int result) {
        this.mResult = result;
    }

    public int getResult() {
        return mResult;
    }
}
