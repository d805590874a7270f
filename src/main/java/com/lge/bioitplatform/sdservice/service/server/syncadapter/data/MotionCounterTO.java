/*
 * Holds one motion count record: a type, how many were counted and for how long, set once by the
 * constructor.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One motion count of a type over a duration.
 */
@SuppressWarnings("unused")
public class MotionCounterTO {
    private String timestamp;
    /**
     * An int code kept as given, not checked against any set of types.
     */
    private int type;
    private int count;
    /**
     * Unlike the int count, this is a long, stored as given with no unit conversion.
     */
    private long duration;
    private String dataSource;
    private String serviceCode;

    public MotionCounterTO(String timestamp, int type, int count, long duration, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.type = type;
        this.count = count;
        this.duration = duration;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public long getDuration() {
        return duration;
    }

    public String getDataSource() {
        return dataSource;
    }
}
