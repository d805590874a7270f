/*
 * Immutable event holding one int response for a disconnect attempt, set once and read through
 * getResponse.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeGoogleFitDisconnectResult {
    private final int mResponse;

    public EventTypeGoogleFitDisconnectResult(int result) {
        this.mResponse = result;
    }

    public int getResponse() {
        return mResponse;
    }
}
