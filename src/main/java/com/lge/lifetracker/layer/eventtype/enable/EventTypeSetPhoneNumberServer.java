/*
 * Immutable event carrying one int result code, set in the constructor and read through getResult.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeSetPhoneNumberServer {
    private final int mResult;

    public EventTypeSetPhoneNumberServer(int result) {
        this.mResult = result;
    }

    public int getResult() {
        return mResult;
    }
}
