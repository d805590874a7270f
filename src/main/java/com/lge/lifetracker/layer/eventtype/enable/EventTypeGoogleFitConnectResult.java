/*
 * Immutable event holding one int response for a connect attempt, readable through getResponse.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeGoogleFitConnectResult {
    private final int mResponse;

    public EventTypeGoogleFitConnectResult(int result) {
        this.mResponse = result;
    }

    public int getResponse() {
        return mResponse;
    }
}
