/*
 * Holds one sleep record: timestamp, efficiency, sleep and wake-up times, per-stage details and
 * source, all set by the constructor.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

/**
 * One night of sleep with its stages.
 */
@SuppressWarnings("unused")
public class SleepTO {
    private String timestamp;
    private float efficiency;
    private long sleepTime;
    /**
     * Kept as given; nothing checks that it comes after sleepTime.
     */
    private long wakeUpTime;
    private SleepDetailTO[] details;
    private String dataSource;

    public SleepTO(String timestamp, float efficiency, long sleepTime, long wakeUpTime, SleepDetailTO[] details, String dataSource) {
        this.timestamp = timestamp;
        this.efficiency = efficiency;
        this.sleepTime = sleepTime;
        this.wakeUpTime = wakeUpTime;
        // Only the array reference is stored, so later changes the caller makes to that array show
        // up here.
        this.details = details;
        this.dataSource = dataSource;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public long getWakeUpTime() {
        return wakeUpTime;
    }

    public String getDataSource() {
        return dataSource;
    }
}
