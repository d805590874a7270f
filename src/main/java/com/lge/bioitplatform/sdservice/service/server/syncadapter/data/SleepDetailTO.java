/*
 * Pairs a long timestamp with an int stage; unlike the other records here, the time is a number,
 * not a String.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One sleep stage from a time on.
 */
@SuppressWarnings("unused")
public class SleepDetailTO {
    private long timestamp;
    private int stage;

    public SleepDetailTO(long timestamp, int stage) {
        this.timestamp = timestamp;
        this.stage = stage;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
