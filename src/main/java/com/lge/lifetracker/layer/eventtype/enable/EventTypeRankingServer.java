/*
 * Immutable event carrying one int result code, fixed at construction and read through getResult.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeRankingServer {
    private final int mResult;

    public EventTypeRankingServer(int result) {
        this.mResult = result;
    }

    public int getResult() {
        return mResult;
    }
}
