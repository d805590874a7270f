/*
 * Holds one weight and height pair recorded at a timestamp, fixed at construction since no setter
 * exists.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One body measurement: weight and height at a time.
 */
@SuppressWarnings("unused")
public class BodyTO {
    private String timestamp;
    /**
     * Both are floats stored as given. No unit conversion or range check happens here, and the
     * class never derives anything from weight and height.
     */
    private float weight;
    private float height;
    private String dataSource;
    private String serviceCode;

    public BodyTO(String timestamp, float weight, float height, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.weight = weight;
        this.height = height;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public float getWeight() {
        return weight;
    }

    public float getHeight() {
        return height;
    }

    public String getDataSource() {
        return dataSource;
    }
}
