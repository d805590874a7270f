/*
 * Holds one body temperature reading with its timestamp and source, set once by the constructor
 * and only read afterwards.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One body temperature measurement.
 */
@SuppressWarnings("unused")
public class BodyTemperatureTO {
    private String timestamp;
    /**
     * Stored as a float exactly as passed; no unit or range is enforced.
     */
    private float value;
    private String dataSource;
    private String serviceCode;

    public BodyTemperatureTO(String timestamp, float value, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.value = value;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public float getValue() {
        return value;
    }

    public String getDataSource() {
        return dataSource;
    }
}
