/*
 * Immutable event pairing an int type with an int response; getResult returns the stored response.
 */
package com.lge.lifetracker.layer.eventtype.enable;

public class EventTypeLGAccount {
    private final int mType;
    private final int mResponse;

    public EventTypeLGAccount(int type, int response) {

        this.mType = type;
        this.mResponse = response;
    }

    public int getType() {
        return mType;
    }

    public int getResult() {
        return mResponse;
    }

}
