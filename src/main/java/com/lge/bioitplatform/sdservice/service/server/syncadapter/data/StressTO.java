/*
 * Holds one stress reading: an index plus the low, high and average heart rate seen with it. All
 * are set once by the constructor and read through getters.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One stress measurement with its heart rate range.
 */
@SuppressWarnings("unused")
public class StressTO {
    private String timestamp;
    /**
     * Stored as given; the class computes nothing from the heart rates.
     */
    private int index;
    /**
     * Nothing here checks that the low, average and high heart rates are in order.
     */
    private int lowHeartRate;
    private int highHeartRate;
    private int avgHeartRate;
    private String dataSource;
    private String serviceCode;

    public StressTO(String timestamp, int index, int lowHeartRate, int highHeartRate, int avgHeartRate, String dataSource, String serviceCode) {
        this.timestamp = timestamp;
        this.index = index;
        this.lowHeartRate = lowHeartRate;
        this.highHeartRate = highHeartRate;
        this.avgHeartRate = avgHeartRate;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public int getIndex() {
        return index;
    }

    public int getLowHeartRate() {
        return lowHeartRate;
    }

    public int getHighHeartRate() {
        return highHeartRate;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public String getDataSource() {
        return dataSource;
    }
}
