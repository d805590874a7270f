/*
 * Holds one heart rate reading with its timestamp, source and service code, all fixed by the
 * constructor.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One heart rate measurement.
 */
@SuppressWarnings("unused")
public class HeartRateTO {
    private String timestamp;
    /**
     * A plain int stored as passed; zero or negative values are not rejected.
     */
    private int value;
    private String dataSource;
    private String serviceCode;

    public HeartRateTO(String timestamp, int value, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.value = value;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getValue() {
        return value;
    }

    public String getDataSource() {
        return dataSource;
    }
}
