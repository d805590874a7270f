/*
 * Holds one glucose reading. The constructor sets every field, and the getters read back three of
 * them.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One blood glucose measurement; meal is the condition of the measurement.
 */
@SuppressWarnings("unused")
public class GlucoseTO {
    private String timestamp;
    /**
     * An int code taken as given; the class neither validates nor interprets it.
     */
    private int meal;
    private int value;
    private String dataSource;

    public GlucoseTO(String timestamp, int meal, int value, String dataSource) {
        this.timestamp = timestamp;
        this.meal = meal;
        this.value = value;
        this.dataSource = dataSource;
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
