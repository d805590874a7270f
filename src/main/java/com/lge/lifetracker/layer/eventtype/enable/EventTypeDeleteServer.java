/*
 * Immutable event carrying one int result code, fixed at construction and read through getResult.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeDeleteServer {
    private final int mResult;

    public EventTypeDeleteServer(int result) {
        this.mResult = result;
    }

    public int getResult() {
        return mResult;
    }
}
